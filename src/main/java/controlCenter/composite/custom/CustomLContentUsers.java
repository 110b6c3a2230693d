/*
 * Shows the wireless clients of every access point known to GraphDataManager as a table, filtered
 * by band through three toggle buttons (All, 2.4G, 5G) of which at most one is on.
 * updateClientData rebuilds three client lists, and normalizeTableData picks the list matching
 * selectedCButton, fills the table and restores the earlier single-client selection when that
 * client is still present. Row 0 of the table stands for the whole band, so list index i is shown
 * at table row i+1. Selections are reported through informSelectedAllClient and
 * informSelectedSingleClient, which are empty hooks for subclasses. The composite registers as a
 * GraphDataObserver at construction, unregisters on dispose, and rebuilds on the UI thread
 * whenever clients are updated.
 */
package controlCenter.composite.custom;

import controlCenter.composite.NormalizeComposite;
import controlCenter.observer.GraphDataObserver;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphBasicClient;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomLContentUsers extends Composite implements GraphDataObserver{
	/**
	 * selectedCButton is the band button that is currently on, or null; when it is null or
	 * cAllButton, the All list is the one shown.
	 */
	private CustomButtom 	cAllButton = null,c24GButton = null, c5GButton = null, selectedCButton = null;
	
	/**
	 * The three lists are refilled together by updateClientData: All gets every client, and each
	 * client also goes into exactly one band list by its is5G flag, so the two band lists together
	 * are as long as All.
	 */
	private ArrayList<GraphBasicClient> copyOfClientListAll = 	new ArrayList<GraphBasicClient>();
	private ArrayList<GraphBasicClient> copyOfClientList24G = 	new ArrayList<GraphBasicClient>();
	private ArrayList<GraphBasicClient> copyOfClientList5G = 	new ArrayList<GraphBasicClient>();
	/**
	 * Client chosen in the table, or null when the whole-band row is chosen; it is kept across
	 * rebuilds and found again with indexOf, so equals decides whether it survives.
	 */
	private GraphBasicClient selectedClient = null;
	
	private CustomLeftContent leftDataContentTable = null;
	public CustomLContentUsers(Composite parent, int style) {
		super(parent, style);
		this.setLayout(new FormLayout());
		
		Color commonColor = new Color(getDisplay(), 0x10, 0x59, 0xA6);
		NormalizeComposite selectorContainer = new NormalizeComposite(this,SWT.NONE){
			@Override
			public void drawBackgroundWhenResize(GC gc, Composite self) {
				Color fColor = new Color(getDisplay(), 0x10, 0x59, 0xA6);
				Color sColor = commonColor;
				gc.setForeground(sColor);
				gc.setBackground(fColor);
				// The top half gets a vertical gradient and the bottom half the same colours
				// swapped, mirroring the band; the +1 covers odd heights, e.g. height 31 paints
				// rows 0-14 and then 15-30.
				gc.fillGradientRectangle(0, 0, self.getBounds().width, 
						self.getBounds().height/2, true);
				
				gc.setForeground(fColor);
				gc.setBackground(sColor);
				gc.fillGradientRectangle(0, self.getBounds().height/2, self.getBounds().width, 
						self.getBounds().height/2+1, true);
			}
		};
		selectorContainer.setLayout(new FormLayout());
		FormData sContainerData = new FormData();
		sContainerData.top 		= new FormAttachment(0,0);
		sContainerData.left 	= new FormAttachment (0,0);
		sContainerData.right 	= new FormAttachment (100,0);
		// Attaching the bottom 30 px below the container's own top fixes its height at 30.
		sContainerData.bottom 	= new FormAttachment (selectorContainer,30,SWT.TOP);
		selectorContainer.setLayoutData(sContainerData);
		
		//bottom_buttom_left
		cAllButton = new CustomButtom(selectorContainer,SWT.TOGGLE){
			@Override
			public void toggleValueChanged(MouseEvent e, boolean selection) {
				// Each button passes itself to toggleCButton, so keeping only one button on is
				// handled in one place.
				toggleCButton(cAllButton,selection);
			}
		};
		cAllButton.key = "All";
		cAllButton.setNormalColor	  (null);
		cAllButton.setHighLightColor  (null);
		cAllButton.setNormalImage	  (SWTResourceManager.getImage(cAllButton.getClass(), "/images/UL_All_80x25_off.png"));
		cAllButton.setHighLighImage	  (SWTResourceManager.getImage(cAllButton.getClass(), "/images/UL_All_80x25_on.png"));
		cAllButton.setFont			  (AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		FormData cAllFormData = new FormData();
		cAllFormData.top	= new FormAttachment (0, 5);
		cAllFormData.left	= new FormAttachment (0, 5);
		// The right edge sits 90 px from the button's own left edge, giving a fixed width; the
		// other two buttons chain to the right of the previous one.
		cAllFormData.right	= new FormAttachment (cAllButton, 90,SWT.LEFT);
		cAllFormData.bottom	= new FormAttachment (100,0);
		cAllButton.setLayoutData(cAllFormData);
		
		//bottom_buttom_mid
		c24GButton = new CustomButtom(selectorContainer,SWT.TOGGLE){
			@Override
			public void toggleValueChanged(MouseEvent e, boolean selection) {
				toggleCButton(c24GButton,selection);
			}
		};
		c24GButton.key = "2.4G";
		c24GButton.setNormalColor	  (null);
		c24GButton.setHighLightColor  (null);
		c24GButton.setNormalImage	  (SWTResourceManager.getImage(c24GButton.getClass(), "/images/UL_24g_80x25_off.png"));
		c24GButton.setHighLighImage	  (SWTResourceManager.getImage(c24GButton.getClass(), "/images/UL_24g_80x25_on.png"));
		c24GButton.setFont			  (AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		FormData c24GFormData = new FormData();
		c24GFormData.top	= new FormAttachment (0, 5);
		c24GFormData.left	= new FormAttachment (cAllButton);
		c24GFormData.right	= new FormAttachment (c24GButton, 90,SWT.LEFT);
		c24GFormData.bottom	= new FormAttachment (100,0);
		c24GButton.setLayoutData(c24GFormData);
		
		//bottom_buttom_right
		c5GButton = new CustomButtom(selectorContainer,SWT.TOGGLE){
			@Override
			public void toggleValueChanged(MouseEvent e, boolean selection) {
				toggleCButton(c5GButton,selection);
			}
		};
		c5GButton.key = "5G";
		c5GButton.setNormalColor	  (null);
		c5GButton.setHighLightColor   (null);
		c5GButton.setNormalImage	  (SWTResourceManager.getImage(c5GButton.getClass(), "/images/UL_5g_80x25_off.png"));
		c5GButton.setHighLighImage	  (SWTResourceManager.getImage(c5GButton.getClass(), "/images/UL_5g_80x25_on.png"));
		c5GButton.setFont			  (AMITTools.getProperFont(getDisplay(),AMITTools.FontSize_S,SWT.NORMAL));
		FormData cUserFormData = new FormData();
		cUserFormData.top	= new FormAttachment (0, 5);
		cUserFormData.left	= new FormAttachment (c24GButton);
		cUserFormData.right	= new FormAttachment (c5GButton, 90,SWT.LEFT);
		cUserFormData.bottom= new FormAttachment (100,0);
		c5GButton.setLayoutData(cUserFormData);
		
		// All is the initial filter; selectedCButton is assigned directly here instead of going
		// through toggleCButton.
		selectedCButton = cAllButton;
		cAllButton.toggle();
		
		leftDataContentTable = new CustomLeftContent(this,SWT.NONE){
			@Override
			public String[] fetchColumnHeader() {
				
				// programType 0 selects the longer column labels; any other value selects the
				// short ones.
				if(AMITTools.programType==0){
					return new String[]{"MAC Address" ,"SSID","AP Name"};
				}else{
					return new String[]{"MAC" ,"SSID","Name"};
				}
			}

			@Override
			public Listener fetchSelectionListener() {
				return new Listener() {							 
					public void handleEvent(Event e) {
						// Events whose item is missing or not a TableItem are ignored.
						TableItem item = (TableItem.class.isInstance(e.item))?(TableItem)e.item:null;
						if(item!=null){
							Table table = item.getParent();
							// The band-to-list choice must match the one in normalizeTableData, or
							// row indexes would point into the wrong list.
							ArrayList<GraphBasicClient> selectedList = copyOfClientListAll;
							if(selectedCButton==c24GButton){
								selectedList = copyOfClientList24G;
							}else if(selectedCButton==c5GButton){
								selectedList = copyOfClientList5G;
							}
							
							// row 0 stands for all clients of the current band
							if(table.indexOf(item)==0){
								selectedClient = null;
								informSelectedAllClient(selectedList);
							}else{
								// The index is parsed from the text of the row's first cell, not
								// taken from the row position; a value at or beyond the list size
								// is only logged, and the selection stays unchanged.
								int realIndex = Integer.parseInt(item.getText(0));
								if(realIndex<selectedList.size() ){
									selectedClient = selectedList.get(realIndex);
									informSelectedSingleClient(selectedClient,realIndex);
								}else{
									System.err.println(AMITTools.getCurrentTimeString(true) +this.getClass()+" select Error: out of bound...");
								}
							}
						}
					}
				};
			}
			
		};		
		FormData pbContainerData = new FormData();
		pbContainerData.top		= new FormAttachment (selectorContainer);
		pbContainerData.left	= new FormAttachment (0,0);
		pbContainerData.right	= new FormAttachment (100,0);
		pbContainerData.bottom	= new FormAttachment (100);
		leftDataContentTable.setLayoutData(pbContainerData);
		
		// Fills the table once before any update arrives, then fits the columns and selects row 0,
		// the whole-band row.
		updateClientData();
		leftDataContentTable.fitColumnSize(1);
		leftDataContentTable.setDataListSelection(0);
		
		
		// Registration lets graphData_ClientUpdated fire; the dispose listener removes it, so a
		// closed page stops receiving callbacks.
		GraphDataManager.getDefault().addToObserverList(this);
		this.addDisposeListener(new DisposeListener() {					
			public void widgetDisposed(DisposeEvent e) {
				GraphDataManager.RemoveFromGraphDataObserver((GraphDataObserver)e.widget);
			}
		});
	}
	
	/**
	 * Lists are filled in AP order and then client order: AP1 with a (5G) and b (2.4G), plus AP2
	 * with c (5G), gives All=[a,b,c], 5G=[a,c] and 24G=[b].
	 */
	private void updateClientData() {
		copyOfClientListAll.clear();
		copyOfClientList24G.clear();
		copyOfClientList5G.clear();

		ArrayList<GraphBasicClass> apList = GraphDataManager.getDefault().copyOfAPsList();
		for(int i=0;i<apList.size();i++){
			ArrayList<GraphBasicClient> tempList = apList.get(i).copyOfClientList();
			for(int j=0;j<tempList.size();j++){
				copyOfClientListAll.add(tempList.get(j));
				if(tempList.get(j).is5G){
					copyOfClientList5G.add(tempList.get(j));
				}else{
					copyOfClientList24G.add(tempList.get(j));
				}
			}
		}
		normalizeTableData();
	}
	
	/**
	 * Example: selectedClient c at index 1 of the 5G list selects table row 2 and reports (c,1);
	 * if c is no longer in the list, row 0 is selected, selectedClient is cleared and the whole
	 * list is reported.
	 */
	private void normalizeTableData() {
		
		ArrayList<GraphBasicClient> selectedList = copyOfClientListAll;
		if(selectedCButton==c24GButton){
			selectedList = copyOfClientList24G;
		}else if(selectedCButton==c5GButton){
			selectedList = copyOfClientList5G;
		}
		
		leftDataContentTable.updateTableData(getTableDataFromList(selectedList));
		if(selectedClient!=null){
			int newSelectedIndex = selectedList.indexOf(selectedClient);
			if(newSelectedIndex>=0){
				leftDataContentTable.setDataListSelection(newSelectedIndex+1);
				informSelectedSingleClient(selectedClient,newSelectedIndex);
			}else{
				leftDataContentTable.setDataListSelection(0);
				selectedClient=null;
				informSelectedAllClient(selectedList);
			}
		}else{
			leftDataContentTable.setDataListSelection(0);
			informSelectedAllClient( selectedList);
		}
	}

	/**
	 * Builds one row of three cells per client (MAC, SSID, AP name); empty input yields null
	 * instead of a zero-length array.
	 */
	private String[][] getTableDataFromList(ArrayList<GraphBasicClient> input){		
		if(input.size()>0){
			String[][] output 	= new String[input.size()][3];		
			for(int i=0; i< input.size();i++){
				output[i][0] = input.get(i).mac;	
				output[i][1] = input.get(i).getSSID();
				// When ap.get() returns null, the AP name cell shows a placeholder text.
				if(input.get(i).ap.get()!=null){
					output[i][2] = input.get(i).ap.get().deviceName;	
				}else{
					output[i][2] = "null?";
				}
			}
			return output;
		}		
		return null;
	}
	
	
	
	/**
	 * A null target switches off the active button and clears the selection. Switching the active
	 * button off only clears selectedCButton and leaves the table as it is. Switching another
	 * button on first turns the previous one off through toggle(). Any other combination is only
	 * logged. Example: All is on and 5G is pressed with value true, so All.toggle() runs,
	 * selectedCButton becomes 5G, and the 5G list is shown.
	 */
	public void toggleCButton(CustomButtom mainTarget, boolean value) {
		if(mainTarget == null){
			if(selectedCButton != null){
				if(selectedCButton.getToggleValue()){
					selectedCButton.toggle();
				}
			}
			selectedCButton = null;
			return;		
		}
		
		if(selectedCButton != null){
			if(mainTarget == selectedCButton){
				if(!value){
					selectedCButton = null;
				}else{
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: UI function toggleCButton logical error..."); 
				}
			}else{
				if(value){
					selectedCButton.toggle(); 
					selectedCButton = mainTarget;
				}else{
					System.err.println(AMITTools.getCurrentTimeString(true)+"Error: UI function toggleCButton logical error..."); 
				}
			}
		}else{
			if(value){
				selectedCButton = mainTarget;
			}else{
				System.err.println(AMITTools.getCurrentTimeString(true)+"Error: UI function toggleCButton logical error..."); 
			}
		}
		
		// The table is refreshed only when a button was switched on; each of the three branches
		// runs the same refresh.
		if(value){
			if(selectedCButton == cAllButton){
				normalizeTableData();
			}else if(selectedCButton == c24GButton){
				normalizeTableData();
			}else if(selectedCButton == c5GButton){
				normalizeTableData();
			}
		}
	}
	
	/**
	 * Empty hooks for subclasses; the index passed to the single-client hook is the client's
	 * position in the band list, not its table row.
	 */
	public void informSelectedAllClient(ArrayList<GraphBasicClient> userList){}
	public void informSelectedSingleClient(GraphBasicClient user, int index){}

	/**
	 * Access point updates are ignored; only client updates rebuild the lists.
	 */
	public void graphData_APsUpdated() {}
	public void graphData_ClientUpdated() {
		// Observer callbacks may arrive on a thread that is not the UI thread. asyncExec moves the
		// rebuild onto the display thread, where it is skipped if the page was closed meanwhile.
		getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (!isDisposed()) {
					updateClientData();
				}
			}
		});
	}
}
