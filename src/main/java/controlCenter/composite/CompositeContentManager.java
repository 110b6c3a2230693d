/*
 * Hosts the main content area as a two-pane sash inside a page book, and rebuilds both panes
 * whenever a top-level button is chosen. The constructor builds a fixed widget tree: a full-size
 * page book whose visible page is a horizontal sash form. Each side of the sash is itself a page
 * book holding a plain content composite and a persistent access-point list page. changeTopState
 * disposes everything inside the two content composites, then picks pages, sash weights and new
 * content by the button's key string. As an account observer it refreshes the admin list on
 * account changes, clears the panes on logout, and unregisters when disposed.
 */
package controlCenter.composite;

import controlCenter.SNMP_Main;
import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.account.AccountManagerObserver;
import controlCenter.composite.custom.CustomButtom;
import controlCenter.composite.custom.CustomLContentStatistic;
import controlCenter.composite.custom.CustomLContentUsers;
import controlCenter.composite.custom.CustomLeftContent;
import controlCenter.composite.custom.CustomRContentAdmin;
import controlCenter.composite.custom.CustomRContentMap;
import controlCenter.composite.custom.CustomRContentStatistic;
import controlCenter.composite.custom.CustomRContentUsers;
import controlCenter.manager.Supervisor;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphBasicClient;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.part.PageBook;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Observer callbacks are routed through syncExec before touching widgets, so the account manager
 * may call them from a thread other than the UI thread.
 */
public class CompositeContentManager extends Composite implements AccountManagerObserver {
	/**
	 * Every setWeights call is guarded by this flag, so when it is false the sash keeps whatever
	 * split the user dragged to.
	 */
	private final boolean isFixedSize = true; // fixed size of left and right composites
	/**
	 * While false, the AP case shows the long-lived leftAPList/rightAPList pages instead of
	 * building AP content into the content composites.
	 */
	private final boolean isRebuildAPList = false;
	private final boolean isCreateAPListAtFirst = true;
	
	/**
	 * These strings are matched against CustomButtom.key in changeTopState's switch. Map and
	 * Account are also stamped on CustomLeftContent.key so accountListUpdated can tell which list
	 * the left pane holds.
	 */
	private static final String Left_Account_Key = "Account";
	private static final String Left_Map_Key = "Map";
	private static final String Left_Alert_Key = "Alert";
	private static final String Left_Statistic_Key = "Statistic";
	private static final String Left_AP_Key = "AP List";
	private static final String Left_User_Key = "Users";
	private static final String Left_Proposal_Key = "Proposal";
	
	/**
	 * Read by the constructor for the sash and every container it builds; setBackground replaces
	 * it afterwards.
	 */
	private Color sashBackgroundColor = SWTResourceManager.getColor(16, 89, 166);

	/**
	 * Together with trashComposite, this drives firstTimeCheck: the first call builds a hidden
	 * holder and clears the flag, and the next call disposes that holder.
	 */
	private boolean isFirstTime = true;
	private Composite trashComposite = null;
	private PageBook pageBook = null;
	private SashForm sashForm = null;
	private Composite filledContainer = null;
	private PageBook leftPageBook = null;
	private PageBook rightPageBook = null;
	public Composite leftComposite = null;
	public Composite rightComposite = null;
	
