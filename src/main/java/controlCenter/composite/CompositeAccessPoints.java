/*
 * Builds a tabbed device panel (Status, Configuration, System Tools) whose tabs depend on the
 * current account level, and keeps it in step with login, font-size and refresh-timer events. The
 * constructor registers the panel with the graph refresh timer, the font manager and the account
 * manager, and two dispose listeners undo those registrations and clear the proposal cache.
 * Selecting a tab finds the enclosing content manager and passes the device list's selected item
 * to the Configuration view. filterTabFolder removes or restores the Configuration tab, depending
 * on whether it gets a String or a BasicClass, and toggles the backup button on the last tab.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;

import controlCenter.SNMP_Main;
import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.account.AccountManagerObserver;
import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.observer.RefreshTimerListener;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CompositeAccessPoints extends Composite implements RefreshTimerListener, DisposeListener, FontChangeListener, AccountManagerObserver {
	public CTabFolder tabAccessPointsFolder;
	/**
	 * Text of the last selected tab, set before the constructor returns, so that clicking the same
	 * tab again does not re-run tabSelector.
	 */
	private String tab;

	public CompositeAccessPoints(Composite parent, int style) {
		super(parent, style);
		this.setLayout(new FormLayout());

		// Paired with the removal in widgetDisposed, so the timer stops calling timerTrigger on a
		// disposed panel.
		GraphDataManager.getDefault().addToRefreshTimerListenrs(RefreshTimerListener.class.cast(this));
		this.addDisposeListener(DisposeListener.class.cast(this));

		// Matched by clear_proposal_Cache when the panel is disposed.
		SNMP_Main.supervisor.proposal_Cache();

		tabAccessPointsFolder = new CTabFolder(this, SWT.BORDER);
		tabAccessPointsFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
		tabAccessPointsFolder.setSimple(false);
		tabAccessPointsFolder.setTabHeight(35);
		tabAccessPointsFolder.setBackground(new Color[] { SWTResourceManager.getColor(SWT.COLOR_WHITE), SWTResourceManager.getColor(SWT.COLOR_GRAY) }, new int[] { 100 }, true);
		tabAccessPointsFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));

		FormData fd_tabSettingsFolder = new FormData();
		fd_tabSettingsFolder.top = new FormAttachment(0, 5);
		fd_tabSettingsFolder.left = new FormAttachment(0, 5);
		fd_tabSettingsFolder.bottom = new FormAttachment(100, -5);
		fd_tabSettingsFolder.right = new FormAttachment(100, -5);
		tabAccessPointsFolder.setLayoutData(fd_tabSettingsFolder);
		tabAccessPointsFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				SNMP_Main.supervisor.status_ProgressBar(2);
				SNMP_Main.supervisor.status_CLable("");
				CTabItem tabItem = CTabItem.class.cast(e.item);
				if (!tab.equals(tabItem.getText())) {
					tab = tabItem.getText();
					tabSelector(tab);
				}
			}
		});

		// status
		CTabItem tbtmStatusSettings = new CTabItem(tabAccessPointsFolder, SWT.NONE, tabAccessPointsFolder.getItems().length);
		tbtmStatusSettings.setText("  Status  ");
		createStatusView(tbtmStatusSettings);

		// Read-only accounts see only Status; other code relies on Configuration sitting at index
		// 1 and System Tools being the last tab.
		if (AccountManager.getDefault().getCurrentAccountLevel() != AccountItem.READ_ONLY) {
			// setting
			CTabItem tbtmSetting = new CTabItem(tabAccessPointsFolder, SWT.NONE, tabAccessPointsFolder.getItems().length);
			tbtmSetting.setText("  Configuration  ");
			createSettingView(tbtmSetting);
	
			// tools
			CTabItem tbtmTools = new CTabItem(tabAccessPointsFolder, SWT.NONE, tabAccessPointsFolder.getItems().length);
			tbtmTools.setText("  System Tools  ");
			createToolsView(tbtmTools);
		}

		// Defaults
		tabAccessPointsFolder.setSelection(0);
		tab = tabAccessPointsFolder.getItem(tabAccessPointsFolder.getSelectionIndex()).getText();
		tabSelector(tab);

		// A String argument means no device is selected, so for a non-read-only account [Status,
		// Configuration, System Tools] becomes [Status, System Tools] and the backup button is
		// disabled.
		filterTabFolder("All");

		FontChangeListenerManager.getDefault().addToObserverList(this);
		AccountManager.getDefault().addObserver(this);
		// Here e.widget is this panel, which implements both observer interfaces, so the casts
		// hand back the same object that was registered.
		this.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				FontChangeListenerManager.getDefault().removeFromObserverList(FontChangeListener.class.cast(e.widget));
				AccountManager.getDefault().removeFromObservers(AccountManagerObserver.class.cast(e.widget));
			}
		});

	}

	@Override
	public void widgetDisposed(DisposeEvent e) {
		SNMP_Main.supervisor.clear_proposal_Cache();
		GraphDataManager.getDefault().removeFromRefreshTimerListenrs(RefreshTimerListener.class.cast(e.widget));
	}

	private void createStatusView(CTabItem tabItem) {
		tabItem.setControl(new CopyOfCompositeInformation(tabAccessPointsFolder, SWT.NONE));
	}

	private void createSettingView(CTabItem tabItem) {
		tabItem.setControl(new CompositeDeviceSettings(tabAccessPointsFolder, SWT.NONE, false));
	}

	@SuppressWarnings("unused")
	private void createProposalView(CTabItem tabItem) {
		tabItem.setControl(new CompositeDeviceSettings(tabAccessPointsFolder, SWT.NONE, true));
	}

	private void createToolsView(CTabItem tabItem) {
		CompositeSystemTools deviceTools = new CompositeSystemTools(tabAccessPointsFolder, SWT.NONE);
		tabItem.setControl(deviceTools);
	}

	// 依Device Basic Class狀態作相對應之行為
	public void filterTabFolder(Object item) {
		if (AccountManager.getDefault().getCurrentAccountLevel() != AccountItem.READ_ONLY) {
			// Index 1 holds Configuration when present and otherwise System Tools; the text checks
			// below tell which, and at least two tabs are assumed.
			CTabItem tabItem = tabAccessPointsFolder.getItems()[1];
			if (item instanceof String) { // none selection
				if (tabItem.getText().equals("  Configuration  ")) {
					tabItem.dispose();
				}
			} else if (item instanceof BasicClass) {
				if (!tabItem.getText().equals("  Configuration  ")) {
					// Inserted at index 1 so that it sits again between Status and System Tools.
					CTabItem tbtmSetting = new CTabItem(tabAccessPointsFolder, SWT.NONE, 1);
					tbtmSetting.setText("  Configuration  ");
					tbtmSetting.setControl(new CompositeDeviceSettings(tabAccessPointsFolder, SWT.NONE, false));
				}
			}
			// The last tab is taken to hold the CompositeSystemTools whose backup button is
			// enabled only when a BasicClass is passed.
			tabItem = tabAccessPointsFolder.getItems()[tabAccessPointsFolder.getItems().length - 1];
			CompositeSystemTools compositeSystemTools = CompositeSystemTools.class.cast(tabItem.getControl());
			compositeSystemTools.backup_Button.setEnabled(item instanceof BasicClass);
		}
	}

	public void tabSelector(String tab) {
		CompositeContentManager contentManager = null;
		
		// Walks up from the parent until a CompositeContentManager is found or a widget with no
		// parent is reached; if none is found, nothing is updated.
		Composite tmp = getParent();
		while(tmp.getParent() != null) {
			if(tmp instanceof CompositeContentManager) {
				contentManager =  CompositeContentManager.class.cast(tmp);
				break;
			}
			tmp = tmp.getParent();
		}
		if (contentManager != null) {
			CopyOfCompositeDeviceList deviceList = contentManager.leftAPList;
			// Only Configuration does any work: it reads the control at index 1 and gives it the
			// device list's current selection, while Status and Proposal are no-ops.
			if (tab.equals("  Status  ")) {
			} else if (tab.equals("  Configuration  ")) {
				CompositeDeviceSettings deviceSettings = CompositeDeviceSettings.class.cast(tabAccessPointsFolder.getItem(1).getControl());
				deviceSettings.setDeivceInfo(deviceList.selectBasicClass);
			} else if (tab.equals("  Proposal  ")) {
			}
		}
	}

	@Override
	public void timerTrigger() {
		// The refresh is queued on the UI thread, and by the time it runs the folder may already
		// be disposed, hence the check.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (tabAccessPointsFolder.isDisposed()) {
					return;
				}
				for (CTabItem cTabItem : tabAccessPointsFolder.getItems()) {
					if (!cTabItem.isDisposed()) {
						// Only the Status view, a CopyOfCompositeInformation, is refreshed on each
						// timer tick.
						if(cTabItem.getControl() instanceof CopyOfCompositeInformation) {
							CopyOfCompositeInformation information = CopyOfCompositeInformation.class.cast(cTabItem.getControl());
							information.updateDeviceInfo();
						}
					}
				}

			}
		});
	}


	@Override
	public void accountListUpdated() {
	}

	@Override
	public void didLogin(AccountItem account) {
		// A read-only login disposes tabs from the last one down to index 1, leaving only Status;
		// going downward keeps the remaining indexes valid, e.g. with 3 tabs i takes 2, then 1.
		if(account.getAuthLevel() == AccountItem.READ_ONLY) {
			for(int i = tabAccessPointsFolder.getItemCount() -1 ; i > 0 ; i--) {
				tabAccessPointsFolder.getItem(i).dispose();
			}
		} else  if (tabAccessPointsFolder.getItemCount() == 1) {
			CTabItem tbtmSetting = new CTabItem(tabAccessPointsFolder, SWT.NONE, tabAccessPointsFolder.getItemCount());
			tbtmSetting.setText("  Configuration  ");
			createSettingView(tbtmSetting);
	
			CTabItem tbtmTools = new CTabItem(tabAccessPointsFolder, SWT.NONE, tabAccessPointsFolder.getItemCount());
			tbtmTools.setText("  System Tools  ");
			createToolsView(tbtmTools);
			
		}
		// Re-lays out the folder so that added or removed tabs are shown.
		tabAccessPointsFolder.layout();
	}

	@Override
	public void didLogout(AccountItem account) {
		
		
	}

	@Override
	public void fontSizeChanged() {
		// Uses the same font lookup as the constructor, so the new size setting takes effect.
		tabAccessPointsFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
	}

}
