/*
 * Builds a panel of labelled, read-only text boxes that show wireless status values, and lets
 * outside code read and write those boxes. The constructor lays out twelve rows with FormLayout.
 * Each caption is chained 30 pixels below the caption above it, and each box is pinned to its
 * caption's row. Callers fill the boxes either through the public Text fields or through the
 * setText/getText accessor pairs, which forward straight to the SWT Text widgets. Widget calls are
 * only usable after construction and, as SWT requires, on the thread that owns the display.
 */
package controlCenter.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A Composite subclass whose own layout holds a two-column form: captions on the left, bordered
 * boxes on the right.
 */
public class CompositeDeviceWiFi extends Composite {

	/**
	 * The fields that createDeviceInfoPage assigns hold non-editable Text widgets. They are
	 * public, so outside code can change them directly without going through the accessors below.
	 */
	public Text textWirelessEnable;
	public Text textOperationMode; 
	public Text textAPNumber;
	public Text textChannel;
	public Text textWirelessMode; 
	public Text textAP1MacAddress;
	public Text textAP1Enable;
	public Text textAP1SSID;
	public Text textAP1Broadcast;
	public Text textAP1Authentication;
	public Text textAP1Encryption;
	public Text textAP1ClientNumber;
	public Text textTransmitPower;
	public Text textTXRate;
	public Text textRXRate;
	
	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public CompositeDeviceWiFi(Composite parent, int style) {
		// The style argument is not forwarded. The composite is always created with SWT.NONE, so
		// style bits passed by a caller have no effect here.
		super(parent, SWT.NONE);
		// Passing this makes every label and box a child of this composite. The Text fields are
		// only usable once this call returns.
		createDeviceInfoPage(this);
	}

