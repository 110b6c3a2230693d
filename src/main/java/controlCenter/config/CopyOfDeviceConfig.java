/*
 * Shows a JFace dialog for entering one device's SNMP settings: address, read and write
 * communities, SNMP version, USM user, security level, auth algorithm and the two passwords.
 * createContents builds the form, then the OK/Cancel bar, and only in MODIFY status fills the
 * widgets from the given device through loadConfig. okPressed builds a fresh BasicClass from
 * stored default settings plus the widget values and refuses a blank address. In ADD status it
 * appends the device through XMLDevice and, on success, hands it to SNMP_Main.supervisor; for any
 * other status nothing is written before the dialog closes.
 */
package controlCenter.config;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.DeviceConfigStatus;
import zalvoVel.enumDef.SNMPInfo.SNMPAuthAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPSecurityLevel;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;

import controlCenter.SNMP_Main;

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
import org.eclipse.swt.widgets.Text;

public class CopyOfDeviceConfig extends Dialog {
	/**
	 * Starts as ADD but the constructor always replaces it; it sets the window title and picks the
	 * branches in createContents and okPressed.
	 */
	private DeviceConfigStatus status = DeviceConfigStatus.ADD;
	/**
	 * Read only: it prefills the address field and, in MODIFY status, all fields through
	 * loadConfig; okPressed never writes into it and builds a new object instead.
	 */
	private BasicClass device=null;
	private Text txtAdress;
	private Text txtReadCommunity;
	private Text txtWriteCommunity;
	private Combo comboSNMPVersion;
	private Text txtUSMUser;
	private Combo comboSecurityLevel;
	private Combo comboAuthAlgorithm;
	private Text txtAuthPassword;
	private Text txtPrivacyPassword;
	/**
	 * Create the dialog
	 * @param parentShell
	 */
	public CopyOfDeviceConfig(Shell parentShell, DeviceConfigStatus deviceConfigStatus,BasicClass deviceSetting) {
		super(parentShell);
		status=deviceConfigStatus;
		device=deviceSetting;
	}
	/**
	 * Create contents of the dialog
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// The title is the status name followed by a fixed suffix.
		this.getShell().setText(status.toString()+" devcie");
		// The base dialog area comes with its own layout; switching it to FormLayout lets each
		// child below be placed with FormData attachments.
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FormLayout());

		Label lblAddress = new Label(container, SWT.NONE);
		lblAddress.setAlignment(SWT.RIGHT);
		final FormData fd_lblAddress = new FormData();
		// The label column sits 40 to 140 pixels from the container's left edge, and the first row
		// 30 pixels from its top.
		fd_lblAddress.right = new FormAttachment(0, 140);
		fd_lblAddress.top = new FormAttachment(0, 30);
		fd_lblAddress.left = new FormAttachment(0, 40);
		lblAddress.setLayoutData(fd_lblAddress);
		lblAddress.setText("Address : ");

		txtAdress = new Text(container, SWT.BORDER);
		final FormData fd_txtAdress = new FormData();
		// The text's left edge is 6 pixels past the label's right edge and its right edge 306
		// pixels past it, so the field is 300 pixels wide; its top sits 3 pixels above the label's
		// top so the two line up.
		fd_txtAdress.left = new FormAttachment(lblAddress, 6);
		fd_txtAdress.top = new FormAttachment(lblAddress, -3, SWT.TOP);
		fd_txtAdress.right = new FormAttachment(lblAddress, 306);
		txtAdress.setLayoutData(fd_txtAdress);
		// equals is called on device.address, so the device passed in and its address must not be
		// null even in ADD status; an empty address leaves the field blank.
		if (!device.address.equals("")) {
			txtAdress.setText(device.address);
		}

		Label lblReadCommunity = new Label(container, SWT.RIGHT);
		lblReadCommunity.setAlignment(SWT.RIGHT);
		final FormData fd_lblReadCommunity = new FormData();
		// Each later label sits 18 pixels below the one before and reuses the address label's left
		// and right edges, while each input takes its edges from txtAdress, so all rows stay in
		// two aligned columns.
		fd_lblReadCommunity.top = new FormAttachment(lblAddress, 18);
		fd_lblReadCommunity.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblReadCommunity.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblReadCommunity.setLayoutData(fd_lblReadCommunity);
		lblReadCommunity.setText("Read Community : ");

		txtReadCommunity = new Text(container, SWT.BORDER);
		// Default text, kept unless loadConfig finds a non-null value on the device.
		txtReadCommunity.setText("public");
		final FormData fd_txtReadCommunity = new FormData();
		fd_txtReadCommunity.top = new FormAttachment(lblReadCommunity, -3, SWT.TOP);
		fd_txtReadCommunity.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_txtReadCommunity.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		txtReadCommunity.setLayoutData(fd_txtReadCommunity);

		Label lblWritecommunity = new Label(container, SWT.NONE);
		lblWritecommunity.setAlignment(SWT.RIGHT);
		final FormData fd_lblWritecommunity = new FormData();
		fd_lblWritecommunity.top = new FormAttachment(lblReadCommunity, 18);
		fd_lblWritecommunity.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblWritecommunity.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblWritecommunity.setLayoutData(fd_lblWritecommunity);
		lblWritecommunity.setText("WriteCommunity : ");

		txtWriteCommunity = new Text(container, SWT.BORDER);
		txtWriteCommunity.setText("private");
		final FormData fd_txtWriteCommunity = new FormData();
		fd_txtWriteCommunity.top = new FormAttachment(lblWritecommunity, -3, SWT.TOP);
		fd_txtWriteCommunity.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_txtWriteCommunity.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		txtWriteCommunity.setLayoutData(fd_txtWriteCommunity);

		Label lblSNMPVersion = new Label(container, SWT.NONE);
		lblSNMPVersion.setAlignment(SWT.RIGHT);
		final FormData fd_lblSNMPVersion = new FormData();
		fd_lblSNMPVersion.top = new FormAttachment(lblWritecommunity, 18);
		fd_lblSNMPVersion.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblSNMPVersion.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblSNMPVersion.setLayoutData(fd_lblSNMPVersion);
		lblSNMPVersion.setText("SNMP Version : ");

		comboSNMPVersion = new Combo(container, SWT.READ_ONLY);
		comboSNMPVersion.setItems(SNMPVersion.toStringValues());
		final FormData fd_comboSNMPVersion = new FormData();
		fd_comboSNMPVersion.top = new FormAttachment(lblSNMPVersion, -3, SWT.TOP);
		fd_comboSNMPVersion.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_comboSNMPVersion.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		comboSNMPVersion.setLayoutData(fd_comboSNMPVersion);
		// Preselects the second entry of the version list, so okPressed always finds a valid
		// selection even if the user never touches this combo.
		comboSNMPVersion.select(1);

		Label lblUSMUser = new Label(container, SWT.NONE);
		lblUSMUser.setAlignment(SWT.RIGHT);
		final FormData fd_lblUSMUser = new FormData();
		fd_lblUSMUser.top = new FormAttachment(lblSNMPVersion, 18);
		fd_lblUSMUser.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblUSMUser.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblUSMUser.setLayoutData(fd_lblUSMUser);
		lblUSMUser.setText("USM User : ");

		txtUSMUser = new Text(container, SWT.BORDER);
		final FormData fd_txtUSMUser = new FormData();
		fd_txtUSMUser.top = new FormAttachment(lblUSMUser, -3, SWT.TOP);
		fd_txtUSMUser.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_txtUSMUser.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		txtUSMUser.setLayoutData(fd_txtUSMUser);

		Label lblSecurityLevel = new Label(container, SWT.NONE);
		lblSecurityLevel.setAlignment(SWT.RIGHT);
		final FormData fd_lblSecurityLevel = new FormData();
		fd_lblSecurityLevel.top = new FormAttachment(lblUSMUser, 18);
		fd_lblSecurityLevel.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblSecurityLevel.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblSecurityLevel.setLayoutData(fd_lblSecurityLevel);
		lblSecurityLevel.setText("Security Level : ");

		comboSecurityLevel = new Combo(container, SWT.READ_ONLY);
		comboSecurityLevel.setItems(SNMPSecurityLevel.toStringValues());
		final FormData fd_comboSecurityLevel = new FormData();
		fd_comboSecurityLevel.top = new FormAttachment(lblSecurityLevel, -3, SWT.TOP);
		fd_comboSecurityLevel.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		fd_comboSecurityLevel.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		comboSecurityLevel.setLayoutData(fd_comboSecurityLevel);
		// Preselecting here and in the auth algorithm combo means getSelectionIndex in okPressed
		// never returns -1.
		comboSecurityLevel.select(0);

		Label lblAuthAlgorithm = new Label(container, SWT.NONE);
		lblAuthAlgorithm.setAlignment(SWT.RIGHT);
		final FormData fd_lblAuthAlgorithm = new FormData();
		fd_lblAuthAlgorithm.top = new FormAttachment(lblSecurityLevel, 18);
		fd_lblAuthAlgorithm.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblAuthAlgorithm.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblAuthAlgorithm.setLayoutData(fd_lblAuthAlgorithm);
		lblAuthAlgorithm.setText("Auth Algorithm : ");

		comboAuthAlgorithm = new Combo(container, SWT.READ_ONLY);
		comboAuthAlgorithm.setItems(SNMPAuthAlgorithm.toStringValues());
		final FormData fd_comboAuthAlgorithm = new FormData();
		fd_comboAuthAlgorithm.top = new FormAttachment(lblAuthAlgorithm, -3, SWT.TOP);
		fd_comboAuthAlgorithm.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_comboAuthAlgorithm.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		comboAuthAlgorithm.setLayoutData(fd_comboAuthAlgorithm);
		comboAuthAlgorithm.select(0);

		Label lblAuthPassword = new Label(container, SWT.NONE);
		lblAuthPassword.setAlignment(SWT.RIGHT);
		final FormData fd_lblAuthPassword = new FormData();
		fd_lblAuthPassword.top = new FormAttachment(lblAuthAlgorithm, 18);
		fd_lblAuthPassword.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblAuthPassword.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblAuthPassword.setLayoutData(fd_lblAuthPassword);
		lblAuthPassword.setText("Auth Password : ");

		txtAuthPassword = new Text(container, SWT.BORDER);
		final FormData fd_txtAuthPassword = new FormData();
		fd_txtAuthPassword.top = new FormAttachment(lblAuthPassword, -3, SWT.TOP);
		fd_txtAuthPassword.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_txtAuthPassword.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		txtAuthPassword.setLayoutData(fd_txtAuthPassword);

		Label lblPrivacyPassword = new Label(container, SWT.NONE);
		lblPrivacyPassword.setAlignment(SWT.RIGHT);
		final FormData fd_lblPrivacyPassword = new FormData();
		fd_lblPrivacyPassword.top = new FormAttachment(lblAuthPassword, 18);
		fd_lblPrivacyPassword.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblPrivacyPassword.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblPrivacyPassword.setLayoutData(fd_lblPrivacyPassword);
		lblPrivacyPassword.setText("Privacy Password : ");

		txtPrivacyPassword = new Text(container, SWT.BORDER);
		final FormData fd_txtPrivacyPassword = new FormData();
		fd_txtPrivacyPassword.top = new FormAttachment(lblPrivacyPassword, -3, SWT.TOP);
		fd_txtPrivacyPassword.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_txtPrivacyPassword.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		txtPrivacyPassword.setLayoutData(fd_txtPrivacyPassword);
		return container;
	}
	/**
	 * Builds the dialog area and the button bar, then loads the device
	 * settings when modifying an existing device
	 */
	protected Control createContents(Composite parent) {
		// Builds its own top-level composite; its one-column GridLayout stacks the form above the
		// button bar with a 10-pixel gap.
		Composite composite = new Composite(parent, SWT.NONE);
	
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth  = 0;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
		// Dialog units must be set up from the font before createButtonBar calls the DLU-to-pixel
		// conversions, so these two calls come before any child is built.
		applyDialogFont(composite);
		initializeDialogUnits(composite);
	
		// Fills the inherited dialogArea and buttonBar fields of the base Dialog.
		dialogArea = createDialogArea(composite);
		buttonBar = createButtonBar(composite);
		// Runs only after the widgets exist, since loadConfig writes straight into them.
		if (status.equals(DeviceConfigStatus.MODIFY))
			loadConfig(device);
		return composite;
	}

