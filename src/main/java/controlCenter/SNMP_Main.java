/*
 * Starts and runs a desktop control utility built on a JFace ApplicationWindow. main redirects
 * stdout and stderr to a log file, attaches a file logger, and waits until a network is detected
 * or the user cancels. It then builds the window inside an SWT data-binding realm, registers it
 * with the account and graph managers, starts their timers, opens the window and blocks, and shuts
 * everything down once the window closes. The window has a top bar with a logo, login and logout
 * buttons, six toggle buttons that pick the content page, and refresh and font combos.
 * toggleCButton and the login callbacks share selectedCButton so that at most one page button is
 * on.
 */
package controlCenter;

import zalvoVel.BasicClass;
import zalvoVel.TrapReceiver;
import zalvoVel.XML.XMLDefaultSettings;

import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.account.AccountManagerObserver;
import controlCenter.account.PopupLoginWindow;
import controlCenter.composite.CompositeContentManager;
import controlCenter.composite.custom.CustomButtom;
import controlCenter.composite.custom.CustomButtonAP;
import controlCenter.composite.custom.CustomButtonUser;
import controlCenter.composite.custom.CustomLoadingImage;
import controlCenter.composite.custom.CustomMenuBarContainer;
import controlCenter.manager.ButtonAction_Manager;
import controlCenter.manager.Cling_Manager;
import controlCenter.manager.CoolBar_Manager;
import controlCenter.manager.MenuBar_Manager;
import controlCenter.manager.Supervisor;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.observer.GraphDataObserver;
import controlCenter.observer.RefreshTimerListener;
import controlCenter.proposal.ProposalDefaultData;
import controlCenter.statistic.GraphDataManager;
import controlCenter.statistic.StatisticDataManager;
import controlCenter.tools.AMITTools;
import controlCenter.tools.STSWTTools;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.action.CoolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;
import org.snmp4j.smi.UdpAddress;

/**
 * Receives login and logout callbacks from AccountManager, and client-count updates from
 * GraphDataManager, which it uses to update the top bar.
 */