	/** 
	 * 
	 * CompositeDeviceInfo 컨테이너에 라벨 및 읽기 전용 텍스트 필드를 생성
	 * @param compositeDeviceInfo
	 */
	private void createDeviceInfoPage(Composite compositeDeviceInfo) {
		
		// 디바이스 정보를 나타내는 라벨을 생성
		setLayout(new FormLayout());
		
		// Anchor row. Every later caption copies this label's left and right edges, and every
		// later box copies textWirelessEnable's right edge, so moving this pair shifts the whole
		// form.
		Label lblWirelessEnable = new Label(compositeDeviceInfo, SWT.NONE);
		lblWirelessEnable.setText("Wireless Enable");
		FormData fd_lblWirelessEnable = new FormData();
		// A numerator of 0 means 0 percent of the parent's size plus the offset. The offsets are
		// therefore plain pixels from the composite's top-left corner: top at y=30, left at x=120.
		fd_lblWirelessEnable.top = new FormAttachment(0,30);
		fd_lblWirelessEnable.left = new FormAttachment(0,120);
		// Fixing the right edge at x=250 gives the caption column a 130-pixel width. A caption
		// longer than that does not widen the column.
		fd_lblWirelessEnable.right = new FormAttachment(0,250);
		lblWirelessEnable.setLayoutData(fd_lblWirelessEnable);
		
		
		textWirelessEnable = new Text(compositeDeviceInfo, SWT.BORDER);
		// Read-only only for the user; setText from code still replaces the contents.
		textWirelessEnable.setEditable(false);
		FormData fd_textWirelessEnable = new FormData();
		// Top is aligned with the caption's top edge minus 3 pixels, so with the label at y=30 the
		// box starts at y=27.
		fd_textWirelessEnable.top = new FormAttachment(lblWirelessEnable, -3, SWT.TOP);
		// For a left attachment, the two-argument form attaches to the label's right side plus the
		// offset. That puts the box's left edge at 250 + 10 = x=260.
		fd_textWirelessEnable.left = new FormAttachment(lblWirelessEnable,10);
		// Right edge is the label's right plus 180, which is 250 + 180 = x=430, giving a
		// 170-pixel-wide box. Later boxes attach to this box's right edge instead of repeating the
		// arithmetic.
		fd_textWirelessEnable.right = new FormAttachment(lblWirelessEnable,180,SWT.RIGHT);
		textWirelessEnable.setLayoutData(fd_textWirelessEnable);
		
		
		Label lblOperationMode = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblOperationMode = new FormData();
		// For a top attachment, the two-argument form means the bottom of the given control. This
		// row therefore starts 30 pixels below the anchor label's bottom: with a caption height h,
		// its top is y = 30 + h + 30.
		fd_lblOperationMode.top = new FormAttachment(lblWirelessEnable, 30);
		// Both edges are aligned to the anchor caption, keeping this label in the x=120..250
		// column.
		fd_lblOperationMode.left = new FormAttachment(lblWirelessEnable, 0, SWT.LEFT);
		fd_lblOperationMode.right = new FormAttachment(lblWirelessEnable, 0, SWT.RIGHT);
		lblOperationMode.setLayoutData(fd_lblOperationMode);
		lblOperationMode.setText("Operation Mode");
		
		
		textOperationMode = new Text(compositeDeviceInfo, SWT.BORDER);
		textOperationMode.setEditable(false);
		FormData fd_textOperationMode = new FormData();
		fd_textOperationMode.top = new FormAttachment(lblOperationMode, -3, SWT.TOP);
		fd_textOperationMode.left = new FormAttachment(lblOperationMode, 10);
		// The right edge follows textWirelessEnable and the left starts 10 past this row's
		// caption, so the box spans the same x=260..430 as the first box.
		fd_textOperationMode.right = new FormAttachment(textWirelessEnable, 0, SWT.RIGHT);
		textOperationMode.setLayoutData(fd_textOperationMode);
		
		
		Label lblAPNumber = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblAPNumber = new FormData();
		// Rows form a chain through the previous caption. Removing or reordering a row means
		// repointing the following row's top attachment to the caption that ends up above it;
		// otherwise the code will not compile or rows will stack wrongly.
		fd_lblAPNumber.top = new FormAttachment(lblOperationMode, 30);
		fd_lblAPNumber.left = new FormAttachment(lblWirelessEnable, 0, SWT.LEFT);
		fd_lblAPNumber.right = new FormAttachment(lblWirelessEnable, 0, SWT.RIGHT);
		lblAPNumber.setLayoutData(fd_lblAPNumber);
		lblAPNumber.setText("AP Number");
		
		
		textAPNumber = new Text(compositeDeviceInfo, SWT.BORDER);
		textAPNumber.setEditable(false);
		FormData fd_textAPNumber = new FormData();
		fd_textAPNumber.top = new FormAttachment(lblAPNumber, -3, SWT.TOP);
		fd_textAPNumber.left = new FormAttachment(lblAPNumber, 10);
		fd_textAPNumber.right = new FormAttachment(textWirelessEnable, 0, SWT.RIGHT);
		textAPNumber.setLayoutData(fd_textAPNumber);
		
		
		Label lblChannel = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblChannel = new FormData();
		fd_lblChannel.top = new FormAttachment(lblAPNumber, 30);
		fd_lblChannel.left = new FormAttachment(lblWirelessEnable, 0, SWT.LEFT);
		fd_lblChannel.right = new FormAttachment(lblWirelessEnable, 0, SWT.RIGHT);
		lblChannel.setLayoutData(fd_lblChannel);
		lblChannel.setText("Channel");
		
		
		textChannel = new Text(compositeDeviceInfo, SWT.BORDER);
		textChannel.setEditable(false);
		FormData fd_textChannel = new FormData();
		fd_textChannel.top = new FormAttachment(lblChannel, -3, SWT.TOP);
		fd_textChannel.left = new FormAttachment(lblChannel, 10);
		fd_textChannel.right = new FormAttachment(textWirelessEnable, 0, SWT.RIGHT);
		textChannel.setLayoutData(fd_textChannel);
		
		
		Label lblWirelessMode = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblWirelessMode = new FormData();
		fd_lblWirelessMode.top = new FormAttachment(lblChannel, 30);
		fd_lblWirelessMode.left = new FormAttachment(lblWirelessEnable, 0, SWT.LEFT);
		fd_lblWirelessMode.right = new FormAttachment(lblWirelessEnable, 0, SWT.RIGHT);
		lblWirelessMode.setLayoutData(fd_lblWirelessMode);
		lblWirelessMode.setText("Wireless Mode");
		
		
		textWirelessMode = new Text(compositeDeviceInfo, SWT.BORDER);
		textWirelessMode.setEditable(false);
		FormData fd_textWirelessMode = new FormData();
		fd_textWirelessMode.top = new FormAttachment(lblWirelessMode, -3, SWT.TOP);
		fd_textWirelessMode.left = new FormAttachment(lblWirelessMode, 10);
		fd_textWirelessMode.right = new FormAttachment(textWirelessEnable, 0, SWT.RIGHT);
		textWirelessMode.setLayoutData(fd_textWirelessMode);
		
		
		Label lblAP1SSID = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblAP1SSID = new FormData();
		// The SSID row is placed above the MAC address row even though textAP1MacAddress is
		// declared before textAP1SSID. Screen order follows this top-attachment chain, not the
		// order of the field declarations.
		fd_lblAP1SSID.top = new FormAttachment(lblWirelessMode, 30);
		fd_lblAP1SSID.left = new FormAttachment(lblWirelessEnable, 0, SWT.LEFT);
		fd_lblAP1SSID.right = new FormAttachment(lblWirelessEnable, 0, SWT.RIGHT);
		lblAP1SSID.setLayoutData(fd_lblAP1SSID);
		lblAP1SSID.setText("SSID");
		
		
		textAP1SSID = new Text(compositeDeviceInfo, SWT.BORDER);
		textAP1SSID.setEditable(false);
		FormData fd_textAP1SSID = new FormData();
		fd_textAP1SSID.top = new FormAttachment(lblAP1SSID, -3, SWT.TOP);
		fd_textAP1SSID.left = new FormAttachment(lblAP1SSID, 10);
		fd_textAP1SSID.right = new FormAttachment(textWirelessEnable, 0, SWT.RIGHT);
		textAP1SSID.setLayoutData(fd_textAP1SSID);
		
		
		Label lblAP1MacAddress = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblAP1MacAddress = new FormData();
		fd_lblAP1MacAddress.top = new FormAttachment(lblAP1SSID, 30);
		fd_lblAP1MacAddress.left = new FormAttachment(lblWirelessEnable, 0, SWT.LEFT);
		fd_lblAP1MacAddress.right = new FormAttachment(lblWirelessEnable, 0, SWT.RIGHT);
		lblAP1MacAddress.setLayoutData(fd_lblAP1MacAddress);
		// The caption reads Wireless Mac Address, while the box behind it is textAP1MacAddress.
		lblAP1MacAddress.setText("Wireless Mac Address");
		
		
		textAP1MacAddress = new Text(compositeDeviceInfo, SWT.BORDER);
		textAP1MacAddress.setEditable(false);
		FormData fd_textAP1MacAddress = new FormData();
		fd_textAP1MacAddress.top = new FormAttachment(lblAP1MacAddress, -3, SWT.TOP);
		fd_textAP1MacAddress.left = new FormAttachment(lblAP1MacAddress, 10);
		fd_textAP1MacAddress.right = new FormAttachment(textWirelessEnable, 0, SWT.RIGHT);
		textAP1MacAddress.setLayoutData(fd_textAP1MacAddress);

		
		Label lblAP1Broadcast = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblAP1Broadcast = new FormData();
		fd_lblAP1Broadcast.top = new FormAttachment(lblAP1MacAddress, 30);
		fd_lblAP1Broadcast.left = new FormAttachment(lblWirelessEnable, 0, SWT.LEFT);
		fd_lblAP1Broadcast.right = new FormAttachment(lblWirelessEnable, 0, SWT.RIGHT);
		lblAP1Broadcast.setLayoutData(fd_lblAP1Broadcast);
		lblAP1Broadcast.setText("Broadcast");
		
		
		textAP1Broadcast = new Text(compositeDeviceInfo, SWT.BORDER);
		textAP1Broadcast.setEditable(false);
		FormData fd_textAP1Broadcast = new FormData();
		fd_textAP1Broadcast.top = new FormAttachment(lblAP1Broadcast, -3, SWT.TOP);
		fd_textAP1Broadcast.left = new FormAttachment(lblAP1Broadcast, 10);
		fd_textAP1Broadcast.right = new FormAttachment(textWirelessEnable, 0, SWT.RIGHT);
		textAP1Broadcast.setLayoutData(fd_textAP1Broadcast);
		
		
		Label lblAP1Authentication = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblAP1Authentication = new FormData();
		fd_lblAP1Authentication.top = new FormAttachment(lblAP1Broadcast, 30);
		fd_lblAP1Authentication.left = new FormAttachment(lblWirelessEnable, 0, SWT.LEFT);
		fd_lblAP1Authentication.right = new FormAttachment(lblWirelessEnable, 0, SWT.RIGHT);
		lblAP1Authentication.setLayoutData(fd_lblAP1Authentication);
		lblAP1Authentication.setText("Authentication");
		
		
		textAP1Authentication = new Text(compositeDeviceInfo, SWT.BORDER);
		textAP1Authentication.setEditable(false);
		FormData fd_textAP1Authentication = new FormData();
		fd_textAP1Authentication.top = new FormAttachment(lblAP1Authentication, -3, SWT.TOP);
		fd_textAP1Authentication.left = new FormAttachment(lblAP1Authentication, 10);
		fd_textAP1Authentication.right = new FormAttachment(textWirelessEnable, 0, SWT.RIGHT);
		textAP1Authentication.setLayoutData(fd_textAP1Authentication);
		
		
		Label lblAP1Encryption = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblAP1Encryption = new FormData();
		fd_lblAP1Encryption.top = new FormAttachment(lblAP1Authentication, 30);
		fd_lblAP1Encryption.left = new FormAttachment(lblWirelessEnable, 0, SWT.LEFT);
		fd_lblAP1Encryption.right = new FormAttachment(lblWirelessEnable, 0, SWT.RIGHT);
		lblAP1Encryption.setLayoutData(fd_lblAP1Encryption);
		lblAP1Encryption.setText("Encryption");
		
		
		textAP1Encryption = new Text(compositeDeviceInfo, SWT.BORDER);
		textAP1Encryption.setEditable(false);
		FormData fd_textAP1Encryption = new FormData();
		fd_textAP1Encryption.top = new FormAttachment(lblAP1Encryption, -3, SWT.TOP);
		fd_textAP1Encryption.left = new FormAttachment(lblAP1Encryption, 10);
		fd_textAP1Encryption.right = new FormAttachment(textWirelessEnable, 0, SWT.RIGHT);
		textAP1Encryption.setLayoutData(fd_textAP1Encryption);
		
		
		Label lblAP1ClientNumber = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblAP1ClientNumber = new FormData();
		fd_lblAP1ClientNumber.top = new FormAttachment(lblAP1Encryption, 30);
		fd_lblAP1ClientNumber.left = new FormAttachment(lblWirelessEnable, 0, SWT.LEFT);
		fd_lblAP1ClientNumber.right = new FormAttachment(lblWirelessEnable, 0, SWT.RIGHT);
		lblAP1ClientNumber.setLayoutData(fd_lblAP1ClientNumber);
		lblAP1ClientNumber.setText("Client Number");
		
		
		textAP1ClientNumber = new Text(compositeDeviceInfo, SWT.BORDER);
		textAP1ClientNumber.setEditable(false);
		FormData fd_textAP1ClientNumber = new FormData();
		fd_textAP1ClientNumber.top = new FormAttachment(lblAP1ClientNumber, -3, SWT.TOP);
		fd_textAP1ClientNumber.left = new FormAttachment(lblAP1ClientNumber, 10);
		fd_textAP1ClientNumber.right = new FormAttachment(textWirelessEnable, 0, SWT.RIGHT);
		textAP1ClientNumber.setLayoutData(fd_textAP1ClientNumber);
		
		
		Label lblTransmitPower = new Label(compositeDeviceInfo, SWT.NONE);
		FormData fd_lblTransmitPower = new FormData();
		// Last link in the chain. A new row would attach its top to lblTransmitPower with the same
		// 30-pixel gap.
		fd_lblTransmitPower.top = new FormAttachment(lblAP1ClientNumber, 30);
		fd_lblTransmitPower.left = new FormAttachment(lblWirelessEnable, 0, SWT.LEFT);
		fd_lblTransmitPower.right = new FormAttachment(lblWirelessEnable, 0, SWT.RIGHT);
		lblTransmitPower.setLayoutData(fd_lblTransmitPower);
		lblTransmitPower.setText("Transmit Power");
		
		
		textTransmitPower = new Text(compositeDeviceInfo, SWT.BORDER);
		textTransmitPower.setEditable(false);
		FormData fd_textTransmitPower = new FormData();
		fd_textTransmitPower.top = new FormAttachment(lblTransmitPower, -3, SWT.TOP);
		fd_textTransmitPower.left = new FormAttachment(lblTransmitPower, 10);
		// Like every box after the first, its right edge is tied to textWirelessEnable, so
		// widening the first box widens all of them.
		fd_textTransmitPower.right = new FormAttachment(textWirelessEnable, 0, SWT.RIGHT);
		textTransmitPower.setLayoutData(fd_textTransmitPower);
	}

