/*
 * A JFace dialog that edits one SNMP agent's settings: name, group, address, port, communities and
 * the SNMPv3 user, security, auth, privacy and context fields. The status passed in chooses
 * between adding a new device and modifying the given one. createContents builds the form through
 * createDialogArea, then the button bar, and in MODIFY mode calls loadConfig to overwrite the
 * defaults with the device's stored values. On OK, okPressed copies every control into a fresh
 * BasicClass and rejects an empty name or address. It then adds or edits the record through
 * XMLDevice and, on success, updates the static DeviceList.deviceArray and treeGroup before
 * refreshing the tree. The device passed in must be non-null even in ADD mode, because
 * createDialogArea reads its deviceName and address.
 */
package controlCenter.config;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.APListGroup;
import zalvoVel.enumDef.DeviceConfigStatus;
import zalvoVel.enumDef.SNMPInfo.SNMPAuthAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPPrivacyAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPSecurityLevel;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;

import controlCenter.composite.CompositeDeviceList;
import controlCenter.device.DeviceList;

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

/**
 * Overrides the standard Dialog hooks so the form uses pixel-based FormLayout rows and a centered
 * two-button bar, instead of the JFace defaults.
 */
public class DeviceConfig extends Dialog {
	/**
	 * The constructor always replaces this ADD default; the value decides whether loadConfig runs
	 * and which branch okPressed takes.
	 */
	private DeviceConfigStatus status = DeviceConfigStatus.ADD;
	/**
	 * Holds the original settings: createDialogArea prefills from it, and in MODIFY mode it is the
	 * key for xmlDevice.edit, treeGroup.setDevices and the indexOf lookup in deviceArray.
	 */
	private BasicClass device = null;
	
	/**
	 * All controls stay null until createDialogArea assigns them, so loadConfig and okPressed work
	 * only after the dialog area has been built.
	 */
	private Text txtDeviceName;
	private Text txtAdress;
	private Text txtPort;
	private Text txtReadCommunity;
	private Text txtWriteCommunity;
	private Text txtUSMUser;
	private Text txtAuthPassword;
	private Text txtPrivacyPassword;
	private Text txtContextName;
	/**
	 * The combos are read-only, so their only values are the enum items; okPressed stores the
	 * chosen item string, and loadConfig turns it back into an index with valueOf(...).ordinal().
	 */
	private Combo comboGroup;
	private Combo comboSNMPVersion;
	private Combo comboSecurityLevel;
	private Combo comboAuthAlgorithm;
	private Combo comboPrivacyAlgorithm;
	/**
	 * Create the dialog.
	 * @param parentShell
	 * @param deviceConfigStatus
	 * @param deviceSetting
	 */
	public DeviceConfig(Shell parentShell,DeviceConfigStatus deviceConfigStatus,BasicClass deviceSetting) {
		super(parentShell);
		status = deviceConfigStatus;
		device = deviceSetting;
	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// The JFace container comes with a GridLayout; swapping in FormLayout lets every row below
		// be placed by pixel offsets from its neighbours.
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FormLayout());
		
		Label lblDeviceName = new Label(container, SWT.NONE);
		lblDeviceName.setAlignment(SWT.RIGHT);
		FormData fd_lblDeviceName = new FormData();
		// The first label runs from 40 to 140 px from the left edge, 30 px from the top; every
		// later label copies these left and right edges, which makes a right-aligned caption
		// column.
		fd_lblDeviceName.right = new FormAttachment(0, 140);
		fd_lblDeviceName.top = new FormAttachment(0, 30);
		fd_lblDeviceName.left = new FormAttachment(0, 40);
		lblDeviceName.setLayoutData(fd_lblDeviceName);
		lblDeviceName.setText("Agent Name : ");