	/**
	 * Creates the button bar with a centered grid layout and wide spacing
	 * between the buttons.
	 */
	protected Control createButtonBar(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// create a layout with spacing and margins appropriate for the font size.
		GridLayout gridlayout = new GridLayout();
		// Puts 100 pixels between the OK and Cancel columns.
		gridlayout.horizontalSpacing=100;

		gridlayout.numColumns = 0; // this is incremented by createButton
		gridlayout.makeColumnsEqualWidth = true;
		// Margins of 7 dialog units, turned into pixels from the font metrics set in
		// createContents.
		gridlayout.marginWidth = convertHorizontalDLUsToPixels(7);
		gridlayout.marginHeight = convertVerticalDLUsToPixels(7);
		gridlayout.verticalSpacing = convertVerticalDLUsToPixels(4);
		composite.setLayout(gridlayout);
		// Centers the button row under the form rather than stretching it.
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER
				| GridData.VERTICAL_ALIGN_CENTER));
		composite.setFont(parent.getFont());
		
		// Add the buttons to the button bar.
		createButtonsForButtonBar(composite);
		
		return composite;
	}
	
	/**
	 * Adds the OK and Cancel buttons to this dialog's button bar.
	 * 
	 * @param parent
	 *            the button bar composite
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		// create OK and Cancel buttons by default
		Button btnOK =createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		// Each button gets a fixed 80-pixel width hint and is left-aligned in its equal-width
		// column.
		GridData gd_btnOK = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnOK.widthHint = 80;
		btnOK.setLayoutData(gd_btnOK);
		Button btnCancel=createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
		GridData gd_btnCancel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnCancel.widthHint = 80;
		btnCancel.setLayoutData(gd_btnCancel);
	}
	
	//Read the current configuration information
	public void loadConfig(BasicClass device){
		// Each value is copied only when it is not null, so a missing value keeps the widget's
		// default: "public", "private" or the preselected combo entry.
		if (device.address!=null)
			txtAdress.setText(device.address);
		if (device.readCommunity!=null)
			txtReadCommunity.setText(device.readCommunity);
		if (device.writeCommunity!=null)
			txtWriteCommunity.setText(device.writeCommunity);
		if (device.snmpVersion!=null)
			comboSNMPVersion.select(SNMPVersion.valueOf(device.snmpVersion).ordinal());
		if (device.usmUser!=null)
			txtUSMUser.setText(device.usmUser);
		if (device.securityLevel!=null)
			comboSecurityLevel.select(SNMPSecurityLevel.valueOf(device.securityLevel).ordinal());
		if (device.authAlgorithm!=null)
			comboAuthAlgorithm.select(SNMPAuthAlgorithm.valueOf(device.authAlgorithm).ordinal());
		if (device.authPassword!=null)
			txtAuthPassword.setText(device.authPassword);
		if (device.privacyPassword!=null)
			txtPrivacyPassword.setText(device.privacyPassword);
	}

	/**
	 * Builds a device from the entered settings and, when adding, saves it
	 */
	@Override
	protected void okPressed() {
		// The defaults are loaded again on every OK press and go into the BasicClass constructor;
		// the lines that follow then overwrite the fields shown in the form.
		DefaultSettings defaultSettings=(new XMLDefaultSettings()).load();
		BasicClass newDevice = new BasicClass(defaultSettings);
		newDevice.address = txtAdress.getText();
		newDevice.readCommunity=txtReadCommunity.getText();
		newDevice.writeCommunity=txtWriteCommunity.getText();
		// The stored value is the visible item text, and that same string later goes back through
		// valueOf in loadConfig.
		newDevice.snmpVersion=comboSNMPVersion.getItem(comboSNMPVersion.getSelectionIndex());
		newDevice.usmUser=txtUSMUser.getText();
		newDevice.securityLevel=comboSecurityLevel.getItem(comboSecurityLevel.getSelectionIndex());
		newDevice.authAlgorithm=comboAuthAlgorithm.getItem(comboAuthAlgorithm.getSelectionIndex());
		newDevice.authPassword=txtAuthPassword.getText();
		newDevice.privacyPassword=txtPrivacyPassword.getText()	;
		
		// A blank or all-space address returns before super.okPressed, so the dialog stays open
		// for correction. Only the check is trimmed: " host " is saved with its spaces.
		if (txtAdress.getText().trim().isEmpty()){
			MessageDialog.openWarning(new Shell(Display.getCurrent()), "Config Warning", "Device Name and Address can't empty !");
			return;
		}
		
		// Stays false for every status other than ADD, where nothing is written.
		boolean bool=false;
		XMLDevice xmlDevice=new XMLDevice();
		switch (status) {
		case ADD:
			// The device reaches the supervisor only when the XML add reports success; on failure
			// an error is shown, yet the dialog still closes below.
			bool=xmlDevice.add(newDevice);
			if (!bool)
				MessageDialog.openError(new Shell(Display.getCurrent()), "Error", "DeviceSettings.xml operation error!");
			else
				SNMP_Main.supervisor.addDevcie(newDevice);
			break;

		default:
			break;
		}
		
		// Sets the OK return code and closes the dialog; it is reached for every status once the
		// address check has passed.
		super.okPressed();
	}

	/**
	 * Closes the dialog without saving
	 */
	@Override
	protected void cancelPressed() {
		// Only delegates to the base class, which closes with the Cancel return code; nothing is
		// stored.
		super.cancelPressed();
	}

	/**
	 * Return the initial size of the dialog
	 */
	@Override
	protected Point getInitialSize() {
		// A fixed 450 by 430 pixel window, sized to fit the form's fixed pixel offsets.
		return new Point(450, 430);
	}

}
