/*
 * Builds a read-only form of device details: a column of labels with a bordered text field beside
 * each, laid out by a FormLayout in which each row after the first hangs from the row above. The
 * constructor runs createDeviceInfoPage once, which creates the widgets and stores the text fields
 * in public fields. Callers then fill or read those fields through the paired setTextX/getTextX
 * methods, which only delegate to the widget. The accessors touch widgets directly, so they belong
 * on the SWT UI thread.
 */
package controlCenter.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CompositeDeviceInfo extends Composite
{
	/**
	 * The widgets are public, so other code can reach them directly as well as through the
	 * accessors; textDeviceName is also the anchor whose right edge sets where most other text
	 * fields end.
	 */
	public Text textDeviceName;
	public Text textAliasName;
	/**
	 * Filled through setTextAMITModel and shown beside the "AMIT Name" label.
	 */
	public Text textAMITModel;
	/**
	 * Shown beside the "Customer Name" label.
	 */
	public Text textCustomerModel;
	public Text textFWVersion;
	public Text textCountry;
	public Text textSysName;
	public Text textSysContact;
	public Text textSysLocation;
	public Text textSysDescr;
	public Text textIPAddress;
	public Text textMACAddress;
	public Text textIFNumber;
	public Text textSysServices;
	public Text textSysObjectID;
	/**
	 * The one text field sized from its own label rather than aligned with textDeviceName, so it
	 * ends 300 px past the label instead of 180.
	 */
	public Text textSysUpTime;
	/**
	 * Shown beside the "Operation Type" label, between the Country and IP Address rows.
	 */
	public Text textNetworkType;
	public Text textGateway;
	
	public CompositeDeviceInfo(Composite parent, int style)	
	{
		// The page is built right here, so the text fields it lays out are assigned once the
		// constructor returns, and their accessors can be called from then on.
		super(parent, SWT.NONE);
		
		createDeviceInfoPage(this);
	}
	
	@Override
	protected void checkSubclass()
	{
		// Disable the check that prevents subclassing of SWT components
	}
	
	/**
	 * Lays out eleven label/text rows. The first label is pinned 30 px from the top and spans x
	 * 120 to 220. Each later label's top is attached 30 px below the previous label's bottom, and
	 * its left and right copy lblModuleName, so all labels share one 100 px column. Each text
	 * starts 10 px right of its label, sits 3 px above the label's top and ends at
	 * textDeviceName's right edge.
	 */
	private void createDeviceInfoPage(final Composite compositeDeviceInfo)
	{
		// setLayout targets this composite, which is also the compositeDeviceInfo argument the
		// constructor passes, so the FormData on each child below is read by this FormLayout.
		setLayout(new FormLayout());

		Label lblModuleName = new Label(compositeDeviceInfo, SWT.NONE);
		lblModuleName.setText("Module Name");
		FormData fd_lblModuleName = new FormData();
		// Numerator 0 makes the offsets absolute pixels from the parent's top and left edges: the
		// label spans x = 120 to 220, which is 100 px.
		fd_lblModuleName.top = new FormAttachment(0, 30);
		fd_lblModuleName.left = new FormAttachment(0, 120);
		fd_lblModuleName.right = new FormAttachment(0, 220);
		lblModuleName.setLayoutData(fd_lblModuleName);

		textDeviceName = new Text(compositeDeviceInfo, SWT.BORDER);
		textDeviceName.setEditable(false);
		FormData fd_textDeviceName = new FormData();
		// SWT.TOP aligns to the label's top edge, minus 3 px; the right side ends 180 px past the
		// label's right edge, so with the label ending at x = 220 the field runs from 230 to 400,
		// 170 px wide.
		fd_textDeviceName.top = new FormAttachment(lblModuleName, -3, SWT.TOP);
		fd_textDeviceName.left = new FormAttachment(lblModuleName, 10);
		fd_textDeviceName.right = new FormAttachment(lblModuleName, 180, SWT.RIGHT);
		textDeviceName.setLayoutData(fd_textDeviceName);

		Label lblAliasName = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblAliasName = new FormData();
		// Without an alignment, a top attachment to a control means its bottom edge, so each row
		// starts 30 px below the previous label; inserting a row means re-pointing the next
		// label's top at the new one.
		fd_lblAliasName.top = new FormAttachment(lblModuleName, 30);
		fd_lblAliasName.left = new FormAttachment(lblModuleName, 0, SWT.LEFT);
		fd_lblAliasName.right = new FormAttachment(lblModuleName, 0, SWT.RIGHT);
		lblAliasName.setLayoutData(fd_lblAliasName);
		lblAliasName.setText("Alias Name");

		textAliasName = new Text(compositeDeviceInfo, SWT.BORDER);
		textAliasName.setEditable(false);
		FormData fd_textAliasName = new FormData();
		fd_textAliasName.top = new FormAttachment(lblAliasName, -3, SWT.TOP);
		fd_textAliasName.left = new FormAttachment(lblAliasName, 10);
		// The right edge copies textDeviceName, so these fields end where the Module Name field
		// ends, x = 400 with the offsets above, and move with it if its attachment changes.
		fd_textAliasName.right = new FormAttachment(textDeviceName, 0, SWT.RIGHT);
		textAliasName.setLayoutData(fd_textAliasName);

		Label lblAMITName = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblAMITName = new FormData();
		fd_lblAMITName.top = new FormAttachment(lblAliasName, 30);
		fd_lblAMITName.left = new FormAttachment(lblModuleName, 0, SWT.LEFT);
		fd_lblAMITName.right = new FormAttachment(lblModuleName, 0, SWT.RIGHT);
		lblAMITName.setLayoutData(fd_lblAMITName);
		lblAMITName.setText("AMIT Name");

		textAMITModel = new Text(compositeDeviceInfo, SWT.BORDER);
		textAMITModel.setEditable(false);
		FormData fd_textAMITModel = new FormData();
		fd_textAMITModel.top = new FormAttachment(lblAMITName, -3, SWT.TOP);
		fd_textAMITModel.left = new FormAttachment(lblAMITName, 10);
		fd_textAMITModel.right = new FormAttachment(textDeviceName, 0, SWT.RIGHT);
		textAMITModel.setLayoutData(fd_textAMITModel);

		Label lblCustom = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblCustomerName = new FormData();
		fd_lblCustomerName.top = new FormAttachment(lblAMITName, 30);
		fd_lblCustomerName.left = new FormAttachment(lblModuleName, 0, SWT.LEFT);
		fd_lblCustomerName.right = new FormAttachment(lblModuleName, 0, SWT.RIGHT);
		lblCustom.setLayoutData(fd_lblCustomerName);
		lblCustom.setText("Customer Name");

		textCustomerModel = new Text(compositeDeviceInfo, SWT.BORDER);
		textCustomerModel.setEditable(false);
		FormData fd_textCustomerModel = new FormData();
		fd_textCustomerModel.top = new FormAttachment(lblCustom, -3, SWT.TOP);
		fd_textCustomerModel.left = new FormAttachment(lblCustom, 10);
		fd_textCustomerModel.right = new FormAttachment(textDeviceName, 0, SWT.RIGHT);
		textCustomerModel.setLayoutData(fd_textCustomerModel);

		Label lblFWVersion = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblFWVersion = new FormData();
		fd_lblFWVersion.top = new FormAttachment(lblCustom, 30);
		fd_lblFWVersion.left = new FormAttachment(lblModuleName, 0, SWT.LEFT);
		fd_lblFWVersion.right = new FormAttachment(lblModuleName, 0, SWT.RIGHT);
		lblFWVersion.setLayoutData(fd_lblFWVersion);
		lblFWVersion.setText("FW Version");

		textFWVersion = new Text(compositeDeviceInfo, SWT.BORDER);
		textFWVersion.setEditable(false);
		FormData fd_textFWVersion = new FormData();
		fd_textFWVersion.top = new FormAttachment(lblFWVersion, -3, SWT.TOP);
		fd_textFWVersion.left = new FormAttachment(lblFWVersion, 10);
		fd_textFWVersion.right = new FormAttachment(textDeviceName, 0, SWT.RIGHT);
		textFWVersion.setLayoutData(fd_textFWVersion);

		Label lblCountry = new Label(compositeDeviceInfo, SWT.NONE);
		lblCountry.setText("Country");
		FormData fd_lblCountry = new FormData();
		fd_lblCountry.top = new FormAttachment(lblFWVersion, 30);
		fd_lblCountry.left = new FormAttachment(lblModuleName, 0, SWT.LEFT);
		fd_lblCountry.right = new FormAttachment(lblModuleName, 0, SWT.RIGHT);
		lblCountry.setLayoutData(fd_lblCountry);

		textCountry = new Text(compositeDeviceInfo, SWT.BORDER);
		textCountry.setEditable(false);
		FormData fd_textCountry = new FormData();
		fd_textCountry.top = new FormAttachment(lblCountry, -3, SWT.TOP);
		fd_textCountry.left = new FormAttachment(lblCountry, 10);
		fd_textCountry.right = new FormAttachment(textDeviceName, 0, SWT.RIGHT);
		textCountry.setLayoutData(fd_textCountry);

		Label lblNetworkType = new Label(compositeDeviceInfo, SWT.NONE);
		lblNetworkType.setText("Operation Type");
		FormData fd_lblNetworkType = new FormData();
		fd_lblNetworkType.top = new FormAttachment(lblCountry, 30);
		fd_lblNetworkType.left = new FormAttachment(lblModuleName, 0, SWT.LEFT);
		fd_lblNetworkType.right = new FormAttachment(lblModuleName, 0, SWT.RIGHT);
		lblNetworkType.setLayoutData(fd_lblNetworkType);

		textNetworkType = new Text(compositeDeviceInfo, SWT.BORDER);
		textNetworkType.setEditable(false);
		FormData fd_textNetworkType = new FormData();
		fd_textNetworkType.top = new FormAttachment(lblNetworkType, -3, SWT.TOP);
		fd_textNetworkType.left = new FormAttachment(lblNetworkType, 10);
		fd_textNetworkType.right = new FormAttachment(textDeviceName, 0, SWT.RIGHT);
		textNetworkType.setLayoutData(fd_textNetworkType);

		Label lblIPAddress = new Label(compositeDeviceInfo, SWT.NONE);
		lblIPAddress.setText("IP Address");
		FormData fd_lblIPAddress = new FormData();
		fd_lblIPAddress.top = new FormAttachment(lblNetworkType, 30);
		fd_lblIPAddress.left = new FormAttachment(lblModuleName, 0, SWT.LEFT);
		fd_lblIPAddress.right = new FormAttachment(lblModuleName, 0, SWT.RIGHT);
		lblIPAddress.setLayoutData(fd_lblIPAddress);

		textIPAddress = new Text(compositeDeviceInfo, SWT.BORDER);
		textIPAddress.setEditable(false);
		FormData fd_textIPAddress = new FormData();
		fd_textIPAddress.top = new FormAttachment(lblIPAddress, -3, SWT.TOP);
		fd_textIPAddress.left = new FormAttachment(lblIPAddress, 10);
		fd_textIPAddress.right = new FormAttachment(textDeviceName, 0, SWT.RIGHT);
		textIPAddress.setLayoutData(fd_textIPAddress);

		Label lblGateway = new Label(compositeDeviceInfo, SWT.NONE);
		lblGateway.setText("Gateway");
		FormData fd_lblGateway = new FormData();
		fd_lblGateway.top = new FormAttachment(lblIPAddress, 30);
		fd_lblGateway.left = new FormAttachment(lblModuleName, 0, SWT.LEFT);
		fd_lblGateway.right = new FormAttachment(lblModuleName, 0, SWT.RIGHT);
		lblGateway.setLayoutData(fd_lblGateway);

		textGateway = new Text(compositeDeviceInfo, SWT.BORDER);
		textGateway.setEditable(false);
		FormData fd_textGateway = new FormData();
		fd_textGateway.top = new FormAttachment(lblGateway, -3, SWT.TOP);
		fd_textGateway.left = new FormAttachment(lblGateway, 10);
		fd_textGateway.right = new FormAttachment(textDeviceName, 0, SWT.RIGHT);
		textGateway.setLayoutData(fd_textGateway);

		Label lblMACAddress = new Label(compositeDeviceInfo, SWT.NONE);
		lblMACAddress.setText("MAC Address");
		FormData fd_lblMACAddress = new FormData();
		fd_lblMACAddress.top = new FormAttachment(lblGateway, 30);
		fd_lblMACAddress.left = new FormAttachment(lblModuleName, 0, SWT.LEFT);
		fd_lblMACAddress.right = new FormAttachment(lblModuleName, 0, SWT.RIGHT);
		lblMACAddress.setLayoutData(fd_lblMACAddress);

		textMACAddress = new Text(compositeDeviceInfo, SWT.BORDER);
		textMACAddress.setEditable(false);
		FormData fd_textMACAddress = new FormData();
		fd_textMACAddress.top = new FormAttachment(lblMACAddress, -3, SWT.TOP);
		fd_textMACAddress.left = new FormAttachment(lblMACAddress, 10);
		fd_textMACAddress.right = new FormAttachment(textDeviceName, 0, SWT.RIGHT);
		textMACAddress.setLayoutData(fd_textMACAddress);

		// Last row; nothing is attached below it, so a further row goes after it by attaching its
		// label's top to lblSysUpTime.
		Label lblSysUpTime = new Label(compositeDeviceInfo, SWT.NONE);
		lblSysUpTime.setText("System UpTime");
		FormData fd_lblSysUpTime = new FormData();
		fd_lblSysUpTime.top = new FormAttachment(lblMACAddress, 30);
		fd_lblSysUpTime.left = new FormAttachment(lblModuleName, 0, SWT.LEFT);
		fd_lblSysUpTime.right = new FormAttachment(lblModuleName, 0, SWT.RIGHT);
		lblSysUpTime.setLayoutData(fd_lblSysUpTime);

		textSysUpTime = new Text(compositeDeviceInfo, SWT.BORDER);
		textSysUpTime.setEditable(false);
		FormData fd_textSysUpTime = new FormData();
		fd_textSysUpTime.top = new FormAttachment(lblSysUpTime, -3, SWT.TOP);
		fd_textSysUpTime.left = new FormAttachment(lblSysUpTime, 10);
		// Ends 300 px past its label's right edge, x = 220 + 300 = 520, so this field is 290 px
		// wide against 170 px for the rows above.
		fd_textSysUpTime.right = new FormAttachment(lblSysUpTime, 300, SWT.RIGHT);
		textSysUpTime.setLayoutData(fd_textSysUpTime);
	}
	
	//setText
	public void setTextDeviceName(final String text)
	{
		// Replaces the whole content; SWT's Text.setText throws IllegalArgumentException on null,
		// so an empty string is the way to clear, and a call off the UI thread makes SWT throw an
		// SWTException.
		textDeviceName.setText(text);
	}
	//getText
	public String getTextDeviceName()
	{
		// Returns the current content; the field being non-editable only blocks typing, so this
		// reads back whatever the last setter put there.
		return textDeviceName.getText();
	}
	//setText
	public void setTextAliasName(final String text)
	{
		// Same pattern as the device name pair: the setter overwrites, the getter reads back, with
		// no conversion or checking in between.
		textAliasName.setText(text);
	}
	//getText
	public String getTextAliasName()
	{
		return textAliasName.getText();
	}
	//setText
	public void setTextAMITModel(final String text)
	{
		textAMITModel.setText(text);
	}
	//getText
	public String getTextAMITModel()
	{
		return textAMITModel.getText();
	}
	//setText
	public void setTextCustomerModel(final String text)
	{
		textCustomerModel.setText(text);
	}
	//getText
	public String getTextCustomerModel()
	{
		return textCustomerModel.getText();
	}
	//setText
	public void setTextFWVersion(final String text)
	{
		textFWVersion.setText(text);
	}
	//getText
	public String getTextFWVersion()
	{
		return textFWVersion.getText();
	}
	//setText
	public void setTextCountry(final String text)
	{
		textCountry.setText(text);
	}
	//getText
	public String getTextCountry()
	{
		return textCountry.getText();
	}
	//setText
	public void setTextSysName(final String text)
	{
		textSysName.setText(text);
	}
	//getText
	public String getTextSysName()
	{
		return textSysName.getText();
	}
	//setText
	public void setTextSysContact(final String text)
	{
		textSysContact.setText(text);
	}
	//getText
	public String getTextSysContact()
	{
		return textSysContact.getText();
	}
	//setText
	public void setTextSysLocation(final String text)
	{
		textSysLocation.setText(text);
	}
	//getText
	public String getTextSysLocation()
	{
		return textSysLocation.getText();
	}
	//setText
	public void setTextSysDescr(final String text)
	{
		textSysDescr.setText(text);
	}
	//getText
	public String getTextSysDescr()
	{
		return textSysDescr.getText();
	}
	//setText
	public void setTextNetworkType(final String text)
	{
		// Writes the row labelled "Operation Type".
		textNetworkType.setText(text);
	}
	//getText
	public String getTextNetworkType()
	{
		return textNetworkType.getText();
	}
	//setText
	public void setTextIPAddress(final String text)
	{
		// IP, gateway and MAC values are stored as plain text, with no check of their format.
		textIPAddress.setText(text);
	}
	//getText
	public String getTextIPAddress()
	{
		return textIPAddress.getText();
	}
	//setText
	public void setTextGateway(final String text)
	{
		textGateway.setText(text);
	}
	//getText
	public String getTextGateway()
	{
		return textGateway.getText();
	}
	//setText
	public void setTextMACAddress(final String text)
	{
		textMACAddress.setText(text);
	}
	//getText
	public String getTextMACAddress()
	{
		return textMACAddress.getText();
	}
	//setText
	public void setTextIFNumber(final String text)
	{
		textIFNumber.setText(text);
	}
	//getText
	public String getTextIFNumber()
	{
		return textIFNumber.getText();
	}
	//setText
	public void setTextSysServices(final String text)
	{
		textSysServices.setText(text);
	}
	//getText
	public String getTextSysServices()
	{
		return textSysServices.getText();
	}
	//setText
	public void setTextSysObjectID(final String text)
	{
		textSysObjectID.setText(text);
	}
	//getText
	public String getTextSysObjectID()
	{
		return textSysObjectID.getText();
	}
	//setText
	public void setTextSysUpTime(final String text)
	{
		// Feeds the widest field on the page, laid out to end 300 px past its label.
		textSysUpTime.setText(text);
	}
	//getText
	public String getTextSysUpTime()
	{
		return textSysUpTime.getText();
	}
}