		txtDeviceName = new Text(container, SWT.BORDER);
		FormData fd_txtDeviceName = new FormData();
		// The field starts 6 px right of its label and sits 3 px above the label's top edge; its
		// right edge is an offset from the label rather than a percentage, so its width does not
		// follow the dialog width.
		fd_txtDeviceName.left = new FormAttachment(lblDeviceName, 6);
		fd_txtDeviceName.top = new FormAttachment(lblDeviceName, -3, SWT.TOP);
		fd_txtDeviceName.right = new FormAttachment(lblDeviceName, 306);
		txtDeviceName.setLayoutData(fd_txtDeviceName);
		// deviceName must be non-null here because equals is called on it, unlike in loadConfig,
		// which checks for null; an empty name leaves the field blank.
		if (!device.deviceName.equals("")) txtDeviceName.setText(device.deviceName);
		//Show Group
		Label lblGroup = new Label(container, SWT.NONE);
		lblGroup .setAlignment(SWT.RIGHT);
		FormData fd_lblGroup = new FormData();
		// Each label hangs 18 px below the one above it and takes the previous label's left and
		// right edges; each input copies txtDeviceName's edges, so all rows share the same two
		// columns.
		fd_lblGroup.top = new FormAttachment(lblDeviceName, 18);
		fd_lblGroup.left = new FormAttachment(lblDeviceName, 0, SWT.LEFT);
		fd_lblGroup.right = new FormAttachment(lblDeviceName, 0, SWT.RIGHT);
		lblGroup.setLayoutData(fd_lblGroup);
		lblGroup .setText("Group : ");
	
		comboGroup = new Combo(container, SWT.READ_ONLY);
		// Items come from APListGroup.toStringValues(), and index 2 is preselected; if the list
		// had fewer than three items, SWT would ignore the select call and leave nothing chosen.
		comboGroup.setItems(APListGroup.toStringValues());
		FormData fd_comboGroup = new FormData();
		fd_comboGroup.top = new FormAttachment(lblGroup, -3, SWT.TOP);
		fd_comboGroup.left = new FormAttachment(txtDeviceName, 0, SWT.LEFT);
		fd_comboGroup.right = new FormAttachment(txtDeviceName,0, SWT.RIGHT);
		comboGroup.setLayoutData(fd_comboGroup);
		comboGroup.select(2);
		
		
		//Show Address
		Label lblAddress = new Label(container, SWT.NONE);
		lblAddress.setAlignment(SWT.RIGHT);
		FormData fd_lblAddress = new FormData();
		fd_lblAddress.top = new FormAttachment(lblGroup, 18);
		fd_lblAddress.left = new FormAttachment(lblGroup, 0, SWT.LEFT);
		fd_lblAddress.right = new FormAttachment(lblGroup, 0, SWT.RIGHT);
		lblAddress.setLayoutData(fd_lblAddress);
		lblAddress.setText("Address : ");

		txtAdress = new Text(container, SWT.BORDER);
		FormData fd_txtAdress = new FormData();
		fd_txtAdress.top = new FormAttachment(lblAddress, -3, SWT.TOP);
		fd_txtAdress.left = new FormAttachment(txtDeviceName,0, SWT.LEFT);
		fd_txtAdress.right = new FormAttachment(txtDeviceName, 0, SWT.RIGHT);
		txtAdress.setLayoutData(fd_txtAdress);
		// As with the name, address must be non-null, and an empty address leaves the field blank.
		if (!device.address.equals("")) txtAdress.setText(device.address);
		
		//Show Port
		Label lblPort = new Label(container, SWT.NONE);
		lblPort.setAlignment(SWT.RIGHT);
		FormData fd_lblPort = new FormData();
		fd_lblPort.top = new FormAttachment(lblAddress, 18);
		fd_lblPort.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblPort.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblPort.setLayoutData(fd_lblPort);
		lblPort.setText("Port : ");

