/*
 * Builds an SWT panel where the user enters a device address, SNMP version, operation, OID and an
 * optional value and type to set, then starts an SNMP request whose results fill a table below.
 * The Start handler loads default settings, builds a BasicClass device from the combo contents,
 * maps the chosen operation and set type to an SNMPOperation constant and an SNMP4J syntax code,
 * and passes them with the shared ResultModel to a new SNMPAction. The table viewer observes that
 * model's "results" list through JFace data binding, showing four bean properties of each Result
 * in four columns. The settings button builds a device the same way and opens a DeviceConfig
 * dialog in add mode for it.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.enumDef.DeviceConfigStatus;
import zalvoVel.enumDef.SNMPInfo.SNMPOperation;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;

import controlCenter.SNMP_Main;
import controlCenter.action.SNMPAction;
import controlCenter.config.DeviceConfig;
import controlCenter.model.Result;
import controlCenter.model.ResultModel;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.databinding.viewers.ObservableMapLabelProvider;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

import org.snmp4j.smi.SMIConstants;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CompositeSNMPOperation extends Composite {
	/**
	 * Created in the constructor before initDataBindings runs, because the binding observes its
	 * "results" property; every SNMPAction built by Start receives this same instance.
	 */
	public ResultModel resultModel=null;
	/**
	 * Static, so all instances share one field and each new composite overwrites it with its own
	 * context.
	 */
	public static DataBindingContext m_bindingContext;
	public TableViewer tableViewerResult;
	public Table tableResult;
	public Combo comboAddress;
	public Combo comboSNMPVersion;
	public Combo comboOperation;
	public Combo comboOid;
	public Text textSetValue;
	/**
	 * Holds only the action from the latest Start click; each click replaces the reference.
	 */
	public SNMPAction snmpAction;

	/**
	 * Create the composite.
	 */
	public CompositeSNMPOperation(Composite parent, int style) {
		super(parent, style);
		resultModel = new ResultModel();
		setLayout(new FillLayout());

		// Both expand flags stretch the content to fill the viewport, so scrollbars appear only
		// when the viewport is smaller than the minimum size set at the end of the constructor.
		final ScrolledComposite scrolledCompositeSNMPOperation = new ScrolledComposite(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledCompositeSNMPOperation.setExpandHorizontal(true);
		scrolledCompositeSNMPOperation.setExpandVertical(true);

		final Composite compositeSNMPOperation = new Composite(scrolledCompositeSNMPOperation, SWT.NONE);
		compositeSNMPOperation.setLayout(new FormLayout());
		FormData fd_compositeSNMPOperation = new FormData();
		fd_compositeSNMPOperation.top = new FormAttachment(0);
		fd_compositeSNMPOperation.left = new FormAttachment(0);
		fd_compositeSNMPOperation.bottom = new FormAttachment(100);
		fd_compositeSNMPOperation.right = new FormAttachment(100);
		compositeSNMPOperation.setLayoutData(fd_compositeSNMPOperation);

		Composite compositeOperation = new Composite(compositeSNMPOperation, SWT.BORDER);
		compositeOperation.setLayout(new FormLayout());
		FormData fd_compositeOperation = new FormData();
		fd_compositeOperation.top = new FormAttachment(0, 10);
		fd_compositeOperation.left = new FormAttachment(0, 10);
		fd_compositeOperation.right = new FormAttachment(100, -10);
		// Top at 10 and bottom at 120 pixels give the input area a fixed height of 110 pixels; the
		// results table attaches below it.
		fd_compositeOperation.bottom = new FormAttachment(0, 120);
		compositeOperation.setLayoutData(fd_compositeOperation);

		Label lblAddress = new Label(compositeOperation, SWT.NONE);
		lblAddress.setAlignment(SWT.RIGHT);
		FormData fd_lblAddress = new FormData();
		fd_lblAddress.top = new FormAttachment(0, 10);
		fd_lblAddress.left = new FormAttachment(0, 10);
		fd_lblAddress.right = new FormAttachment(0, 60);
		lblAddress.setLayoutData(fd_lblAddress);
		lblAddress.setText("Address : ");

		ComboViewer comboViewerAddress = new ComboViewer(compositeOperation, SWT.NONE);
		comboAddress = comboViewerAddress.getCombo();
		FormData fd_comboAddress = new FormData();
		// The -3 offset lifts the combo so its text lines up with the label beside it; the other
		// combos in this row repeat it.
		fd_comboAddress.top = new FormAttachment(lblAddress, -3, SWT.TOP);
		fd_comboAddress.left = new FormAttachment(lblAddress, 10);
		fd_comboAddress.right = new FormAttachment(lblAddress, 120, SWT.RIGHT);
		comboAddress.setLayoutData(fd_comboAddress);

		Button btnConfig = new Button(compositeOperation, SWT.NONE);
		btnConfig.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				// Settings are reloaded from XML on every click, so edits made elsewhere take
				// effect without rebuilding the panel.
				DefaultSettings defaultSettings = new XMLDefaultSettings().load();
				
				BasicClass device = new BasicClass(defaultSettings);
				device.address = comboAddress.getText();
				// If the constructor left no name, the typed address doubles as the device name.
				if (device.deviceName == null)
					device.deviceName =device.address;
				// The version combo is read-only and preselected at index 1 below, so a valid
				// index exists whenever it has at least two items.
				device.snmpVersion = comboSNMPVersion.getItem(comboSNMPVersion.getSelectionIndex());
				
				Display display = org.eclipse.swt.widgets.Display.getDefault();
				org.eclipse.swt.widgets.Shell shell = display.getActiveShell();
				// The dialog gets the active shell as its parent and the prefilled device, opened
				// in add mode.
				new DeviceConfig(shell, DeviceConfigStatus.ADD,device).open();
			}
		});
		btnConfig.setImage(SWTResourceManager.getImage(SNMP_Main.class, "/images/Settings_16.png"));
		FormData fd_btnConfig = new FormData();
		fd_btnConfig.top = new FormAttachment(lblAddress, -7, SWT.TOP);
		fd_btnConfig.left = new FormAttachment(comboAddress, 10);
		btnConfig.setLayoutData(fd_btnConfig);

		Label lblSnmpVersion = new Label(compositeOperation, SWT.NONE);
		lblSnmpVersion.setAlignment(SWT.RIGHT);
		FormData fd_lblSnmpVersion = new FormData();
		fd_lblSnmpVersion.top = new FormAttachment(lblAddress, 0, SWT.TOP);
		fd_lblSnmpVersion.left = new FormAttachment(btnConfig, 10);
		fd_lblSnmpVersion.right = new FormAttachment(btnConfig, 90, SWT.RIGHT);
		lblSnmpVersion.setLayoutData(fd_lblSnmpVersion);
		lblSnmpVersion.setText("SNMP Version : ");

		ComboViewer comboViewerSNMPVersion = new ComboViewer(compositeOperation, SWT.READ_ONLY);
		comboSNMPVersion = comboViewerSNMPVersion.getCombo();
		comboSNMPVersion.setItems(SNMPVersion.toStringValues());
		FormData fd_comboSNMPVersion = new FormData();
		fd_comboSNMPVersion.top = new FormAttachment(lblAddress, -3, SWT.TOP);
		fd_comboSNMPVersion.left = new FormAttachment(lblSnmpVersion, 10);
		fd_comboSNMPVersion.right = new FormAttachment(lblSnmpVersion, 60, SWT.RIGHT);
		comboSNMPVersion.setLayoutData(fd_comboSNMPVersion);
		// The second version string is the default choice.
		comboSNMPVersion.select(1);

		Label lblOperation = new Label(compositeOperation, SWT.NONE);
		lblOperation.setAlignment(SWT.RIGHT);
		FormData fd_lblOperation = new FormData();
		fd_lblOperation.top = new FormAttachment(lblAddress, 0, SWT.TOP);
		fd_lblOperation.left = new FormAttachment(comboSNMPVersion, 10);
		fd_lblOperation.right = new FormAttachment(comboSNMPVersion, 80, SWT.RIGHT);
		lblOperation.setLayoutData(fd_lblOperation);
		lblOperation.setText("Operation : ");

		ComboViewer comboViewerOperation = new ComboViewer(compositeOperation, SWT.READ_ONLY);
		comboOperation = comboViewerOperation.getCombo();
		comboOperation.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				System.out.println(comboOperation.getItem(comboOperation.getSelectionIndex()));
				String selection = comboOperation.getItem(comboOperation.getSelectionIndex());
				if(selection.equals(SNMPOperation.Set.toString())){
					
				}
			}
		});
		// Start turns the selected index back into a constant via SNMPOperation.values(), so these
		// items must list the constants in the same order that values() returns them.
		comboOperation.setItems(SNMPOperation.toStringValues());
		FormData fd_comboOperation = new FormData();
		fd_comboOperation.top = new FormAttachment(lblAddress, -3, SWT.TOP);
		fd_comboOperation.left = new FormAttachment(lblOperation, 10);
		fd_comboOperation.right = new FormAttachment(lblOperation, 90, SWT.RIGHT);
		comboOperation.setLayoutData(fd_comboOperation);
		// Preselecting index 0 keeps the operation index valid when Start reads it.
		comboOperation.select(0);

		Label lblOid = new Label(compositeOperation, SWT.NONE);
		lblOid.setAlignment(SWT.RIGHT);
		FormData fd_lblOid = new FormData();
		// The OID row sits 20 pixels below the address label and shares its left and right edges.
		fd_lblOid.top = new FormAttachment(lblAddress, 20);
		fd_lblOid.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblOid.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblOid.setLayoutData(fd_lblOid);
		lblOid.setText("OID : ");

		ComboViewer comboViewerOid = new ComboViewer(compositeOperation, SWT.NONE);
		comboOid = comboViewerOid.getCombo();
		// These are preset choices only; the combo is editable and Start reads its text, so a
		// typed OID is sent as entered.
		comboOid.setItems(new String[] {"1.3.6.1.2.1.1.1.0", "1.3.6.1.2.1.1.2.0", "1.3.6.1.2.1.1.3.0", "1.3.6.1.2.1.1.4.0", "1.3.6.1.2.1.1.5.0", "1.3.6.1.2.1.1.6.0", "1.3.6.1.2.1.1.7.0", "1.3.6.1.2.1.1.8.0", "1.3.6.1.2.1.2.1.0", "1.3.6.1.4.1.12823.1.3.9.4.2.0", "1.3.6.1.4.1.12823.1.3.9.21.1.0"});
		FormData fd_comboOid = new FormData();
		fd_comboOid.top = new FormAttachment(lblOid, -3, SWT.TOP);
		fd_comboOid.left = new FormAttachment(comboAddress, 0, SWT.LEFT);
		// The right edge is 310 pixels past the OID label's right edge, and the value field below
		// reuses it.
		fd_comboOid.right = new FormAttachment(lblOid, 310, SWT.RIGHT);
		comboOid.setLayoutData(fd_comboOid);

		Label lblSetValue = new Label(compositeOperation, SWT.NONE);
		lblSetValue.setAlignment(SWT.RIGHT);
		FormData fd_lblSetValue = new FormData();
		fd_lblSetValue.top = new FormAttachment(lblOid, 20);
		fd_lblSetValue.left = new FormAttachment(lblOid, 0, SWT.LEFT);
		fd_lblSetValue.right = new FormAttachment(lblOid, 0, SWT.RIGHT);
		lblSetValue.setLayoutData(fd_lblSetValue);
		lblSetValue.setText("Set Value : ");

		textSetValue = new Text(compositeOperation, SWT.BORDER);
		FormData fd_textSetValue = new FormData();
		fd_textSetValue.top = new FormAttachment(lblSetValue, -3, SWT.TOP);
		fd_textSetValue.left = new FormAttachment(comboAddress, 0, SWT.LEFT);
		fd_textSetValue.right = new FormAttachment(comboOid, 0, SWT.RIGHT);
		textSetValue.setLayoutData(fd_textSetValue);

		Label lblSetType = new Label(compositeOperation, SWT.NONE);
		lblSetType.setAlignment(SWT.RIGHT);
		FormData fd_lblSetType = new FormData();
		fd_lblSetType.top = new FormAttachment(lblSetValue, 0, SWT.TOP);
		// The set-type label borrows the Operation label's column so both rows line up.
		fd_lblSetType.left = new FormAttachment(lblOperation, 0, SWT.LEFT);
		fd_lblSetType.right = new FormAttachment(lblOperation, 0, SWT.RIGHT);
		lblSetType.setLayoutData(fd_lblSetType);
		lblSetType.setText("Set Type : ");

		ComboViewer comboViewer = new ComboViewer(compositeOperation, SWT.NONE);
		Combo comboSetType = comboViewer.getCombo();
		// The Start handler sends a Set value with the syntax of the chosen item, in this order.
		comboSetType.setItems(new String[] {"Integer", "Octet String", "Counter32", "Counter64", "Gauge32", "IP Address", "Object ID", "Timeticks"});
		// Parallel to the item list above: item i maps to entry i, so picking "Counter32" (index
		// 2) gives SYNTAX_COUNTER32. It is final so the Start listener can capture it.
		final int[] setTypeSyntaxes = {SMIConstants.SYNTAX_INTEGER, SMIConstants.SYNTAX_OCTET_STRING, SMIConstants.SYNTAX_COUNTER32, SMIConstants.SYNTAX_COUNTER64, SMIConstants.SYNTAX_GAUGE32, SMIConstants.SYNTAX_IPADDRESS, SMIConstants.SYNTAX_OBJECT_IDENTIFIER, SMIConstants.SYNTAX_TIMETICKS};
		FormData fd_comboSetType = new FormData();
		// Top-aligned with the value field so the type sits on the same row as the value it
		// describes.
		fd_comboSetType.top = new FormAttachment(textSetValue, 0, SWT.TOP);
		fd_comboSetType.left = new FormAttachment(comboOperation, 0, SWT.LEFT);
		fd_comboSetType.right = new FormAttachment(comboOperation, 0, SWT.RIGHT);
		comboSetType.setLayoutData(fd_comboSetType);

		Button btnStart = new Button(compositeOperation, SWT.CENTER);
		btnStart.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				DefaultSettings defaultSettings = new XMLDefaultSettings().load();
				
				BasicClass device = new BasicClass(defaultSettings);
				device.address = comboAddress.getText();
				if (device.deviceName == null)
					device.deviceName =device.address;
				device.snmpVersion = comboSNMPVersion.getItem(comboSNMPVersion.getSelectionIndex());

				// Index 0 maps to values()[0], index 1 to values()[1], and so on; the read-only
				// combo is preselected, so the index is never -1.
				SNMPOperation operation = SNMPOperation.values()[comboOperation.getSelectionIndex()];
				
				// Both values are taken as raw text, with no checks here; an empty field is passed
				// through as an empty string.
				String oid = comboOid.getText();
				String setValue = textSetValue.getText();
				// With no type chosen, the Set takes the syntax the agent reports for the OID.
				int setSyntax = comboSetType.getSelectionIndex() < 0 ? -1 : setTypeSyntaxes[comboSetType.getSelectionIndex()];
				
				// Only the constructor is called here; it receives the same resultModel the table
				// observes, which is how results from the action can reach the table.
				snmpAction= new SNMPAction(device,operation, oid, setValue,setSyntax,resultModel);
			}
		});
		FormData fd_btnStart = new FormData();
		// Placed 5 pixels above the OID label's top within the Operation column, so the button
		// sits in the OID row under the Operation combo.
		fd_btnStart.top = new FormAttachment(lblOid, -5, SWT.TOP);
		fd_btnStart.left = new FormAttachment(comboOperation, 0, SWT.LEFT);
		fd_btnStart.right = new FormAttachment(comboOperation, 0, SWT.RIGHT);
		btnStart.setLayoutData(fd_btnStart);
		btnStart.setText("Start");

		Composite compositeTableResult = new Composite(compositeSNMPOperation, SWT.NONE);
		TableColumnLayout tcl_compositeTableResult = new TableColumnLayout();
		compositeTableResult.setLayout(tcl_compositeTableResult);
		FormData fd_compositeTableResult = new FormData();
		// The table sits 6 pixels below the input area and stretches to the panel's bottom and
		// sides with 10-pixel margins.
		fd_compositeTableResult.top = new FormAttachment(compositeOperation, 6);
		fd_compositeTableResult.left = new FormAttachment(0, 10);
		fd_compositeTableResult.right = new FormAttachment(100, -10);
		fd_compositeTableResult.bottom = new FormAttachment(100, -10);
		compositeTableResult.setLayoutData(fd_compositeTableResult);

		// VIRTUAL lets the table create rows only as they scroll into view, which keeps large
		// result lists cheap to show.
		tableViewerResult = new TableViewer(compositeTableResult, SWT.BORDER | SWT.FULL_SELECTION | SWT.VIRTUAL);
		tableResult = tableViewerResult.getTable();
		tableResult.setHeaderVisible(true);
		tableResult.setLinesVisible(true);

		TableViewerColumn tableViewerColumnNameOid = new TableViewerColumn(tableViewerResult, SWT.NONE);
		TableColumn tblclmnNameOid = tableViewerColumnNameOid.getColumn();
		tblclmnNameOid.setMoveable(true);
		tblclmnNameOid.setAlignment(SWT.CENTER);
		// ColumnPixelData with 200 pixels, resizable and with trim added; TableColumnLayout
		// applies it to this column.
		tcl_compositeTableResult.setColumnData(tblclmnNameOid, new ColumnPixelData(200, true, true));
		tblclmnNameOid.setText("Name / OID");

		TableViewerColumn tableViewerColumnValue = new TableViewerColumn(tableViewerResult, SWT.NONE);
		TableColumn tblclmnValue = tableViewerColumnValue.getColumn();
		tblclmnValue.setMoveable(true);
		tcl_compositeTableResult.setColumnData(tblclmnValue, new ColumnPixelData(200, true, true));
		tblclmnValue.setText("Value");

		TableViewerColumn tableViewerColumnType = new TableViewerColumn(tableViewerResult, SWT.NONE);
		TableColumn tblclmnType = tableViewerColumnType.getColumn();
		tblclmnType.setMoveable(true);
		// The type column is narrower at 80 pixels, since it shows only a short type name.
		tcl_compositeTableResult.setColumnData(tblclmnType, new ColumnPixelData(80, true, true));
		tblclmnType.setText("Type");

		TableViewerColumn tableViewerColumnIPPort = new TableViewerColumn(tableViewerResult, SWT.NONE);
		TableColumn tblclmnIPPort = tableViewerColumnIPPort.getColumn();
		tblclmnIPPort.setMoveable(true);
		// 120 pixels for the address and port column, the last of the four.
		tcl_compositeTableResult.setColumnData(tblclmnIPPort, new ColumnPixelData(120, true, true));
		tblclmnIPPort.setText("IP / Port");		

		// Called only after all four columns and resultModel exist, since the label provider maps
		// one property to each column.
		m_bindingContext = initDataBindings();
		
		scrolledCompositeSNMPOperation.setContent(compositeSNMPOperation);
		// The preferred size is measured once after all children are built; widgets added later
		// would not enlarge it.
		Point point = compositeSNMPOperation.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// Adding 20 pixels to the height keeps a little room below the table before the vertical
		// scrollbar appears.
		scrolledCompositeSNMPOperation.setMinSize(point.x, point.y +20);

	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	/**
	 * Wires the viewer by hand rather than through the context: a list content provider, a label
	 * provider over per-property maps, and the model list as input.
	 */
	protected DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		ObservableListContentProvider listContentProvider = new ObservableListContentProvider();
		// The property names must match the Result bean properties, and their order sets the
		// column order: nameOid goes to column 0, value to 1, type to 2, IPPort to 3.
		IObservableMap[] observeMaps = BeansObservables.observeMaps(listContentProvider.getKnownElements(), Result.class, new String[]{"nameOid", "value", "type", "IPPort"});
		tableViewerResult.setLabelProvider(new ObservableMapLabelProvider(observeMaps));
		tableViewerResult.setContentProvider(listContentProvider);
		// Observes the "results" list property of resultModel, so the model must already exist
		// when this runs.
		IObservableList resultsResultModelObserveList = BeanProperties.list("results").observe(resultModel);
		tableViewerResult.setInput(resultsResultModelObserveList);
		// The returned context holds no bindings; the table link rests entirely on the content
		// provider and input set above.
		return bindingContext;
	}
}
