package controlCenter.composite;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import controlCenter.proposal.ProposalParser;
import controlCenter.ui_interface.UISettings;

import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The Class CompositeWirelessSettings. 設定頁panel頁面
 */

public class CompositeWirelessSettings extends ScrolledComposite implements
		 UISettings {

	/** Proposal mode flag. */
	private boolean isProposal = false;

	/** Set / Current configuration mode flag. */
	private boolean isSetCurrent = true;

	/** The composite wireless settings page. 設定頁panel */
	public Composite compositeWirelessPage;

	/** The combo operation band. */
	public Combo comboOperationBand;

	/** operation band index value storage. */
	private int oldOperationBandIndex = 0;

	/** The button wireless module. */
	public Button buttonWirelessModule;

	/** The combo operation mode. */
	public Combo comboOperationMode;

	/**
	 * Lazy mode toggle button, shown next to lblLazyMode. Like the other public widgets, it is
	 * left null until the page creates it, so callers must not touch it before then.
	 */
	public Button buttonLazyMode;
	/**
	 * Green AP toggle button, shown next to lblAP1GreenAP. It is null until the page builds its
	 * widgets.
	 */
	public Button buttonGreenAP;
	
	/** The combo AP number. */
	public Combo comboAPNumber;

	/** AP number index value storage. */
	private int oldAPNumberIndex = 0;

	/** The button AP number. */
	public Button buttonAPNumber;

	/** The text AP1 SSID. */
	public Text textAP1SSID;

	/** The text Destination AP MAC. */
	public Text textDestinationAPMAC;

	/** The button AP1 Broadcast. */
	public Button buttonAP1Broadcast;

	/** The button AP1 VLAN ID. */
	public Button buttonAP1VLANID;

	/** The text AP1 VLAN ID. */
	public Text textAP1VLANID;

	/** The button AP1 Max Supported Stations. */
	public Button buttonAP1MaxSupportedStations;

	/** The text AP1 Max Supported Stations. */
	public Text textAP1MaxSupportedStations;

	/** The button wlan partition. */
	public Button buttonWlanPartition;

	/** The combo AP1 Channel. */
	public Combo comboAP1Channel;

	/** The combo Wireless Mode. */
	public Combo comboWirelessMode;

	/**
	 * Bandwidth choice for AP1, labelled by lblAP1Bandwidth. Its selection is kept separately from
	 * comboAP1Channel and comboWirelessMode.
	 */
	public Combo comboAP1Bandwidth;

	/** The combo AP1 Authentication. */
	public Combo comboAP1Authentication;

	/** 802.1X */
	public Button button8021X;

	/** The combo AP1 Encryption. */
	public Combo comboAP1Encryption;

	/** The combo AP1 WEP key1 mode. */
	public Combo comboAP1WEPKey1Mode;

	/** The text AP1 WEP key1. */
	public Text textAP1WEPKey1;

	/** The button WEP key1 select. */
	public Button buttonWEPKey1Select;

	/** The combo AP1 WEP key2 mode. */
	public Combo comboAP1WEPKey2Mode;

	/** The text AP1 WEP key2. */
	public Text textAP1WEPKey2;

	/** The button WEP key2 select. */
	public Button buttonWEPKey2Select;

	/** The combo AP1 WEP key3 mode. */
	public Combo comboAP1WEPKey3Mode;

	/** The text AP1 WEP key3. */
	public Text textAP1WEPKey3;

	/** The button WEP key3 select. */
	public Button buttonWEPKey3Select;

	/** The combo AP1 WEP key4 mode. */
	public Combo comboAP1WEPKey4Mode;

	/** The text AP1 WEP key4. */
	public Text textAP1WEPKey4;

	/** The button WEP key4 select. */
	public Button buttonWEPKey4Select;

	/** The text AP1 preshare key. */
	public Text textAP1PreshareKey;

	/** The text AP1 radius server ip. */
	public Text textAP1RadiusServerIP;

	/** The text AP1 radius port. */
	public Text textAP1RadiusPort;

	/** The text AP1 radius sharedkey. */
	public Text textAP1RadiusSharedKey;

	/** The text remote apmac1. */
	public Text textRemoteAPMAC1;

	/** The text remote apmac2. */
	public Text textRemoteAPMAC2;

	/** The text remote apmac3. */
	public Text textRemoteAPMAC3;

	/** The text remote apmac4. */
	public Text textRemoteAPMAC4;

	/** The button send. */
	public Button btnWiFiSend;

	/** The button export. */
	public Button btnWiFiExport;
	/**
	 * Refresh button for the Wi-Fi page, public like btnWiFiSend and btnWiFiExport so other
	 * classes can attach handlers to it.
	 */
	public Button btnWiFiRefresh;

	/** The label wireless module. */
	private Label lblWirelessModule;

	/** The label operation mode. */
	private Label lblOperationMode;
	
	/**
	 * Label for the lazy mode button. It is private, so only this page can change its text or
	 * visibility.
	 */
	private Label lblLazyMode;
	/**
	 * Label for the green AP button. Its name carries the AP1 prefix, but it pairs with
	 * buttonGreenAP, which has no AP prefix.
	 */
	private Label lblAP1GreenAP;

	/** The lbl AP1 number. */
	private Label lblAPNumber;

	/** The lbl AP1 SSID. */
	private Label lblAP1SSID;

	/** The lbl Destination AP MAC. */
	private Label lblDestinationAPMAC;

	/** The lbl AP1 Broadcast. */
	private Label lblAP1Broadcast;

	/** The lbl AP1 VLANID. */
	private Label lblAP1VLANID;

	/** The lblbtn AP1 VLANID. */
	private Label lblbtnAP1VLANID;

	/** The lbl AP1 MaxSupportedStations. */
	private Label lblAP1MaxSupportedStations;

	/** The lblbtn AP1 MaxSupportedStations. */
	private Label lblbtnAP1MaxSupportedStations;

	/** The lbl wlan partition. */
	private Label lblWlanPartition;

	/** The lbl AP1 Channel. */
	private Label lblAP1Channel;

	/** The lbl wireless mode. */
	private Label lblWirelessMode;

	/** The lbl AP1 Authentication. */
	private Label lblAP1Authentication;

	/** The label 8021X. */
	private Label lbl8021X;

	/** The lbl AP1 Encryption. */
	private Label lblAP1Encryption;

	/** The lbl AP1 WEPKey1 Mode. */
	private Label lblAP1WEPKey1Mode;

	/** The lbl AP1 WEPKey2 Mode. */
	private Label lblAP1WEPKey2Mode;

	/** The lbl AP1 WEPKey3 Mode. */
	private Label lblAP1WEPKey3Mode;

	/** The lbl AP1 WEPKey4 Mode. */
	private Label lblAP1WEPKey4Mode;

	/**
	 * Label for comboAP1Bandwidth. It is private like the other labels, so only the widget it
	 * labels is exposed.
	 */
	private Label lblAP1Bandwidth;

	/** The lbl AP1 preshare key. */
	private Label lblAP1PreshareKey;

	/** The lbl AP1 radius server ip. */
	private Label lblAP1RadiusServerIP;

	/** The lbl AP1 radius port. */
	private Label lblAP1RadiusPort;

	/** The lbl AP1 radius sharedkey. */
	private Label lblAP1RadiusSharedKey;

	/** The lbl remote apmac1. */
	private Label lblRemoteAPMAC1;

	/** The lbl remote apmac2. */
	private Label lblRemoteAPMAC2;

	/** The lbl remote apmac3. */
	private Label lblRemoteAPMAC3;

	/** The lbl remote apmac4. */
	private Label lblRemoteAPMAC4;

	/**
	 * Listeners registered here receive change events whose source is this settings page. The
	 * field is public and created when the page is constructed, so any caller can subscribe before
	 * the widgets are built.
	 */
	public PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	/** The buffer SET. */
	private HashMap<APSetting, String> bufferSET = new HashMap<APSetting, String>();

	/** The proposal parse. */
	private ProposalParser proposalParse;

}