		txtPort = new Text(container, SWT.BORDER);
		FormData fd_txtPort = new FormData();
		fd_txtPort.top = new FormAttachment(lblPort, -3, SWT.TOP);
		fd_txtPort.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_txtPort.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		txtPort.setLayoutData(fd_txtPort);
		// Port starts at the standard SNMP port 161 and stays plain text; okPressed saves whatever
		// string is typed, with no numeric check.
		txtPort.setText("161");
		
		//Show ReadCommunity
		Label lblReadCommunity = new Label(container, SWT.RIGHT);
		lblReadCommunity.setAlignment(SWT.RIGHT);
		FormData fd_lblReadCommunity = new FormData();
		fd_lblReadCommunity.top = new FormAttachment(lblPort, 18);
		// Attached to lblAddress rather than lblPort, but the edges are the same because each
		// label copies the edges of the one above it.
		fd_lblReadCommunity.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblReadCommunity.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblReadCommunity.setLayoutData(fd_lblReadCommunity);
		lblReadCommunity.setText("Read Community : ");
		txtReadCommunity = new Text(container, SWT.BORDER);
		// The "public" and "private" community defaults survive in ADD mode, while in MODIFY mode
		// loadConfig replaces them whenever the stored value is non-null.
		txtReadCommunity.setText("public");		
		FormData fd_txtReadCommunity = new FormData();
		fd_txtReadCommunity.top = new FormAttachment(lblReadCommunity, -3, SWT.TOP);
		fd_txtReadCommunity.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_txtReadCommunity.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		txtReadCommunity.setLayoutData(fd_txtReadCommunity);
				
		//Show Write Community
		Label lblWritecommunity = new Label(container, SWT.NONE);
		lblWritecommunity.setAlignment(SWT.RIGHT);
		FormData fd_lblWritecommunity = new FormData();
		fd_lblWritecommunity.top = new FormAttachment(lblReadCommunity, 18);
		fd_lblWritecommunity.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblWritecommunity.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblWritecommunity.setLayoutData(fd_lblWritecommunity);
		lblWritecommunity.setText("WriteCommunity : ");

		txtWriteCommunity = new Text(container, SWT.BORDER);
		txtWriteCommunity.setText("private");
		FormData fd_txtWriteCommunity = new FormData();
		fd_txtWriteCommunity.top = new FormAttachment(lblWritecommunity, -3, SWT.TOP);
		fd_txtWriteCommunity.left = new FormAttachment(txtAdress,0, SWT.LEFT);
		fd_txtWriteCommunity.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		txtWriteCommunity.setLayoutData(fd_txtWriteCommunity);
		
		//SNMP
		Label lblSNMPVersion = new Label(container, SWT.NONE);
		lblSNMPVersion.setAlignment(SWT.RIGHT);
		FormData fd_lblSNMPVersion = new FormData();
		fd_lblSNMPVersion.top = new FormAttachment(lblWritecommunity, 18);
		fd_lblSNMPVersion.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblSNMPVersion.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblSNMPVersion.setLayoutData(fd_lblSNMPVersion);
		lblSNMPVersion.setText("SNMP Version : ");

		comboSNMPVersion = new Combo(container, SWT.READ_ONLY);
		comboSNMPVersion.setItems(SNMPVersion.toStringValues());
		FormData fd_comboSNMPVersion = new FormData();
		fd_comboSNMPVersion.top = new FormAttachment(lblSNMPVersion, -3, SWT.TOP);
		fd_comboSNMPVersion.left = new FormAttachment(txtAdress,0, SWT.LEFT);
		fd_comboSNMPVersion.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		comboSNMPVersion.setLayoutData(fd_comboSNMPVersion);
		// The SNMP version combo starts on its second item (index 1); the security, auth and
		// privacy combos below start on their first.
		comboSNMPVersion.select(1);		
		
