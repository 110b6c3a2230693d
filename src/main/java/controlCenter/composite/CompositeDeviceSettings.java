/*
 * Builds a tabbed SWT panel for SNMP device settings in one of two modes: a live device view or a
 * proposal editor. In live mode, setDeivceInfo hands the device to snmpSetting, resets the WiFi
 * tabs and replays a tab selection. The selection listener then fills the chosen tab from the
 * supervisor's cached proposal parser. If that cache is empty, it asks the supervisor to refresh
 * it and polls every two seconds on the shared static timer until a parser appears. In proposal
 * mode, a function area sits at the right edge, tab switches and saves copy editor values into
 * that area's parser, and loading or deleting a proposal clears and refills the WiFi editors.
 * Disposal cancels the timer, stops snmpSetting and unregisters from font-change notifications.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;

import controlCenter.SNMP_Main;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.proposal.ProposalParser;
import controlCenter.tools.AMITTools;

import java.util.Timer;
import java.util.TimerTask;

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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * The Class CompositeDeviceSettings is a template of
 * DeviceSettings for SNMP agent.<br>
 */
public class CompositeDeviceSettings extends org.eclipse.swt.widgets.Composite
		implements DisposeListener, FontChangeListener {

	/** if it is used for creating proposal,isProposal is set true. */
	private boolean isProposal = false;
	
	/** The combo subnet mask. */
	public Combo comboSubnetMask;
	
	/** The tab settings folder. */
	public CTabFolder tabSettingsFolder;

	private CompositeGeneralSettings compositeGeneralSettings = null;//This composite is for SNMP agent general setting.
	private CompositeWirelessSettings compositeWirelessSettings = null;//This composite is for SNMP agent wireless setting.
	private CompositeAdvancedRFModule1Settings compositeAdvancedRFModule1Settings = null;//This composite is for SNMP agent Advanced WiFi Configuration setting.
	public SNMPSetting snmpSetting = new SNMPSetting();//This handles functions, such as get setting and set setting, for SNMP agent.
	
	/**composite of proposal*/
	private Composite proposalContainer = null;
	/**function component of proposal*/
	private CompositeProposalFunctionArea proposalFunctionArea = null;
	/**
	 * Parser taken from the supervisor's cache in live mode; null means no proposal has been
	 * loaded for the current device yet.
	 */
	private ProposalParser proposalParse;

	public Text textAP1SSID = null;
	public Text textAP1WEPKey = null;
	public Text textAP1PreshareKey = null;
	public Text textAP1RadiusServerIP = null;
	public Text textAP1RadiusPort = null;
	public Text textAP1RadiusSharedKey = null;
	/**
	 * Text of the tab whose data was last loaded; the selection listener skips reloading when the
	 * clicked tab's text equals it, and "" forces a reload.
	 */
	private String tab = null;
	/**
	 * Static, so one polling timer is shared by every instance: disposing any instance cancels it,
	 * and a selection in any instance cancels and replaces it.
	 */
	public static Timer timer;

    /**
	 * @wbp.parser.constructor
	 */
	public CompositeDeviceSettings(Composite parent, int style) {
		// Delegates with isProposal false, which gives the live device view with the General
		// Setting tab.
		this(parent, style,false);
	}

	/**
	 * Create the composite.
	 * 
	 * @param parent
	 * @param style
	 * @wbp.parser.constructor
	 */
	public CompositeDeviceSettings(Composite parent, int style,
			boolean isProposal) {
		super(parent, style);
		SNMP_Main.supervisor.addControl(this);// Register this control with the supervisor.

		this.isProposal = isProposal;
		
		// when end, stop it all.
		addDisposeListener(this);
		
		this.setLayout(new FormLayout());
		
		//--------------------------------Proposal Editor View--------------------------------//
		if (isProposal) {
			//The container of CompositeProposalFunctionArea.
			proposalContainer = new Composite(this, SWT.NONE);
			proposalContainer.setLayout(new FormLayout());
			// Fills the whole composite with a 5 pixel margin on every side.
			FormData formData = new FormData();
			formData.top = new FormAttachment(0, 5);
			formData.left = new FormAttachment(0, 5);
			formData.bottom = new FormAttachment(100, -5);
			formData.right = new FormAttachment(100, -5);
			proposalContainer.setLayoutData(formData);
			
			// The callbacks below use compositeWirelessSettings and
			// compositeAdvancedRFModule1Settings, which are only assigned further down in this
			// constructor.
			proposalFunctionArea = new CompositeProposalFunctionArea(
					proposalContainer, SWT.BORDER) {

				@Override
				public void informLoadProposal(TableItem oldItem,
						TableItem loadItem) {
					// Both editors are cleared before the newly loaded parser is read into them,
					// so no values from the previous proposal remain.
					compositeWirelessSettings.clearUIWithoutReform(false);
					compositeAdvancedRFModule1Settings.clearUIWithoutReform(true);
					compositeWirelessSettings.readProposal(proposalFunctionArea.proposalParser);
					compositeAdvancedRFModule1Settings.readProposal(proposalFunctionArea.proposalParser);
				}

				/**
				 * This is to enable or disable the composite editors.
				 */
				@Override
				public void informProposalEdit(boolean isEdit) {
					
					// The wireless editor is toggled through its proposal-specific enable method,
					// the advanced editor through setUIEnable.
					if (isEdit) {
						compositeWirelessSettings.setProposalUIEnable(true);
						compositeAdvancedRFModule1Settings.setUIEnable(true);
					} else {
						compositeWirelessSettings.setProposalUIEnable(false);
						compositeAdvancedRFModule1Settings.setUIEnable(false);
					}
				}
				
				@Override
				public void informButtonWillSave() {
					// Only the selected tab's editor writes into the parser before saving; see
					// updateParser.
					updateParser();
				}

				@Override
				public void informButtonWillSaveAs() {
					updateParser();
				}

				@Override
				public void informDeleteLoadedProposal(String filePath) {
					// Here the editors read the parser first and are cleared afterwards, the
					// reverse of the order used on load.
					compositeWirelessSettings.readProposal(proposalFunctionArea.proposalParser);
					compositeAdvancedRFModule1Settings.readProposal(proposalFunctionArea.proposalParser);
					
					compositeWirelessSettings.clearUIWithoutReform(true);
					compositeAdvancedRFModule1Settings.clearUIWithoutReform(true);
				}

				@Override
				public void informSelectedProductROMIDChanged(
						String productName,String romID) {
					// Only logs the selection with a timestamp; no editor is changed.
					System.out.println(AMITTools.getCurrentTimeString(false) + "Select:" + productName + " " + romID);
				}
			};

			FormData fd_textArea = new FormData();
			fd_textArea.top = new FormAttachment(0, 0);
			// Fixes the area's width at the right edge: with properWidth 200, the left edge sits
			// 210 pixels left of the right side.
			fd_textArea.left = new FormAttachment(100,-10 - proposalFunctionArea.properWidth);
			fd_textArea.bottom = new FormAttachment(100, 0);
			fd_textArea.right = new FormAttachment(100, 0);
			proposalFunctionArea.setLayoutData(fd_textArea);
		}
		//--------------------------------Data View--------------------------------//
		tabSettingsFolder = new CTabFolder(isProposal ? proposalContainer : this, SWT.BORDER);
		tabSettingsFolder.setSimple(!isProposal);
		tabSettingsFolder.setTabHeight(30);

		tabSettingsFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content,SWT.NONE));
		tabSettingsFolder.setBackground(new Color[]{SWTResourceManager.getColor(SWT.COLOR_WHITE),SWTResourceManager.getColor(SWT.COLOR_GRAY)},new int[]{100},true);
		tabSettingsFolder.setSelectionBackground(Display.getCurrent().getSystemColor(35));
		FormData fd_tabSettingsFolder = new FormData();
		fd_tabSettingsFolder.top = new FormAttachment(0,0);
		fd_tabSettingsFolder.left = new FormAttachment(0, 0);
		fd_tabSettingsFolder.bottom = new FormAttachment(100, 0);
		// In proposal mode the folder's right edge meets the function area's left edge, so the two
		// never overlap.
		fd_tabSettingsFolder.right = isProposal ? new FormAttachment(proposalFunctionArea,0,SWT.LEFT) : new FormAttachment(100,0);
		tabSettingsFolder.setLayoutData(fd_tabSettingsFolder);
		
		// selectionAdapter is a field initializer, which Java runs before this constructor body,
		// so it is already set here.
		tabSettingsFolder.addSelectionListener(selectionAdapter);
		
		// Without the General tab in proposal mode, index 0 is WiFi Configuration.
		if (!isProposal) {
			CTabItem tbtmGeneralSettings = new CTabItem(tabSettingsFolder,SWT.NULL);
			tbtmGeneralSettings.setText("  General Setting  ");
			createGeneralSettingsView(tbtmGeneralSettings);
		}
		CTabItem tbtmWirelessSettings = new CTabItem(tabSettingsFolder,SWT.NULL);
		tbtmWirelessSettings.setText("  WiFi Configuration  ");
		createWirelessSettingsView(tbtmWirelessSettings);

		CTabItem tbtmAdvancedRFModule1Settings = new CTabItem(tabSettingsFolder,SWT.NULL);
		tbtmAdvancedRFModule1Settings.setText("  WiFi Advanced Configuration  ");
		createAdvancedRFModule1SettingsView(tbtmAdvancedRFModule1Settings);

		tabSettingsFolder.setSelection(0);
		
		// Seeding tab with the first tab's text means reselecting it loads nothing until
		// setDeivceInfo resets tab to "".
		tab = tabSettingsFolder.getItem(tabSettingsFolder.getSelectionIndex()).getText();

		FontChangeListenerManager.getDefault().addToObserverList(this);
		addDisposeListener(new DisposeListener(){

			@Override
			public void widgetDisposed(DisposeEvent e) {
				// e.widget is this composite, which implements FontChangeListener, so the cast
				// holds.
				FontChangeListenerManager.getDefault().removeFromObserverList((FontChangeListener) e.widget);
			}});
		// Proposal editors start disabled until the function area calls informProposalEdit(true).
		if (isProposal) {
			compositeWirelessSettings.setProposalUIEnable(false);
			compositeAdvancedRFModule1Settings.setUIEnable(false);
		}

	}

	@Override
	public void widgetDisposed(DisposeEvent event) {
		
		// Null until some tab selection has started polling.
		if(timer != null){
			timer.cancel();
			timer.purge();
		}
		snmpSetting.StopAll();
	}
	/**
	 * Ignores null. In live mode, it exports any current parser and clears tab so the forced
	 * selection below reloads. It also disables and empties both WiFi editors and drops their
	 * proposals. It then replays the current tab's selection.
	 */
	public void setDeivceInfo(BasicClass basicClass){
		
		if(basicClass != null)
		{
			snmpSetting.setDeivceInfo(basicClass);
			if(!isProposal){
				
				if(proposalParse != null){
					proposalParse.exportFile();
				}
				tab = "";
				compositeWirelessSettings.setEnabled(false);
				compositeAdvancedRFModule1Settings.setEnabled(false);
				compositeWirelessSettings.clearUIWithoutReform(true);
				compositeAdvancedRFModule1Settings.clearUIWithoutReform(true);
				
				compositeWirelessSettings.clearProposal();
				compositeAdvancedRFModule1Settings.clearProposal();

			}

			Event e = new Event();
			e.widget = tabSettingsFolder;
			e.item = tabSettingsFolder.getSelection();
			// Calls the listener directly instead of through SWT; since tab is now "", the text
			// comparison fails and the current tab reloads.
			selectionAdapter.widgetSelected(new SelectionEvent(e));
		}
	}

	private SelectionAdapter selectionAdapter = new SelectionAdapter(){
		/**
		 * load every tab's data
		 * stop the last tab
		 * start the new tab
		 */
		@Override public void widgetSelected(SelectionEvent event) {
			
			// Proposal mode loads nothing from the device; a tab switch only copies both WiFi
			// editors into the function area's parser.
			if(isProposal){
				updateParserAll();
				return;
			}

			final CTabItem tabItem = (CTabItem)event.item;
			if(!tab.equals(tabItem.getText())){
				
				compositeWirelessSettings.setEnabled(false);
				compositeAdvancedRFModule1Settings.setEnabled(false);

				// If the cache already has a parser, editors whose isInit() is false receive it
				// and the tab loads at once without polling.
				proposalParse = SNMP_Main.supervisor.getCacheProposalParser();//Get Cache Proposal
				
				if(proposalParse != null){
					if(!compositeWirelessSettings.isInit()){
						compositeWirelessSettings.updateProposalParser(proposalParse);
					}
					if(!compositeAdvancedRFModule1Settings.isInit()){
						compositeAdvancedRFModule1Settings.updateProposalParser(proposalParse);
					}
					compositeWirelessSettings.setEnabled(true);
					compositeAdvancedRFModule1Settings.setEnabled(true);
					tab = tabItem.getText();
					
					tabSelector(tab);
				}else{
					// The General tab is filled through snmpSetting and does not wait for a
					// proposal parser.
					if(tabItem.getText().equals("  General Setting  ")){
						tab = tabItem.getText();
						tabSelector(tab);
					}else{
						if(timer != null){
							timer.cancel();
							timer.purge();
						}
						// Uses the mac of the device passed to setDeivceInfo to request a fresh
						// proposal cache.
						SNMP_Main.supervisor.refresh_Proposal_Cache(snmpSetting.getBasicClass().mac);
						
						// Poll the proposal cache until it is ready, then fill the selected tab.
						timer = new Timer();
						// TimerTask runs on the timer's own thread, first after 2000 ms and then
						// every 2000 ms. Widget work is handed to the UI thread through asyncExec.
						// For example, a cache filled 5 s after the request is seen on the 6 s
						// tick.
						timer.schedule(new TimerTask() {
							
							@Override
							public void run() {
								
								SNMP_Main.supervisor.status_ProgressBar(1);
								SNMP_Main.supervisor.status_CLable("Get AP settinging...");
								
								// Written from the timer thread; the UI runnable below reads this
								// same field.
								proposalParse = SNMP_Main.supervisor.getCacheProposalParser();
								
								
								if(proposalParse != null){
									Display.getDefault().asyncExec(new Runnable() {
										
										@Override
										public void run() {

											// The tab may be disposed while polling; stop the
											// timer and touch no widgets.
											if(tabItem.isDisposed()){
												timer.cancel();
												timer.purge();
												return;
											}
											if(tabItem.getControl() instanceof CompositeGeneralSettings){
												
											}else if(tabItem.getControl() instanceof CompositeWirelessSettings){
												((CompositeWirelessSettings)tabItem.getControl()).readProposal(proposalParse);
											}else if(tabItem.getControl() instanceof CompositeAdvancedRFModule1Settings){
												((CompositeAdvancedRFModule1Settings)tabItem.getControl()).readProposal(proposalParse);
											}
											
											// Climbs from the tab's control through its parents to
											// the enclosing CompositeDeviceSettings and re-enables
											// its editors. The climb stops at a composite whose
											// parent is null.
											Composite q = tabItem.getControl().getParent();
											while(q.getParent() != null){
												if(q instanceof CompositeDeviceSettings){
													((CompositeDeviceSettings)q).compositeWirelessSettings.setEnabled(true);
													((CompositeDeviceSettings)q).compositeAdvancedRFModule1Settings.setEnabled(true);
													break;
												}
												q = q.getParent();
											}
											// Polling ends after the first successful fill, and
											// the status bar is reset.
											timer.cancel();
											timer.purge();
											SNMP_Main.supervisor.status_ProgressBar(2);
											SNMP_Main.supervisor.status_CLable("");
										}
									});
								}
							}
						}, 2000, 2000);
					}
				}
			}
		}
	};
	
	/**
	 * This is to refresh current tab while click "Refresh" button in function area.
	 */
	public void clickDeviceProcess(){
		
		// Reloads whichever tab was last loaded, using the remembered text.
		tabSelector(tab);
	}
	
	/**
	 * This is to load the data of the given tab.
	 */
	public void tabSelector(String tab){

		// Stops snmpSetting's general-settings activity and resets the status bar before loading.
		// In proposal mode every case does nothing further.
		snmpSetting.StopGeneral();
		SNMP_Main.supervisor.status_ProgressBar(2);
		SNMP_Main.supervisor.status_CLable("");
		// Cases must match the tab texts exactly, including the two-space padding; any other text
		// loads nothing.
		switch (tab) {
		case "  General Setting  ":
			
			if(!isProposal)
				snmpSetting.getGeneralSettings(compositeGeneralSettings);
			
			break;
		case "  WiFi Configuration  ":
			if(!isProposal)
				compositeWirelessSettings.readProposal(proposalParse);
			
			break;
		case "  WiFi Advanced Configuration  ":
			if(!isProposal)
				compositeAdvancedRFModule1Settings.readProposal(proposalParse);

			break;
		default:
			break;
		}

	}
	
	
	/**
	 * Create the composite general settings view. <br>
	 * 
	 * @param tabItem
	 *            .CTabItem
	 */
	private void createGeneralSettingsView(CTabItem tabItem) {
		
		// The scrolled composite becomes the tab's control, and the general settings composite is
		// its content.
		ScrolledComposite scrolledCompositeGeneralSettings = new ScrolledComposite(tabSettingsFolder, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		scrolledCompositeGeneralSettings.setExpandHorizontal(true);
		scrolledCompositeGeneralSettings.setExpandVertical(true);
		
		compositeGeneralSettings = new CompositeGeneralSettings(
				scrolledCompositeGeneralSettings, SWT.NONE,isProposal);
		FormData fd_compositeGeneralSettings = new FormData();
		fd_compositeGeneralSettings.top = new FormAttachment(0);
		fd_compositeGeneralSettings.left = new FormAttachment(0);
		fd_compositeGeneralSettings.bottom = new FormAttachment(100);
		fd_compositeGeneralSettings.right = new FormAttachment(100);
		compositeGeneralSettings.setLayoutData(fd_compositeGeneralSettings);
		compositeGeneralSettings.setLayout(new FormLayout());
		
        scrolledCompositeGeneralSettings.setContent(compositeGeneralSettings);

        Point point = compositeGeneralSettings.computeSize(-1, -1);

        // Minimum size is computed once from the preferred size plus 20 pixels of height. For a
        // preferred 400x300, scrollbars appear below 400x320.
        scrolledCompositeGeneralSettings.setMinSize(point.x, point.y + 20);

		
		tabItem.setControl(scrolledCompositeGeneralSettings);
	}

	/**
	 * Create the composite wireless settings view. <br>
	 * 
	 * @param tabItem
	 *            .CTabItem
	 */
	private void createWirelessSettingsView(CTabItem tabItem) {
		// The tab item goes to the editor's constructor; this method does not call setControl
		// itself.
		compositeWirelessSettings = new CompositeWirelessSettings(tabSettingsFolder,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL, tabItem,isProposal);
	}
	
	/**
	 * Create the composite advanced rf module 1 settings view. <br>
	 * 
	 * @param tabItem
	 *            .CTabItem
	 */
	private void createAdvancedRFModule1SettingsView(CTabItem tabItem) {
		compositeAdvancedRFModule1Settings = new CompositeAdvancedRFModule1Settings(tabSettingsFolder,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL, tabItem,isProposal);
	}
	
	private void createMACControlSettingsView(CTabItem tabItem) {
	}

	/**
	 * This is to update the parser from the composite of the selected tab
	 * before the proposal is saved.
	 */
	private void updateParser() {
		
		// Only the selected tab's editor writes into the function area's parser; labels must match
		// the tab texts exactly.
		CTabItem item = tabSettingsFolder.getSelection();
		String tease = item.getText();
		set:switch (tease) {
		case "  General Setting  ":
			
			compositeGeneralSettings.updateProposalParser(proposalFunctionArea.proposalParser);
			break;
		case "  WiFi Configuration  ":
			
			compositeWirelessSettings.updateProposalParser(proposalFunctionArea.proposalParser);
			break;
		case "  WiFi Advanced Configuration  ":
			
			compositeAdvancedRFModule1Settings.updateProposalParser(proposalFunctionArea.proposalParser);
			break;
		case "MAC Control Settings":
			
			break;
		default:
			break set;
		}

	}

	/**
	 * This is to update the parser from all composites when the tab selection changes.
	 */
	private void updateParserAll() {
		
		// Nothing is copied while the function area has no parser.
		if(proposalFunctionArea.proposalParser != null){
			compositeWirelessSettings.updateProposalParser(proposalFunctionArea.proposalParser);
			compositeAdvancedRFModule1Settings.updateProposalParser(proposalFunctionArea.proposalParser);
		}
	}

	/**
	 * To clear proposal if delete temp proposal.
	 */
	public void clearProposal() {
		// With no parser, the next switch to a WiFi tab takes it from the cache or starts polling
		// again.
		proposalParse = null;
	}

	@Override
	public void fontSizeChanged() {
		// Reapplies the content font at the currently configured size after a font-size change.
		tabSettingsFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content,SWT.NONE));
	}
}
