/*
 * Builds the administrator's right-hand panel: a toolbar of add, edit and delete image buttons
 * above a tab folder whose status tab shows either a table of all accounts or the details of one
 * account. Left-side selection arrives through leftSelectTrueIndex and leftSelectItemAll, which
 * store selectedIndex; the toolbar handlers, the popup dialog built by createPopupWindow and the
 * refresh in accountListUpdated all read that value. Every account change goes through the
 * AccountManager singleton, and the panel redraws when that manager notifies it as an observer.
 * The panel also listens for font-size changes, and it drops both registrations when it is
 * disposed. SettingComposite is an inline form that offers the same add, edit and delete
 * operations with its own copy of the selection.
 */
package controlCenter.composite.custom;

import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.account.AccountManagerObserver;
import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.tools.AMITTools;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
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
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.ScrolledPageBook;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Implements both observer interfaces so the constructor can register this panel with the two
 * manager singletons; the dispose listener later casts the disposed widget, which is this panel,
 * back to each interface to unregister it.
 */
public class CustomRContentAdmin extends CustomRightContent implements AccountManagerObserver, FontChangeListener
{
	private CTabFolder tabFolder = null;
	private Composite toolsComposite = null;
	private StatusComposite statusComposite = null;
	/**
	 * Every use is guarded by a null check, so the selection methods work whether or not a
	 * SettingComposite is attached.
	 */
	private SettingComposite settingComposite = null;
	private CustomButtom addButton = null;
	private CustomButtom editButton = null;
	private CustomButtom deleteButton = null;
	/**
	 * Selection shared by the toolbar, the dialog and the refresh code: 0 means the all-accounts
	 * view, otherwise it holds the account list index plus one, so every lookup uses selectedIndex
	 * - 1. For example, selecting the account at index 2 stores 3.
	 */
	private int selectedIndex = 0;
	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public CustomRContentAdmin(Composite parent, int style) {
		super(parent, style);

		// The toolbar strip is inset 5 pixels on each side and spans y = 5 to y = 45, giving a
		// 40-pixel-high row for the image buttons.
		toolsComposite = new Composite(this, SWT.NONE);
		toolsComposite.setLayout(new FormLayout());
		FormData toolsFormData = new FormData();
		toolsFormData.top = new FormAttachment(0, 5);
		toolsFormData.left = new FormAttachment(0 ,5);
		toolsFormData.right = new FormAttachment(100, -5);
		toolsFormData.bottom = new FormAttachment(0, 45);
		toolsComposite.setLayoutData(toolsFormData);

		// Each toolbar button overrides touchUpInside; Add opens the shared dialog in add mode.
		addButton = new CustomButtom(toolsComposite, SWT.NONE) {
			public void touchUpInside(MouseEvent event) {
				createPopupWindow(true);
			}
		};
		addButton.setToolTipText("Add");
		addButton.setNormalColor(null);
		addButton.setHighLightColor(null);
		addButton.setNormalImage(SWTResourceManager.getImage(addButton.getClass(), "/images/Add_32.png"));
		addButton.setHighLighImage(SWTResourceManager.getImage(addButton.getClass(), "/images/Add_Highlight_32.png"));
		FormData addbtnData = new FormData();
		addbtnData.top = new FormAttachment(0);
		addbtnData.left = new FormAttachment(0);
		// Attaching the right edge to the button's own left side plus 40 fixes its width at 40
		// pixels; the edit and delete buttons repeat this pattern.
		addbtnData.right = new FormAttachment(addButton, 40, SWT.LEFT);
		addbtnData.bottom = new FormAttachment(100);
		addButton.setLayoutData(addbtnData);

		editButton = new CustomButtom(toolsComposite, SWT.NONE) {
			public void touchUpInside(MouseEvent event) {
				createPopupWindow(false);
			}
		};
		editButton.setToolTipText("Edit");
		editButton.setNormalColor(null);
		editButton.setHighLightColor(null);
		editButton.setNormalImage(SWTResourceManager.getImage(editButton.getClass(), "/images/Edit_32.png"));
		editButton.setHighLighImage(SWTResourceManager.getImage(editButton.getClass(), "/images/Edit_Highlight_32.png"));
		// Stays hidden until leftSelectTrueIndex shows it, because editing needs a selected
		// account.
		editButton.setVisible(false);
		FormData editbtnData = new FormData();
		editbtnData.top = new FormAttachment(0);
		// Chains 5 pixels to the right of the previous button, so the three buttons sit in one
		// left-aligned row.
		editbtnData.left = new FormAttachment(addButton, 5);
		editbtnData.right = new FormAttachment(editButton, 40, SWT.LEFT);
		editbtnData.bottom = new FormAttachment(100);
		editButton.setLayoutData(editbtnData);

		deleteButton = new CustomButtom(toolsComposite, SWT.NONE) {
			public void touchUpInside(MouseEvent event) {
				// Converts the stored selection back to a list index. A false result leaves the
				// selection unchanged and shows the warning. On success the panel returns to the
				// all-accounts view, since the selected account no longer exists.
				if(!AccountManager.getDefault().removeAccount(selectedIndex - 1))
				{
					MessageDialog warnDialog = new MessageDialog(
							getShell(), "Warning", null,
							"Warning: You can't delete this account",
							MessageDialog.WARNING, new String[] { "OK" }, 0);
					warnDialog.open();	
				}
				else
					leftSelectItemAll();
			}
		};
		deleteButton.setToolTipText("Delete");
		deleteButton.setNormalColor(null);
		deleteButton.setHighLightColor(null);
		deleteButton.setNormalImage(SWTResourceManager.getImage(deleteButton.getClass(), "/images/Del_32.png"));
		deleteButton.setHighLighImage(SWTResourceManager.getImage(deleteButton.getClass(), "/images/Del_Highlight_32.png"));
		deleteButton.setVisible(false);
		FormData deletebtnData = new FormData();
		deletebtnData.top = new FormAttachment(0);
		deletebtnData.left = new FormAttachment(editButton, 5);
		deletebtnData.right = new FormAttachment(deleteButton, 40, SWT.LEFT);
		deletebtnData.bottom = new FormAttachment(100);
		deleteButton.setLayoutData(deletebtnData);

		// For a non-admin login the bottom edge moves to y = 0 while the top stays at y = 5, so
		// the toolbar strip collapses and its buttons cannot be reached.
		if(AccountManager.getDefault().getCurrentAccountLevel() != AccountItem.ADMIN)
		{
			toolsFormData.bottom.offset = 0;
		}

		tabFolder = new CTabFolder(this, SWT.BORDER);
		tabFolder.setSimple(false);
		// Tabs are made 35 pixels tall.
		tabFolder.setTabHeight(35);
		// CTabFolder setting:
		tabFolder.setBackground(new Color[] { SWTResourceManager.getColor(SWT.COLOR_WHITE),
				SWTResourceManager.getColor(SWT.COLOR_GRAY)},
				new int[] {100}, true);
		// Selected tabs use the system's inactive title gradient colour.
		tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
		FormData tabFolderFormData = new FormData();
		// The tab folder hangs 5 pixels below the toolbar, so it moves up automatically when the
		// toolbar collapses for non-admin users.
		tabFolderFormData.top = new FormAttachment(toolsComposite, 5);
		tabFolderFormData.left = new FormAttachment(0, 5);
		tabFolderFormData.right = new FormAttachment(100, -5);
		tabFolderFormData.bottom = new FormAttachment(100, -5);
		tabFolder.setLayoutData(tabFolderFormData);

		//1st tab: status
		CTabItem statusTabItem = new CTabItem(tabFolder, SWT.NONE);
		statusTabItem.setText("  Status  ");
		// The status composite is a child of the tab folder and becomes the content of the first
		// tab.
		statusComposite = new StatusComposite(tabFolder, SWT.NONE);
		statusTabItem.setControl(statusComposite);
		
		tabFolder.setSelection(0);
		// After registration, accountListUpdated, didLogin and didLogout are called by
		// AccountManager, and fontSizeChanged by the font manager.
		AccountManager.getDefault().addObserver(this);
		FontChangeListenerManager.getDefault().addToObserverList(this);
		addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// e.widget is this panel, so each cast succeeds and removes the same object that
				// the constructor added.
				AccountManager.getDefault().removeFromObservers((AccountManagerObserver)e.widget);
				FontChangeListenerManager.getDefault().removeFromObserverList((FontChangeListener)e.widget);
			}
		});
		
	}

	/**
	 * Called with a real list index. It stores index + 1, switches the status tab to the
	 * single-account page and shows Edit. Delete is shown only when the account's level is not
	 * ADMIN.
	 */
	@Override
	public void leftSelectTrueIndex(int trueIndex) 
	{
		selectedIndex = trueIndex + 1;
		statusComposite.updateUI_Single(trueIndex);
		statusComposite.changeUI(false);
		if(settingComposite != null)
		{
			// changeUI(false) runs first because it makes Delete visible; updateUI_Single then
			// hides Delete again for an admin account. In the reverse order an admin account would
			// keep a Delete button.
			settingComposite.changeUI(false);
			settingComposite.updateUI_Single(trueIndex);
		}
		editButton.setVisible(true);
		// Dereferences getAccount directly, so the index passed in must refer to an existing
		// account.
		deleteButton.setVisible(AccountManager.getDefault().getAccount(trueIndex).getAuthLevel() != AccountItem.ADMIN);
	}
	
	/**
	 * Resets the selection to 0 and hides Edit and Delete. The status composite's changeUI(true)
	 * also reloads the account table.
	 */
	public void leftSelectItemAll()
	{
		selectedIndex = 0;
		statusComposite.changeUI(true);
		if(settingComposite != null)
		{
			settingComposite.changeUI(true);
			settingComposite.updateUI_All();
		}
		editButton.setVisible(false);
		deleteButton.setVisible(false);
	}
	
	/**
	 * Builds a new modal dialog on every call. With isAdd true it adds an account. With isAdd
	 * false and a selection present, it edits the selected account prefilled. Otherwise the dialog
	 * shows only Cancel and keeps the placeholder title.
	 */
	private void createPopupWindow(boolean isAdd)
	{
		// The Group combo's selection index plus one is passed as the level: "User" at index 0
		// gives 1 and "Admin" at index 1 gives 2. Edit mode applies the inverse, level - 1, when
		// it preselects the combo.
		String[] adminComboData = new String[] {"Admin"};
		String[] otherComboData = new String[] {"User", "Admin"};
		// APPLICATION_MODAL blocks input to the other windows while the dialog is open; the
		// panel's shell is the parent.
		final Shell popupWinsow = new Shell(getShell(),  
				SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		popupWinsow.setLayout(new FormLayout());
		// Replaced by "Add" or "Edit" below. The placeholder remains only in the no-selection edit
		// case.
		popupWinsow.setText("....");
		// Dialog height depends on the OS type reported by AMITTools: 145 when it returns 0, 185
		// when it returns 2 (GTK's rows and buttons are taller), otherwise 160.
		popupWinsow.setSize(300, 
				AMITTools.getCurrentOSType() == 0 ? 145 : AMITTools.getCurrentOSType() == 2 ? 185 : 160);
		
		// 1st row
		Label accountName = new Label(popupWinsow, SWT.NONE); 
		accountName.setFont(AMITTools.getProperFont(popupWinsow.getDisplay(), 
				AMITTools.FontSize_Content, SWT.NONE));
		accountName.setText("User Name:");
		FormData anData = new FormData();
		anData.top = new FormAttachment(0, 10);
		// Labels start 120 pixels left of centre and the fields end 120 pixels right of it, so
		// each row spans 240 pixels. In the 300-pixel dialog that runs from x = 30 to x = 270.
		anData.left = new FormAttachment(50, -120);
		accountName.setLayoutData(anData);
		final Text textName = new Text(popupWinsow, SWT.NONE);
		textName.setFont(AMITTools.getProperFont(popupWinsow.getDisplay(), 
				AMITTools.FontSize_Content, SWT.NONE));
		FormData tnData = new FormData();
		// Top-aligning each field with its label keeps label and value on the same row.
		tnData.top = new FormAttachment(accountName, 0, SWT.TOP);
		tnData.left = new FormAttachment(accountName, 5);
		tnData.right = new FormAttachment(50, 120);
		textName.setLayoutData(tnData);
		
		// 2nd row
		Label accountPassword = new Label(popupWinsow, SWT.NONE); 
		accountPassword.setFont(AMITTools.getProperFont(popupWinsow.getDisplay(), 
				AMITTools.FontSize_Content, SWT.NONE));
		accountPassword.setText("Password:");
		FormData apData = new FormData();
		apData.top = new FormAttachment(accountName, 10);
		// Later rows align their left edge with the first label, forming one column.
		apData.left = new FormAttachment(accountName, 0, SWT.LEFT);
		accountPassword.setLayoutData(apData);
		final Text textPassword = new Text(popupWinsow, SWT.NONE);
		textPassword.setFont(AMITTools.getProperFont(popupWinsow.getDisplay(), 
				AMITTools.FontSize_Content, SWT.NONE));
		FormData tpData = new FormData();
		tpData.top = new FormAttachment(accountPassword, 0, SWT.TOP);
		tpData.left = new FormAttachment(accountPassword, 5);
		tpData.right = new FormAttachment(textName, 0, SWT.RIGHT);
		textPassword.setLayoutData(tpData);
		
		// 3rd row
		Label authLevel = new Label(popupWinsow, SWT.NONE); 
		authLevel.setFont(AMITTools.getProperFont(popupWinsow.getDisplay(), 
				AMITTools.FontSize_Content, SWT.NONE));
		authLevel.setText("Group:");
		FormData alData = new FormData();
		alData.top = new FormAttachment(accountPassword, 10);
		alData.left = new FormAttachment(accountName, 0, SWT.LEFT);
		authLevel.setLayoutData(alData);
		// READ_ONLY keeps the chosen value within the listed items, which keeps the index-to-level
		// mapping valid.
		final Combo comboAuthLevel = new Combo(popupWinsow, SWT.READ_ONLY);
		comboAuthLevel.setFont(AMITTools.getProperFont(popupWinsow.getDisplay(), 
				AMITTools.FontSize_Content, SWT.NONE));
		comboAuthLevel.setItems(otherComboData);
		FormData talData = new FormData();
		talData.top = new FormAttachment(authLevel, 0, SWT.TOP);
		talData.left = new FormAttachment(authLevel, 5);
		talData.right = new FormAttachment(textName, 0, SWT.RIGHT);
		comboAuthLevel.setLayoutData(talData);
		// New accounts default to "User".
		comboAuthLevel.select(0);
		
		// 4th row
		Button cancelButton = new Button(popupWinsow, SWT.READ_ONLY);
		cancelButton.setText("Cancel");
		FormData cancelFormData = new FormData();
		cancelFormData.top = new FormAttachment(comboAuthLevel, 5);
		cancelFormData.left = new FormAttachment(accountName, 0, SWT.LEFT);
		// Cancel fills the left half, up to 5 pixels before the centre; the action button fills
		// from 5 pixels past the centre to the fields' right edge.
		cancelFormData.right = new FormAttachment(50, -5);
		cancelFormData.bottom = new FormAttachment(100, -5);
		cancelButton.setLayoutData(cancelFormData);
		cancelButton.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Closing the shell disposes it and every widget created in it.
				popupWinsow.close();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		if(isAdd)
		{
			popupWinsow.setText("Add");
			Button addButton = new Button(popupWinsow, SWT.READ_ONLY);
			addButton.setText("Add");
			FormData addFormData = new FormData();
			addFormData.top = new FormAttachment(comboAuthLevel, 5);
			addFormData.left = new FormAttachment(50, 5);
			addFormData.right = new FormAttachment(comboAuthLevel, 0, SWT.RIGHT);
			addFormData.bottom = new FormAttachment(100, -5);
			addButton.setLayoutData(addFormData);
			addButton.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					// A false result keeps the dialog open with the typed values so they can be
					// corrected. Only success closes it; the table then refreshes through the
					// observer callback.
					if(!AccountManager.getDefault().addAcount(
							textName.getText(), 
							textPassword.getText(), 
							comboAuthLevel.getSelectionIndex() + 1))
					{
						MessageDialog warnDialog = new MessageDialog(
								getShell(), "Warning", null,
								"Warning: Account already exist or invalid input",
								MessageDialog.WARNING, new String[] { "OK" }, 0);
						warnDialog.open();
					}
					else
						popupWinsow.close();
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
		}
		else if(selectedIndex > 0)
		{
			popupWinsow.setText("Edit");
			AccountItem account = AccountManager.getDefault().getAccount(selectedIndex - 1);
			textName.setText(account.getAccountName());
			// Passes AccountItem.ADMIN as the level argument, whereas the status page passes the
			// current login's level.
			textPassword.setText(account.getPassword(AccountItem.ADMIN));
			// An admin account's name field is disabled and its Group combo offers only "Admin".
			if(account.getAuthLevel() == AccountItem.ADMIN)
			{
				textName.setEnabled(false);
				comboAuthLevel.setItems(adminComboData);
				comboAuthLevel.select(0);
			}
			else
			{
				// The inverse of the +1 used when saving: level 1 selects "User" and level 2
				// selects "Admin".
				comboAuthLevel.select(account.getAuthLevel() - 1);
			}
			Button editButton = new Button(popupWinsow, SWT.READ_ONLY);
			editButton.setText("OK");
			FormData editFormData = new FormData();
			editFormData.top = new FormAttachment(comboAuthLevel, 5);
			editFormData.left = new FormAttachment(50, 5);
			editFormData.right = new FormAttachment(comboAuthLevel, 0, SWT.RIGHT);
			editFormData.bottom = new FormAttachment(100, -5);
			editButton.setLayoutData(editFormData);
			editButton.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					// selectedIndex is read when OK is pressed, not when the dialog was built.
					if(!AccountManager.getDefault().editeAccount(
							selectedIndex - 1,
							textName.getText(), 
							textPassword.getText(), 
							comboAuthLevel.getSelectionIndex() + 1))
					{
						MessageDialog warnDialog = new MessageDialog(
								getShell(), "Warning", null,
								"Warning: Account already exist or invalid input",
								MessageDialog.WARNING, new String[] { "OK" }, 0);
						warnDialog.open();
					}
					else
						popupWinsow.close();
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
		}
		
		// Centres the dialog over the parent shell. For example, a parent at x = 100 with width
		// 1000 and a 300-wide dialog gives x = 100 + (1000 - 300) / 2 = 450; the vertical position
		// is computed the same way.
		popupWinsow.setLocation(getShell().getBounds().x
				+  (getShell().getBounds().width - popupWinsow.getBounds().width) / 2,
				getShell().getBounds().y
				+  (getShell().getBounds().height - popupWinsow.getBounds().height) / 2);
		// Shell.open shows the dialog and returns at once; the listeners above handle the rest
		// while the application's event loop runs.
		popupWinsow.open();
	}

	/**
	 * A page book with two registered pages: "All" holds the accounts table and "Single" holds
	 * read-only details of one account. changeUI picks the page, and the updateUI methods fill it
	 * from AccountManager.
	 */
	class StatusComposite extends Composite {

		public Table statusTable = null;
		public ScrolledPageBook pageBook = null;
		private Label accountName = null;
		private Label accountPassword = null;
		private Label authLevel = null;
		private Label connectTime = null;
		private Label lastLogin = null;
		public Text textName = null; 
		public Text textPassword = null;
		public Text textAuthLevel = null;
		public Text textConnectedTime = null;
		public Text textLastLogin = null;
		public StatusComposite(Composite parent, int style) {
			super(parent, style);
			setLayout(new FillLayout());
			// ScrolledPageBook stacks pages registered under string keys and shows one at a time;
			// changeUI switches between them.
			pageBook = new ScrolledPageBook(this);
			pageBook.setBackgroundMode(SWT.INHERIT_DEFAULT);

			Composite allContainer = new Composite(pageBook.getContainer(), SWT.NONE);
			allContainer.setLayout(new FormLayout());
			pageBook.registerPage("All", allContainer);
			// The table is attached on all four sides, so it fills the "All" page.
			statusTable = new Table(allContainer, 32768);
			statusTable.setHeaderVisible(true);
			statusTable.setLinesVisible(true);
			statusTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
			FormData formData = new FormData();
			formData.top = new FormAttachment(0, 0);
			formData.left = new FormAttachment(0, 0);
			formData.right = new FormAttachment(100, 0);
			formData.bottom = new FormAttachment(100, 0);
			statusTable.setLayoutData(formData);
			// index column 0: don't see index, it used to recored the index in the account list
			TableColumn invisibleColumn = new TableColumn(statusTable, SWT.NONE);
			invisibleColumn.setText("You can't see me!!");
			invisibleColumn.setMoveable(false);
			invisibleColumn.setResizable(false);
			// Width 0 together with the non-resizable setting keeps the index column from being
			// shown or dragged open.
			invisibleColumn.setWidth(0);
			TableColumn accountColumn = new TableColumn(statusTable, SWT.NONE);
			accountColumn.setAlignment(SWT.CENTER);
			accountColumn.setText("User Name");
			accountColumn.setWidth(210);
			TableColumn connectTimeColumn = new TableColumn(statusTable, SWT.NONE);
			connectTimeColumn.setAlignment(SWT.CENTER);
			connectTimeColumn.setText("Connected Time");
			connectTimeColumn.setWidth(210);
			TableColumn lastTimeColumn = new TableColumn(statusTable, SWT.NONE);
			lastTimeColumn.setAlignment(SWT.CENTER);
			lastTimeColumn.setText("Last Login Time");
			lastTimeColumn.setWidth(300);
			// Fills the table before the single page exists; updateUI_All touches only the table,
			// so this order is valid.
			updateUI_All();
			
			Composite singleContainer = new  Composite(pageBook.getContainer(), SWT.BORDER);
			singleContainer.setLayout(new FormLayout());
			pageBook.registerPage("Single", singleContainer);
			
			accountName = new Label(singleContainer, SWT.NONE); 
			accountName.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			accountName.setText("User Name:");
			FormData anData = new FormData();
			anData.top = new FormAttachment(0, 10);
			anData.left = new FormAttachment(50, -120);
			accountName.setLayoutData(anData);
			// The detail fields are READ_ONLY; changes go through the dialog rather than this
			// page.
			textName = new Text(singleContainer, SWT.READ_ONLY);
			textName.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			FormData tnData = new FormData();
			tnData.top = new FormAttachment(accountName, 0, SWT.TOP);
			tnData.left = new FormAttachment(accountName, 5);
			tnData.right = new FormAttachment(50, 120);
			textName.setLayoutData(tnData);
			
			accountPassword = new Label(singleContainer, SWT.NONE); 
			accountPassword.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			accountPassword.setText("Password:");
			FormData apData = new FormData();
			apData.top = new FormAttachment(accountName, 10);
			apData.left = new FormAttachment(accountName, 0, SWT.LEFT);
			accountPassword.setLayoutData(apData);
			textPassword = new Text(singleContainer, SWT.READ_ONLY);
			textPassword.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			FormData tpData = new FormData();
			tpData.top = new FormAttachment(accountPassword, 0, SWT.TOP);
			tpData.left = new FormAttachment(accountPassword, 5);
			tpData.right = new FormAttachment(textName, 0, SWT.RIGHT);
			textPassword.setLayoutData(tpData);
			
			authLevel = new Label(singleContainer, SWT.NONE); 
			authLevel.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			authLevel.setText("Group:");
			FormData alData = new FormData();
			alData.top = new FormAttachment(accountPassword, 10);
			alData.left = new FormAttachment(accountName, 0, SWT.LEFT);
			authLevel.setLayoutData(alData);
			textAuthLevel = new Text(singleContainer, SWT.READ_ONLY);
			textAuthLevel.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			FormData talData = new FormData();
			talData.top = new FormAttachment(authLevel, 0, SWT.TOP);
			talData.left = new FormAttachment(authLevel, 5);
			talData.right = new FormAttachment(textName, 0, SWT.RIGHT);
			textAuthLevel.setLayoutData(talData);
			
			connectTime = new Label(singleContainer, SWT.NONE); 
			connectTime.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			connectTime.setText("Connected Time:");
			FormData ctData = new FormData();
			ctData.top = new FormAttachment(authLevel, 10);
			ctData.left = new FormAttachment(accountName, 0, SWT.LEFT);
			connectTime.setLayoutData(ctData);
			textConnectedTime = new Text(singleContainer, SWT.READ_ONLY);
			textConnectedTime.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			FormData tctData = new FormData();
			tctData.top = new FormAttachment(connectTime, 0, SWT.TOP);
			tctData.left = new FormAttachment(connectTime, 5);
			tctData.right = new FormAttachment(textName, 0, SWT.RIGHT);
			textConnectedTime.setLayoutData(tctData);
			
			lastLogin = new Label(singleContainer, SWT.NONE); 
			lastLogin.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			lastLogin.setText("Last Login:");
			FormData lloginData = new FormData();
			lloginData.top = new FormAttachment(connectTime, 10);
			lloginData.left = new FormAttachment(accountName, 0, SWT.LEFT);
			lastLogin.setLayoutData(lloginData);
			textLastLogin = new Text(singleContainer, SWT.READ_ONLY);
			textLastLogin.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			FormData tlloginData = new FormData();
			tlloginData.top = new FormAttachment(lastLogin, 0, SWT.TOP);
			tlloginData.left = new FormAttachment(lastLogin, 5);
			tlloginData.right = new FormAttachment(textName, 0, SWT.RIGHT);
			textLastLogin.setLayoutData(tlloginData);
			
			// The tab starts on the all-accounts table.
			pageBook.showPage("All");
		}

		/**
		 * Reapplies the content font to the table and every label and field on both pages. Called
		 * from fontSizeChanged so that a new size set in AMITTools takes effect.
		 */
		public void normalizeFont()
		{
			statusTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
			accountName.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
			textName.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
			accountPassword.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
			textPassword.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
			authLevel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
			textAuthLevel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
			connectTime.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
			textConnectedTime.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
			lastLogin.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
			textLastLogin.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
		}
		
		/**
		 * The "All" page is reloaded every time it is shown. The "Single" page is not refreshed
		 * here, so callers run updateUI_Single alongside it.
		 */
		public void changeUI(boolean isAll)
		{
			if(isAll)
			{
				pageBook.showPage("All");
				updateUI_All();
			}
			else
				pageBook.showPage("Single");
		}
		
		/**
		 * Clears the table first so rows are not duplicated. Each row's position goes into the
		 * hidden column 0 and its first three strings go into columns 1 to 3; for example, the
		 * third row stores "2" in column 0.
		 */
		public void updateUI_All()
		{
			statusTable.removeAll();
			// The argument 1 is passed through unchanged to AccountManager, which chooses the row
			// contents.
			String[][] data = AccountManager.getDefault().getAccountTableData(1);
			for(int i=0; i<data.length; ++i)
			{
				String[] strings = data[i];
				TableItem tableItem = new TableItem(statusTable, SWT.NONE);
				tableItem.setText(0, i + "");//hide 
				tableItem.setText(1, strings[0]);
				tableItem.setText(2, strings[1]);
				tableItem.setText(3, strings[2]);
			}
		}
		
		/**
		 * A null account leaves every field showing its previous values.
		 */
		public void updateUI_Single(int index)
		{
			AccountItem accountItem = AccountManager.getDefault().getAccount(index);
			if(accountItem != null)
			{
				textName.setText(accountItem.getAccountName());
				// The current login's level is passed so AccountItem decides what the password
				// field receives.
				textPassword.setText(accountItem.getPassword(
						AccountManager.getDefault().getCurrentAccountLevel()));
				textAuthLevel.setText(accountItem.getAuthLeveleString());
				textConnectedTime.setText(accountItem.getConnectedTime());
				textLastLogin.setText(accountItem.getLastLoginTime());
			}
		}
		
	}

	/**
	 * An inline form with Name, Password and Group fields plus Add, Edit and Delete buttons.
	 * changeUI swaps Add for Edit and Delete, and the updateUI methods either clear the form or
	 * load one account.
	 */
	class SettingComposite extends Composite {
		private String[] adminComboData = new String[] {"Admin"};
		private String[] otherComboData = new String[] {"User", "Admin"};
		public Text textName = null; 
		public Text textPassword = null;
		public Combo comboAuthLevel = null;
		public Button buttonAdd = null;
		public Button buttonEdit = null;
		public Button buttonDelete = null;
		/**
		 * Uses the same encoding as the outer field: 0 means no selection, otherwise index + 1.
		 */
		private int selectedIndex = 0;
		public SettingComposite(Composite parent, int style) {
			super(parent, style);
			setLayout(new FormLayout());
			// With INHERIT_DEFAULT the children draw on this light-grey background.
			setBackground(SWTResourceManager.getColor(232, 232, 232));
			setBackgroundMode(SWT.INHERIT_DEFAULT);
			
			Label accountName = new Label(this, SWT.NONE); 
			accountName.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			accountName.setText("User Name:");
			FormData anData = new FormData();
			anData.top = new FormAttachment(0, 10);
			anData.left = new FormAttachment(50, -120);
			accountName.setLayoutData(anData);
			textName = new Text(this, SWT.NONE);
			textName.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			FormData tnData = new FormData();
			tnData.top = new FormAttachment(accountName, 0, SWT.TOP);
			tnData.left = new FormAttachment(accountName, 5);
			tnData.right = new FormAttachment(50, 120);
			textName.setLayoutData(tnData);
			
			Label accountPassword = new Label(this, SWT.NONE); 
			accountPassword.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			accountPassword.setText("Password:");
			FormData apData = new FormData();
			apData.top = new FormAttachment(accountName, 10);
			apData.left = new FormAttachment(accountName, 0, SWT.LEFT);
			accountPassword.setLayoutData(apData);
			textPassword = new Text(this, SWT.NONE);
			textPassword.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			FormData tpData = new FormData();
			tpData.top = new FormAttachment(accountPassword, 0, SWT.TOP);
			tpData.left = new FormAttachment(accountPassword, 5);
			tpData.right = new FormAttachment(textName, 0, SWT.RIGHT);
			textPassword.setLayoutData(tpData);
			
			Label authLevel = new Label(this, SWT.NONE); 
			authLevel.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			authLevel.setText("Group:");
			FormData alData = new FormData();
			alData.top = new FormAttachment(accountPassword, 10);
			alData.left = new FormAttachment(accountName, 0, SWT.LEFT);
			authLevel.setLayoutData(alData);
			comboAuthLevel = new Combo(this, SWT.READ_ONLY);
			comboAuthLevel.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			comboAuthLevel.setItems(otherComboData);
			FormData talData = new FormData();
			talData.top = new FormAttachment(authLevel, 0, SWT.TOP);
			talData.left = new FormAttachment(authLevel, 5);
			talData.right = new FormAttachment(textName, 0, SWT.RIGHT);
			comboAuthLevel.setLayoutData(talData);
			comboAuthLevel.select(0);
			
			buttonAdd = new Button(this, SWT.READ_ONLY);
			buttonAdd.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			buttonAdd.setText("Add");
			FormData btnAddData = new FormData();
			btnAddData.top = new FormAttachment(authLevel, 20);
			btnAddData.left = new FormAttachment(authLevel, 0, SWT.LEFT);
			btnAddData.right = new FormAttachment(comboAuthLevel, 0, SWT.RIGHT);
			buttonAdd.setLayoutData(btnAddData);
			// A mouse listener is used instead of a selection listener. The action runs only when
			// the button is released inside its own bounds; event coordinates are relative to the
			// button, so the rectangle starts at 0,0. For example, with a 100x30 button, a release
			// at (120,10) is ignored.
			buttonAdd.addMouseListener(new MouseListener() {
				
				@Override
				public void mouseUp(MouseEvent e) {
					Button button = (Button)e.widget;
					Rectangle bound = new Rectangle(0, 0, 
							button.getBounds().width, button.getBounds().height);
					if(bound.contains(e.x, e.y))
					{
						// The form is not cleared after a successful add; the caller refreshes
						// through the observer.
						if(!AccountManager.getDefault().addAcount(
								textName.getText(), 
								textPassword.getText(), 
								comboAuthLevel.getSelectionIndex() + 1))
						{
							MessageDialog warnDialog = new MessageDialog(
									getShell(), "Warning", null,
									"Warning: Account already exist or invalid input",
									MessageDialog.WARNING, new String[] { "OK" }, 0);
							warnDialog.open();
						}
					}
				}
				
				@Override
				public void mouseDown(MouseEvent e) {
				}
				
				@Override
				public void mouseDoubleClick(MouseEvent e) {
				}
			});
			
			buttonEdit = new Button(this, SWT.READ_ONLY);
			buttonEdit.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			buttonEdit.setText("Edit");
			// Reuses the Add button's layout data, so Edit occupies the same spot and changeUI
			// shows only one of the two.
			buttonEdit.setLayoutData(btnAddData);
			buttonEdit.setVisible(false);
			buttonEdit.addMouseListener(new MouseListener() {
				
				@Override
				public void mouseUp(MouseEvent e) {
					Button button = (Button)e.widget;
					Rectangle bound = new Rectangle(0, 0, 
							button.getBounds().width, button.getBounds().height);
					if(bound.contains(e.x, e.y))
					{
						if(!AccountManager.getDefault().editeAccount(
								selectedIndex - 1,
								textName.getText(), 
								textPassword.getText(), 
								comboAuthLevel.getSelectionIndex() + 1))
						{
							MessageDialog warnDialog = new MessageDialog(
									getShell(), "Warning", null,
									"Warning: Account already exist or invalid input",
									MessageDialog.WARNING, new String[] { "OK" }, 0);
							warnDialog.open();
						}
					}
				}
				
				@Override
				public void mouseDown(MouseEvent e) {
				}
				
				@Override
				public void mouseDoubleClick(MouseEvent e) {
				}
			});
			
			buttonDelete = new Button(this, SWT.READ_ONLY);
			buttonDelete.setFont(AMITTools.getProperFont(getDisplay(), 
					AMITTools.FontSize_Content, SWT.NONE));
			buttonDelete.setText("Delete");
			FormData btnDelData = new FormData();
			// Delete sits 5 pixels below the shared Add/Edit position.
			btnDelData.top = new FormAttachment(buttonAdd, 5);
			btnDelData.left = new FormAttachment(authLevel, 0, SWT.LEFT);
			btnDelData.right = new FormAttachment(comboAuthLevel, 0, SWT.RIGHT);
			buttonDelete.setLayoutData(btnDelData);
			buttonDelete.setVisible(false);
			buttonDelete.addMouseListener(new MouseListener() {
				
				@Override
				public void mouseUp(MouseEvent e) {
					Button button = (Button)e.widget;
					Rectangle bound = new Rectangle(0, 0, 
							button.getBounds().width, button.getBounds().height);
					if(bound.contains(e.x, e.y))
					{
						// On success the Delete handler calls informDeleteEvent; on failure it
						// shows the warning and does nothing else.
						if(!AccountManager.getDefault().removeAccount(selectedIndex - 1))
						{
							MessageDialog warnDialog = new MessageDialog(
									getShell(), "Warning", null,
									"Warning: You can't delete this account",
									MessageDialog.WARNING, new String[] { "OK" }, 0);
							warnDialog.open();	
						}
						else
							informDeleteEvent();
					}
				}
				
				@Override
				public void mouseDown(MouseEvent e) {
				}
				
				@Override
				public void mouseDoubleClick(MouseEvent e) {
				}
			});
		}
		
		/**
		 * Empty, so font changes leave this form's widgets untouched.
		 */
		public void normalizeFont()
		{
		}
		
		/**
		 * In the all view only Add is visible; in the single view Edit and Delete are visible.
		 * updateUI_Single may then hide Delete again for an admin account.
		 */
		public void changeUI(boolean isAll)
		{
			if(isAll)
			{
				buttonAdd.setVisible(true);
				buttonEdit.setVisible(false);
				buttonDelete.setVisible(false);
			}
			else
			{
				buttonAdd.setVisible(false);
				buttonEdit.setVisible(true);
				buttonDelete.setVisible(true);
			}
		}
		
		/**
		 * Clears the form for a new entry. The full two-item list is restored because a previous
		 * single-admin view may have left only "Admin", and "User" is preselected.
		 */
		public void updateUI_All()
		{
			selectedIndex = 0;
			textName.setText("");
			textName.setEditable(true);
			textPassword.setText("");
			textPassword.setEditable(true);
			comboAuthLevel.deselectAll();
			comboAuthLevel.setItems(otherComboData);
			comboAuthLevel.select(0);
		}
		
		/**
		 * Stores index + 1 and loads the account. An admin account gets a read-only name, an
		 * "Admin"-only combo and a hidden Delete button. A null account changes only
		 * selectedIndex.
		 */
		public void updateUI_Single(int index)
		{
			selectedIndex = index + 1;
			AccountItem accountItem = AccountManager.getDefault().getAccount(index);
			boolean seletedToAdmin = accountItem != null && accountItem.getAuthLevel() == AccountItem.ADMIN;
			if(accountItem != null)
			{
				textName.setText(accountItem.getAccountName());
				textName.setEditable(!seletedToAdmin);
				textPassword.setText(accountItem.getPassword(
						AccountManager.getDefault().getCurrentAccountLevel()));
				comboAuthLevel.deselectAll();
				comboAuthLevel.setItems(seletedToAdmin ? adminComboData : otherComboData);
				// For an admin account the single-item list makes index 0 "Admin"; otherwise level
				// - 1 maps back into the two-item list.
				comboAuthLevel.select(seletedToAdmin ? 0 : accountItem.getAuthLevel() - 1);
				buttonDelete.setVisible(!seletedToAdmin);
			}
		}
		
		/**
		 * Only prints a timestamped message; this is where a successful delete from this form can
		 * be reported.
		 */
		public void informDeleteEvent()
		{
			System.out.println(
					AMITTools.getCurrentTimeString(false) + "*Need overwrite* - Delete successes...");
		}
		
	}

	//AccountManagerObserver
	@Override
	public void accountListUpdated() 
	{
		// syncExec runs the refresh on the UI thread and blocks the caller until it finishes, so
		// AccountManager may notify from any thread.
		getDisplay().syncExec(new Runnable() {
			
			@Override
			public void run() 
			{
				statusComposite.updateUI_All();
				// Refreshes the single-account page only while a selection exists and still falls
				// inside the list. For example, selectedIndex 3 refreshes account 2 only when at
				// least three accounts remain.
				if(selectedIndex != 0 && 
						AccountManager.getDefault().getAccountsCount() > selectedIndex - 1)
				{
					statusComposite.updateUI_Single(selectedIndex - 1);
				}
			}
		});
	}

	/**
	 * Login and logout events need no change in this panel.
	 */
	@Override
	public void didLogin(AccountItem account) {
	}

	@Override
	public void didLogout(AccountItem account) {
	}
	
	//FontChangeListener
	@Override
	public void fontSizeChanged()
	{
		// Re-fetches the content font from AMITTools for the tab labels, then has the status
		// composite update its own widgets.
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
		statusComposite.normalizeFont();
	}
}