		Label lblUSMUser = new Label(container, SWT.NONE);
		lblUSMUser.setAlignment(SWT.RIGHT);
		FormData fd_lblUSMUser = new FormData();
		fd_lblUSMUser.top = new FormAttachment(lblSNMPVersion, 18);
		fd_lblUSMUser.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblUSMUser.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblUSMUser.setLayoutData(fd_lblUSMUser);
		lblUSMUser.setText("USM User : ");

		txtUSMUser = new Text(container, SWT.BORDER);
		FormData fd_txtUSMUser = new FormData();
		fd_txtUSMUser.top = new FormAttachment(lblUSMUser, -3, SWT.TOP);
		fd_txtUSMUser.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_txtUSMUser.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		txtUSMUser.setLayoutData(fd_txtUSMUser);

		Label lblSecurityLevel = new Label(container, SWT.NONE);
		lblSecurityLevel.setAlignment(SWT.RIGHT);
		FormData fd_lblSecurityLevel = new FormData();
		fd_lblSecurityLevel.top = new FormAttachment(lblUSMUser, 18);
		fd_lblSecurityLevel.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblSecurityLevel.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblSecurityLevel.setLayoutData(fd_lblSecurityLevel);
		lblSecurityLevel.setText("Security Level : ");

		comboSecurityLevel = new Combo(container, SWT.READ_ONLY);
		comboSecurityLevel.setItems(SNMPSecurityLevel.toStringValues());
		FormData fd_comboSecurityLevel = new FormData();
		fd_comboSecurityLevel.top = new FormAttachment(lblSecurityLevel, -3, SWT.TOP);
		fd_comboSecurityLevel.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		fd_comboSecurityLevel.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		comboSecurityLevel.setLayoutData(fd_comboSecurityLevel);
		comboSecurityLevel.select(0);
		
		Label lblAuthAlgorithm = new Label(container, SWT.NONE);
		lblAuthAlgorithm.setAlignment(SWT.RIGHT);
		FormData fd_lblAuthAlgorithm = new FormData();
		fd_lblAuthAlgorithm.top = new FormAttachment(lblSecurityLevel, 18);
		fd_lblAuthAlgorithm.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblAuthAlgorithm.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblAuthAlgorithm.setLayoutData(fd_lblAuthAlgorithm);
		lblAuthAlgorithm.setText("Auth Algorithm : ");

		comboAuthAlgorithm = new Combo(container, SWT.READ_ONLY);
		comboAuthAlgorithm.setItems(SNMPAuthAlgorithm.toStringValues());
		FormData fd_comboAuthAlgorithm = new FormData();
		fd_comboAuthAlgorithm.top = new FormAttachment(lblAuthAlgorithm, -3, SWT.TOP);
		fd_comboAuthAlgorithm.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_comboAuthAlgorithm.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		comboAuthAlgorithm.setLayoutData(fd_comboAuthAlgorithm);
		comboAuthAlgorithm.select(0);		
	
		Label lblAuthPassword = new Label(container, SWT.NONE);
		lblAuthPassword.setAlignment(SWT.RIGHT);
		FormData fd_lblAuthPassword = new FormData();
		fd_lblAuthPassword.top = new FormAttachment(lblAuthAlgorithm, 18);
		fd_lblAuthPassword.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblAuthPassword.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblAuthPassword.setLayoutData(fd_lblAuthPassword);
		lblAuthPassword.setText("Auth Password : ");

		txtAuthPassword = new Text(container, SWT.BORDER);
		FormData fd_txtAuthPassword = new FormData();
		fd_txtAuthPassword.top = new FormAttachment(lblAuthPassword, -3, SWT.TOP);
		fd_txtAuthPassword.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_txtAuthPassword.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		txtAuthPassword.setLayoutData(fd_txtAuthPassword);
		