	/**
	 * 텍스트 필드 정보를 수정하는 캡슐화된 메소드
	 */
	public void setTextWirelessEnable(String text) {
		// Each accessor simply forwards to its Text widget. SWT throws if these are called off the
		// display thread, and Text.setText rejects null with an IllegalArgumentException, so
		// callers pass a non-null string.
		this.textWirelessEnable.setText(text);
	}
	public String getTextWirelessEnable() {
		// Returns what the box currently shows, including text placed directly through the public
		// field.
		return this.textWirelessEnable.getText();
	}
	public void setTextOperationMode(String text) {
		this.textOperationMode.setText(text);
	}
	public String getTextOperationMode() {
		return this.textOperationMode.getText();
	}
	public void setTextAPNumber(String text) {
		this.textAPNumber.setText(text);
	}
	public String getTextAPNumber() {
		return this.textAPNumber.getText();
	}
	public void setTextChannel(String text) {
		// The channel arrives as a string, so any number formatting is up to the caller.
		this.textChannel.setText(text);
	}
	public String getTextChannel() {
		return this.textChannel.getText();
	}
	public void setTextWirelessMode(String text) {
		this.textWirelessMode.setText(text);
	}
	public String getTextWirelessMode() {
		return this.textWirelessMode.getText();
	}
	public void setTextAP1MacAddress(String text) {
		// Writes the box shown in the row captioned Wireless Mac Address.
		this.textAP1MacAddress.setText(text);
	}
	public String getTextAP1MacAddress() {
		return this.textAP1MacAddress.getText();
	}
	public void setTextAP1Enable(String text) {
		this.textAP1Enable.setText(text);
	}
	public String getTextAP1Enable() {
		return this.textAP1Enable.getText();
	}
	public void setTextAP1SSID(String text) {
		// Writes the sixth row, captioned SSID, which sits between Wireless Mode and the MAC
		// address row.
		this.textAP1SSID.setText(text);
	}
	public String getTextAP1SSID() {
		return this.textAP1SSID.getText();
	}
	public void setTextAP1Broadcast(String text) {
		this.textAP1Broadcast.setText(text);
	}
	public String getTextAP1Broadcast() {
		return this.textAP1Broadcast.getText();
	}
	public void setTextAP1Authentication(String text) {
		this.textAP1Authentication.setText(text);
	}
	public String getTextAP1Authentication() {
		return this.textAP1Authentication.getText();
	}
	public void setTextAP1Encryption(String text) {
		this.textAP1Encryption.setText(text);
	}
	public String getTextAP1Encryption() {
		return this.textAP1Encryption.getText();
	}
	public void setTextAP1ClientNumber(String text) {
		// Writes the Client Number row; the value is shown exactly as passed, with no parsing or
		// range check.
		this.textAP1ClientNumber.setText(text);
	}
	public String getTextAP1ClientNumber() {
		return this.textAP1ClientNumber.getText();
	}
	public void setTextTransmitPower(String text) {
		// Writes the last row on screen, Transmit Power.
		this.textTransmitPower.setText(text);
	}
	public String getTextTransmitPower() {
		return this.textTransmitPower.getText();
	}
	public void setTextTXRate(String text) {
		this.textTXRate.setText(text);
	}
	public String getTextTXRate() {
		return this.textTXRate.getText();
	}
	public void setTextRXRate(String text) {
		this.textRXRate.setText(text);
	}
	public String getTextRXRate() {
		return this.textRXRate.getText();
	}
	
	/**
	 * SWT's Widget.checkSubclass throws for subclasses outside SWT's own packages. This empty
	 * override lets this class extend Composite without that check.
	 */
	@Override
	protected void checkSubclass() {
	}
}
