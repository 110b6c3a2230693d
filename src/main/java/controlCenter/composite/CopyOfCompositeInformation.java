/*
 * Shows status and detail for access points inside one bordered SWT panel. The constructor takes
 * one of two layouts, chosen by _newUIstyle. The first is an AP status table under a collapsible
 * header of detail labels, with a VAP table below. The second is a tab folder holding five query
 * composites. setDeviceInfo is the main entry point: it resizes the panel on the UI thread,
 * narrows the table to one AP index, starts a CopyOfSNMPQuery, and fills the detail labels from
 * the GraphBasicClass matching the device. The panel registers with FontChangeListenerManager when
 * built and unregisters when disposed, so fontSizeChanged can restyle both tables.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.XML.XMLDevice;

import controlCenter.action.query.CopyOfSNMPQuery;
import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.provider.APListStatusElement;
import controlCenter.provider.APListStatusTableProvider;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CopyOfCompositeInformation extends Composite implements
		FontChangeListener {
	/**
	 * Device currently shown; null means no single device is selected, which collapses the detail
	 * header in setDeviceInfo.
	 */
	public BasicClass basicClass;
	/**
	 * Only created in the tab-folder layout; stays null in the table layout.
	 */
	public CTabFolder tabInformationFolder;
	/**
	 * The five query composites below are built by the create*View methods and passed to
	 * CopyOfSNMPQuery by tabSelector; they stay null in the table layout.
	 */
	private CompositeSNMPInfoQuery compositeSNMPInfo = null;
	private CompositeSNMPIfQuery compositeSNMPIF = null;
	private CompositeDeviceInfo compositeDeviceInfo = null;
	private CompositeDeviceWiFi compositeDeviceWiFi = null;
	private CompositeDeviceClient compositeDeviceClient = null;

	/**
	 * Holds the header, connection, mode and AP-info labels. Its height is driven entirely by its
	 * bottom attachment, which setDeviceInfo switches between zero and the bottom of apInfoLable.
	 */
	private Composite detailTopContainer = null;
	private Composite detailContainer = null;

	/**
	 * Text of the selected tab, used as the switch key in tabSelector; set only in the tab-folder
	 * layout.
	 */
	private String tab = null;

	/**
	 * Picks the layout built by the constructor; true builds the table layout, false the tab
	 * folder.
	 */
	private boolean _newUIstyle = true;
	/**
	 * Viewer over the AP status table. Its only filter is a TableFilter, which setDeviceInfo reads
	 * back through getFilters()[0].
	 */
	private TableViewer tableViewer;
	/**
	 * Serves as content provider, label provider, viewer input and double-click listener at once,
	 * and is the target that CopyOfSNMPQuery fills.
	 */
	private APListStatusTableProvider tableProvider;
	/**
	 * Graph data for the device in basicClass, looked up in setDeviceInfo and reused by
	 * updateDeviceInfo.
	 */
	private GraphBasicClass selectedAP = null;
	/** 显示AP的连接类型： 无线/有线 Label */
	private Label connectionTypeValue = null;
	/** 显示AP的模式 Label 包括AP/Bridge*/
	private Label modeValue = null;
	/**
	 * Its bounds give the pixel height that setDeviceInfo opens the detail header to.
	 */
	private Label apInfoLable = null;
	/**
	 * VAP rows for selectedAP, rebuilt on every updateDetailInformation call.
	 */
	private Table vapTable = null;

	/**
	 * Create the composite.
	 */
	public CopyOfCompositeInformation(Composite parent, int style) {
		// SWT.BORDER is always OR-ed in, so callers get a border whatever style they pass.
		super(parent, style | SWT.BORDER);
		this.setLayout(new FormLayout());
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		setBackgroundMode(SWT.INHERIT_DEFAULT);

		FormData fd_compositeInformation = new FormData();
		fd_compositeInformation.top = new FormAttachment(0);
		fd_compositeInformation.left = new FormAttachment(0);
		fd_compositeInformation.bottom = new FormAttachment(100);
		fd_compositeInformation.right = new FormAttachment(100);
		// Fills the parent on all four sides, which only takes effect if the parent uses a
		// FormLayout.
		this.setLayoutData(fd_compositeInformation);

		if (_newUIstyle) {
			this.detailTopContainer = new Composite(this, SWT.NONE);
			this.detailTopContainer.setLayout(new FormLayout());
			FormData detailTop_FormData = new FormData();
			detailTop_FormData.top = new FormAttachment(0);
			detailTop_FormData.left = new FormAttachment(0);
			// Top and bottom both attach at 0, so the header starts with zero height until
			// setDeviceInfo is given a device.
			detailTop_FormData.bottom = new FormAttachment(0);
			detailTop_FormData.right = new FormAttachment(100);
			detailTopContainer.setLayoutData(detailTop_FormData);

			Label detailLabel = new Label(detailTopContainer, SWT.CENTER);
			detailLabel.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_S, SWT.NORMAL));
			detailLabel.setText("Detail Info");
			FormData commonFormData = new FormData();
			commonFormData.top = new FormAttachment(0);
			commonFormData.left = new FormAttachment(0);
			commonFormData.right = new FormAttachment(100);
			detailLabel.setLayoutData(commonFormData);

			Label detailLine = new Label(detailTopContainer, SWT.SEPARATOR
					| SWT.HORIZONTAL);
			commonFormData = new FormData();
			commonFormData.top = new FormAttachment(detailLabel, 5);
			commonFormData.left = new FormAttachment(0, 20);
			commonFormData.right = new FormAttachment(100, -20);
			detailLine.setLayoutData(commonFormData);

			Label connectionTypeLabel = new Label(detailTopContainer,
					SWT.NONE);
			connectionTypeLabel.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_S, SWT.NORMAL));
			connectionTypeLabel.setText("Connection Type:");
			commonFormData = new FormData();
			commonFormData.top = new FormAttachment(detailLine, 5);
			commonFormData.left = new FormAttachment(0, 20);
			connectionTypeLabel.setLayoutData(commonFormData);

			connectionTypeValue = new Label(detailTopContainer,
					SWT.NONE);
			connectionTypeValue.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_S, SWT.NORMAL));
			// Placeholder text, replaced by updateDetailInformation either with real values or
			// with "--".
			connectionTypeValue.setText("TestTest");
			commonFormData = new FormData();
			commonFormData.top = new FormAttachment(detailLine, 5);
			commonFormData.left = new FormAttachment(connectionTypeLabel, 10);
			commonFormData.right = new FormAttachment(100);
			connectionTypeValue.setLayoutData(commonFormData);

			Label modeLabel = new Label(detailTopContainer,
					SWT.NONE);
			modeLabel.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_S, SWT.NORMAL));
			modeLabel.setText("WiFi Operation Mode:");
			commonFormData = new FormData();
			commonFormData.top = new FormAttachment(connectionTypeLabel, 5);
			commonFormData.left = new FormAttachment(0, 20);
			modeLabel.setLayoutData(commonFormData);

			modeValue = new Label(detailTopContainer,
					SWT.NONE);
			modeValue.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_S, SWT.NORMAL));
			modeValue.setText("TestTest");
			commonFormData = new FormData();
			commonFormData.top = new FormAttachment(connectionTypeLabel, 5);
			commonFormData.left = new FormAttachment(modeLabel, 10);
			commonFormData.right = new FormAttachment(100);
			modeValue.setLayoutData(commonFormData);

			apInfoLable = new Label(detailTopContainer,
					SWT.NONE);
			apInfoLable.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_S, SWT.NORMAL));
			apInfoLable.setText("AP Info:");
			commonFormData = new FormData();
			commonFormData.top = new FormAttachment(modeLabel, 5);
			commonFormData.left = new FormAttachment(0, 20);
			apInfoLable.setLayoutData(commonFormData);

			int tableStyle = SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL
					| SWT.FULL_SELECTION | SWT.SINGLE;
			// The table is a child of this panel, not of the header, and sits under the header
			// through its top attachment. setDeviceInfo later changes its offsets and bottom.
			Table table = new Table(this, tableStyle);
			table.setLinesVisible(true);
			table.setHeaderVisible(true);
			table.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_Content, SWT.NORMAL));
			FormData table_FormData = new FormData();
			table_FormData.top = new FormAttachment(detailTopContainer);
			table_FormData.left = new FormAttachment(0);
			table_FormData.bottom = new FormAttachment(100);
			table_FormData.right = new FormAttachment(100);
			table.setLayoutData(table_FormData);

			ArrayList<String> columns = new ArrayList<String>();
			// The blank first column stays unresizable and fixed in place and skips the width
			// switch through continue, so it keeps its default width.
			columns.add("");
			columns.add("Index");
			columns.add("2.4G Channel / 5G Channel");
			columns.add("Upload Traffic");
			columns.add("Download Traffic");
			columns.add("Online Users");
			columns.add("CPU Usage");
			columns.add("Memory Usage");
			columns.add("Work Time");

			for (String columnName : columns) {
				// indexOf works as a position only because every column name is distinct. For
				// example, "Index" is at 1 and gets width 60; "CPU Usage" is at 6 and gets 90.
				TableColumn tableColumn = new TableColumn(table, SWT.NONE,
						columns.indexOf(columnName));
				tableColumn.setAlignment(SWT.CENTER);
				tableColumn.setText(columnName);
				int i = columns.indexOf(columnName);

				if (i == 0) {
					tableColumn.setResizable(false);
					tableColumn.setMoveable(false);
					continue;
				}
				int tableIndex = table.indexOf(tableColumn);
				switch (tableIndex) {
				case 0:
					tableColumn.setWidth(0);
					break;
				case 1:
					tableColumn.setWidth(60);
					break;
				case 2:
					tableColumn.setWidth(160);
					break;
				case 3:
					tableColumn.setWidth(110);
					break;
				case 4:
					tableColumn.setWidth(110);
					break;
				case 5:
					tableColumn.setWidth(110);
					break;
				case 6:
					tableColumn.setWidth(90);
					break;
				case 7:
					tableColumn.setWidth(110);
					break;
				case 8:
					tableColumn.setWidth(110);
					break;
				default:
					tableColumn.setWidth(0);
					break;
				}
			}
			tableViewer = new TableViewer(table);
			// Column properties reuse the header texts in the same order as the columns.
			tableViewer.setColumnProperties(columns.toArray(new String[columns
					.size()]));
			tableProvider = new APListStatusTableProvider(
					tableViewer);
			tableViewer.setContentProvider(tableProvider);
			tableViewer.setLabelProvider(tableProvider);
			// The provider is also the input, so the content provider is asked for rows from
			// itself.
			tableViewer.setInput(tableProvider);
			// Must remain the first filter added, because setDeviceInfo casts getFilters()[0] to
			// TableFilter.
			tableViewer.addFilter(new TableFilter());
			tableViewer.addDoubleClickListener(tableProvider);

			this.detailContainer = new Composite(this, SWT.NONE);
			detailContainer.setLayout(new FormLayout());
			FormData detail_FormData = new FormData();
			// Sits 5 pixels below the table. While the table's bottom is attached at 100 this
			// leaves no room; once setDeviceInfo fixes the table at 80 pixels, this container gets
			// the rest.
			detail_FormData.top = new FormAttachment(table, 5);
			detail_FormData.left = new FormAttachment(0);
			detail_FormData.bottom = new FormAttachment(100);
			detail_FormData.right = new FormAttachment(100);
			detailContainer.setLayoutData(detail_FormData);

			Label vapLabel = new Label(detailContainer,
					SWT.NONE);
			vapLabel.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_S, SWT.NORMAL));
			vapLabel.setText("VAP Info:");
			commonFormData = new FormData();
			commonFormData.top = new FormAttachment(modeLabel, 5);
			commonFormData.left = new FormAttachment(0, 20);
			vapLabel.setLayoutData(commonFormData);

			int deviceInfoStyle = SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL
					| SWT.FULL_SELECTION | SWT.SINGLE;
			vapTable = new Table(detailContainer, deviceInfoStyle);
			vapTable.setFont(AMITTools.getProperFont(getDisplay(),
					AMITTools.FontSize_Content, SWT.NORMAL));
			vapTable.setHeaderVisible(true);
			vapTable.setLinesVisible(true);
			commonFormData = new FormData();
			commonFormData.top = new FormAttachment(vapLabel, 5);
			commonFormData.left = new FormAttachment(0, 20);
			commonFormData.right = new FormAttachment(100, -20);
			commonFormData.bottom = new FormAttachment(100, -5);
			vapTable.setLayoutData(commonFormData);

			// Rows from getVAPsDetailTableData are set in column order, so the first string of
			// every row lands in this zero-width column and the SSID is the second.
			TableColumn invisiableColumn = new TableColumn(vapTable, SWT.CENTER);
			invisiableColumn.setText("You can't see me!");
			invisiableColumn.setMoveable(false);
			invisiableColumn.setResizable(false);
			invisiableColumn.setWidth(0);

			TableColumn ssidColumn = new TableColumn(vapTable, SWT.CENTER);
			ssidColumn.setText("SSID");
			ssidColumn.setMoveable(false);
			ssidColumn.setResizable(true);
			ssidColumn.setWidth(200);

			TableColumn isEnableColumn = new TableColumn(vapTable, SWT.CENTER);
			isEnableColumn.setText("Enable/Disable");
			isEnableColumn.setMoveable(false);
			isEnableColumn.setResizable(true);
			isEnableColumn.setWidth(110);

			TableColumn vlanIDColumn = new TableColumn(vapTable, SWT.CENTER);
			vlanIDColumn.setText("VLAN ID");
			vlanIDColumn.setMoveable(false);
			vlanIDColumn.setResizable(true);
			vlanIDColumn.setWidth(70);

			TableColumn staColumn = new TableColumn(vapTable, SWT.CENTER);
			staColumn.setText("Number of Associated Stations");
			staColumn.setMoveable(false);
			staColumn.setResizable(true);
			staColumn.setWidth(180);

			TableColumn authColumn = new TableColumn(vapTable, SWT.CENTER);
			authColumn.setText("Authentication");
			authColumn.setMoveable(false);
			authColumn.setResizable(true);
			authColumn.setWidth(110);

			// Starts with no device: the header is collapsed, all non-blacklisted rows are shown,
			// a query for index 0 runs, and the detail labels show "--".
			setDeviceInfo(null, 0);
		} else {
			tabInformationFolder = new CTabFolder(this, SWT.BORDER);
			tabInformationFolder.setSimple(true);
			tabInformationFolder.setTabHeight(30);
			tabInformationFolder.setFont(SWTResourceManager.getFont(
					tabInformationFolder.getFont().toString(),
					AMITTools.FontSize_M, SWT.BOLD));
			// Two colors with one percent stop of 100 give a white-to-gray gradient across the
			// whole tab strip; true makes it vertical.
			tabInformationFolder.setBackground(
					new Color[] {
							SWTResourceManager.getColor(SWT.COLOR_WHITE),
							SWTResourceManager.getColor(SWT.COLOR_GRAY) },
					new int[] { 100 }, true);
			tabInformationFolder.setSelectionBackground(Display.getCurrent()
					.getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));

			FormData fd_tabInformationFolder = new FormData();
			fd_tabInformationFolder.top = new FormAttachment(0, 0);
			fd_tabInformationFolder.left = new FormAttachment(0, 0);
			fd_tabInformationFolder.bottom = new FormAttachment(100, 0);
			fd_tabInformationFolder.right = new FormAttachment(100, 0);
			tabInformationFolder.setLayoutData(fd_tabInformationFolder);
			tabInformationFolder.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					CTabItem tabItem = (CTabItem) e.item;
					// Re-selecting the tab already shown does not trigger another query; only a
					// change of tab text calls tabSelector.
					if (!tab.equals(tabItem.getText())) {
						tab = tabItem.getText();
						tabSelector(tab);
					}
				}
			});
			CTabItem tbtmSNMPInfo = new CTabItem(tabInformationFolder, SWT.NONE);
			tbtmSNMPInfo.setText("Information");
			createSNMPInfoView(tbtmSNMPInfo);

			CTabItem tbtmDeviceInfo = new CTabItem(tabInformationFolder, SWT.NONE);
			tbtmDeviceInfo.setText("Device");
			createDeviceInfoView(tbtmDeviceInfo);

			CTabItem tbtmDeviceWiFi = new CTabItem(tabInformationFolder, SWT.NONE);
			tbtmDeviceWiFi.setText("WiFi");
			createDeviceWiFiView(tbtmDeviceWiFi);

			CTabItem tbtmDeviceClient = new CTabItem(tabInformationFolder, SWT.NONE);
			tbtmDeviceClient.setText("Client");
			createDeviceClientView(tbtmDeviceClient);

			CTabItem tbtmSNMPIF = new CTabItem(tabInformationFolder, SWT.NONE);
			tbtmSNMPIF.setText("Interface");
			createSNMPIFView(tbtmSNMPIF);

			tabInformationFolder.setSelection(0);
			// Records the first tab's text, "Information", so the listener's comparison never
			// meets a null tab.
			tab = tabInformationFolder.getItem(tabInformationFolder.getSelectionIndex()).getText();
		}

		// 将当前对象加入到字体改变监听Manager
		FontChangeListenerManager.getDefault().addToObserverList(this);
		// Undoes the registration above, so the manager does not keep calling fontSizeChanged on a
		// disposed panel.
		this.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				FontChangeListenerManager.getDefault().removeFromObserverList(
						(FontChangeListener) e.widget);
			}
		});
	}

	/**
	 * Writes widgets directly, so like any SWT widget access it must run on the display thread. A
	 * null ap resets both labels to "--" and empties the VAP table.
	 */
	private synchronized void updateDetailInformation(GraphBasicClass ap) {
		if (ap != null) {
			this.connectionTypeValue.setText(ap.getConnectionType());
			this.modeValue.setText(ap.getWiFiMode());
			this.vapTable.removeAll();
			// Mode value 3 leaves the VAP table empty, 5 shows only the first row (for example one
			// row out of three), and any other value shows every row.
			switch (ap.getWiFiModeValue()) {
			case 3:
				break;
			case 5:
				// only the first VAP row is shown in this mode
				String[][] inputData = ap.getVAPsDetailTableData();
				// Guards the [0] access when the device reports no VAPs.
				if (inputData.length > 0) {
					TableItem item = new TableItem(this.vapTable, SWT.NONE);
					item.setText(inputData[0]);
				}
				break;
			default:
				inputData = ap.getVAPsDetailTableData();
				for (int i = 0; i < inputData.length; i++) {
					TableItem item = new TableItem(this.vapTable, SWT.NONE);
					item.setText(inputData[i]);
				}
				break;
			}
		} else {
			this.connectionTypeValue.setText("--");
			this.modeValue.setText("--");
			this.vapTable.removeAll();
		}
	}

	/**
	 * Convenience form that both refilters the table and starts a fresh query.
	 */
	public void setDeviceInfo(BasicClass basicClass, int index) {
		setDeviceInfo(basicClass, index, true, true);
	}

	/**
	 * doUI controls whether the table filter changes and doFunction whether a query starts. The
	 * layout resize and the detail refresh run in every case.
	 */
	public void setDeviceInfo(BasicClass basicClass, int index,
			boolean doFunction, boolean doUI) {
		// Captured as a final local so the anonymous Runnable can read it.
		final boolean isSingle = basicClass != null;
		// syncExec blocks until the resize has run on the UI thread, so layout() has finished
		// before the fields and filter below change.
		getDisplay().syncExec(new Runnable() {

			@Override
			public void run() {
				FormData formData = (FormData) tableViewer.getTable()
						.getLayoutData();
				formData.top.offset = isSingle ? 5 : 0;
				// With a device, the table's bottom is pinned 80 pixels below its own top edge,
				// giving a fixed-height strip; without one it stretches to the bottom of the
				// panel.
				formData.bottom = isSingle ? new FormAttachment(tableViewer
						.getTable(), 80, SWT.TOP) : new FormAttachment(100);
				// A device insets the table by 20 pixels on each side, matching the 20-pixel
				// margins of the header labels.
				formData.left.offset = isSingle ? 20 : 0;
				formData.right.offset = isSingle ? -20 : 0;

				formData = (FormData) detailTopContainer.getLayoutData();
				// Opens the header down to the bottom edge of apInfoLable, for example y 60 plus
				// height 15 gives a bottom at 75. With no device the bottom returns to 0 and the
				// header collapses.
				formData.bottom = isSingle ? new FormAttachment(0, apInfoLable
						.getBounds().y
						+ apInfoLable.getBounds().height)
						: new FormAttachment(0);
				layout();
			}
		});
		this.basicClass = basicClass;
		if (_newUIstyle) {
			if (doUI) {
				TableFilter tableFilter = (TableFilter) tableViewer
						.getFilters()[0];
				// A positive index keeps only the row with that index; 0 shows every row that is
				// not blacklisted.
				tableFilter.filter(index);
			}
			// The query object is not kept; whatever it does happens through the provider and the
			// loaded device list passed to its constructor.
			if (doFunction)
				new CopyOfSNMPQuery(tableProvider, new XMLDevice().load(),
						index);
		} else
			tabSelector(tab);
		// Looks up graph data for the device. With a null device, whatever getGraphBasicClass
		// returns is what updateDetailInformation receives.
		this.selectedAP = GraphDataManager.getDefault().getGraphBasicClass(
				basicClass);
		updateDetailInformation(this.selectedAP);
	}

	/**
	 * Re-queries with index 0 no matter which index the filter holds, then redraws the detail from
	 * the already stored selectedAP without looking it up again.
	 */
	public void updateDeviceInfo() {
		new CopyOfSNMPQuery(tableProvider, new XMLDevice().load(), 0);
		updateDetailInformation(this.selectedAP);
	}

	// /////////////////// TableFilter ////////////////////////
	private class TableFilter extends ViewerFilter {
		/**
		 * Defaults to 0, meaning no index restriction, until filter is called.
		 */
		private int index;

		public void filter(int index) {
			this.index = index;
			// refresh re-runs select for every element, so the new index takes effect at once.
			tableViewer.refresh();
		}

		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			// Elements of any other type are always kept.
			if (element instanceof APListStatusElement) {
				APListStatusElement statusElement = (APListStatusElement) element;
				if (statusElement.black)
					return false;
				// Zero or a negative index puts no restriction on the index. For example, with
				// index 3 only the element whose getIndex() is 3 survives.
				if (index > 0)
					if (statusElement.getIndex() == index)
						return true;
					else
						return false;
			}
			return true;
		}
	}

	/**
	 * Dispatches on the tab's text: an unknown text does nothing, and a null text throws a
	 * NullPointerException from the String switch.
	 */
	public void tabSelector(String tab) {
		switch (tab) {
		case "Information":
			new CopyOfSNMPQuery(compositeSNMPInfo, basicClass);
			break;
		case "Device":
			new CopyOfSNMPQuery(compositeDeviceInfo, basicClass);
			break;
		case "WiFi":
			new CopyOfSNMPQuery(compositeDeviceWiFi, basicClass);
			break;
		case "Client":
			new CopyOfSNMPQuery(compositeDeviceClient, basicClass);
			break;
		case "Interface":
			new CopyOfSNMPQuery(compositeSNMPIF, basicClass);
			break;
		}
	}

	/**
	 * @wbp.parser.entryPoint
	 */
	private void createSNMPInfoView(CTabItem tabmSNMPInfo) {
		// Each create*View method follows the same pattern: a scrolling wrapper inside the folder,
		// one query composite as its content, and the wrapper set as the tab's control.
		ScrolledComposite scrolledCompositeSNMPInfo = new ScrolledComposite(
				tabInformationFolder, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		scrolledCompositeSNMPInfo.setExpandHorizontal(true);
		scrolledCompositeSNMPInfo.setExpandVertical(true);
		compositeSNMPInfo = new CompositeSNMPInfoQuery(
				scrolledCompositeSNMPInfo, SWT.NONE);
		FormData fd_compositeSNMPInfo = new FormData();
		fd_compositeSNMPInfo.top = new FormAttachment(0, 0);
		fd_compositeSNMPInfo.left = new FormAttachment(0, 0);
		fd_compositeSNMPInfo.bottom = new FormAttachment(100, 0);
		fd_compositeSNMPInfo.right = new FormAttachment(100, 0);
		compositeSNMPInfo.setLayoutData(fd_compositeSNMPInfo);
		scrolledCompositeSNMPInfo.setContent(compositeSNMPInfo);
		// The minimum size is the content's preferred size plus 20 pixels of height; scrollbars
		// appear when the tab is smaller than that.
		Point point = compositeSNMPInfo.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		scrolledCompositeSNMPInfo.setMinSize(point.x, point.y + 20);
		tabmSNMPInfo.setControl(scrolledCompositeSNMPInfo);
	}

	/**
	 * @wbp.parser.entryPoint
	 */
	private void createDeviceInfoView(CTabItem tbtmDeviceInfo) {
		ScrolledComposite scrolledCompositeDeviceInfo = new ScrolledComposite(
				tabInformationFolder, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		scrolledCompositeDeviceInfo.setExpandHorizontal(true);
		scrolledCompositeDeviceInfo.setExpandVertical(true);
		compositeDeviceInfo = new CompositeDeviceInfo(
				scrolledCompositeDeviceInfo, SWT.NONE);
		FormData fd_compositeDeviceInfo = new FormData();
		fd_compositeDeviceInfo.top = new FormAttachment(0, 0);
		fd_compositeDeviceInfo.left = new FormAttachment(0, 0);
		fd_compositeDeviceInfo.bottom = new FormAttachment(100, 0);
		fd_compositeDeviceInfo.right = new FormAttachment(100, 0);
		compositeDeviceInfo.setLayoutData(fd_compositeDeviceInfo);
		scrolledCompositeDeviceInfo.setContent(compositeDeviceInfo);
		Point point = compositeDeviceInfo.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		scrolledCompositeDeviceInfo.setMinSize(point.x, point.y + 20);
		tbtmDeviceInfo.setControl(scrolledCompositeDeviceInfo);
	}

	/**
	 * @wbp.parser.entryPoint
	 */
	private void createDeviceWiFiView(CTabItem tbtmDeviceWiFi) {
		ScrolledComposite scrolledCompositeDeviceWiFi = new ScrolledComposite(
				tabInformationFolder, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		scrolledCompositeDeviceWiFi.setExpandHorizontal(true);
		scrolledCompositeDeviceWiFi.setExpandVertical(true);
		compositeDeviceWiFi = new CompositeDeviceWiFi(
				scrolledCompositeDeviceWiFi, SWT.NONE);
		FormData fd_compositeDeviceWiFi = new FormData();
		fd_compositeDeviceWiFi.top = new FormAttachment(0, 0);
		fd_compositeDeviceWiFi.left = new FormAttachment(0, 0);
		fd_compositeDeviceWiFi.bottom = new FormAttachment(100, 0);
		fd_compositeDeviceWiFi.right = new FormAttachment(100, 0);
		compositeDeviceWiFi.setLayoutData(fd_compositeDeviceWiFi);
		scrolledCompositeDeviceWiFi.setContent(compositeDeviceWiFi);
		Point point = compositeDeviceWiFi.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		scrolledCompositeDeviceWiFi.setMinSize(point.x, point.y + 20);
		tbtmDeviceWiFi.setControl(scrolledCompositeDeviceWiFi);
	}

	/**
	 * @wbp.parser.entryPoint
	 */
	private void createDeviceClientView(CTabItem tbtmDeviceClient) {
		ScrolledComposite scrolledCompositeDeviceClient = new ScrolledComposite(
				tabInformationFolder, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		scrolledCompositeDeviceClient.setExpandHorizontal(true);
		scrolledCompositeDeviceClient.setExpandVertical(true);
		compositeDeviceClient = new CompositeDeviceClient(
				scrolledCompositeDeviceClient, SWT.NONE);
		FormData fd_compositeDeviceClient = new FormData();
		fd_compositeDeviceClient.top = new FormAttachment(0, 0);
		fd_compositeDeviceClient.left = new FormAttachment(0, 0);
		fd_compositeDeviceClient.bottom = new FormAttachment(100, 0);
		fd_compositeDeviceClient.right = new FormAttachment(100, 0);
		compositeDeviceClient.setLayoutData(fd_compositeDeviceClient);
		scrolledCompositeDeviceClient.setContent(compositeDeviceClient);
		Point point = compositeDeviceClient.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		scrolledCompositeDeviceClient.setMinSize(point.x, point.y + 20);
		tbtmDeviceClient.setControl(scrolledCompositeDeviceClient);
	}

	private void createSNMPIFView(CTabItem tbtmSNMPIF) {
		ScrolledComposite scrolledCompositeSNMPIF = new ScrolledComposite(
				tabInformationFolder, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		scrolledCompositeSNMPIF.setExpandHorizontal(true);
		scrolledCompositeSNMPIF.setExpandVertical(true);
		compositeSNMPIF = new CompositeSNMPIfQuery(
				scrolledCompositeSNMPIF, SWT.NONE);
		FormData fd_compositeSNMPIF = new FormData();
		fd_compositeSNMPIF.top = new FormAttachment(0, 0);
		fd_compositeSNMPIF.left = new FormAttachment(0, 0);
		fd_compositeSNMPIF.bottom = new FormAttachment(100, 0);
		fd_compositeSNMPIF.right = new FormAttachment(100, 0);
		compositeSNMPIF.setLayoutData(fd_compositeSNMPIF);
		scrolledCompositeSNMPIF.setContent(compositeSNMPIF);
		Point point = compositeSNMPIF.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		scrolledCompositeSNMPIF.setMinSize(point.x, point.y + 20);
		tbtmSNMPIF.setControl(scrolledCompositeSNMPIF);
	}

	/**
	 * Only the two tables get the new content font; the labels keep the font they were created
	 * with.
	 */
	@Override
	public void fontSizeChanged() {
		// 字体修改时 更新 tableViewer 的字体
		tableViewer.getTable().setFont(
				AMITTools.getProperFont(getDisplay(),
						AMITTools.FontSize_Content, SWT.NORMAL));
		vapTable.setFont(AMITTools.getProperFont(getDisplay(),
				AMITTools.FontSize_Content, SWT.NORMAL));
	}
}