		Label lblPrivacyAlgorithm = new Label(container, SWT.NONE);
		lblPrivacyAlgorithm.setAlignment(SWT.RIGHT);
		FormData fd_lblPrivacyAlgorithm = new FormData();
		fd_lblPrivacyAlgorithm.top = new FormAttachment(lblAuthPassword, 18);
		fd_lblPrivacyAlgorithm.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblPrivacyAlgorithm.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblPrivacyAlgorithm.setLayoutData(fd_lblPrivacyAlgorithm);
		lblPrivacyAlgorithm.setText("Privacy Algorithm : ");

		comboPrivacyAlgorithm = new Combo(container, SWT.READ_ONLY);
		comboPrivacyAlgorithm.setItems(SNMPPrivacyAlgorithm.toStringValues());
		FormData fd_comboPrivacyAlgorithm = new FormData();
		fd_comboPrivacyAlgorithm.top = new FormAttachment(lblPrivacyAlgorithm, -3, SWT.TOP);
		fd_comboPrivacyAlgorithm.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_comboPrivacyAlgorithm.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		comboPrivacyAlgorithm.setLayoutData(fd_comboPrivacyAlgorithm);
		comboPrivacyAlgorithm.select(0);
		
		Label lblPrivacyPassword = new Label(container, SWT.NONE);
		lblPrivacyPassword.setAlignment(SWT.RIGHT);
		FormData fd_lblPrivacyPassword = new FormData();
		fd_lblPrivacyPassword.top = new FormAttachment(lblPrivacyAlgorithm, 18);
		fd_lblPrivacyPassword.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblPrivacyPassword.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblPrivacyPassword.setLayoutData(fd_lblPrivacyPassword);
		lblPrivacyPassword.setText("Privacy Password : ");

		txtPrivacyPassword = new Text(container, SWT.BORDER);
		FormData fd_txtPrivacyPassword = new FormData();
		fd_txtPrivacyPassword.top = new FormAttachment(lblPrivacyPassword, -3, SWT.TOP);
		fd_txtPrivacyPassword.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_txtPrivacyPassword.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		txtPrivacyPassword.setLayoutData(fd_txtPrivacyPassword);

		Label lblContextName = new Label(container, SWT.NONE);
		lblContextName.setAlignment(SWT.RIGHT);
		FormData fd_lblContextName = new FormData();
		fd_lblContextName.top = new FormAttachment(lblPrivacyPassword, 18);
		fd_lblContextName.left = new FormAttachment(lblAddress, 0, SWT.LEFT);
		fd_lblContextName.right = new FormAttachment(lblAddress, 0, SWT.RIGHT);
		lblContextName.setLayoutData(fd_lblContextName);
		lblContextName.setText("Context Name : ");

		txtContextName = new Text(container, SWT.BORDER);
		FormData fd_txtContextName = new FormData();
		fd_txtContextName.top = new FormAttachment(lblContextName, -3, SWT.TOP);
		fd_txtContextName.left = new FormAttachment(txtAdress, 0, SWT.LEFT);
		fd_txtContextName.right = new FormAttachment(txtAdress, 0, SWT.RIGHT);
		txtContextName.setLayoutData(fd_txtContextName);
		
