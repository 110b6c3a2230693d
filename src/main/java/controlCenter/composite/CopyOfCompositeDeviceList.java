/*
 * Builds a side panel that lists either access points or wireless users in a JFace table, with a
 * column picker and a search bar that narrow the rows through a viewer filter. The key of the
 * button given to the constructor or to selectionEvent picks the mode: null or "AP List" gives
 * devices loaded from XMLDevice plus a discover button, and "Users" gives clients plus All/2.4G/5G
 * toggles. A leading "All" row stands for no single device. Row selection and the
 * Delete/Allow/Deny menu push changes to the tab folder of a CompositeContentManager ancestor and
 * to the shared SSDP state.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.APStatus;

import controlCenter.SNMP_Main;
import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.account.AccountManagerObserver;
import controlCenter.action.discover.CopyOfAmitSSDP;
import controlCenter.action.query.CopyOfSNMPQuery;
import controlCenter.composite.custom.CustomButtom;
import controlCenter.composite.custom.CustomLoadingRing;
import controlCenter.composite.custom.CustomSearchBar;
import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.observer.SNMPObserverManager;
import controlCenter.provider.APListTableProvider;
import controlCenter.provider.ClientElement;
import controlCenter.provider.ClientTableProvider;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TypedListener;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Keeps the widgets of each mode in fields so that listeners built later can reach them. Fields
 * for the mode that was not built stay null, which is why didLogin checks discoverCButton first.
 */
public class CopyOfCompositeDeviceList extends Composite implements FontChangeListener, AccountManagerObserver {