public class SNMP_Main extends ApplicationWindow 
implements AccountManagerObserver, GraphDataObserver, RefreshTimerListener{
	
	/**
	 * Assigned only in main, after a network is found. createMainComposite and exitFunction
	 * dereference it, so the window must not be built before main sets it.
	 */
	public static Cling_Manager cling_Manager = null;
	/**
	 * Created at class load, so main can poll detectedNetwork before any window exists;
	 * createMainComposite registers the user button with it and exitFunction releases it.
	 */
	public static Supervisor supervisor = new Supervisor();
	

	/**
	 * Once main attaches its FileHandler, records go to ./config/HB.log only, because propagation
	 * to the parent console handler is switched off.
	 */
	public static Logger logger = Logger.getLogger("Historical behavior");
	public static long mainTimer = 0;
	
	/*
	 * important Data binding context here!
	 */
	public static DataBindingContext m_bindingContext = null;
	public static BasicClass defaultDeviceSettings = null;
	public static CTabFolder tabFolder = null;
	/**
	 * Built in the constructor through createActions and handed to CoolBar_Manager and
	 * MenuBar_Manager when JFace asks for those managers.
	 */
	private ButtonAction_Manager actions = null;
	/**
	 * Holds the last figure computed by showMemory, which subtracts it on the next call; starts at
	 * 0.
	 */
	private long memory = 0;
	
	private final boolean _useNormalButton = false;
	private final boolean _fontListenerUpdate = true;
	
	/**
	 * Cleared after the first search is started in didLogin, so a later login never starts the
	 * search again.
	 */
	private boolean firstTimeMSearch = true;
	// UI control
	private boolean hideFontSelector = true;
	/**
	 * expand menu bar if need, this will cause performance cost on
	 * 	window resize. 
	 */
	private boolean autoChangeTopMenuBarWidth = false;
	/**
	 * Enables two debug handlers: a middle-button press on the logo forces a garbage collection,
	 * and a middle-button double-click on the refresh label opens or closes the memory window.
	 */
	private boolean HIDDEN_FUNCTION = true;
	/**
	 * Appended to the shell title in configureShell.
	 */
	private final String versionString = "v0.9.10";
	
	// UI elements
	private final String [] timeIntervalData = {"5 min", "1 min", "30 sec", "20 sec", 
		"10 sec"};
	/**
	 * Index order must match the switch in the font combo listener: 0 is the smallest size, 2 the
	 * largest.
	 */
	private final String [] fontSizeData = {"Small", "Medium", "Large"};

	private CustomButtom adminCButton = null;
	private CustomButtom accountLogin = null;
	private Button accountNormalLogin = null;
	private CustomButtom accountLogout = null;
	private Button accountNormalLogout = null;
	private CustomButtom cMapButtom = null;
	private CustomButtom cStatisticButtom = null;
	private CustomButtonAP cAPButton = null;
	private CustomButtonUser cUserButtonUser = null;
	private CustomButtom cProposalButton = null;
	private CustomButtom cAlertButton = null;
	/**
	 * The page button that is currently toggled on, or null; toggleCButton, didLogin and didLogout
	 * keep it pointing at no more than one button.
	 */
	private CustomButtom selectedCButton = null;
	private Label accountLabel = null;
	/**
	 * Shows the page for whichever button changeTopState is given; it fills the window below the
	 * top bar.
	 */
	private CompositeContentManager contentComposite = null;
	private Label timeSelectorLabel = null;
	private Combo timeIntervalSelector = null;
	
	private Label fontSizeSelectorLabel = null;;
	private Combo fontSizeSelector = null;
	
	private CustomLoadingImage loadingImage = null;
	
	/**
	 * Set in createContents to the root composite that createMainComposite fills.
	 */
	private Composite mainComposite = null;
	
	/**
	 * Null while the memory window is closed; memoryDetailWindowToggle uses it to choose between
	 * open and close, and the shell's dispose listener resets it.
	 */
	private Shell memoryDetailShell = null;
	
    /**
	 * Launch the application.
	 * @param args
	 */
	public static void main(String args[]) {
		PrintStream console_out = System.out;
		PrintStream console_err = System.err;
		// new Output and Err stream
		try {
			// Opened in append mode with autoflush, so every later println and stack trace in the
			// process goes to ./config/log.txt; if the file cannot be opened, both streams stay on
			// the console.
			PrintStream printStream = new PrintStream(new BufferedOutputStream(
					new FileOutputStream("./config/log.txt", true)), true);
			System.setOut(printStream);
			System.setErr(printStream);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		// Start banner in the redirected log; exitFunction writes a matching close banner.
		System.out.println(String.format("%1$s =============  start!  =============", AMITTools.getCurrentTimeString(false)));
		
		try {
			// Created without an append flag, so HB.log is rewritten on each start; an I/O or
			// security failure is printed and the logger runs without the file.
			FileHandler fileHandler = new FileHandler("./config/HB.log");
			logger.setUseParentHandlers(false);
			logger.addHandler(fileHandler);
			SimpleFormatter simpleFormat = new SimpleFormatter();
			fileHandler.setFormatter(simpleFormat);
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		
		// Stays true if the first check finds a network or a later Retry does; only Cancel clears
		// it.
		boolean isConnected = true;
		// Each failed detection shows a Retry/Cancel box; Retry goes round and checks again,
		// Cancel leaves the loop with isConnected false.
		while (!supervisor.detectedNetwork()) {
			// No application window exists yet, so a 10x10 shell serves as the parent of the
			// message box.
			Shell destroyShell = new Shell(Display.getDefault());
			destroyShell.setSize(10, 10);
			MessageBox messageBox = new MessageBox(destroyShell, SWT.RETRY | SWT.CANCEL | SWT.ICON_ERROR);
			messageBox.setText("Error");
			messageBox.setMessage("Can not detect any network.");
			int buttonID = messageBox.open();
			
			if (buttonID == SWT.CANCEL) {
				isConnected = false;
				break;
			}
		}
		
		// Without a network no window is built and main only logs and returns.
		if (isConnected) {
			// Must exist before the window is built, because createMainComposite registers the AP
			// button with it and exitFunction stops its search.
			cling_Manager = new Cling_Manager();
			Display display = Display.getDefault();
			// Data binding needs a default realm; running the whole lifetime inside runWithDefault
			// keeps the SWT display realm in place, because open blocks inside run.
			Realm.runWithDefault(SWTObservables.getRealm(display), new Runnable() {
				public void run() {
					try {
						final SNMP_Main window = new SNMP_Main();


						// With block-on-open set, open runs the SWT event loop and returns only
						// after the window closes.
						window.setBlockOnOpen(true);
						
						// Account manager default observer
						// init called here. 
						AccountManager.getDefault().addObserver(window);
						
						// graph update
						GraphDataManager.getDefault().addToRefreshTimerListenrs(window);
						// Registered before open, so graph callbacks may arrive before the top bar
						// exists; graphData_ClientUpdated checks for that.
						GraphDataManager.getDefault().addToObserverList(window);
						// The refresh period started here is the one the time combo later reads
						// and changes.
						GraphDataManager.getDefault().startDataUpdateTimer();
						
						// statistic update
						StatisticDataManager.getDafault().startGetGraphData();
						
						// proposal default data
						ProposalDefaultData.CreateDefaultAPWData();
						// Default proposal data is created before the window opens, so it exists
						// before any page is shown.
						ProposalDefaultData.CreateDefaultAPCData();

						// Blocks here until the user closes the window.
						window.open();
						// Runs only after open returns, when all widgets are gone, and ends the
						// process.
						window.exitFunction();
						
					} catch (Exception e) {
						// Any failure while setting up or running the window is printed to the
						// redirected log.
						e.printStackTrace();
					}
				}
			});
		} else {
			// Logged with a timestamp only; main returns without opening a window.
			System.out.println(new StringBuilder(AMITTools.getCurrentTimeString(false))
			.append("Can not detect any network.").toString());
		}
	}

    public SNMP_Main() {
		// A null parent shell makes this a top-level window.
		super(null);
		createActions();
		// JFace calls createStatusLineManager here, which hands back the shared static manager.
		addStatusLine();
		// Loads the XML default settings before the trap listener starts.
		init();

		try {
			// Listens for traps over UDP on port 12823 of the local host's address and logs the
			// message Listen returns. getLocalHost failures are IOExceptions too, so on any of
			// them the stack trace is printed and the window is built without a trap listener.
			String mesage = TrapReceiver.getDefault().Listen(
			       new UdpAddress(InetAddress.getLocalHost().getHostAddress()
			          + String.format("/%1$d", 12823)));
			System.out.println(new StringBuilder(AMITTools.getCurrentTimeString(false))
			.append("Trap ").append(mesage).toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Create the actions.
     */
    private void createActions() {
    	actions = new ButtonAction_Manager();
    }
    
    /**
     * Create the cool bar manager.
     * @return the cool bar manager
     */
    protected CoolBarManager createCoolBarManager(int style) {
    	// The fresh JFace manager is passed to CoolBar_Manager together with the shared actions,
    	// and the manager it yields is returned in place of the fresh one.
    	CoolBarManager coolBarManager = new CoolBarManager(style);
    	coolBarManager = new CoolBar_Manager(coolBarManager, actions).getCoolBar();
    	return coolBarManager;
    	
    }
    
    /**
     * Create the menu manager.
     * @return the menu manager
     */
    protected MenuManager createMenuManager() {
    	// Same pattern as the cool bar: MenuBar_Manager receives a root menu named "Menu" and the
    	// shared actions, and its menu is returned.
    	MenuManager menuManager = new MenuManager("Menu");
    	menuManager = new MenuBar_Manager(menuManager, actions).getMenuBar();
    	return menuManager;
    }

    /**
     * Create the status line manager.
     * @return the status line manager
     */
    
    public static final StatusLineManager statusLineManager = new StatusLineManager();
    
    /**
     * Returns the same instance exposed as a public static field, so status text set through
     * SNMP_Main.statusLineManager shows in this window.
     */
    protected StatusLineManager createStatusLineManager() {
    	return statusLineManager;
    }
    
    
    /**
     * XMLDefaultSettings is built only for what its constructor does; the instance is discarded.
     */
    private void init() {
    	// XML Settings(configuration)
    	new XMLDefaultSettings();
    }
    /**
    * Configure the shell.
    * @param newShell
    */
    protected void configureShell(Shell newShell) {
    	super.configureShell(newShell);
    	
    	// programType 0 and 1 each choose a title and an icon; any other value leaves the default
    	// title and no image.
    	switch (AMITTools.programType) {
    		case 0:
		    	newShell.setText(String.format("BizAPController Utility %1$s", versionString));
		    	newShell.setImage(SWTResourceManager.getImage(newShell.getClass(), "/images/top_icon_64x64.png"));
    			break;
    		case 1:
    			newShell.setText(String.format("AP Controller Utility %1$s", versionString));
    			newShell.setImage(SWTResourceManager.getImage(newShell.getClass(), "/images/LevelOne_Icon_32x32.png"));
    			break;
    	}
    	// 1024 x 768 for large screen size
    	newShell.setSize(1024, 768);
    	newShell.setLocation(0, 0);
    }
    
	/**
	 * Create contents of the application window.
	 * @param parent
	 */
	protected Control createContents(Composite parent) {
        // Becomes mainComposite; createMainComposite is called with SWT.NONE, which is 0 and
        // matches none of its type branches, so no page is selected at start.
        final Composite containerMain = new Composite(parent, SWT.NONE);
        
        mainComposite = containerMain;
        mainComposite.setBackground(SWTResourceManager.getColor(16, 89, 166));
        createMainComposite(mainComposite, SWT.NONE);
		
		// bring up login window on the first paint, once the shell is shown
        Listener firstTimeCreatedListener = new Listener() {
        	// Fires on the first paint after the shell is shown; if nobody is logged in, the login
        	// popup opens over the visible window.
        	public void handleEvent(Event event) {
        		switch (event.type) {
        		case SWT.Paint:
					if (AccountManager.getDefault().getCurrentAccount() == null) {
						PopupLoginWindow.Popup(mainComposite.getShell());
					}

				default:
					break;
				}
        		// Removing itself after the first event makes the check run only once, not on
        		// every repaint.
        		event.widget.removeListener(SWT.Paint, this);
        	}
        };
        
		// createContents runs before the shell is visible, so the login popup is deferred to the
		// first paint instead of being opened here.
		this.getShell().addListener(SWT.Paint, firstTimeCreatedListener);
		return containerMain;
	}
	
	public void createMainComposite(Composite containerMain, int type) {
		// Starts with no page selected; a page is chosen only at the end, when type is 1 to 4.
		selectedCButton = null;
		containerMain.setLayout(new FormLayout());
		
		Composite barComposite = new Composite(containerMain, SWT.NONE);
		barComposite.setLayout(new FormLayout());
		barComposite.setBackgroundImage(SWTResourceManager.getImage(barComposite.getClass(), "/images/menuBackground_1024x80.png"));
		barComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		FormData barFormData = new FormData();
		barFormData.left = new FormAttachment(0, 0);
		barFormData.top = new FormAttachment(0, 0);
		barFormData.right = new FormAttachment(100, 0);
		// Top at 0 and bottom at offset 100 from the top make the bar a fixed 100 px high across
		// the full width.
		barFormData.bottom = new FormAttachment(0, 100);
		barComposite.setLayoutData(barFormData);
		
		Label logoComposite = new Label(barComposite, SWT.NONE);
		FormData logoData = new FormData();
		logoData.top = new FormAttachment(0, 5);
		logoData.left = new FormAttachment(0, 5);
		// Offsets 5 to 105 and 5 to 65 give the logo a 100x60 area, the size of either logo image.
		logoData.right = new FormAttachment(0, 105);
		logoData.bottom = new FormAttachment(0, 65);
		logoComposite.setLayoutData(logoData);
		// hidden test function
		if (HIDDEN_FUNCTION) {
			logoComposite.addMouseListener(new MouseListener() {	
				@Override
				public void mouseUp(MouseEvent e) {}
		
				@Override
				public void mouseDown(MouseEvent e) {
					// Button 2 is the middle mouse button.
					if (e.button == 2) {
						// middle button forces a garbage collection
						System.out.println("HIDEEN FUNCTION: GC CALLED.");
						System.gc();
					}
				}
		
				@Override
				public void mouseDoubleClick(MouseEvent e) {}
			});
		}
		
		Image logoImage = null;
		
		// Picks the logo by program type; other values leave the label without an image.
		switch (AMITTools.programType) {
	    		case 0:
					logoImage = SWTResourceManager.getImage(logoComposite.getClass(), "/images/logo_100x60.png");
	    			break;
	    		case 1:
	    			logoImage = SWTResourceManager.getImage(logoComposite.getClass(), "/images/LevelOne_Logo_100x60_.png");
	    			break;
		}
		logoComposite.setImage(logoImage);

		// Usually false, because the window is built before the login popup; the label text and
		// width depend on it.
		boolean isLogin = AccountManager.getDefault().getCurrentAccount() != null;
		accountLabel = new Label(barComposite, SWT.NONE);
		FormData welcomeData = new FormData();
		welcomeData.left = new FormAttachment(logoComposite, 0, SWT.LEFT);
		// Attaching the right edge to the label's own left edge fixes its width: 125 px when
		// logged in, 65 when not. didLogin and didLogout later replace the offset with the packed
		// width.
		welcomeData.right = new FormAttachment(accountLabel, isLogin? 125: 65, SWT.LEFT);
		welcomeData.bottom = new FormAttachment(100, -5);
		accountLabel.setLayoutData(welcomeData);
		accountLabel.setText(isLogin? 
				new StringBuilder("Welcome: ").append(AccountManager.getDefault().getCurrentAccount().getAccountName()).toString(): "Please");
		accountLabel.pack();
		
		// Called before any font is requested below, so every getProperFont call in this method
		// comes after it.
		AMITTools.setupProperFontSize();
		
		accountLabel.setFont(AMITTools.getProperFont(
				Display.getDefault(), AMITTools.FontSize_M, SWT.NONE));
		
		accountLogin = new CustomButtom(barComposite, SWT.NONE){
			@Override
			public void touchUpInside(org.eclipse.swt.events.MouseEvent event) {
				PopupLoginWindow.Popup(getShell());
			};
		};
		accountLogin.setNormalColor(null);
		accountLogin.setHighLightColor(null);
		accountLogin.setNormalImage(SWTResourceManager.getImage(accountLogin.getClass(), "/images/Login_65x20.png"));
		accountLogin.setHighLighImage(SWTResourceManager.getImage(accountLogin.getClass(), "/images/Login_65x20.png"));
		// Login and logout share one layout data, so they sit in the same spot, and isLogin makes
		// exactly one of them visible.
		accountLogin.setVisible(!isLogin);
    	
		FormData adminData = new FormData();
		// Top 5 px above the label's top, left edge at the label's right, then 80 px wide and 30
		// px high from its own left and top edges.
		adminData.top = new FormAttachment(accountLabel, -5, SWT.TOP);
		adminData.left = new FormAttachment(accountLabel, 0);
		adminData.right = new FormAttachment(accountLogin, 80, SWT.LEFT);
		adminData.bottom = new FormAttachment(accountLogin, 30, SWT.TOP);
		accountLogin.setLayoutData(adminData);

		accountLogout = new CustomButtom(barComposite, SWT.NONE){
			@Override
			public void touchUpInside(org.eclipse.swt.events.MouseEvent event) {
				AccountManager.getDefault().logout();
			};
		};
		accountLogout.setNormalColor(null);
		accountLogout.setHighLightColor(null);
		accountLogout.setVisible(isLogin);
		accountLogout.setNormalImage(SWTResourceManager.getImage(accountLogin.getClass(), "/images/Logout_65x20.png"));
		accountLogout.setHighLighImage(SWTResourceManager.getImage(accountLogin.getClass(), "/images/Logout_65x20.png"));
		accountLogout.setLayoutData(adminData);
		
		// Right-hand column shared by the refresh and font labels and combos: 140 px wide,
		// starting 145 px from the bar's right edge, with the combos' right edge 5 px in.
		final int refreshXOffset = 5;
		final int refreshWidth = 140;
		
		final CustomMenuBarContainer menuBarContainer = new CustomMenuBarContainer(barComposite, SWT.NONE);
		final FormData menuBarData = new FormData();
		menuBarData.top = new FormAttachment(0, 10);
		// Centres the container: left is half the proper width left of the middle, and right is
		// left plus the width; with a width of 600, left is center minus 300 and right is left
		// plus 600.
		menuBarData.left = new FormAttachment(50, -1 * menuBarContainer.getContainerProperWidth() / 2);
		menuBarData.right = new FormAttachment(menuBarContainer, menuBarContainer.getContainerProperWidth(), SWT.LEFT);
		menuBarData.bottom = new FormAttachment(100);
		menuBarContainer.setLayoutData(menuBarData);
		
		// False here, so no resize listener is added and the menu bar keeps the width it reported
		// at creation.
		if (autoChangeTopMenuBarWidth) {
		
			barComposite.addListener(SWT.Resize, new Listener() {
	
				@Override
				public void handleEvent(Event event) {
					Composite composite = (Composite) event.widget;
					// Leaves 350 px for the logo and refresh columns; a 1024 px bar suggests 674
					// px.
					final int suggestWidth = composite.getSize().x - 350;
					
					// Offsets change only when the container accepts the suggested width, so the
					// centring formula above stays in force.
					if (menuBarContainer.suggestProperWidth(suggestWidth)) {
						menuBarData.left.offset = -1 * menuBarContainer.getContainerProperWidth() / 2;
						menuBarData.right.offset = menuBarContainer.getContainerProperWidth();
					}
	            }
			});
		}
		
		// Each page button sends toggle changes through toggleCButton, which enforces login and
		// single selection; toggleValueReload only asks the content manager to show this button's
		// page again.
		cStatisticButtom = new CustomButtom(menuBarContainer.createSubContainer(), SWT.TOGGLE){
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value) {
				toggleCButton(SNMP_Main.this.cStatisticButtom, value);
			}
			
        	@Override
        	public void toggleValueReload() {
        		contentComposite.changeTopState(cStatisticButtom);
        	};
		};
		
		cStatisticButtom.setToggleType(CustomButtom.SEGMENT_RELOAD);
		cStatisticButtom.key = "Statistic";
		cStatisticButtom.setNormalColor(null);
		cStatisticButtom.setHighLightColor(null);
		cStatisticButtom.setNormalImage(SWTResourceManager.getImage(cStatisticButtom.getClass(), "/images/statisticButton_normal_100x36.png"));
		cStatisticButtom.setHighLighImage(SWTResourceManager.getImage(cStatisticButtom.getClass(), "/images/statisticButton_high_100x36.png"));
		
		FormData statisticData = new FormData();
		statisticData.top = new FormAttachment(0);
		statisticData.left = new FormAttachment(0);
		statisticData.right = new FormAttachment(100);
		// Each page button fills the top half of its own sub-container (bottom at 50%).
		statisticData.bottom = new FormAttachment(50, 0);
		cStatisticButtom.setLayoutData(statisticData);
		
		cAPButton = new CustomButtonAP(menuBarContainer.createSubContainer(), SWT.TOGGLE){
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value) {
				toggleCButton(SNMP_Main.this.cAPButton, value);
			}
			
        	@Override
        	public void toggleValueReload() {
        		contentComposite.changeTopState(cAPButton);
        	};
		};
		cAPButton.setToggleType(CustomButtom.SEGMENT_RELOAD);
		cAPButton.key = "AP List";
		cAPButton.setNormalColor(null);
		cAPButton.setHighLightColor(null);
		cAPButton.setNormalImage(SWTResourceManager.getImage(cAPButton.getClass(), "/images/apsButton_normal_100x36.png"));
		cAPButton.setHighLighImage(SWTResourceManager.getImage(cAPButton.getClass(), "/images/apsButton_high_100x36.png"));
		// Registered with cling_Manager, which is why main creates that manager before the window.
		cling_Manager.addControl(cAPButton);
		
		FormData cAPFormData = new FormData();
		cAPFormData.top = new FormAttachment(0);
		cAPFormData.left = new FormAttachment(0);
		cAPFormData.right = new FormAttachment(100);
		cAPFormData.bottom = new FormAttachment(50, 0);
		cAPButton.setLayoutData(cAPFormData);
		
		cUserButtonUser = new CustomButtonUser(menuBarContainer.createSubContainer(), SWT.TOGGLE){
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value) {
				toggleCButton(SNMP_Main.this.cUserButtonUser, value);
			}
			
        	@Override
        	public void toggleValueReload() {
        		contentComposite.changeTopState(cUserButtonUser);
        	};
		};
		cUserButtonUser.setToggleType(CustomButtom.SEGMENT_RELOAD);
		cUserButtonUser.key = "Users";
		cUserButtonUser.setNormalColor(null);
		cUserButtonUser.setHighLightColor(null);
		cUserButtonUser.setNormalImage(SWTResourceManager.getImage(cUserButtonUser.getClass(), "/images/userButton_normal_100x36.png"));
		cUserButtonUser.setHighLighImage(SWTResourceManager.getImage(cUserButtonUser.getClass(), "/images/userButton_high_100x36.png"));
		// The user button is registered with the shared supervisor.
		supervisor.addControl(cUserButtonUser);
		
		FormData cUserData = new FormData();
		cUserData.top = new FormAttachment(0);
		cUserData.left = new FormAttachment(0);
		cUserData.right = new FormAttachment(100);
		cUserData.bottom = new FormAttachment(50, 0);
		cUserButtonUser.setLayoutData(cUserData);
		
		cProposalButton = new CustomButtom(menuBarContainer.createSubContainer(), SWT.TOGGLE){
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value) {
				toggleCButton(SNMP_Main.this.cProposalButton, value);
			}
			
        	@Override
        	public void toggleValueReload() {
        		contentComposite.changeTopState(cProposalButton);
        	};
		};
		cProposalButton.setToggleType(CustomButtom.SEGMENT_RELOAD);
		cProposalButton.key = "Proposal";
		cProposalButton.setNormalColor(null);
		cProposalButton.setHighLightColor(null);
		cProposalButton.setNormalImage(SWTResourceManager.getImage(cProposalButton.getClass(), "/images/proposalButton_normal_100x36.png"));
		cProposalButton.setHighLighImage(SWTResourceManager.getImage(cProposalButton.getClass(), "/images/proposalButton_high_100x36.png"));
		
		FormData proposalData = new FormData();
		proposalData.top = new FormAttachment(0);
		proposalData.left = new FormAttachment(0);
		proposalData.right = new FormAttachment(100);
		proposalData.bottom = new FormAttachment(50, 0);
		cProposalButton.setLayoutData(proposalData);
		
		adminCButton = new CustomButtom(menuBarContainer.createSubContainer(), SWT.TOGGLE){
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value) {
				toggleCButton(SNMP_Main.this.adminCButton, value);
			}
			
        	@Override
        	public void toggleValueReload() {
        		contentComposite.changeTopState(adminCButton);
        	};
		};
		adminCButton.setToggleType(CustomButtom.SEGMENT_RELOAD);
		adminCButton.key = "Account";
		adminCButton.setNormalColor(null);
		adminCButton.setHighLightColor(null);
		adminCButton.setNormalImage(SWTResourceManager.getImage(adminCButton.getClass(), "/images/accountButton_normal_100x36.png"));
		adminCButton.setHighLighImage(SWTResourceManager.getImage(adminCButton.getClass(), "/images/accountButton_high_100x36.png"));
		
		FormData accountData = new FormData();
		accountData.top = new FormAttachment(0);
		accountData.left = new FormAttachment(0);
		accountData.right = new FormAttachment(100);
		accountData.bottom = new FormAttachment(50, 0);
		adminCButton.setLayoutData(accountData);
		
		cMapButtom = new CustomButtom(menuBarContainer.createSubContainer(), SWT.TOGGLE){
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value) {
				toggleCButton(SNMP_Main.this.cMapButtom, value);
			}
			
        	@Override
        	public void toggleValueReload() {
        		contentComposite.changeTopState(cMapButtom);
        	};
		};
		cMapButtom.setToggleType(CustomButtom.SEGMENT_RELOAD);
		cMapButtom.key = "Map";
		cMapButtom.setNormalColor(null);
		cMapButtom.setHighLightColor(null);
		cMapButtom.setNormalImage(SWTResourceManager.getImage(cMapButtom.getClass(), "/images/mapButton_normal_100x36.png"));
		cMapButtom.setHighLighImage(SWTResourceManager.getImage(cMapButtom.getClass(), "/images/mapButton_high_100x36.png"));
		
		FormData mapData = new FormData();
		mapData.top = new FormAttachment(0);
		mapData.left = new FormAttachment(0);
		mapData.right = new FormAttachment(100);
		mapData.bottom = new FormAttachment(50, 0);
		cMapButtom.setLayoutData(mapData);
		
		timeSelectorLabel = new Label(barComposite, SWT.NONE);
		timeSelectorLabel.setFont(AMITTools.getProperFont(
				Display.getDefault(), AMITTools.FontSize_S, SWT.NONE));
		timeSelectorLabel.setText("Refresh Time:");
		// Raised above the menu bar container in drawing order, so it stays visible where the
		// centred menu bar overlaps the right-hand column.
		timeSelectorLabel.moveAbove(menuBarContainer);
		final FormData tslData = new FormData();
		tslData.top = new FormAttachment(0, 0);
		tslData.left = new FormAttachment(100, -refreshWidth - refreshXOffset);
		tslData.bottom = new FormAttachment(timeSelectorLabel, 20, SWT.TOP);
		timeSelectorLabel.setLayoutData(tslData);
		// hidden test function
		if (HIDDEN_FUNCTION) {
			// Only a middle-button double-click toggles the memory window; other buttons are
			// ignored.
			timeSelectorLabel.addListener(SWT.MouseDoubleClick, new Listener(){
				@Override
				public void handleEvent(Event event) {
					if (event.button == 2) {
						memoryDetailWindowToggle();
					}
				}
			});
		}
		
		
		// READ_ONLY restricts the choices to the items in timeIntervalData.
		timeIntervalSelector = new Combo(barComposite, SWT.SINGLE | SWT.DROP_DOWN |  SWT.READ_ONLY | SWT.CENTER);
		timeIntervalSelector.setFont(AMITTools.getProperFont(
				Display.getDefault(), AMITTools.FontSize_S, SWT.NONE));
		timeIntervalSelector.moveAbove(menuBarContainer);
		final FormData intervalFormData = new FormData();
		intervalFormData.top = new FormAttachment(timeSelectorLabel, 0);
		intervalFormData.left = new FormAttachment(100, -refreshWidth - refreshXOffset);
		intervalFormData.right = new FormAttachment(100, -5);
		timeIntervalSelector.setLayoutData(intervalFormData);
		
		timeIntervalSelector.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event event) {
				// refresh period in seconds
				int period = 20;
				// Index to seconds, in timeIntervalData order: 0 is 300, 1 is 60, 2 is 30, 3 is
				// 20, 4 is 10; with no selection the default stays 20.
				switch (timeIntervalSelector.getSelectionIndex()) {
					case 0:
						period = 300;
						break;
					case 1:
						period = 60;
						break;
					case 2:
						period = 30;
						break;
					case 3:
						period = 20;
						break;
					case 4:
						period = 10;
						break;
					default:
						break;
				}
				// Passes the chosen period in seconds to GraphDataManager.
				GraphDataManager.getDefault().setDataRefreshTime(period);
				System.out.println(new StringBuilder(AMITTools.getCurrentTimeString(false))
				.append("Select refresh time: ").append(timeIntervalSelector.getText()).toString());
			}
		});
		// Items are set after the listener is added; select() below sets the combo without firing
		// Selection, so building the bar does not reset the refresh period.
		timeIntervalSelector.setItems(timeIntervalData);
		
		// Reverse mapping from the manager's current period: 60 selects index 1 ("1 min"); any
		// other period shows index 3 while the manager's period stays as it is.
		final int refreshTime = GraphDataManager.getDefault().getDataRefreshTime();
		switch (refreshTime) {
			case 300:
				timeIntervalSelector.select(0);
				break;
			case 60:
				timeIntervalSelector.select(1);
				break;
			case 30:
				timeIntervalSelector.select(2);
				break;
			case 20:
				timeIntervalSelector.select(3);
				break;
			case 10:
				timeIntervalSelector.select(4);
				break;
			default:
				timeIntervalSelector.select(3);	
		}
		
		loadingImage = new CustomLoadingImage(barComposite, SWT.NONE);
		loadingImage.moveAbove(menuBarContainer);
		final FormData loadingImageData = new FormData();
		loadingImageData.top = new FormAttachment(timeIntervalSelector, 0, SWT.TOP);
		// The loading image is a propoerWidth square just left of the time combo, top-aligned with
		// it.
		loadingImageData.left = new FormAttachment(timeIntervalSelector, -loadingImage.propoerWidth, SWT.LEFT);
		loadingImageData.right = new FormAttachment(loadingImage, loadingImage.propoerWidth, SWT.LEFT);
		loadingImageData.bottom = new FormAttachment(loadingImage, loadingImage.propoerWidth, SWT.TOP);
		loadingImage.setLayoutData(loadingImageData);
		
		fontSizeSelectorLabel = new Label(barComposite, SWT.NONE);
		fontSizeSelectorLabel.setFont(AMITTools.getProperFont(
				Display.getDefault(), AMITTools.FontSize_S, SWT.NONE));
		
		fontSizeSelectorLabel.setText("Font Size:");
		// hideFontSelector is true, so the font label and combo are built and laid out but not
		// shown.
		fontSizeSelectorLabel.setVisible(!hideFontSelector);
		fontSizeSelectorLabel.moveAbove(menuBarContainer);
		final FormData fslData = new FormData();
		fslData.top = new FormAttachment(timeIntervalSelector, 5);
		fslData.left = new FormAttachment(100, -refreshWidth - refreshXOffset);
		fslData.bottom = new FormAttachment(fontSizeSelectorLabel, 20, SWT.TOP);
		fontSizeSelectorLabel.setLayoutData(fslData);
		
		fontSizeSelector = new Combo(barComposite, SWT.SINGLE | SWT.DROP_DOWN |  SWT.READ_ONLY | SWT.CENTER);
		fontSizeSelector.setFont(AMITTools.getProperFont(
				Display.getDefault(), AMITTools.FontSize_S, SWT.NONE));
		fontSizeSelector.setVisible(!hideFontSelector);
		fontSizeSelector.moveAbove(menuBarContainer);
		final FormData fssFormData = new FormData();
		fssFormData.top = new FormAttachment(fontSizeSelectorLabel, 0);
		fssFormData.left = new FormAttachment(100, -refreshWidth - refreshXOffset);
		fssFormData.right = new FormAttachment(100, -5);
		fontSizeSelector.setLayoutData(fssFormData);
		
		
		
		// Read once, while the bar is built; the listener and the initial selection below both use
		// this value.
		final int osType = AMITTools.getCurrentOSType();
		fontSizeSelector.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event event) {
				// OS type 0 uses smaller point sizes
				int size = 8;
				switch (fontSizeSelector.getSelectionIndex()) {
					case 0:
						if (osType == 0) {
							size = 6;
						} else {
							size = 12;
						}
						break;
					case 1:
						if (osType == 0) {
							size = 8;
						} else {
							size = 14;
						}
						break;
					case 2:
						if (osType == 0) {
							size = 12;
						} else {
							size = 16;
						}
						break;
					default:
						break;
				}
				// Writes the global content size and then notifies font listeners through
				// reloadView; widgets built later read the new value.
				AMITTools.FontSize_Content = size;
				System.out.println(new StringBuilder(AMITTools.getCurrentTimeString(false))
				.append("Select Font Size: ").append(AMITTools.FontSize_Content).toString());
				
				reloadView();
			}
		});
		fontSizeSelector.setItems(fontSizeData);
		
		
		// Reverse mapping of the current content size for each OS group; a size outside the
		// group's three values shows index 0 ("Small").
		if (osType != 0) {
			switch (AMITTools.FontSize_Content) {
				case 12:
					fontSizeSelector.select(0);
					break;
				case 14:
					fontSizeSelector.select(1);
					break;
				case 16:
					fontSizeSelector.select(2);
					break;
				default:
					fontSizeSelector.select(0);
			}
		} else {
			switch (AMITTools.FontSize_Content) {
			case 6:
				fontSizeSelector.select(0);
				break;
			case 8:
				fontSizeSelector.select(1);
				break;
			case 12:
				fontSizeSelector.select(2);
				break;
			default:
				fontSizeSelector.select(0);
			}
		}
		
		
		// Fills all the space below the 100 px bar.
		contentComposite = new CompositeContentManager(containerMain, SWT.BORDER);
		
		final FormData contentData = new FormData();
		contentData.top = new FormAttachment(barComposite, 0);
		contentData.left = new FormAttachment(0, 0);
		contentData.right = new FormAttachment(100, 0);
		contentData.bottom = new FormAttachment(100, 0);
		contentComposite.setLayoutData(contentData);
		
		// type selects the initially shown page: 1 statistic, 2 AP, 3 user, 4 account
		if (type == 1) {
			// The selection is set directly here, not through toggleCButton, so no login check
			// applies; the button is toggled on and its page is shown.
			selectedCButton = cStatisticButtom;
			cStatisticButtom.toggle();
			contentComposite.changeTopState(cStatisticButtom);
		} else if (type == 2) {
			selectedCButton = cAPButton;
			cAPButton.toggle();
			contentComposite.changeTopState(cAPButton);
		} else if (type == 3) {
			selectedCButton = cUserButtonUser;
			cUserButtonUser.toggle();
			contentComposite.changeTopState(cUserButtonUser);
		} else if (type == 4){
			selectedCButton = adminCButton;
			adminCButton.toggle();
			contentComposite.changeTopState(adminCButton);			
		}
	}
	
	/**
	 * The first call builds a 160x100 shell without trim that the user can drag, and refreshes
	 * four memory labels every 2 s; a second call closes it. synchronized keeps two quick calls
	 * from both seeing null and building two shells.
	 */
	private synchronized void memoryDetailWindowToggle() {
		if (memoryDetailShell == null) {
			memoryDetailShell = new Shell(
					contentComposite.getShell(), SWT.NONE);
			memoryDetailShell.setSize(160, 100);
			memoryDetailShell.setLayout(new FillLayout(SWT.VERTICAL));
			memoryDetailShell.open();
			STSWTTools.AddSWTDragListener(memoryDetailShell);
			
			final Label nonHeapMax = new Label(memoryDetailShell, SWT.NONE);
			nonHeapMax.setEnabled(false);
			
			final Label nonHeapUsed = new Label(memoryDetailShell, SWT.NONE);
			nonHeapUsed.setEnabled(false);
			
			final Label heapMax = new Label(memoryDetailShell, SWT.NONE);
			heapMax.setEnabled(false);
			
			final Label heapUsed = new Label(memoryDetailShell, SWT.NONE);
			heapUsed.setEnabled(false);
			
			memoryDetailShell.layout();
			
			// The Timer thread must not touch widgets, so each tick hands the label updates to the
			// UI thread through asyncExec.
			final Timer refreshTime = new Timer();
			
			refreshTime.scheduleAtFixedRate(new TimerTask(){
				@Override
				public void run() {
					Display.getDefault().asyncExec(new Runnable() {
						@Override
						public void run() {
							// Bytes are divided by 1024 twice with integer division: 268435456
							// shows as 256M. A maximum reported as -1 (undefined) shows as 0M.
							nonHeapMax.setText(
									new StringBuilder("Non-Heap Max: ")
									.append(ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getMax() / 1024 / 1024)
									.append("M").toString());
							
							nonHeapUsed.setText(
									new StringBuilder("Non-Heap Used: ")
									.append(ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getUsed() / 1024 / 1024)
									.append("M").toString());
							
							heapMax.setText(
									new StringBuilder("Heap Max: ")
									.append(ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getMax() / 1024 / 1024)
									.append("M").toString());
							
							heapUsed.setText(
									new StringBuilder("Heap Used: ")
									.append(ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getUsed() / 1024 / 1024)
									.append("M").toString());
						}
					});
				}
			}, 0, 2 * 1000);
			
			// Clearing the field lets the next toggle build a new shell, and cancelling the timer
			// stops further UI updates for the disposed labels.
			memoryDetailShell.addDisposeListener(new DisposeListener(){
				@Override
				public void widgetDisposed(DisposeEvent arg0) {
					memoryDetailShell = null;
					refreshTime.cancel();
					refreshTime.purge();
				}
			});
		} else {
			// close disposes the shell, which fires the dispose listener above.
			memoryDetailShell.close();
		}
	}

	private void reloadView() {
		// The content font size has already been updated; this broadcasts the change to every
		// registered font listener.
		FontChangeListenerManager.getDefault().informFontChanged();
	}
	
    /**
     * Return the initial size of the window.
     */
    protected Point getInitialSize() {
        // JFace applies this size when it sets the shell bounds during creation.
        return new Point(800, 530);
    }
    
	public boolean close() {
		return super.close();
	}
    
    public void exitFunction() {
		// Shutdown order: stop the device search, release the supervisor and the trap receiver,
		// close the managers, then dispose cached SWT resources once no widget uses them.
		cling_Manager.amitSSDP.stopSearch();
	    supervisor.release();
	    TrapReceiver.CloseTrapReceiver();
	    
	    FontChangeListenerManager.Close();
	    AccountManager.Close();
	    StatisticDataManager.Close();
	    GraphDataManager.Close();
	    
	    SWTResourceManager.dispose();
	    System.out.println(String.format("%1$s =============  close!  =============", AMITTools.getCurrentTimeString(false)));
	    
	    // A non-daemon Timer keeps the JVM alive for 3 s after the close banner, then
	    // System.exit(0) ends it whatever other threads are still running.
	    Timer timer = new Timer();
	    timer.schedule(new TimerTask() {
	    	@Override
	    	public void run() {
	    		timer.cancel();
	    		timer.purge();
	    		System.exit(0);
	    	}
	    }, 3000);
	
    }
	
	
	

    /**
     * Prints max, total and free heap, then the used heap minus the previous stored figure. Used
     * is total minus free; with memory at 0 and 50 MB used, 50 MB is printed and stored; if 70 MB
     * are used on the next call, 20 MB is printed.
     */
    public void showMemory() {
       System.out.println(new StringBuilder(AMITTools.getCurrentTimeString(false))
       		.append("max memory:").append(Runtime.getRuntime().maxMemory())
       		.append(" bytes").toString());
       
       System.out.println(new StringBuilder(AMITTools.getCurrentTimeString(false))
       		.append("total memory:").append(Runtime.getRuntime().totalMemory())
       		.append(" bytes").toString());
       
       System.out.println(new StringBuilder(AMITTools.getCurrentTimeString(false))
       		.append("free memory:").append(Runtime.getRuntime().freeMemory())
       		.append(" bytes").toString());
       
       memory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() - memory);
       System.out.println(new StringBuilder(AMITTools.getCurrentTimeString(false))
       		.append(memory).append(" bytes").toString());
   }
    
    /**
     * Keeps at most one page button on and shows its page. Without a logged-in account, a button
     * just turned on is turned back off, a warning is shown and the login popup opens. A null
     * target clears the selection. Example: Statistic is selected and AP is turned on, so
     * Statistic is turned off, AP becomes selected and the AP page is shown.
     */
    public void toggleCButton(CustomButtom mainTarget, boolean value) {
    	AccountItem account = AccountManager.getDefault().getCurrentAccount();
    	if (account == null) {
    		if (value) {
    			// The click has already switched the button on, so toggle puts it back off.
    			mainTarget.toggle();
    		}
			MessageDialog warnDialog = new MessageDialog(getShell(), "Warning", null,
				"Please login as admin first before using this program.", 
				MessageDialog.WARNING, new String[] { "OK" }, 0);
			warnDialog.open();
			PopupLoginWindow.Popup(getShell());
			return;
		}
    	// Null clears the selection, turning the old button off only if it is still on.
    	if (mainTarget == null) {
    		if (selectedCButton != null && selectedCButton.getToggleValue()) {
    			selectedCButton.toggle();
    		}
    		selectedCButton = null;
    		return;
    	}
    	
    	if (selectedCButton != null) {
    		if (mainTarget != selectedCButton) {
	    		if (value) {
	    			// Switching pages turns the previous button off before the new one takes over.
	    			selectedCButton.toggle();
	        		selectedCButton = mainTarget;
	        	} else {
	        		// Reached when a button that is not the selected one reports being turned off;
	        		// only a message is logged.
	        		System.err.println(new StringBuilder(
	        				AMITTools.getCurrentTimeString(true))
	        		.append("Error: UI function toggleCButton logical error...").toString());
	        	}
	    	} else {
	    		// Turning off the selected button leaves no page selected; the shown page is not
	    		// changed.
	    		if (!value) {
	    			selectedCButton = null;
	    		} else {
	    			// Reached when the selected button reports being turned on again; only a
	    			// message is logged.
	    			System.err.println(new StringBuilder(
	        				AMITTools.getCurrentTimeString(true))
	        		.append("Error: UI function toggleCButton logical error...").toString());
	    		}
	    	}
    	} else {
    		if (value) {
    			selectedCButton = mainTarget;
    		} else {
    			// Reached when a button reports being turned off while nothing is selected.
    			System.err.println(new StringBuilder(
        				AMITTools.getCurrentTimeString(true))
        		.append("Error: UI function toggleCButton logical error...").toString());
    		}
    	}
    	// The page changes only on turn-on, and it always shows selectedCButton after the
    	// bookkeeping above.
    	if (value) {
    		contentComposite.changeTopState(selectedCButton);
    	}
    }

	@Override
	public void accountListUpdated() {
	}

	/**
	 * Swaps the bar to its logged-in state and selects the Statistic page. The button is toggled
	 * on first, then toggleCButton records it and shows the page, as a user click would.
	 */
	@Override
	public void didLogin(AccountItem account) {
		accountLabel.setText(new StringBuilder("Welcome: ").append(AccountManager.getDefault().getCurrentAccount().getAccountName()).toString());
		accountLabel.pack();
		FormData data = (FormData)accountLabel.getLayoutData();
		// Pins the label width to its packed size: a label that packs to 140 px gets offset 140,
		// so its right edge sits 140 px from its left.
		data.right.offset = accountLabel.getSize().x;
		
		accountLogin.setVisible(false);
		accountLogout.setVisible(true);
		cStatisticButtom.toggle();
		toggleCButton(cStatisticButtom, true);
		
		accountLogin.getParent().layout();
		
		// A first login with READ_ONLY rights does not clear the flag, so a later login with
		// higher rights still starts the search.
		if (firstTimeMSearch && account.getAuthLevel() != AccountItem.READ_ONLY) {
			cling_Manager.amitSSDP.startSearch();
			firstTimeMSearch = false;
		}
	}

	/**
	 * Returns the bar to its logged-out state: "Please", login shown, logout hidden and no page
	 * button on.
	 */
	@Override
	public void didLogout(AccountItem account) {
		accountLabel.setText("Please");
		accountLabel.pack();
		FormData data = (FormData)accountLabel.getLayoutData();
		data.right.offset = accountLabel.getSize().x;
		accountLogin.setVisible(true);
		accountLogout.setVisible(false);
		// The selected button is turned off directly and the field cleared, without going through
		// toggleCButton.
		if (selectedCButton != null) {
			selectedCButton.toggle();
			selectedCButton = null;
		}
		accountLogin.getParent().layout();
		System.gc();
	}

	@Override
	public void graphData_APsUpdated() {
	}

	@Override
	public void graphData_ClientUpdated() {
		// The graph manager can call this before open builds the bar, when the button is still
		// null.
		if (cUserButtonUser != null) {
			cUserButtonUser.setUserCount(GraphDataManager.getDefault().getTotalUserCount());
		}
	}

	@Override
	public void timerTrigger() {
	}
}