		// createContents stores this container in dialogArea, and loadConfig later fills the
		// controls it holds.
		return container;
	}
	
	/**
	 * Builds the dialog area and the button bar, then loads the device
	 * settings into the controls when an existing device is modified.
	 * 
	 * @return the composite holding the dialog contents
	 */
	protected Control createContents(Composite parent) {
		// create a composite without margins
		Composite composite = new Composite(parent, SWT.NONE);
		// Zero margins let the form and the button bar reach the shell edges; the 10 px vertical
		// spacing separates them in this one-column grid.
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		applyDialogFont(composite);
		// Dialog units must be initialized from the composite's font before createButtonBar calls
		// convertHorizontalDLUsToPixels and convertVerticalDLUsToPixels.
		initializeDialogUnits(composite);
		// The dialog area is created first so it sits above the button bar in the grid and so its
		// controls exist before loadConfig writes into them.
		dialogArea = createDialogArea(composite);
		buttonBar = createButtonBar(composite);
		// In ADD mode this is skipped, so the prefilled name and address and the default port and
		// community values remain.
		if (status.equals(DeviceConfigStatus.MODIFY)){
			loadConfig(device);
		}
		return composite;
	}
	@Override
	protected Control createButtonBar(Composite parent) { 

        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        // The 100 px horizontal spacing is the gap between the OK and Cancel columns.
        layout.horizontalSpacing = 100;
        // Starts at zero columns because JFace's createButton increments numColumns for each
        // button, so after the two calls below the grid has exactly two equal columns.
        layout.numColumns = 0;
        layout.makeColumnsEqualWidth = true;
        layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
        layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
        layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
        composite.setLayout(layout);
        // Centering the bar, rather than using the default right alignment, keeps the two buttons
        // in the middle under the form.
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
        composite.setLayoutData(data);
        composite.setFont(parent.getFont());
        createButtonsForButtonBar(composite);
        return composite;
	}
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK is created as the default button, so Enter triggers okPressed; both buttons get an 80
		// px width hint.
		Button btnOK = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		GridData gd_btnOK = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnOK.widthHint = 80;
		btnOK.setLayoutData(gd_btnOK);
		Button btnCancel = createButton(parent,IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		GridData gd_btnCancel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnCancel.widthHint = 80;
		btnCancel.setLayoutData(gd_btnCancel);
	}
	
	/**
	 * Copies each non-null field into its control, so a null value keeps whatever createDialogArea
	 * set. For combos, valueOf needs the stored string to match an enum constant name exactly, or
	 * it throws IllegalArgumentException, and the ordinal is used as the combo index. For example,
	 * a group holding the third constant's name selects item 2, which only works if toStringValues
	 * lists items in declaration order.
	 */
	public void loadConfig(BasicClass device){
		if(device.deviceName!=null)
			txtDeviceName.setText(device.deviceName);
		if(device.group!=null)
			comboGroup.select(APListGroup.valueOf(device.group).ordinal());
		if(device.address!=null)
			txtAdress.setText(device.address);
		if(device.port!=null)
			txtPort.setText(device.port);
		if(device.readCommunity!=null)
			txtReadCommunity.setText(device.readCommunity);
		if(device.writeCommunity!=null)
			txtWriteCommunity.setText(device.writeCommunity);
		if(device.snmpVersion!=null)
			comboSNMPVersion.select(SNMPVersion.valueOf(device.snmpVersion).ordinal());
		if(device.usmUser!=null)
			txtUSMUser.setText(device.usmUser);
		if(device.securityLevel!=null)
			comboSecurityLevel.select(SNMPSecurityLevel.valueOf(device.securityLevel).ordinal());
		if(device.authAlgorithm!=null)
			comboAuthAlgorithm.select(SNMPAuthAlgorithm.valueOf(device.authAlgorithm).ordinal());
		if(device.authPassword!=null)
			txtAuthPassword.setText(device.authPassword);
		if(device.privacyAlgorithm!=null)
			comboPrivacyAlgorithm.select(SNMPPrivacyAlgorithm.valueOf(device.privacyAlgorithm).ordinal());
		if(device.privacyPassword!=null)
			txtPrivacyPassword.setText(device.privacyPassword);
		if(device.contextName!=null)
			txtContextName.setText(device.contextName);
	}

	/**
	 * When OK pressed, save the configuration
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	@Override
	protected void okPressed() {

		// Default settings are reloaded from XML on every OK press and seed the new BasicClass;
		// the lines below then overwrite each field the form shows.
		DefaultSettings defaultSettings = new XMLDefaultSettings().load();
		BasicClass newDevice = new BasicClass(defaultSettings);
		newDevice.deviceName = txtDeviceName.getText();
		// getItem(getSelectionIndex()) needs a current selection; every combo has one preselected
		// in createDialogArea.
		newDevice.group = comboGroup.getItem(comboGroup.getSelectionIndex());
		newDevice.address = txtAdress.getText();
		newDevice.port = txtPort.getText();
		newDevice.readCommunity = txtReadCommunity.getText();
		newDevice.writeCommunity = txtWriteCommunity.getText();
		newDevice.snmpVersion = comboSNMPVersion.getItem(comboSNMPVersion.getSelectionIndex());
		newDevice.usmUser = txtUSMUser.getText();
		newDevice.securityLevel = comboSecurityLevel.getItem(comboSecurityLevel.getSelectionIndex());
		newDevice.authAlgorithm = comboAuthAlgorithm.getItem(comboAuthAlgorithm.getSelectionIndex());
		newDevice.authPassword = txtAuthPassword.getText();
		newDevice.privacyAlgorithm = comboPrivacyAlgorithm.getItem(comboPrivacyAlgorithm.getSelectionIndex());
		newDevice.privacyPassword = txtPrivacyPassword.getText();
		newDevice.contextName = txtContextName.getText();
		
		// Prints the current mode to standard output each time OK is pressed.
		System.out.println(status);
		
		// The empty-name/address check shows a warning and returns, leaving the dialog open without
		// saving a blank or single-space name or address. Strings of two or more
		// spaces pass the check untouched.
		if(txtDeviceName.getText().equals("")||txtAdress.getText().equals("")||txtDeviceName.getText().equals(" ")||txtAdress.getText().equals(" ")) {
			// The warning opens on a new Shell of the current display rather than on this dialog's
			// shell.
			MessageDialog.openWarning(new Shell(Display.getCurrent()), "Config Warning", "Device Name and Address can't empty !");
			return;
		}
		// Holds the XMLDevice result; the in-memory list and tree are updated only when the file
		// operation returns true.
		boolean bool = false;
		XMLDevice xmlDevice = new XMLDevice();
		switch(status){
			case ADD:
				bool = xmlDevice.add(newDevice);
				if(!bool)
					MessageDialog.openError(new Shell(Display.getCurrent()), "Error","DeviceSettings.xml operation error!");
				else{
					// The new device is added to the shared array and the group tree only after
					// the XML add succeeds, which keeps memory in step with the file.
					DeviceList.deviceArray.add(newDevice);
					DeviceList.treeGroup.addDevices(newDevice);
				}
				
				break;
			case MODIFY:	
				// The edit is keyed by the original device object, not by the form contents, so a
				// renamed device still finds its old record.
				bool = xmlDevice.edit(device, newDevice);
				if(!bool)
					MessageDialog.openError(new Shell(Display.getCurrent()), "Error","DeviceSettings.xml operation error!");
				else{
					DeviceList.treeGroup.setDevices(device, newDevice);
					// indexOf compares against the original device; if it is not in deviceArray,
					// indexOf gives -1 and set throws IndexOutOfBoundsException after the file and
					// tree have already changed.
					DeviceList.deviceArray.set(DeviceList.deviceArray.indexOf(device),newDevice);
				}
				break;
			// Any other status saves nothing, yet the code still refreshes and closes below.
			default:
				break;
		}
				
		//Refresh the Tree 
		CompositeDeviceList.RefreshTreeViewer();
			
		// Sets the OK return code and closes the dialog; the early return for an empty name or
		// address is the only path that skips this.
		super.okPressed();
	}

	/**
	 * Cancel the config
	 * @see org.eclipse.jface.dialogs.Dialog#cancelPressed()
	 */
	@Override
	protected void cancelPressed() {
		// Only delegates to Dialog, so nothing is written and the device list is left as it was.
		super.cancelPressed();
	}
	
	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		// A fixed 450 by 520 px start size fits the pixel-offset rows, whose widths do not adapt
		// to the shell.
		return new Point(450, 520);
	}
}