	/**
	 * Keys compared with CustomButtom.key to choose the mode; a non-null key that matches neither
	 * builds no search widgets.
	 */
	private final String APList = "AP List";
	private final String USER = "Users";
	private static final boolean SHOW_ADD_DEVICE = false;
	/**
	 * Offset added to the base gap of 5 between the filter combo and the table top. This gives -1
	 * when getCurrentOSType() returns 0 and 1 otherwise.
	 */
	private final int tableAdjust = AMITTools.getCurrentOSType() == 0? -6: -4;
	private CustomSearchBar search_Text;
	private Combo filter_Combo;
	/**
	 * Column titles in display order, rebuilt on each createListPage call. A title's position is
	 * the column index and also its viewer column property.
	 */
	private ArrayList<String> list_Header = new ArrayList<String>();
	private Table list_Table;
	public TableViewer tableViewer;
	/**
	 * Device chosen in the AP table, or null while the "All" row or nothing is selected. It is
	 * reset to null after a successful menu action.
	 */
	public BasicClass selectBasicClass;

	
	/**
	 * Created only in AP-list mode and null in the Users view; didLogin relies on that null to
	 * skip its layout change.
	 */
	private CustomButtom discoverCButton = null;
	private CustomButtom addAPCButton = null;
	
	
	// Only for user's frequency
	private CustomButtom cButtonAll = null;
	private CustomButtom cButton24 = null;
	private CustomButtom cButton50 = null;
	/**
	 * The frequency toggle currently pressed; toggleCButton uses it to keep at most one of the
	 * three pressed.
	 */
	private CustomButtom selectedCButton = null;
	
	
	public CopyOfCompositeDeviceList(Composite parent, int style, CustomButtom customButtom) {
		super(parent, style);
		setLayout(new FormLayout());

		createSearchPage(this, customButtom);
		
		FontChangeListenerManager.getDefault().addToObserverList(this);
		// Both observer registrations are undone by the dispose listener below, so the managers
		// never keep a disposed panel.
		AccountManager.getDefault().addObserver(this);
		
		this.addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// e.widget is this panel, because the listener is added only to it, so casting it
				// to both interfaces succeeds.
				FontChangeListenerManager.getDefault().removeFromObserverList((FontChangeListener) e.widget);
				AccountManager.getDefault().removeFromObservers((AccountManagerObserver) e.widget);
			}
		});
	}

	
	/**
	 * Lays out the controls above the table for the mode picked by customButtom.key, then always
	 * calls createListPage, which places the table below filter_Combo. Many controls get a fixed
	 * size by pinning their bottom or right edge to their own top or left plus an amount. For
	 * example, bottom = own top + 30 gives a height of 30 px.
	 */
	private void createSearchPage(Composite compositeDeviceList, final CustomButtom customButtom) {
		
		if(customButtom != null && !customButtom.key.equals(APList)) {
			
			if(customButtom.key.equals(USER)) {
				
//+-----------------+------------+
//|			    Selector	   |
//+-----------------+------------+
//|	  SearchBar	    | Search_box |
//+-----------------+------------+
				
				final Color commonColor = new Color(this.getDisplay(), 16, 89, 166);
				// Paints the selector bar in two halves with the gradient colors swapped in the
				// lower half. The +1 covers the row lost when an odd height is halved: a height of
				// 31 gives halves of 15 and 16 rows.
				NormalizeComposite selectorContainer = new NormalizeComposite(this, SWT.NONE) {
					
					@Override
					public void drawBackgroundWhenResize(GC gc, Composite composite) {
						
						Color fColor = new Color(getDisplay(), 16, 89, 166);
						Color sColor = commonColor;
						gc.setForeground(sColor);
						gc.setBackground(fColor);
						gc.fillGradientRectangle(0, 0, composite.getBounds().width, composite.getBounds().height/2, true);
						gc.setForeground(fColor);
						gc.setBackground(sColor);
						gc.fillGradientRectangle(0, composite.getBounds().height/2, composite.getBounds().width, composite.getBounds().height/2 + 1, true);
					}
				};
				selectorContainer.setLayout(new FormLayout());
				
				FormData sContainerData = new FormData();
				sContainerData.top = new FormAttachment(0);
				sContainerData.left = new FormAttachment(0);
				sContainerData.right = new FormAttachment(100);
				sContainerData.bottom = new FormAttachment(selectorContainer, 30, SWT.TOP);
				selectorContainer.setLayoutData(sContainerData);
				
				
				// All button
				cButtonAll = new CustomButtom(selectorContainer, SWT.TOGGLE) {
					
					@Override
					public void toggleValueChanged(MouseEvent event, boolean value) {
						
						toggleCButton(cButtonAll, value);
					}
				};
				cButtonAll.setText("All");
				cButtonAll.key = "All";
				cButtonAll.setNormalColor(SWTResourceManager.getColor(122, 188, 255));
				cButtonAll.setHighLightColor(SWTResourceManager.getColor(255, 255, 122));
				cButtonAll.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
				FormData cAllFormData = new FormData();
				cAllFormData.top = new FormAttachment(0);
				cAllFormData.left = new FormAttachment(0, 5);
				cAllFormData.bottom = new FormAttachment(100);
				cButtonAll.setLayoutData(cAllFormData);
				
				// 2.4G button
				cButton24 = new CustomButtom(selectorContainer, SWT.TOGGLE) {
					
					@Override
					public void toggleValueChanged(MouseEvent event, boolean value) {
						
						toggleCButton(cButton24, value);
					}
				};
				cButton24.setText("2.4G");
				cButton24.key = "2.4G";
				cButton24.setNormalColor(SWTResourceManager.getColor(122, 188, 255));
				cButton24.setHighLightColor(SWTResourceManager.getColor(255, 255, 122));
				cButton24.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
				FormData c24FormData = new FormData();
				c24FormData.top = new FormAttachment(0);
				// Each toggle attaches to the right edge of the previous one with a 1 px gap, so
				// the row reads All, 2.4G, 5G from the left.
				c24FormData.left = new FormAttachment(cButtonAll, 1);
				c24FormData.bottom = new FormAttachment(100);
				cButton24.setLayoutData(c24FormData);
				
				// 5G button
				cButton50 = new CustomButtom(selectorContainer, SWT.TOGGLE) {
					
					@Override
					public void toggleValueChanged(MouseEvent event, boolean value) {
						
						toggleCButton(cButton50, value);
					}
				};
				cButton50.setText("5G");
				cButton50.key = "5G";
				cButton50.setNormalColor(SWTResourceManager.getColor(122, 188, 255));
				cButton50.setHighLightColor(SWTResourceManager.getColor(255, 255, 122));
				cButton50.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
				FormData c50FormData = new FormData();
				c50FormData.top = new FormAttachment(0);
				c50FormData.left = new FormAttachment(cButton24, 1);
				c50FormData.bottom = new FormAttachment(100);
				cButton50.setLayoutData(c50FormData);
				
				// Starts with All pressed and recorded, so the first press on another toggle finds
				// a previous button to release.
				cButtonAll.toggle();
				selectedCButton = cButtonAll;
				
				
				// In the Users view the combo gets no items, so select(0) has nothing to pick. The
				// combo still takes a fixed 80 x 30 box, and the search bar sits to its right.
				filter_Combo = new Combo(this, SWT.READ_ONLY);
				filter_Combo.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
				FormData search_FormData = new FormData();
				// The gap below the selector is 3 px when getCurrentOSType() returns 0 and 0 px
				// otherwise; the search bar beside it uses no gap.
				search_FormData.top = new FormAttachment(selectorContainer, AMITTools.getCurrentOSType() == 0? 3: 0);
				search_FormData.left = new FormAttachment(0, 5);
				search_FormData.right = new FormAttachment(filter_Combo, 80, SWT.LEFT);
				search_FormData.bottom = new FormAttachment(filter_Combo, 30, SWT.TOP);
				
				filter_Combo.setLayoutData(search_FormData);
				filter_Combo.select(0);
				filter_Combo.addSelectionListener(createSelectListener());
				
				// Add search engine
				search_Text = createSearchBar();
				
				search_Text.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
				search_FormData = new FormData();
				search_FormData.top = new FormAttachment(selectorContainer);
				search_FormData.left = new FormAttachment(filter_Combo);
				search_FormData.right = new FormAttachment(100);
				search_FormData.bottom = new FormAttachment(search_Text, 30, SWT.TOP);
				search_Text.setLayoutData(search_FormData);
			}	
			
		} else {
			
				// A press starts an SSDP search and shows a loading ring over the shell. A
				// java.util.Timer stops the ring 15000 ms later, on the timer's own thread rather
				// than the UI thread.
				discoverCButton = new CustomButtom(this, SWT.NONE) {
					
					@Override
					public void touchUpInside(MouseEvent event) {
						
						SNMP_Main.cling_Manager.amitSSDP.startSearch();
						
						SNMP_Main.logger.log(Level.INFO, "Click discover button in APList.");
						
						final CustomLoadingRing ring = CustomLoadingRing.CreateLoadingRing(getShell());
						ring.show();
						
						// Stop the loading ring after 15 seconds
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							
							@Override
							public void run() {
								
								ring.stop();
							}
						}, 15000L);
					}
				};
				discoverCButton.setNormalColor(null);
				discoverCButton.setHighLightColor(null);
				discoverCButton.setNormalImage(SWTResourceManager.getImage(discoverCButton.getClass(), "/images/Discover_100x28_off.png"));
				discoverCButton.setHighLighImage(SWTResourceManager.getImage(discoverCButton.getClass(), "/images/Discover_100x28_on.png"));
				FormData discover_FormData = new FormData();
				discover_FormData.top = new FormAttachment(0, 5);
				discover_FormData.left = new FormAttachment(0,0);
				// A fixed 120 x 30 box at the top left. didLogin later changes the bottom offset
				// of this same FormData to collapse or restore the button.
				discover_FormData.right = new FormAttachment(discoverCButton, 120, SWT.LEFT);
				discover_FormData.bottom = new FormAttachment(discoverCButton, 30, SWT.TOP);
				discoverCButton.setLayoutData(discover_FormData);
				
				// A separator drawn just below the discover button, across the full width of the
				// panel.
				Label line = new Label(this, SWT.HORIZONTAL | SWT.SEPARATOR);
				line.setForeground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
				
				FormData lineFormData = new FormData();
				lineFormData.top = new FormAttachment(discoverCButton, 0);
				lineFormData.left = new FormAttachment(0);
				lineFormData.right = new FormAttachment(100);
				line.setLayoutData(lineFormData);
				FormData search_FormData = new FormData();
				search_FormData.top = new FormAttachment(discoverCButton, 0, SWT.TOP);
				search_FormData.left = new FormAttachment(discoverCButton, 0, SWT.RIGHT);
				search_FormData.right = new FormAttachment(100);
				search_FormData.bottom = new FormAttachment(discoverCButton, 0, SWT.BOTTOM);
			
			filter_Combo = new Combo(this, SWT.READ_ONLY);
			filter_Combo.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			search_FormData = new FormData();
			// Sits 2 px below the discover button, or 5 px when getCurrentOSType() returns 0. Both
			// this combo and the search bar hang from the discover button, so collapsing it in
			// didLogin moves them up.
			search_FormData.top = new FormAttachment(discoverCButton, 2 + (AMITTools.getCurrentOSType() == 0? 3: 0));
			search_FormData.left = new FormAttachment(0, 5);
			search_FormData.right = new FormAttachment(filter_Combo, 80, SWT.LEFT);
			search_FormData.bottom = new FormAttachment(filter_Combo, 30, SWT.TOP);
			
			filter_Combo.setLayoutData(search_FormData);
			// Item order must match the case numbers in TableFilter.filterStr: index 0 is Name, 1
			// is MAC, 2 is IP and 3 is Model.
			String[] filter_Items = {"Name", "MAC", "IP", "Model"};
			filter_Combo.setItems(filter_Items);
			filter_Combo.select(0);
			filter_Combo.addSelectionListener(createSelectListener());
			
			// Add search engine
			search_Text = createSearchBar();
			
			search_Text.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			search_FormData = new FormData();
			search_FormData.top = new FormAttachment(discoverCButton, 2);
			search_FormData.left = new FormAttachment(filter_Combo);
			search_FormData.right = new FormAttachment(100);
			search_FormData.bottom = new FormAttachment(search_Text, 30, SWT.TOP);
			search_Text.setLayoutData(search_FormData);				
		}
		
		createListPage(customButtom);		
	}
	
	
	/**
	 * Adds a push item to the table's context menu and creates and installs the menu on the first
	 * call, so later items share it. menuUpdateVisible and the menu listener find items by their
	 * text, so these texts must stay identical.
	 */
	private void addMenuItem(Table table, String menuName, SelectionListener selectionListener) {
		
		Menu m = (table.getMenu() != null) ? table.getMenu(): new Menu(table);
		MenuItem menuItem = new MenuItem(m, SWT.PUSH);
		menuItem.setText(menuName);
		menuItem.addSelectionListener(selectionListener);
		if( table.getMenu() == null )
			table.setMenu(m);
	}

	/**
	 * Enables context-menu items from the selected row. A denied device (black true) gets Delete
	 * and Allow, any other device gets Delete and Deny, and a row that is not a BasicClass, such
	 * as "All", disables every item. Nothing happens when the table has no menu, as in the Users
	 * view.
	 */
	private void menuUpdateVisible(Object selection) {
		
		Menu menu = tableViewer.getTable().getMenu();
		if(menu == null) {
			
		} else {
			
			BasicClass bsClass = null;
			if(selection instanceof BasicClass) {
				
				bsClass = (BasicClass) selection;
			}
			
			if(bsClass != null) {
				
				if(bsClass.black) {
					
					for(MenuItem menuItem: menu.getItems()) {
						
						if(menuItem.getText().equals("Delete")) {
							
							menuItem.setEnabled(true);
						} else if(menuItem.getText().equals("Allow")) {
							
							menuItem.setEnabled(true);
						} else if(menuItem.getText().equals("Deny")) {
							
							menuItem.setEnabled(false);
						}
					}
				} else {
					
					for(MenuItem menuItem: menu.getItems()) {
						
						if(menuItem.getText().equals("Delete")) {
							
							menuItem.setEnabled(true);
						} else if(menuItem.getText().equals("Allow")) {
							
							menuItem.setEnabled(false);
						} else if(menuItem.getText().equals("Deny")) {
							
							menuItem.setEnabled(true);
						}
					}
				}
			} else {
				
				for(MenuItem menuItem: menu.getItems()) {
					
					menuItem.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Builds or reuses the table, sets its columns and provider for the mode, then fills it. The
	 * single provider object serves as content provider, label provider, viewer input and, for
	 * devices, cell modifier. The casts below therefore require it to implement each of those
	 * interfaces.
	 */
	private void createListPage(CustomButtom customButtom) {
		
		Object contentProvider = null;
		int listStyle = SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION;
		
		// The table is created once and kept across calls from selectionEvent; only its columns
		// and viewer are set up again.
		if(list_Table == null) {
			
			list_Table = new Table(this, listStyle);
			list_Table.setFont(AMITTools.getProperFont(this.getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
			list_Table.setLinesVisible (true);
			list_Table.setHeaderVisible (true);
		}
		
		list_Header.clear();
		// The blank column 0 is made neither resizable nor movable and gets no cell editor, so
		// device fields start at column 1.
		list_Header.add("");	// The first column what is meaningless
		list_Table.setLayout(new FormLayout());
		FormData list_FormData = new FormData();
		list_FormData.top = new FormAttachment(filter_Combo, 5 + tableAdjust);
		list_FormData.left = new FormAttachment(0, 5);
		list_FormData.right = new FormAttachment(100, -5);
		list_FormData.bottom = new FormAttachment(100, -5);
		list_Table.setLayoutData(list_FormData);

		if(customButtom != null && !customButtom.key.equals(APList)) {
			
			if(customButtom.key.equals(USER)) {
				
				// Setting table 
				list_Header.add("MAC");
				list_Header.add("SSID");
				list_Header.add("Connecting AP Name");
				contentProvider = new ClientTableProvider();
			}
		} else {			
			
			list_Header.add("Name");
			list_Header.add("MAC");
			list_Header.add("IP");
			list_Header.add("Model");
			contentProvider = new APListTableProvider();
		}
		
		for(String headername: list_Header) {
			
			// Titles within one mode are distinct, so indexOf gives each title's own position. For
			// example, "IP" lands at index 3 in the device layout.
			TableColumn column = new TableColumn(list_Table, SWT.NONE, list_Header.indexOf(headername));
			if(contentProvider instanceof ClientTableProvider) 
				column.setAlignment(SWT.LEFT);
			else
				column.setAlignment(SWT.CENTER);
			
			column.setText(headername);
			if(headername.length() == 0) {
				
				column.setResizable(false);
				column.setMoveable(false);
			} else {
				
				column.pack();
			}
		}
		
		tableViewer = new TableViewer(list_Table);

		// Because the column properties are the titles, the cell modifier receives a column as its
		// title string, such as "MAC".
		String[] columnProperties = new String[list_Header.size()];
		list_Header.toArray(columnProperties);
		tableViewer.setColumnProperties(columnProperties);
		
		if(contentProvider instanceof APListTableProvider) {
			
			// The editors array is indexed by column. Index 0 stays null, so the blank column
			// cannot be edited, and one TextCellEditor is shared by Name, MAC, IP and Model.
			CellEditor[] editors = new CellEditor[columnProperties.length];
			TextCellEditor textEditor = new TextCellEditor(list_Table);
			editors[1] = textEditor;
			editors[2] = textEditor;
			editors[3] = textEditor;
			editors[4] = textEditor;
			
			tableViewer.setCellEditors(editors);
			tableViewer.setCellModifier((ICellModifier) contentProvider);
		}
		
		tableViewer.addSelectionChangedListener(tableSelectionChangedListener);
		// Input is set after both providers are in place, so the first element fetch uses the
		// complete provider setup.
		tableViewer.setContentProvider((IContentProvider) contentProvider);
		tableViewer.setLabelProvider((IBaseLabelProvider) contentProvider);
		tableViewer.setInput(contentProvider);

		// This filter must remain the viewer's first filter, because tableFilter fetches it as
		// getFilters()[0].
		tableViewer.addFilter(new TableFilter());
		
		if(contentProvider instanceof APListTableProvider) {
			
			// Menu items exist only for the device list. The SSDP discoverer and the provider are
			// then given the viewer so that later discoveries reach this table.
			addMenuItem(tableViewer.getTable(), "Delete", tableMenuSelectionListener);
			addMenuItem(tableViewer.getTable(), "Allow", tableMenuSelectionListener);
			addMenuItem(tableViewer.getTable(), "Deny", tableMenuSelectionListener);
			//set as default table Provider
			SNMP_Main.cling_Manager.amitSSDP.setTableViewer((APListTableProvider)contentProvider);
			( (APListTableProvider) contentProvider ).setTableViewer(tableViewer);
			
			( (APListTableProvider) contentProvider ).addElement("All");
			// Row 0 is the "All" pseudo-row added just before, so the panel starts with no single
			// device chosen.
			tableViewer.getTable().select(0);
			//default show the default table	
			for(BasicClass basicClass : new XMLDevice().load()) {

				// Each saved device is shown as Online if the discovery manager reports it alive
				// at this moment, and as Offline otherwise.
				basicClass.status =  SNMP_Main.cling_Manager.isAlive(basicClass) ? APStatus.Online.toString(): APStatus.Offline.toString();
				( (APListTableProvider)contentProvider ).addElement(basicClass);
			}
		} else if(contentProvider instanceof ClientTableProvider) {
			
			( (ClientTableProvider) contentProvider ).putTableViewer(CopyOfCompositeDeviceList.class.getSimpleName(), tableViewer);
			( (ClientTableProvider) contentProvider ).addElement("All");
			tableViewer.getTable().select(0);
			
			// The user count is reset to 0 before one CopyOfSNMPQuery is started per saved device,
			// each given the shared ClientTableProvider.
			SNMP_Main.supervisor.setUserCount(0);
			
			for(BasicClass basicClass : new XMLDevice().load()) {
				
				new CopyOfSNMPQuery((ClientTableProvider) contentProvider, basicClass);
			}
		}
		// Widths apply from column 1 onward: the device layout sets four data columns, and the
		// users layout sets three (MAC 145, SSID 130, Connecting AP Name 120).
		boolean isAPList = customButtom == null || customButtom.key.equals(APList) ;
		if(isAPList)  {
			
			list_Table.getColumn(1).setWidth(145);
			list_Table.getColumn(2).setWidth(130);
			list_Table.getColumn(3).setWidth(120);
			list_Table.getColumn(4).setWidth(130);
		} else {
			list_Table.getColumn(1).setWidth(145);
			list_Table.getColumn(2).setWidth(130);
			list_Table.getColumn(3).setWidth(120);
		}
	}
	
	/**
	 * Search text is applied again on Backspace and on every other key except Enter, so the table
	 * narrows as the user types; Enter changes nothing.
	 */
	private CustomSearchBar createSearchBar() {
		
		CustomSearchBar result = new CustomSearchBar(this, SWT.NONE) {
			
			@Override
			public void informKeyEventEnter(KeyEvent e) {
				
			}
			
			@Override
			public void informKeyEventBS(KeyEvent e) {
				
				String filterStr = getContentString();
				tableFilter(filter_Combo.getSelectionIndex(), filterStr);
			}
			
			@Override
			public void informKeyEventElse(KeyEvent e) {
				
				String filterStr = getContentString();
				tableFilter(filter_Combo.getSelectionIndex(), filterStr);
			}
		};
		
		return result;
	}
	
	/**
	 * Applies the current search text to the newly chosen column, so switching from Name to MAC
	 * filters the same text by MAC without retyping.
	 */
	private SelectionListener createSelectListener() {
		
		return new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				tableFilter(filter_Combo.getSelectionIndex(), search_Text.getContentString());		
				SNMP_Main.logger.log(Level.INFO, String.format("Filter %1$s in APList.", search_Text.getContentString()));
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		};
	}
	
	/**
	 * The column comes from the combo's selection at call time. The viewer then refreshes and runs
	 * TableFilter.select for every row.
	 */
	private void tableFilter(int combo_index, String filterStr) {
		
		TableFilter tableFilter = (TableFilter) tableViewer.getFilters()[0];
		tableFilter.filter(filter_Combo.getSelectionIndex(), filterStr);
	}
	
	/**
	 * Keeps the active column and text between refreshes. The three flags decide which devices can
	 * pass; nothing in this class changes them after construction, so showAll stays in effect.
	 */
	private class TableFilter extends ViewerFilter {

		public boolean showAll = true;
		public boolean onlyBlack = false;	// display only the denied devices
		public boolean onlyWhite = false;
		
		private int column;
		private String filterStr;
		
		public void filter(int column, String filterStr) {
			
			this.column = column;
			this.filterStr = filterStr;
			
			tableViewer.refresh();
		}
		
		/**
		 * Applies only to the device table; any other input shows every row. With showAll a device
		 * passes on the text match alone, onlyWhite passes every device regardless of text,
		 * onlyBlack passes matching denied devices, and with all flags false only matching allowed
		 * devices pass. A non-device row such as "All" is hidden while search text is non-empty
		 * and shown otherwise.
		 */
		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			
			if(viewer.getInput() instanceof APListTableProvider) {
				
				if(element instanceof BasicClass) {
					
					BasicClass bsClass = (BasicClass) element;
					
					if(showAll) {
						
						return filterStr(bsClass);
					} else if(onlyWhite) {
						
						return true;
						
					} else if(onlyBlack) {
						
						if(bsClass.black)
							return filterStr(bsClass);
						else
							return false;
						
					} else {
						
						if(!bsClass.black)
							return filterStr(bsClass);
						else
							return false;
					}
				} else {
					
					if(filterStr != null && filterStr.length() > 0)
						return false;
				}
			}
			
			return true;
		}
		
		/**
		 * A null or empty search text matches every device. Otherwise the field picked by column
		 * must contain the text, whatever the case of either: "lob" matches "Lobby".
		 */
		private boolean filterStr(BasicClass bsclass) {
			
			boolean result = true;
			
			if(filterStr != null && filterStr.length() > 0) {
			
				switch(column) {
					case 0:	// Name
						
						if(bsclass.deviceName.toLowerCase().contains(filterStr.toLowerCase())) {
							
							if(showAll) {
								
								result = true;
								break;
							} else if (bsclass.black) {
								
								result = this.onlyBlack;
							}
						} else {
							
							result = false;
						}
						break;
					case 1:	// MAC
						
						if(bsclass.mac.toLowerCase().contains(filterStr.toLowerCase())) {
							
							if(showAll) {
								
								result = true;
								break;
							} else if (bsclass.black) {
								
								result = this.onlyBlack;
							}
						} else {
							
							result = false;
						}
						break;
					case 2:	// IP
						
						if(bsclass.address.toLowerCase().contains(filterStr.toLowerCase())) {
							
							if(showAll) {
								
								result = true;
								break;
							} else if (bsclass.black) {
								
								result = this.onlyBlack;
							}
						} else {
							
							result = false;
						}
						break;
					case 3:	// Model
						
						if(bsclass.model.toLowerCase().contains(filterStr.toLowerCase())) {
							
							if(showAll) {
								
								result = true;
								break;
							} else if (bsclass.black) {
								
								result = this.onlyBlack;
							}
						} else {
							
							result = false;
						}
						break;
				}	
			}
			
			return result;
		}
	}
	
	/**
	 * Applies Delete, Allow or Deny, chosen by the clicked item's text, to the selected device.
	 * The change goes first to the XML store, and only if that succeeds to the table provider and
	 * the SSDP counters. Changes are made on a copy so that the original and the changed copy can
	 * both be passed to XMLDevice.edit.
	 */
	private SelectionListener tableMenuSelectionListener = new SelectionListener() {
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			
			if(tableViewer.getSelection() instanceof StructuredSelection) {
				
				StructuredSelection structuredSelection = (StructuredSelection) tableViewer.getSelection();
				
				if(structuredSelection.getFirstElement() instanceof BasicClass) {
					
					BasicClass selectedBasicClass = (BasicClass) structuredSelection.getFirstElement();
					
					XMLDevice xmldevice = new XMLDevice();
					boolean setResult = false;
					
					if(tableViewer.getInput() instanceof APListTableProvider) {
						
						APListTableProvider tableProvider = (APListTableProvider) tableViewer.getInput();
						
						BasicClass copyBasicClass = new BasicClass(selectedBasicClass);
						
						if( e.widget instanceof MenuItem ) {
							
							if(((MenuItem) e.widget).getText().equals("Delete")) {
								
								SNMP_Main.logger.log(Level.INFO, String.format("Delete %1$s device.", selectedBasicClass.deviceName));
								
								// Removing an allowed device also lowers the SSDP total and drops
								// its MAC from the online set. A denied device is left out of this
								// step, matching Deny, which already lowered the total.
								if ( (setResult = xmldevice.remove(selectedBasicClass)) ) {
									
									tableProvider.removeElement(selectedBasicClass);
									
									if ( selectedBasicClass.black == false ) {
										
										SNMP_Main.cling_Manager.amitSSDP.total--;
										// The online MAC set is changed only while holding
										// CopyOfAmitSSDP.lock_onlineAddresss, the same lock taken
										// by the Allow and Deny branches.
										synchronized ( CopyOfAmitSSDP.lock_onlineAddresss ) {
											
											SNMP_Main.cling_Manager.amitSSDP.onlineMAC.remove( selectedBasicClass.mac );
											SNMP_Main.cling_Manager.amitSSDP.offline( selectedBasicClass );
										}
									}

								}
								
							} else if(((MenuItem) e.widget).getText().equals("Allow")) {
								
								SNMP_Main.logger.log(Level.INFO, String.format("Allow %1$s device.", selectedBasicClass.deviceName));
								
								copyBasicClass.black = false;
								if( (setResult = xmldevice.edit(selectedBasicClass, copyBasicClass)) ) {
									
									tableProvider.updateItme(copyBasicClass, tableProvider.getElementIndex(copyBasicClass));
									
									// The total rises by one on the assumption that the device was
									// denied. menuUpdateVisible enables Allow only for denied
									// devices, and Deny mirrors this with a decrement.
									SNMP_Main.cling_Manager.amitSSDP.total++;
									synchronized ( CopyOfAmitSSDP.lock_onlineAddresss ) {
										
										boolean doOnline = false;
										
										// The newly allowed device is marked online only if its
										// MAC is already in the discovered set, and offline
										// otherwise.
										for ( String mac : SNMP_Main.cling_Manager.amitSSDP.onlineMAC ) {
											
											if ( mac.equals( copyBasicClass.mac ) ) {
												
												doOnline = true;
											}
										}

										if ( doOnline ) {
											
											SNMP_Main.cling_Manager.amitSSDP.online( copyBasicClass );
										} else {
										
											SNMP_Main.cling_Manager.amitSSDP.offline( copyBasicClass );
										}
									}
								}
								
							} else if(((MenuItem) e.widget).getText().equals("Deny")) {
								
								SNMP_Main.logger.log(Level.INFO, String.format("Deny %1$s device.", selectedBasicClass.mac));
								
								copyBasicClass.black = true;
								
								if( (setResult = xmldevice.edit(selectedBasicClass, copyBasicClass)) ){
									
									tableProvider.updateItme(copyBasicClass, tableProvider.getElementIndex(copyBasicClass));

									SNMP_Main.cling_Manager.amitSSDP.total--;
									synchronized ( CopyOfAmitSSDP.lock_onlineAddresss ) {
										
										SNMP_Main.cling_Manager.amitSSDP.onlineMAC.remove( copyBasicClass.mac );
										SNMP_Main.cling_Manager.amitSSDP.offline( copyBasicClass );
									}
								}
							}
						}
							
						// After any successful action the selection returns to "All" and the
						// right-hand tab folder goes back to its first tab, because the device
						// acted on may be gone or changed.
						if ( setResult ) {
							
							selectBasicClass = null;
							
							tableViewer.getTable().select(0);
							
							CompositeContentManager contentManager = null;
							Composite tmpParent = CopyOfCompositeDeviceList.this.getParent();
							// Checks every ancestor from the grandparent up to the root and keeps
							// the last CompositeContentManager found, which is the outermost one.
							// The selection listener below stops at the nearest one instead.
							while( tmpParent.getParent() != null ) {
								
								if ( tmpParent.getParent() instanceof CompositeContentManager )
									contentManager = (CompositeContentManager) tmpParent.getParent();
								
								tmpParent = tmpParent.getParent();
							}
							
							if ( contentManager != null ) {
								
								if ( contentManager.rightAPList instanceof CompositeAccessPoints ) {
									
									CompositeAccessPoints compositeAP = (CompositeAccessPoints) contentManager.rightAPList;
									compositeAP.tabAccessPointsFolder.setSelection(0);
									
									// selectBasicClass was just set to null, so the folder is
									// filtered for "All" and every information tab is given a null
									// device at index 0.
									compositeAP.filterTabFolder( selectBasicClass != null ? selectBasicClass : "All" );
									
									for ( CTabItem item : compositeAP.tabAccessPointsFolder.getItems() ) {
										
										if ( item.getControl() instanceof CopyOfCompositeInformation ) {
											
											CopyOfCompositeInformation compositeInformation = (CopyOfCompositeInformation) item.getControl();
											compositeInformation.setDeviceInfo(selectBasicClass, 0, false, true);
										}
									}
								}
							}
							
							SNMPObserverManager.getDefault().informDeviceListUpdated();
							
						} else {
							
							// On failure the table, SSDP state and selection stay untouched; only
							// the item text and the device address are printed to stderr.
							System.err.println(AMITTools.getCurrentTimeString(true) + String.format("Device(%2$s) %1$s fail!", ((MenuItem) e.widget).getText(), selectedBasicClass.address));
						}
					}
				}
			}
		}
		
		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			
		}
	};
	
	/**
	 * Routes a table selection to the right-hand panels. In the device table it also refreshes the
	 * menu state and the supervisor's proposal MAC. In the users table it narrows the viewer
	 * registered by CompositeUsersInfo to one client.
	 */
	public ISelectionChangedListener tableSelectionChangedListener = new ISelectionChangedListener() {
		
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			
			if( ( (TableViewer) event.getSource() ).getInput() instanceof APListTableProvider ) {
				
				if(event.getSelection() instanceof StructuredSelection) {
					
					StructuredSelection structuredSelection = (StructuredSelection) event.getSelection();
					menuUpdateVisible(structuredSelection.getFirstElement());
					
					if(structuredSelection.getFirstElement() instanceof BasicClass) {
						
						selectBasicClass = (BasicClass) structuredSelection.getFirstElement();
						
						//change MAC for info tab
						SNMP_Main.supervisor.selectProposal(selectBasicClass.mac);
						
						String logStr = String.format("Select %1$s device in APList.", selectBasicClass.deviceName);
						SNMP_Main.logger.log(Level.INFO, logStr);
						
						CompositeContentManager contentManager = null;
						Composite tmpParent = CopyOfCompositeDeviceList.this.getParent();
						// Checks from the direct parent upward and stops at the nearest
						// CompositeContentManager; the topmost ancestor itself is never checked.
						// Without a manager the method returns after the selection has been
						// recorded and logged.
						while( tmpParent.getParent() != null ) {
							
							if ( tmpParent instanceof CompositeContentManager ) {
								
								contentManager = (CompositeContentManager) tmpParent;
								break;
							}
							
							tmpParent = tmpParent.getParent();
						}
						
						if ( contentManager == null )
							return;
						
						if ( contentManager.rightAPList instanceof CompositeAccessPoints ) {
							CompositeAccessPoints compositeAP = (CompositeAccessPoints) contentManager.rightAPList;
							compositeAP.filterTabFolder(structuredSelection.getFirstElement());
							
							// If the settings tab is showing, only that tab is updated. Otherwise
							// every information tab gets the device with its provider index,
							// counted from 1 because element 0 is the "All" row. Example: with
							// elements ["All", A, B], selecting B passes index 2.
							if ( compositeAP.tabAccessPointsFolder.getItem( compositeAP.tabAccessPointsFolder.getSelectionIndex() ).getControl() instanceof CompositeDeviceSettings ) {
								CompositeDeviceSettings compositeSetting = (CompositeDeviceSettings) compositeAP.tabAccessPointsFolder.getItem( compositeAP.tabAccessPointsFolder.getSelectionIndex() ).getControl();
								compositeSetting.setDeivceInfo(selectBasicClass);
							} else {
								for ( CTabItem item : compositeAP.tabAccessPointsFolder.getItems() ) {
									
									if ( item.getControl() instanceof CopyOfCompositeInformation ) {
										
										CopyOfCompositeInformation compositeinfo = (CopyOfCompositeInformation) item.getControl();
										
										APListTableProvider tableProvider = (APListTableProvider) ( (TableViewer) event.getSource() ).getInput();
										
										Object[] objs = tableProvider.getElements(null);
										for ( int i=1; i<objs.length; i++ ) {
											
											if ( objs[i].equals(selectBasicClass) )
												compositeinfo.setDeviceInfo(selectBasicClass, i, false, true);
										}
									}
								}
							}
						}
					} else {
						// Reached for the "All" row or an empty selection, so no single device
						// stays selected.
						selectBasicClass = null;
						SNMP_Main.logger.log(Level.INFO, "Select All in APList.");

						CompositeContentManager contentManager = null;
						Composite tmpParent = CopyOfCompositeDeviceList.this.getParent();
						while( tmpParent.getParent() != null ) {
							
							if ( tmpParent instanceof CompositeContentManager ) {
								
								contentManager = (CompositeContentManager) tmpParent;
								break;
							}
							
							tmpParent = tmpParent.getParent();
						}
						
						if ( contentManager == null )
							return;
						
						if ( contentManager.rightAPList instanceof CompositeAccessPoints ) {
							CompositeAccessPoints compositeAP = (CompositeAccessPoints) contentManager.rightAPList;
							// filterTabFolder receives the raw first element, which is the "All"
							// string or null for an empty selection.
							compositeAP.filterTabFolder(structuredSelection.getFirstElement());
							// setSelection(0) sends no selection event of its own, so the loop
							// below calls the folder's listeners by hand with a synthetic event
							// for the selected tab. Only those wrapped as TypedListener around a
							// SelectionAdapter are reached; listeners that implement
							// SelectionListener directly are skipped.
							compositeAP.tabAccessPointsFolder.setSelection(0);
							
							// Notify the tab folder's selection adapters of the new selection
							for ( Listener listener : compositeAP.tabAccessPointsFolder.getListeners(SWT.Selection) )
								if ( listener instanceof TypedListener )
									if ( ((TypedListener) listener).getEventListener() instanceof SelectionAdapter ) {
										SelectionAdapter selectAdapter = (SelectionAdapter) ((TypedListener) listener).getEventListener();
										Event tmpEvent = new Event();
										tmpEvent.item = compositeAP.tabAccessPointsFolder.getSelection();
										tmpEvent.widget = compositeAP.tabAccessPointsFolder;
										selectAdapter.widgetSelected(new SelectionEvent(tmpEvent));
									}
							
							// The information tab is reset to a null device at index 0 only when
							// the first tab holds one.
							if ( compositeAP.tabAccessPointsFolder.getItem( compositeAP.tabAccessPointsFolder.getSelectionIndex() ).getControl() instanceof CopyOfCompositeInformation ) {
								CopyOfCompositeInformation compositeinfo = (CopyOfCompositeInformation) compositeAP.tabAccessPointsFolder.getItem( compositeAP.tabAccessPointsFolder.getSelectionIndex() ).getControl();
								compositeinfo.setDeviceInfo(selectBasicClass, 0, false, true);
							}
						}
					}
					
				}
				
			} else if( ( (TableViewer) event.getSource() ).getInput() instanceof ClientTableProvider ) {
				
				// The users viewer registered under CompositeUsersInfo's simple name must exist
				// and keep its filter first for these lookups. A client row narrows by its index,
				// and anything else, such as "All", passes -1.
				StructuredSelection structuredSelection = (StructuredSelection) event.getSelection();
				if( structuredSelection.getFirstElement() instanceof ClientElement ) {
					
					ClientElement clientElem = (ClientElement) structuredSelection.getFirstElement();
					ClientTableProvider tableProvider = (ClientTableProvider) ( (TableViewer) event.getSource() ).getInput();
					CompositeUsersInfo.TableFilter filter = (CompositeUsersInfo.TableFilter) tableProvider.getTableViewer(CompositeUsersInfo.class.getSimpleName()).getFilters()[0];
					filter.filter(clientElem.getIndex());
					
				} else {
					
					ClientTableProvider tableProvider = (ClientTableProvider) ( (TableViewer) event.getSource() ).getInput();
					CompositeUsersInfo.TableFilter filter = (CompositeUsersInfo.TableFilter) tableProvider.getTableViewer(CompositeUsersInfo.class.getSimpleName()).getFilters()[0];
					filter.filter(-1);
				}
			}
			
		}
	};


	/**
	 * Rebuilds the controls for another mode button. list_Table is reused because createListPage
	 * creates it only while it is null.
	 */
	public void selectionEvent(CustomButtom customButtom) {
		
		createSearchPage(this, customButtom);
	}


	/**
	 * Makes the frequency toggles behave like radio buttons. Example: with All pressed, pressing
	 * 2.4G (value true) releases All and records 2.4G. Releasing the pressed button clears the
	 * record, and null releases whatever is pressed. Any other combination only prints an error
	 * and changes nothing.
	 */
	public void toggleCButton(CustomButtom mainTarget, boolean value) {
		
		if(mainTarget == null) {
			
			if(selectedCButton != null) {
				
				if(selectedCButton.getToggleValue())
					selectedCButton.toggle();
			}
			selectedCButton = null;
		} else {
			
			if(selectedCButton != null) {

				if(mainTarget != selectedCButton) {
					
					if(value) {
						
						selectedCButton.toggle();
						selectedCButton = mainTarget;
					} else {
						
						System.err.println(AMITTools.getCurrentTimeString(true) + "Error: UI function toggleCButton logical error...");
					}
				} else {
					
					if(value) {
						
						System.err.println(AMITTools.getCurrentTimeString(true) + "Error: UI function toggleCButton logical error...");
					} else {
						
						selectedCButton = null;
					}
				}
			} else {
				
				if(value) {
					
					selectedCButton = mainTarget;
				} else {
					
					System.err.println(AMITTools.getCurrentTimeString(true) + "Error: UI function toggleCButton logical error...");
				}
			}
		}
	}


	@Override
	public void accountListUpdated() {
		
	}


	@Override
	public void didLogin(AccountItem account) {
		
		// Only the AP-list view has a discover button. Read-only accounts get a bottom offset of
		// 0, which gives the button zero height, and other accounts get 30. layout() then moves
		// the combo and search bar that hang below it.
		if(discoverCButton == null)
			return;
		// if read only, collapse the discover button
		if(account.getAuthLevel() == AccountItem.READ_ONLY) {
			
			FormData cBbuttomFormData = (FormData) discoverCButton.getLayoutData();
			cBbuttomFormData.bottom.offset = 0;
		} else {
			
			FormData cBbuttomFormData = (FormData) discoverCButton.getLayoutData();
			cBbuttomFormData.bottom.offset = 30;
		}
		layout();
	}


	@Override
	public void didLogout(AccountItem account) {
		
	}


	@Override
	public void fontSizeChanged() {
		// Only the table follows font size changes; the search controls keep the font they were
		// given at creation.
		list_Table.setFont(AMITTools.getProperFont(this.getDisplay(), AMITTools.FontSize_Content, SWT.NORMAL));
	}
}
