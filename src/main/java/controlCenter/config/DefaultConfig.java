/*
 * A JFace modal dialog that edits the application's default settings, read from and written back
 * through XMLDefaultSettings. The constructor loads the stored settings. When the dialog opens,
 * createContents builds a tabbed dialog area and a centred OK/Cancel bar, and createDialogArea
 * fills the General and Default SNMP tabs with widgets that carry hard-coded defaults; loadConfig
 * then overwrites every widget that has a stored value. The widget fields are shared state: the
 * tab builders assign them, loadConfig writes them, and okPressed reads them into a new
 * DefaultSettings that it hands to XMLDefaultSettings.edit.
 */
package controlCenter.config;

import zalvoVel.DefaultSettings;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.enumDef.APListGroup;
import zalvoVel.enumDef.SNMPInfo.SNMPAuthAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPPrivacyAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public class DefaultConfig extends Dialog {
	/**
	 * Settings read once in the constructor and passed to loadConfig by createDialogArea;
	 * okPressed builds a separate object rather than changing this one.
	 */
	private DefaultSettings defaultSettings = null;

	/**
	 * Create the dialog.
	 * 
	 * @param parentShell
	 */
	public DefaultConfig(Shell parentShell) {
		super(parentShell);
		// Loading happens before any widget exists, so the result is only kept here and is applied
		// later, once createDialogArea has built the controls.
		defaultSettings = new XMLDefaultSettings().load();
	}

	/**
	 * Replaces Dialog's default content layout with a single-column grid that has no outer margins
	 * and 10 pixels between the dialog area and the button bar. The dialogArea and buttonBar
	 * fields belong to the JFace Dialog, which relies on them later, so both must be assigned
	 * here.
	 */
	@Override
	protected Control createContents(Composite parent) {
		// Setting up the Composite
		Composite compositeDefaultSettings = new Composite(parent, SWT.NONE);
		GridLayout gl_compositeDefaultSettings = new GridLayout();
		gl_compositeDefaultSettings.marginHeight = 0;
		gl_compositeDefaultSettings.marginWidth = 0;

		gl_compositeDefaultSettings.verticalSpacing = 10;
		// Controls the GUI by setting the compostion and the layout that is
		// used
		compositeDefaultSettings.setLayout(gl_compositeDefaultSettings);
		compositeDefaultSettings.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Font and dialog units must be set up before createButtonBar runs, because its margins
		// and spacing are converted from dialog units to pixels with the font metrics initialised
		// here.
		applyDialogFont(compositeDefaultSettings);
		initializeDialogUnits(compositeDefaultSettings);

		// Create the dialog area and the button bar.
		dialogArea = createDialogArea(compositeDefaultSettings);
		buttonBar = createButtonBar(compositeDefaultSettings);

		return compositeDefaultSettings;
	}

	/* Variable declaration is outside the method for multiple use */
	private Text txtSNMPRetries;
	private Text txtSNMPTimeout;
	private Text txtBulkNonRepeaters;
	private Text txtBulkMaxRepetitions;

	/**
	 * Widgets of the Default SNMP tab, assigned by createDefalutSNMPTab; loadConfig fills most of
	 * them and okPressed reads them back.
	 */
	private Text txtDeviceName;
	private Text txtPort;
	private Text txtReadCommunity;
	private Text txtWriteCommunity;
	private Text txtUSMUser;
	private Text txtAuthPassword;
	private Text txtPrivacyPassword;

	private Combo comboGroup;
	private Combo comboSNMPVersion;
	private Combo comboAuthAlgorithm;
	private Combo comboPrivacyAlgorithm;

	/**
	 * Other General-tab controls take their left and right edges from this label, so it must be
	 * created before them.
	 */
	private Label lblSNMPRetries;

	private Button btnAutoStartOnSystemStartup;
	private Button btnMinimizeToSystemTray;
	private Button btnAutoStartTrapListener;
	private Button btnAutoStartDiscoverAndCheckAlive;

	/**
	 * Takes the composite made by the superclass, fixes its preferred size at 443 by 430 pixels,
	 * and swaps its layout for a FormLayout so the tab folder can be pinned to its edges.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite compositeSettingsTab = (Composite) super.createDialogArea(parent);
		GridData gd_compositeSettingsTab = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_compositeSettingsTab.widthHint = 443;
		gd_compositeSettingsTab.heightHint = 430;
		compositeSettingsTab.setLayoutData(gd_compositeSettingsTab);
		compositeSettingsTab.setLayout(new FormLayout());

		// Add the Tab Folder
		TabFolder tabFolderDefaultSettings = new TabFolder(compositeSettingsTab, SWT.NONE);
		tabFolderDefaultSettings.setLayoutData(new FormData());
		FormData fd_tabFolderDefaultSettings = new FormData();
		// Attachments at 0 and 100 percent on all four sides stretch the tab folder over the whole
		// dialog area.
		fd_tabFolderDefaultSettings.top = new FormAttachment(0);
		fd_tabFolderDefaultSettings.left = new FormAttachment(0);
		fd_tabFolderDefaultSettings.bottom = new FormAttachment(100);
		fd_tabFolderDefaultSettings.right = new FormAttachment(100);
		tabFolderDefaultSettings.setLayoutData(fd_tabFolderDefaultSettings);

		// Start of general settings tab
		TabItem tbtmGeneral = new TabItem(tabFolderDefaultSettings, SWT.NONE);
		tbtmGeneral.setText("General");

		// Create tab for general settings
		Composite compositeGeneral = new Composite(tabFolderDefaultSettings, SWT.NONE);
		tbtmGeneral.setControl(compositeGeneral);
		// The tab builder assigns the widget fields used by loadConfig and okPressed. The
		// FormLayout set on the next line is in place before the first layout pass, so the
		// FormData on each child still takes effect.
		createGeneralTab(compositeGeneral);
		compositeGeneral.setLayout(new FormLayout());

		// Start of default SNMP settings tab
		TabItem tbtmDefaultSNMP = new TabItem(tabFolderDefaultSettings, SWT.NONE);
		tbtmDefaultSNMP.setText("Default SNMP");

		// Create tab for default SNMP settings
		Composite compositeDefaultSNMP = new Composite(tabFolderDefaultSettings, SWT.NONE);
		tbtmDefaultSNMP.setControl(compositeDefaultSNMP);
		createDefalutSNMPTab(compositeDefaultSNMP);
		compositeDefaultSNMP.setLayout(new FormLayout());

		// Must stay after both tab builders: loadConfig writes into the widget fields they create,
		// and those fields are still null before then.
		loadConfig(defaultSettings);

		return compositeSettingsTab;
	}

	/**
	 * Builds the General tab: four checkboxes stacked from the top, a separator, two label and
	 * field pairs for retries and timeout, a second separator, and two pairs for the bulk request
	 * values. Positions are either absolute pixel offsets from the tab's top-left corner or
	 * offsets from earlier controls, so each control must be created after the one it attaches to.
	 */
	private void createGeneralTab(Composite parent) {

		btnAutoStartOnSystemStartup = new Button(parent, SWT.CHECK);
		FormData fd_btnAutoStartOnSystemStartup = new FormData();
		// The first checkbox spans x 60 to 350 and sits 30 pixels down. Each later checkbox copies
		// its left and right edges and sits 14 pixels below the one before.
		fd_btnAutoStartOnSystemStartup.top = new FormAttachment(0, 30);
		fd_btnAutoStartOnSystemStartup.left = new FormAttachment(0, 60);
		fd_btnAutoStartOnSystemStartup.right = new FormAttachment(0, 350);
		btnAutoStartOnSystemStartup.setLayoutData(fd_btnAutoStartOnSystemStartup);
		btnAutoStartOnSystemStartup.setText("Start Control Center on system startup");

		btnMinimizeToSystemTray = new Button(parent, SWT.CHECK);
		FormData fd_btnMinimizeToSystemTray = new FormData();
		fd_btnMinimizeToSystemTray.top = new FormAttachment(btnAutoStartOnSystemStartup, 14);
		fd_btnMinimizeToSystemTray.left = new FormAttachment(btnAutoStartOnSystemStartup, 0, SWT.LEFT);
		fd_btnMinimizeToSystemTray.right = new FormAttachment(btnAutoStartOnSystemStartup, 0, SWT.RIGHT);
		btnMinimizeToSystemTray.setLayoutData(fd_btnMinimizeToSystemTray);
		btnMinimizeToSystemTray.setText("Minimize to system tray");

		btnAutoStartTrapListener = new Button(parent, SWT.CHECK);
		FormData fd_btnAutoStartTrapListener = new FormData();
		fd_btnAutoStartTrapListener.top = new FormAttachment(btnMinimizeToSystemTray, 14);
		fd_btnAutoStartTrapListener.left = new FormAttachment(btnAutoStartOnSystemStartup, 0, SWT.LEFT);
		fd_btnAutoStartTrapListener.right = new FormAttachment(btnAutoStartOnSystemStartup, 0, SWT.RIGHT);
		btnAutoStartTrapListener.setLayoutData(fd_btnAutoStartTrapListener);
		btnAutoStartTrapListener.setText("Auto start Trap Listener");

		btnAutoStartDiscoverAndCheckAlive = new Button(parent, SWT.CHECK);
		FormData fd_btnAutoStartDiscoverAndCheckAlive = new FormData();
		fd_btnAutoStartDiscoverAndCheckAlive.top = new FormAttachment(btnAutoStartTrapListener, 14);
		fd_btnAutoStartDiscoverAndCheckAlive.left = new FormAttachment(btnAutoStartOnSystemStartup, 0, SWT.LEFT);
		fd_btnAutoStartDiscoverAndCheckAlive.right = new FormAttachment(btnAutoStartOnSystemStartup, 0, SWT.RIGHT);
		btnAutoStartDiscoverAndCheckAlive.setLayoutData(fd_btnAutoStartDiscoverAndCheckAlive);
		btnAutoStartDiscoverAndCheckAlive.setText("Auto start Discover and check alive");

		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		FormData fd_separator = new FormData();
		// Pinned to fixed y offsets 200 and 202, this gives a 2-pixel line whose position does not
		// depend on how tall the checkboxes are.
		fd_separator.top = new FormAttachment(0, 200);
		fd_separator.left = new FormAttachment(0);
		fd_separator.right = new FormAttachment(100);
		fd_separator.bottom = new FormAttachment(0, 202);
		separator.setLayoutData(fd_separator);

		lblSNMPRetries = new Label(parent, SWT.NONE);
		FormData fd_lblSNMPRetries = new FormData();
		fd_lblSNMPRetries.top = new FormAttachment(0, 230);
		fd_lblSNMPRetries.left = new FormAttachment(0, 60);
		fd_lblSNMPRetries.right = new FormAttachment(0, 180);
		lblSNMPRetries.setLayoutData(fd_lblSNMPRetries);
		lblSNMPRetries.setText("SNMP Retries : ");

		txtSNMPRetries = new Text(parent, SWT.BORDER | SWT.BORDER);
		FormData fd_txtSNMPRetries = new FormData();
		// The field's top sits 3 pixels above the label's top so its text lines up with the label.
		// Its left edge starts 5 pixels past the label's right edge, so a label ending at x 180
		// puts the field at x 185.
		fd_txtSNMPRetries.top = new FormAttachment(lblSNMPRetries, -3, SWT.TOP);
		fd_txtSNMPRetries.left = new FormAttachment(lblSNMPRetries, 5);
		fd_txtSNMPRetries.right = new FormAttachment(lblSNMPRetries, 165);
		txtSNMPRetries.setLayoutData(fd_txtSNMPRetries);
		// Hard-coded defaults such as this one stay in place whenever the stored settings have no
		// value for the field, because loadConfig only overwrites non-null entries.
		txtSNMPRetries.setText("0");

		Label lblSNMPTimeout = new Label(parent, SWT.NONE);
		FormData fd_lblSNMPTimeout = new FormData();
		fd_lblSNMPTimeout.top = new FormAttachment(lblSNMPRetries, 20);
		fd_lblSNMPTimeout.left = new FormAttachment(lblSNMPRetries, 0, SWT.LEFT);
		fd_lblSNMPTimeout.right = new FormAttachment(lblSNMPRetries, 0, SWT.RIGHT);
		lblSNMPTimeout.setLayoutData(fd_lblSNMPTimeout);
		lblSNMPTimeout.setText("SNMP Timeout (ms) : ");

		txtSNMPTimeout = new Text(parent, SWT.BORDER | SWT.BORDER);
		FormData fd_txtSNMPTimeout = new FormData();
		fd_txtSNMPTimeout.top = new FormAttachment(lblSNMPTimeout, -3, SWT.TOP);
		// The remaining fields of this tab copy the retries field's left and right edges, so all
		// four fields form one column.
		fd_txtSNMPTimeout.left = new FormAttachment(txtSNMPRetries, 0, SWT.LEFT);
		fd_txtSNMPTimeout.right = new FormAttachment(txtSNMPRetries, 0, SWT.RIGHT);
		txtSNMPTimeout.setLayoutData(fd_txtSNMPTimeout);
		txtSNMPTimeout.setText("10");
		
		Label separator1 = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		FormData fd_separator1 = new FormData();
		fd_separator1.top = new FormAttachment(txtSNMPTimeout, 26);
		fd_separator1.left = new FormAttachment(0);
		fd_separator1.right = new FormAttachment(100);
		fd_separator1.bottom = new FormAttachment(txtSNMPTimeout, 28, SWT.BOTTOM);
		separator1.setLayoutData(fd_separator1);
		
		Label lblBulkNonRepeaters = new Label(parent, SWT.NONE);
		FormData fd_lblBulkNonRepeaters = new FormData();
		// The 60-pixel gap under the timeout label leaves room for the separator placed above.
		fd_lblBulkNonRepeaters.top = new FormAttachment(lblSNMPTimeout, 60);
		fd_lblBulkNonRepeaters.left = new FormAttachment(lblSNMPRetries, 0, SWT.LEFT);
		fd_lblBulkNonRepeaters.right = new FormAttachment(lblSNMPRetries, 0, SWT.RIGHT);
		lblBulkNonRepeaters.setLayoutData(fd_lblBulkNonRepeaters);
		lblBulkNonRepeaters.setText("Bulk Non Repeaters : ");

		txtBulkNonRepeaters = new Text(parent, SWT.BORDER | SWT.BORDER);
		FormData fd_txtBulkNonRepeaters = new FormData();
		fd_txtBulkNonRepeaters.top = new FormAttachment(lblBulkNonRepeaters, -3, SWT.TOP);
		fd_txtBulkNonRepeaters.left = new FormAttachment(txtSNMPRetries, 0, SWT.LEFT);
		fd_txtBulkNonRepeaters.right = new FormAttachment(txtSNMPRetries, 0, SWT.RIGHT);
		txtBulkNonRepeaters.setLayoutData(fd_txtBulkNonRepeaters);
		txtBulkNonRepeaters.setText("0");
		
		Label lblBulkMaxRepetitions = new Label(parent, SWT.NONE);
		FormData fd_lblBulkMaxRepetitions = new FormData();
		fd_lblBulkMaxRepetitions.top = new FormAttachment(lblBulkNonRepeaters, 20);
		fd_lblBulkMaxRepetitions.left = new FormAttachment(lblSNMPRetries, 0, SWT.LEFT);
		fd_lblBulkMaxRepetitions.right = new FormAttachment(lblSNMPRetries, 0, SWT.RIGHT);
		lblBulkMaxRepetitions.setLayoutData(fd_lblBulkMaxRepetitions);
		lblBulkMaxRepetitions.setText("Bulk Max Repetitions : ");

		txtBulkMaxRepetitions = new Text(parent, SWT.BORDER | SWT.BORDER);
		FormData fd_txtBulkMaxRepetitions = new FormData();
		fd_txtBulkMaxRepetitions.top = new FormAttachment(lblBulkMaxRepetitions, -3, SWT.TOP);
		fd_txtBulkMaxRepetitions.left = new FormAttachment(txtSNMPRetries, 0, SWT.LEFT);
		fd_txtBulkMaxRepetitions.right = new FormAttachment(txtSNMPRetries, 0, SWT.RIGHT);
		txtBulkMaxRepetitions.setLayoutData(fd_txtBulkMaxRepetitions);
		txtBulkMaxRepetitions.setText("5");
	}

	/**
	 * Builds the Default SNMP tab as one column of right-aligned labels starting at x 40 and y 30,
	 * each 20 pixels under the previous label. Each label's input field or combo takes its left
	 * and right edges from the device name field.
	 */
	private void createDefalutSNMPTab(Composite parent) {

		Label lblDeviceName = new Label(parent, SWT.NONE);
		lblDeviceName.setAlignment(SWT.RIGHT);
		FormData fd_lblDeviceName = new FormData();
		fd_lblDeviceName.right = new FormAttachment(0, 180);
		fd_lblDeviceName.top = new FormAttachment(0, 30);
		fd_lblDeviceName.left = new FormAttachment(0, 40);
		lblDeviceName.setLayoutData(fd_lblDeviceName);
		lblDeviceName.setText("Default Device Name : ");

		txtDeviceName = new Text(parent, SWT.BORDER | SWT.BORDER);
		FormData fd_txtDeviceName = new FormData();
		fd_txtDeviceName.top = new FormAttachment(lblDeviceName, -3, SWT.TOP);
		fd_txtDeviceName.left = new FormAttachment(lblDeviceName, 5);
		fd_txtDeviceName.right = new FormAttachment(lblDeviceName, 305);
		txtDeviceName.setLayoutData(fd_txtDeviceName);
		txtDeviceName.setText("");

		Label lblGroup = new Label(parent, SWT.NONE);
		lblGroup.setAlignment(SWT.RIGHT);
		FormData fd_lblGroup = new FormData();
		fd_lblGroup.top = new FormAttachment(lblDeviceName, 20);
		fd_lblGroup.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
		fd_lblGroup.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
		lblGroup.setLayoutData(fd_lblGroup);
		lblGroup.setText("Default Device Group : ");

		// Read-only combos accept only entries from the list filled here, so the value okPressed
		// saves is always one of these item strings.
		comboGroup = new Combo(parent, SWT.READ_ONLY);
		comboGroup.setItems(APListGroup.toStringValues());
		FormData fd_comboGroup = new FormData();
		fd_comboGroup.top = new FormAttachment(lblGroup, -3, SWT.TOP);
		fd_comboGroup.left = new FormAttachment(txtDeviceName, 0, SWT.LEFT);
		fd_comboGroup.right = new FormAttachment(txtDeviceName, 0, SWT.RIGHT);
		comboGroup.setLayoutData(fd_comboGroup);
		// Preselects the third item of the group list; Combo.select ignores an index that is out
		// of range and leaves no selection.
		comboGroup.select(2);

		Label lblPort = new Label(parent, SWT.NONE);
		lblPort.setAlignment(SWT.RIGHT);
		FormData fd_lblPort = new FormData();
		fd_lblPort.top = new FormAttachment(lblGroup, 20);
		fd_lblPort.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
		fd_lblPort.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
		lblPort.setLayoutData(fd_lblPort);
		lblPort.setText("Default SNMP Port : ");

		txtPort = new Text(parent, SWT.BORDER | SWT.BORDER);
		FormData fd_txtPort = new FormData();
		fd_txtPort.top = new FormAttachment(lblPort, -3, SWT.TOP);
		fd_txtPort.left = new FormAttachment(txtDeviceName, 0, SWT.LEFT);
		fd_txtPort.right = new FormAttachment(txtDeviceName, 0, SWT.RIGHT);
		txtPort.setLayoutData(fd_txtPort);
		// 161 is the standard SNMP agent port. Like the other values here it is a string kept as
		// typed, with no numeric check.
		txtPort.setText("161");

		Label lblReadCommunity = new Label(parent, SWT.RIGHT);
		lblReadCommunity.setAlignment(SWT.RIGHT);
		FormData fd_lblReadCommunity = new FormData();
		fd_lblReadCommunity.top = new FormAttachment(lblPort, 20);
		fd_lblReadCommunity.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
		fd_lblReadCommunity.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
		lblReadCommunity.setLayoutData(fd_lblReadCommunity);
		lblReadCommunity.setText("Default Read Community : ");

		txtReadCommunity = new Text(parent, SWT.BORDER | SWT.BORDER);
		FormData fd_txtReadCommunity = new FormData();
		fd_txtReadCommunity.top = new FormAttachment(lblReadCommunity, -3, SWT.TOP);
		fd_txtReadCommunity.left = new FormAttachment(txtDeviceName, 0, SWT.LEFT);
		fd_txtReadCommunity.right = new FormAttachment(txtDeviceName, 0, SWT.RIGHT);
		txtReadCommunity.setLayoutData(fd_txtReadCommunity);
		txtReadCommunity.setText("public");

		Label lblWritecommunity = new Label(parent, SWT.NONE);
		lblWritecommunity.setAlignment(SWT.RIGHT);
		FormData fd_lblWritecommunity = new FormData();
		fd_lblWritecommunity.top = new FormAttachment(lblReadCommunity, 20);
		fd_lblWritecommunity.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
		fd_lblWritecommunity.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
		lblWritecommunity.setLayoutData(fd_lblWritecommunity);
		lblWritecommunity.setText("Default Write Community : ");

		txtWriteCommunity = new Text(parent, SWT.BORDER | SWT.BORDER);
		FormData fd_txtWriteCommunity = new FormData();
		fd_txtWriteCommunity.top = new FormAttachment(lblWritecommunity, -3, SWT.TOP);
		fd_txtWriteCommunity.left = new FormAttachment(txtDeviceName, 0, SWT.LEFT);
		fd_txtWriteCommunity.right = new FormAttachment(txtDeviceName, 0, SWT.RIGHT);
		txtWriteCommunity.setLayoutData(fd_txtWriteCommunity);
		txtWriteCommunity.setText("private");

		Label lblSNMPVersion = new Label(parent, SWT.NONE);
		lblSNMPVersion.setAlignment(SWT.RIGHT);
		FormData fd_lblSNMPVersion = new FormData();
		fd_lblSNMPVersion.top = new FormAttachment(lblWritecommunity, 20);
		fd_lblSNMPVersion.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
		fd_lblSNMPVersion.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
		lblSNMPVersion.setLayoutData(fd_lblSNMPVersion);
		lblSNMPVersion.setText("Default SNMP Version : ");

		comboSNMPVersion = new Combo(parent, SWT.READ_ONLY);
		comboSNMPVersion.setItems(SNMPVersion.toStringValues());
		FormData fd_comboSNMPVersion = new FormData();
		fd_comboSNMPVersion.top = new FormAttachment(lblSNMPVersion, -3, SWT.TOP);
		fd_comboSNMPVersion.left = new FormAttachment(txtDeviceName, 0, SWT.LEFT);
		fd_comboSNMPVersion.right = new FormAttachment(txtDeviceName, 0, SWT.RIGHT);
		comboSNMPVersion.setLayoutData(fd_comboSNMPVersion);
		// Preselects the second version entry. okPressed passes getSelectionIndex of this combo
		// and the other two SNMP combos to getItem, which rejects -1, so each of them needs a
		// selection for saving to succeed.
		comboSNMPVersion.select(1);

		Label lblUSMUser = new Label(parent, SWT.NONE);
		lblUSMUser.setAlignment(SWT.RIGHT);
		FormData fd_lblUSMUser = new FormData();
		fd_lblUSMUser.top = new FormAttachment(lblSNMPVersion, 20);
		fd_lblUSMUser.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
		fd_lblUSMUser.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
		lblUSMUser.setLayoutData(fd_lblUSMUser);
		lblUSMUser.setText("Default USM User : ");

		txtUSMUser = new Text(parent, SWT.BORDER | SWT.BORDER);
		FormData fd_txtUSMUser = new FormData();
		fd_txtUSMUser.top = new FormAttachment(lblUSMUser, -3, SWT.TOP);
		fd_txtUSMUser.left = new FormAttachment(txtDeviceName, 0, SWT.LEFT);
		fd_txtUSMUser.right = new FormAttachment(txtDeviceName, 0, SWT.RIGHT);
		txtUSMUser.setLayoutData(fd_txtUSMUser);
		txtUSMUser.setText("snmpuser");

		Label lblAuthAlgorithm = new Label(parent, SWT.NONE);
		lblAuthAlgorithm.setAlignment(SWT.RIGHT);
		FormData fd_lblAuthAlgorithm = new FormData();
		fd_lblAuthAlgorithm.top = new FormAttachment(lblUSMUser, 20);
		fd_lblAuthAlgorithm.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
		fd_lblAuthAlgorithm.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
		lblAuthAlgorithm.setLayoutData(fd_lblAuthAlgorithm);
		lblAuthAlgorithm.setText("Default Auth Algorithm : ");

		comboAuthAlgorithm = new Combo(parent, SWT.READ_ONLY);
		comboAuthAlgorithm.setItems(SNMPAuthAlgorithm.toStringValues());
		FormData fd_comboAuthAlgorithm = new FormData();
		fd_comboAuthAlgorithm.top = new FormAttachment(lblAuthAlgorithm, -3, SWT.TOP);
		fd_comboAuthAlgorithm.left = new FormAttachment(txtDeviceName, 0, SWT.LEFT);
		fd_comboAuthAlgorithm.right = new FormAttachment(txtDeviceName, 0, SWT.RIGHT);
		comboAuthAlgorithm.setLayoutData(fd_comboAuthAlgorithm);
		comboAuthAlgorithm.select(0);

		Label lblAuthPassword = new Label(parent, SWT.NONE);
		lblAuthPassword.setAlignment(SWT.RIGHT);
		FormData fd_lblAuthPassword = new FormData();
		fd_lblAuthPassword.top = new FormAttachment(lblAuthAlgorithm, 20);
		fd_lblAuthPassword.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
		fd_lblAuthPassword.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
		lblAuthPassword.setLayoutData(fd_lblAuthPassword);
		lblAuthPassword.setText("Default Auth Password : ");

		txtAuthPassword = new Text(parent, SWT.BORDER | SWT.BORDER);
		FormData fd_txtAuthPassword = new FormData();
		fd_txtAuthPassword.top = new FormAttachment(lblAuthPassword, -3, SWT.TOP);
		fd_txtAuthPassword.left = new FormAttachment(txtDeviceName, 0, SWT.LEFT);
		fd_txtAuthPassword.right = new FormAttachment(txtDeviceName, 0, SWT.RIGHT);
		txtAuthPassword.setLayoutData(fd_txtAuthPassword);
		txtAuthPassword.setText("AUTH_PASSWORD_PLACEHOLDER");

		Label lblPrivacyAlgorithm = new Label(parent, SWT.NONE);
		lblPrivacyAlgorithm.setAlignment(SWT.RIGHT);
		FormData fd_lblPrivacyAlgorithm = new FormData();
		fd_lblPrivacyAlgorithm.top = new FormAttachment(lblAuthPassword, 20);
		fd_lblPrivacyAlgorithm.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
		fd_lblPrivacyAlgorithm.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
		lblPrivacyAlgorithm.setLayoutData(fd_lblPrivacyAlgorithm);
		lblPrivacyAlgorithm.setText("Default Privacy Algorithm : ");

		comboPrivacyAlgorithm = new Combo(parent, SWT.READ_ONLY);
		comboPrivacyAlgorithm.setItems(SNMPPrivacyAlgorithm.toStringValues());
		FormData fd_comboPrivacyAlgorithm = new FormData();
		fd_comboPrivacyAlgorithm.top = new FormAttachment(lblPrivacyAlgorithm, -3, SWT.TOP);
		fd_comboPrivacyAlgorithm.left = new FormAttachment(txtDeviceName, 0, SWT.LEFT);
		fd_comboPrivacyAlgorithm.right = new FormAttachment(txtDeviceName, 0, SWT.RIGHT);
		comboPrivacyAlgorithm.setLayoutData(fd_comboPrivacyAlgorithm);
		comboPrivacyAlgorithm.select(0);

		Label lblPrivacyPassword = new Label(parent, SWT.NONE);
		lblPrivacyPassword.setAlignment(SWT.RIGHT);
		FormData fd_lblPrivacyPassword = new FormData();
		fd_lblPrivacyPassword.top = new FormAttachment(lblPrivacyAlgorithm, 20);
		fd_lblPrivacyPassword.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
		fd_lblPrivacyPassword.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
		lblPrivacyPassword.setLayoutData(fd_lblPrivacyPassword);
		lblPrivacyPassword.setText("Default Privacy Password : ");

		txtPrivacyPassword = new Text(parent, SWT.BORDER | SWT.BORDER);
		FormData fd_txtPrivacyPassword = new FormData();
		fd_txtPrivacyPassword.top = new FormAttachment(lblPrivacyPassword, -3, SWT.TOP);
		fd_txtPrivacyPassword.left = new FormAttachment(txtDeviceName, 0, SWT.LEFT);
		fd_txtPrivacyPassword.right = new FormAttachment(txtDeviceName, 0, SWT.RIGHT);
		txtPrivacyPassword.setLayoutData(fd_txtPrivacyPassword);
		txtPrivacyPassword.setText("1234567890");

	}

	/**
	 * Create contents of the button bar.
	 * 
	 * @param parent
	 */
	@Override
	 protected Control createButtonBar(Composite parent) {
	     // Builds a button bar centred under the tabs in place of the default right-aligned one.
	     // The grid starts with zero columns because JFace's createButton adds one column per
	     // button, so OK and Cancel end up as two columns in one row, equal in width and 100
	     // pixels apart.
	     Composite compositeButtonBar = new Composite(parent, SWT.NONE);
	     GridLayout gl_compositeButtonBar = new GridLayout();
	     gl_compositeButtonBar.horizontalSpacing = 100;
	     gl_compositeButtonBar.numColumns = 0;
	     gl_compositeButtonBar.makeColumnsEqualWidth = true;
	     // Margins and spacing come from the standard JFace dialog-unit constants, converted to
	     // pixels with the font metrics set up in createContents.
	     gl_compositeButtonBar.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
	     gl_compositeButtonBar.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
	     gl_compositeButtonBar.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);

	     compositeButtonBar.setLayout(gl_compositeButtonBar);
	     compositeButtonBar.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER));
	     compositeButtonBar.setFont(parent.getFont());

	     createButtonsForButtonBar(compositeButtonBar);

	     return compositeButtonBar;
	 }

	/**
	 * createButton registers each button under its ID, so a press reaches okPressed or
	 * cancelPressed; passing true for OK makes it the default button that Enter triggers. The
	 * layout data createButton assigns is then replaced with a fixed 80-pixel width hint,
	 * left-aligned in its column.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Creating new OK button where we overrive it's original position.
		Button btnOK = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		GridData gd_btnOK = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnOK.widthHint = 80;
		btnOK.setLayoutData(gd_btnOK);

		// Creating new cancel button where we overrive it's original position.
		Button btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		GridData gd_btnCancel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnCancel.widthHint = 80;
		btnCancel.setLayoutData(gd_btnCancel);
	}

	/**
	 * Copies the fourteen stored values into their widgets, skipping each null entry so the widget
	 * keeps the default set by the tab builder. Call it only after createDialogArea has built the
	 * widgets.
	 */
	public void loadConfig(DefaultSettings defaultSettings) {
		if (defaultSettings.port != null)
			txtPort.setText(defaultSettings.port);
		if (defaultSettings.readCommunity != null)
			txtReadCommunity.setText(defaultSettings.readCommunity);
		if (defaultSettings.writeCommunity != null)
			txtWriteCommunity.setText(defaultSettings.writeCommunity);
		// Turns the stored string into an enum constant by name and uses its ordinal as the combo
		// index. The string must match a constant name exactly, since valueOf throws
		// IllegalArgumentException otherwise, and the combo items must follow the enum's
		// declaration order. For example, a stored name whose constant is declared second selects
		// index 1.
		if (defaultSettings.snmpVersion != null)
			comboSNMPVersion.select(SNMPVersion.valueOf(defaultSettings.snmpVersion).ordinal());
		if (defaultSettings.usmUser != null)
			txtUSMUser.setText(defaultSettings.usmUser);
		if (defaultSettings.authAlgorithm != null)
			comboAuthAlgorithm.select(SNMPAuthAlgorithm.valueOf(defaultSettings.authAlgorithm).ordinal());
		if (defaultSettings.authPassword != null)
			txtAuthPassword.setText(defaultSettings.authPassword);
		if (defaultSettings.privacyAlgorithm != null)
			comboPrivacyAlgorithm.select(SNMPPrivacyAlgorithm.valueOf(defaultSettings.privacyAlgorithm).ordinal());
		if (defaultSettings.privacyPassword != null)
			txtPrivacyPassword.setText(defaultSettings.privacyPassword);
		// Boolean.valueOf yields true only for the text true in any letter case, so any other
		// stored text leaves the box unticked; okPressed writes back exactly true or false.
		if (defaultSettings.autoTrapListener != null)
			btnAutoStartTrapListener.setSelection(Boolean.valueOf(defaultSettings.autoTrapListener));
		if (defaultSettings.snmpRetries != null)
			txtSNMPRetries.setText(defaultSettings.snmpRetries);
		if (defaultSettings.snmpTimeout != null)
			txtSNMPTimeout.setText(defaultSettings.snmpTimeout);
		if (defaultSettings.getBulkNonRepeaters != null)
			txtBulkNonRepeaters.setText(defaultSettings.getBulkNonRepeaters);
		if (defaultSettings.getBulkMaxRepetitions != null)
			txtBulkMaxRepetitions.setText(defaultSettings.getBulkMaxRepetitions);
	}

	/**
	 * Builds a fresh DefaultSettings from the current widget state, with every value as a string,
	 * and passes it to XMLDefaultSettings.edit. The combos contribute their displayed item text,
	 * which loadConfig later feeds to valueOf, so item strings and enum names must agree for a
	 * saved value to load again.
	 */
	@Override
	protected void okPressed() {
		DefaultSettings newDefaultSettings = new DefaultSettings();
		newDefaultSettings.port = txtPort.getText();
		newDefaultSettings.readCommunity = txtReadCommunity.getText();
		newDefaultSettings.writeCommunity = txtWriteCommunity.getText();
		newDefaultSettings.snmpVersion = comboSNMPVersion.getItem(comboSNMPVersion.getSelectionIndex());
		newDefaultSettings.usmUser = txtUSMUser.getText();
		newDefaultSettings.authAlgorithm = comboAuthAlgorithm.getItem(comboAuthAlgorithm.getSelectionIndex());
		newDefaultSettings.authPassword = txtAuthPassword.getText();
		newDefaultSettings.privacyAlgorithm = comboPrivacyAlgorithm.getItem(comboPrivacyAlgorithm.getSelectionIndex());
		newDefaultSettings.privacyPassword = txtPrivacyPassword.getText();
		// String.valueOf on the checkbox state gives true or false, the same text that loadConfig
		// reads back with Boolean.valueOf.
		newDefaultSettings.autoTrapListener = String.valueOf(btnAutoStartTrapListener.getSelection());
		newDefaultSettings.snmpRetries = txtSNMPRetries.getText();
		newDefaultSettings.snmpTimeout = txtSNMPTimeout.getText();
		newDefaultSettings.getBulkNonRepeaters = txtBulkNonRepeaters.getText();
		newDefaultSettings.getBulkMaxRepetitions = txtBulkMaxRepetitions.getText();

		// A false result from edit only shows an error box; the dialog still closes below with the
		// OK return code.
		boolean bool = false;
		XMLDefaultSettings xmlDefaultSettings = new XMLDefaultSettings();
		bool = xmlDefaultSettings.edit(newDefaultSettings);
		if (!bool)
			MessageDialog.openError(new Shell(Display.getCurrent()), "Error", "DefaultSettings.xml operation error!");

		// Sets the OK return code and closes the dialog, whether or not the save succeeded.
		super.okPressed();
	}

	/**
	 * Cancel leaves the stored settings untouched: nothing is written, and the superclass sets the
	 * CANCEL return code and closes the dialog.
	 */
	@Override
	protected void cancelPressed() {
		super.cancelPressed();
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		// Fixed at 450 by 520 pixels, whatever size the content computes. The dialog area's
		// 430-pixel height hint leaves the rest for the button bar and window trim.
		return new Point(450, 520);
	}
}