	/**
	 * Both AP pages are children of the side page books, not of leftComposite/rightComposite, so
	 * the disposal loops in changeTopState and forceCleanState never touch them and they survive
	 * view switches.
	 */
	public CopyOfCompositeDeviceList leftAPList = null;
	public CompositeAccessPoints rightAPList = null;
	
	
	public CompositeContentManager(Composite parent, int style) {
		super(parent, style);
		
		setLayout(new FormLayout());
		
		// first entry
		firstTimeCheck();
		
		// Attached at 0% and 100% on all four sides, so the page book always fills this composite.
		pageBook = new PageBook(this, SWT.NONE);
		{
			FormData pageFormData = new FormData();
			
			pageFormData.top = new FormAttachment(0); pageFormData.left = new FormAttachment(0);
			pageFormData.right = new FormAttachment(100); pageFormData.bottom = new FormAttachment(100);
			pageBook.setLayoutData(pageFormData);
		}
	
		// Children are added left then right, so index 0 of every weights array sizes the left
		// page book.
		sashForm = new SashForm(pageBook, SWT.HORIZONTAL);
		sashForm.setBackground(sashBackgroundColor);
		sashForm.setBackgroundMode(SWT.INHERIT_DEFAULT);
		leftPageBook = new PageBook(sashForm, SWT.NONE);
		rightPageBook = new PageBook(sashForm, SWT.NONE);
		
		// Left
		leftComposite = new Composite(leftPageBook, SWT.NONE);				
		// set composite
		leftComposite.setBackground(sashBackgroundColor);
		leftComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		leftComposite.setLayout(new FillLayout());
		
		// Right
		rightComposite = new Composite(rightPageBook, SWT.NONE);
		rightComposite.setBackground(sashBackgroundColor);
		rightComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		rightComposite.setLayout(new FillLayout());
		
		// Weights are relative: {2, 5} gives the left side 2/7, about 29% of the width.
		if(isFixedSize)
			sashForm.setWeights(new int [] {2, 5});
		
		// Registered before the AP pages are built; finishEvent removes it when this composite is
		// disposed, so the manager stops calling into dead widgets.
		AccountManager.getDefault().addObserver(this);		
		leftAPList = new CopyOfCompositeDeviceList(leftPageBook, SWT.NONE, null);
		rightAPList = new CompositeAccessPoints(rightPageBook, SWT.NONE);
		
		// add a filled container page to the pagebook...
		filledContainer = new Composite(pageBook, SWT.NONE);
		filledContainer.setBackground(sashBackgroundColor);
		filledContainer.setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		// Starts on the sash with both empty content composites visible; the AP pages stay hidden
		// until the AP key is chosen.
		pageBook.showPage(sashForm);
		leftPageBook.showPage(leftComposite); rightPageBook.showPage(rightComposite);
		
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				finishEvent();
				
			}
		});
		
		// Only when getCurrentOSType returns 1 does a display-wide Close listener empty both
		// panes. It is added to the default display, not to this widget.
		if(AMITTools.getCurrentOSType() == 1)
			Display.getDefault().addListener(SWT.Close, new Listener() {
				@Override
				public void handleEvent(Event event) {
					forceCleanState();					
				} // handleEvent
			});
	} // initial

	
	/**
	 * The first call, from the constructor, builds a holder attached at 0 on all sides (zero size)
	 * with one left and one right statistic content inside. The second call, from the first
	 * changeTopState, disposes it. Any later call does nothing.
	 */
	private void firstTimeCheck() {
		if (isFirstTime) {
			trashComposite = new Composite(this, SWT.NONE);
			trashComposite.setLayout(new FillLayout());
			{
				FormData trashFormData = new FormData();
				trashFormData.top = new FormAttachment(0);
				trashFormData.left = new FormAttachment(0);
				trashFormData.right = new FormAttachment(0);
				trashFormData.bottom = new FormAttachment(0);
				trashComposite.setLayoutData(trashFormData);
			}
			
			new CustomLContentStatistic(trashComposite, SWT.NONE);
			new CustomRContentStatistic(trashComposite, SWT.NONE);
			
			isFirstTime = false;
		} else {
			if (trashComposite != null) {
				trashComposite.dispose();
				trashComposite = null;
			}
		}
	}
		
	/**
	 * Updates the stored color, this composite and the sash form. The page composites built in the
	 * constructor keep the color they were given then.
	 */
	public void setBackground(Color color) {
		sashBackgroundColor = color;
		super.setBackground(color);
		sashForm.setBackground(color);
	}
	
	private void finishEvent() {
		AccountManager.getDefault().removeFromObservers(this);
	}
	

	/**
	 * Empties both content composites, shows the sash, sets the split and builds new content for
	 * the button's key, then lays out both sides. A null button is reported and returns after the
	 * trash holder is handled but before anything is disposed.
	 */
	public void changeTopState(CustomButtom selectedCButton) {
		System.gc(); // force gc
		
		// trash composite
		firstTimeCheck();
		
		if (selectedCButton == null) {
			System.err.println(AMITTools.getCurrentTimeString(true) + "Error: changeTopState null input...");
			return;
		}
		
		if ((leftComposite != null) && (rightComposite != null)) {
		    // The focus leaves the old page first: disposed with the focus inside, a page hands it
		    // up to its ScrolledPageBook, whose current page is gone by then, and the dispose throws.
		    forceFocus();
		    // Walks from the end because each dispose shrinks the array getChildren returns. With
		    // 3 children, i = 2, 1, 0 always index a child that still exists, whereas counting up
		    // would skip or overrun.
		    for (int i = leftComposite.getChildren().length - 1; i >= 0; i--) {
		    	leftComposite.getChildren()[i].dispose();
		    }
		    for (int i = rightComposite.getChildren().length - 1; i >= 0; i--) {
		    	rightComposite.getChildren()[i].dispose();
		    }
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + "CompositeContentManager Error: null container.");
		}
		
		// Resets the status bar before the new view is built; the progress value passed is the one
		// this class uses for every view switch.
		Supervisor supervisor = SNMP_Main.supervisor;
		supervisor.status_ProgressBar(2);
		SNMP_Main.supervisor.status_CLable("");
		
		
		// The String switch compares with equals. Alert and any unknown key build nothing, leave
		// the current pages shown, and reach the final layout calls with empty panes.
		switch(selectedCButton.key) {
		case Left_Map_Key: // map
				// main 
				pageBook.showPage(sashForm);
				leftPageBook.showPage(leftComposite); rightPageBook.showPage(rightComposite);
			// 224 of 224 + 800 = 1024, so the map list gets about 22% of the width; the other
			// views use 290/1024, about 28%.
			if(isFixedSize) 
				sashForm.setWeights(new int[] {224, 800});
			
			
			//leftComposite
			String[][] mapData = new String[][] {
				new String[] {"Default Map"}, new String[] {"1F Lobby"}, new String[] {"2F Office"}
			};
			
			// An anonymous subclass supplies the single "Map" column header; the three rows below
			// are fixed entries, and row 0 is selected at once.
			CustomLeftContent mapLeftContent = new CustomLeftContent(leftComposite, SWT.SINGLE) {
				public String[] fetchColumnHeader() {
					return new String[] {"Map"};
				}
			};
			mapLeftContent.key = Left_Map_Key;
			mapLeftContent.updateTableData(mapData);
			mapLeftContent.setDataListSelection(0);
			
			
			//rightComposite 
			new CustomRContentMap(rightComposite, SWT.READ_ONLY);
					
			break;
		case Left_AP_Key: // ap
			
			if(!isRebuildAPList) {
							
				// The constructor already built both AP pages, so the normal path is the else
				// branch. It re-runs tabSelector with the text of the currently selected tab to
				// refresh the right panel, which needs a tab to be selected.
				if(leftAPList == null) {
						leftAPList = new CopyOfCompositeDeviceList(leftPageBook, SWT.NONE, null);
						rightAPList = new CompositeAccessPoints(rightPageBook, SWT.NONE);
				} else {
					// flush current right panel
						CompositeAccessPoints tabAccessPointsFolder = rightAPList;
						tabAccessPointsFolder.tabSelector(tabAccessPointsFolder.tabAccessPointsFolder.getSelection().getText()); // select
				}
				
				// change top state
				pageBook.showPage(sashForm);
				// Swaps the side page books to the persistent AP pages instead of the content
				// composites.
				leftPageBook.showPage(leftAPList); rightPageBook.showPage(rightAPList);
				if(isFixedSize) 
					sashForm.setWeights(new int[] {290, 734});
				
				
			} else {
				pageBook.showPage(sashForm);
				leftPageBook.showPage(leftComposite); rightPageBook.showPage(rightComposite);
				
				if(isFixedSize) 
					sashForm.setWeights(new int[] {290, 734});
				
			}
			
			break;
		// The right content is built first so the anonymous left content can capture it as a final
		// local. Its two callbacks forward the whole list or one client with its index.
		case Left_User_Key:	// users
			pageBook.showPage(sashForm);
			leftPageBook.showPage(leftComposite); rightPageBook.showPage(rightComposite);
			
			if(isFixedSize) 
				sashForm.setWeights(new int[] {290, 734});
			
			// right 
			final CustomRContentUsers usersRightContennt = new CustomRContentUsers(rightComposite, SWT.NONE);
						
			// left
			new CustomLContentUsers(leftComposite, SWT.NONE) {
				
				@Override
				public void informSelectedAllClient(ArrayList<GraphBasicClient> userList) {
					// update user list
					usersRightContennt.updateUserTable(userList);
				}
				
				@Override
				public void informSelectedSingleClient(GraphBasicClient user, int selectedIndex) {
					// update single user
					usersRightContennt.updateUserTable(user, selectedIndex);
				}
			};
			
			break;
		case Left_Alert_Key: // alert

			break;
		// Same ordering as the users view: the right statistic content exists before the left one,
		// whose listeners drive it.
		case Left_Statistic_Key: // statistic
			
			// main
			pageBook.showPage(sashForm);
			leftPageBook.showPage(leftComposite); rightPageBook.showPage(rightComposite);
			if(isFixedSize) 
				sashForm.setWeights(new int[] {290, 734});
			
			// right 
			final CustomRContentStatistic statisticRightContent = new CustomRContentStatistic(rightComposite, SWT.NONE);
						
			// left
			new CustomLContentStatistic(leftComposite, SWT.NONE) {
				@Override
				public Listener fetchAPsSelectionListener() {
					// Captured because inside the Listener, this refers to the listener, not to
					// the statistic list that must be re-laid out.
					final CustomLContentStatistic statisticLeftContentFinal = this;
					Listener apListListener = new Listener() {
							
							@Override
							public void handleEvent(Event event) {
								TableItem item = null;
								if (TableItem.class.isInstance(event.item)) {
									item = (TableItem) event.item;
								}
								if(item == null) {
									return;
								}
								Table table =  item.getParent();
								
								int clickedIndex = table.indexOf(item);
								// Row 0 stands for "all". Any other row carries the real index as
								// text in column 0, e.g. "3" leads to getGraphBasicClass(3); that
								// text must parse as an int.
								if(clickedIndex == 0) {
									statisticRightContent.changeToViewTypeAll();
								} else {
									int realIndex = Integer.parseInt(item.getText(0));					
									GraphBasicClass ap = GraphDataManager.getDefault().getGraphBasicClass(realIndex);
									// An unknown index yields null and leaves the right pane
									// unchanged.
									if(ap != null) {
										
										statisticRightContent.changeToViewSingle(ap);
										
										// fit
										statisticLeftContentFinal.layout();
									}
								} // ap
							} // handleEvent
						};
						return apListListener;
						
				}
				
				@Override
				public Listener fetchUsersSelectionListener() {
					Listener userSelectionListener = new Listener() {					
						@Override
						public void handleEvent(Event event) {
							TableItem item = null;
							if (TableItem.class.isInstance(event.item)) {
								item = (TableItem) event.item;
							}
							if(item == null) {
								return;
							}
							Table table =  item.getParent();
							
							int clickedIndex = table.indexOf(item);
							// Row 0 shows all users. Any other row switches to the single-user
							// view without passing which row was picked.
							if(clickedIndex == 0) {
								statisticRightContent.changeToViewTypeUserAll();
							} else {
								statisticRightContent.changeToViewUserSingle();
							} // user
						} // handleEvent	
					} ; // listener
					
					
					return userSelectionListener;
				} // fetchUsersSelectionListener

				@Override
				public void informTagSelection(int selectedIndex) {
					// Tag 0 resets to the all-AP view and tag 1 to the all-user view; any other
					// index is ignored.
					if(selectedIndex == 0) { // ap
						statisticRightContent.changeToViewTypeAll();
					} else if(selectedIndex == 1) { // user
						statisticRightContent.changeToViewTypeUserAll();
					}
				}
			};// left
			
			break;
		case Left_Proposal_Key: // proposal
			pageBook.showPage(sashForm);
			leftPageBook.showPage(leftComposite); rightPageBook.showPage(rightComposite);
			
			if(isFixedSize) 
				sashForm.setWeights(new int[] {290, 734});
			
			// Accounts below READ_WRITE get only the warning dialog, so both panes stay empty
			// after the earlier disposal.
			if(AccountManager.getDefault().getCurrentAccountLevel() >= AccountItem.READ_WRITE){ // write above
				new CompositeDeviceSettings(rightComposite, SWT.NONE, true);
				
				// Reuses the statistic list with no-op listeners and informTagSelection, so
				// selecting rows or tags in the proposal view changes nothing on the right.
				final CustomLContentStatistic proposalAPlist = new CustomLContentStatistic(leftComposite, SWT.NONE) {
						@Override
						public Listener fetchAPsSelectionListener() {
							Listener apListListener = new Listener() {						
								@Override
								public void handleEvent(Event event) {
									
								} // handleEvent
							};
							return apListListener;
							
						}
						
						@Override
						public Listener fetchUsersSelectionListener() {
							Listener userSelectionListener = new Listener() {					
								@Override
								public void handleEvent(Event event) {
									
								} // handleEvent	
							} ; // listener
							
							
							return userSelectionListener;
						} // fetchUsersSelectionListener

						@Override
						public void informTagSelection(int selectedIndex) {
							
						}
					};// left
					
				proposalAPlist.hideSelector();
				
			} else { // read only							
				// MessageDialog.open blocks until the user presses OK, so changeTopState finishes
				// only after the dialog closes.
				MessageDialog warnDialog = new MessageDialog(
						getShell(), 
						"Warning",
						null, 
						"Only admin can use proposal function.",
						MessageDialog.WARNING,
						new String[] { "OK" },
						0
				);
				warnDialog.open();
			}
			
			break;
		// The right admin content is built first so the left list's listener can capture it. Row 0
		// selects all accounts, and other rows pass the index parsed from column 0.
		case Left_Account_Key: // admin 
			
			// main
			pageBook.showPage(sashForm);
			leftPageBook.showPage(leftComposite); rightPageBook.showPage(rightComposite);
			if(isFixedSize) 
				sashForm.setWeights(new int[] {290, 734});
			
			// right 
			final CustomRContentAdmin adminRightContent = new CustomRContentAdmin(rightComposite, SWT.NONE);
			
			// left
			CustomLeftContent adminLeftContent = new CustomLeftContent(leftComposite, SWT.NONE) {
				@Override
				public String[] fetchColumnHeader() {
					return new String[] {"Group", "User Name"};
				}
				
				@Override
				public Listener fetchSelectionListener() {
					Listener adminSelectedListener = new Listener() {
						
						@Override
						public void handleEvent(Event event) {
							TableItem item = null;
							if (TableItem.class.isInstance(event.item)) {
								item = (TableItem) event.item;
							}
							if(item == null) {
								return;
							}
							Table table =  item.getParent();
							
							int clickedIndex = table.indexOf(item);
							if(clickedIndex == 0) { // look up all list
								adminRightContent.leftSelectItemAll();
							} else {
								int realIndex = Integer.parseInt(item.getText(0));					
								
								adminRightContent.leftSelectTrueIndex(realIndex);
							}
							
							
						}
					};
					return adminSelectedListener;
				}
			};			
			
			adminLeftContent.key = Left_Account_Key;
			// Argument 2 matches the two headers and fitColumnSize(2); accountListUpdated requests
			// the same shape so a refresh keeps the columns aligned.
			adminLeftContent.updateTableData(AccountManager.getDefault().getAccountTableData(2));
			adminLeftContent.fitColumnSize(2);
			adminLeftContent.setDataListSelection(0);
			
			
			break;
		default:
			break;
		}
		
		// New children were added after the last layout, so both sides must be laid out again to
		// size them.
		leftComposite.layout();
		rightComposite.layout();
	} // changeTopState
	
	/**
	 * Empties both panes like changeTopState but keeps the current weights and always returns to
	 * the content composites, hiding the AP pages if they were shown.
	 */
	public void forceCleanState() {
		if ((leftComposite != null) && (rightComposite != null)) {
		    forceFocus(); // as in changeTopState
		    for (int i = leftComposite.getChildren().length - 1; i >= 0; i--) {
		    	leftComposite.getChildren()[i].dispose();
		    }
		    for (int i = rightComposite.getChildren().length - 1; i >= 0; i--) {
		    	rightComposite.getChildren()[i].dispose();
		    }
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + "CompositeContentManager Error: null container.");
		}
		
		pageBook.showPage(sashForm);
		leftPageBook.showPage(leftComposite); rightPageBook.showPage(rightComposite);
		
		leftComposite.layout();
		rightComposite.layout();
	}
	
	
	@Override
	public void accountListUpdated() {
		// syncExec runs the refresh on the UI thread and blocks the caller until it finishes.
		getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				// Refreshes only when the left pane holds exactly one CustomLeftContent keyed
				// Account. The map list is also a CustomLeftContent but is keyed Map, so it is
				// left alone.
				if(leftComposite.getChildren().length == 1 && CustomLeftContent.class.isAssignableFrom(leftComposite.getChildren()[0].getClass())) {
					CustomLeftContent leftContent = (CustomLeftContent) leftComposite.getChildren()[0];
					if(leftContent.key.equals(Left_Account_Key)) {
						leftContent.updateTableData(AccountManager.getDefault().getAccountTableData(2));
					}
				}
				
			}
		});
		
	}

	@Override
	public void didLogin(AccountItem account) {
		
	}


	@Override
	public void didLogout(AccountItem account) {
		// On logout both panes are emptied on the UI thread before the caller continues.
		getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				forceCleanState();
			}
		});
	}
}
