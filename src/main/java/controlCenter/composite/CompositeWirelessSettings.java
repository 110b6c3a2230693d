/*
 * Builds a scrollable SWT form for the wireless settings of an access point, used either for a
 * live device or for a stored proposal. createWirelessPage creates the rows and wires listeners
 * that chain into each other: operation mode leads to wireless mode, then authentication, then
 * encryption, then the key rows, which decide which rows are shown. setUIValue pushes APSetting
 * values into the widgets, and getUIValues pulls the changed ones back out against the bufferSET
 * cache. ExportHashMap and updateProposalParser merge those changes into the ProposalParser
 * section of the 2.4G or 5G band. Switching band or AP first saves the form with isSetCurrent
 * cleared, so the values go to the previous band and AP, and then loads the new section;
 * ReformingUI restacks the visible rows after user-driven changes.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.enumDef.AMITDeviceInfo;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;
import zalvoVel.enumDef.SNMPSetting.APWifi_Channel;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey;
import zalvoVel.enumDef.SNMPSetting.APWifi_Mode;
import zalvoVel.enumDef.SNMPSetting.APWifi_OperationMode;

import controlCenter.SNMP_Main;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.proposal.PopupFileNameInputListener;
import controlCenter.proposal.PopupFileNameInputWindow;
import controlCenter.proposal.ProposalItem;
import controlCenter.proposal.ProposalParser;
import controlCenter.tools.AMITTools;
import controlCenter.ui_interface.UISettings;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.logging.Level;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * The Class CompositeWirelessSettings. 設定頁panel頁面
 * <p>
 * Scrollable settings page for the wireless options of a device or of a proposal.
 * The listeners keep the controls in step with each other and with the proposal.
 * <p>
 * Each input's validity is kept in its foreground colour
 * (black means valid, red means invalid), and the send button is enabled only while every active
 * field is black.
 * <p>
 * getUIValues turns the visible widgets into a list of APSetting
 * entries to send, and keeps a per-key cache so that unchanged values are not queued again.
 * setUIValue copies a list of APSetting values
 * into its widgets and keeps the raw values in bufferSET.
 */

public class CompositeWirelessSettings extends ScrolledComposite implements
		 UISettings {

	/**
	 * Proposal mode flag.
	 * True when the page edits a proposal rather than a live device; fixed at construction.
	 */
	private boolean isProposal = false;

	/**
	 * Set / Current configuration mode flag.
	 * When true, each block reads the band from comboOperationBand's current selection. When
	 * false, it uses oldOperationBandIndex instead, so values are filed under the band that was
	 * shown before a switch.
	 * Cleared only while the form is written back into the proposal before switching band or AP,
	 * and restored right after.
	 */
	private boolean isSetCurrent = true;

	/** The composite wireless settings page. 設定頁panel */
	public Composite compositeWirelessPage;

	/** The combo operation band. */
	public Combo comboOperationBand;

	/**
	 * operation band index value storage.
	 * Band index used while isSetCurrent is false. 0 selects the AP1 keys and any other value
	 * selects the AP2 keys.
	 * Only written in createWirelessPage, after the form has been saved for the band being left.
	 */
	private int oldOperationBandIndex = 0;

	/** The button wireless module. */
	public Button buttonWirelessModule;

	/** The combo operation mode. */
	public Combo comboOperationMode;

	/**
	 * Lazy-mode checkbox. Its row is offered only in WDSHybrid with AP 1 selected, and while it is
	 * checked its listener hides the four remote MAC rows. setSelection fires no event, so
	 * setUIValue sets the box and then calls the listener itself with a null event. getUIValues
	 * never reads this box, so its state reaches a device or proposal only through code outside
	 * this page.
	 */
	public Button buttonLazyMode;
	/**
	 * Green AP checkbox with no listener of its own. getUIValues turns it into "1" or "0" under
	 * the AP1 or AP2 key picked by the band index. setUIValue checks it for any stored value other
	 * than "0" and unchecks it for "0" or null.
	 */
	public Button buttonGreenAP;
	
	/** The combo AP number. */
	public Combo comboAPNumber;

	/**
	 * AP number index value storage.
	 * Only written in createWirelessPage, after the form has been saved for the AP being left.
	 */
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
	 * Bandwidth combo. Its selection index, not its title, is the value exchanged: with the
	 * default items "20MHz" is sent as "0" and "Auto" as "1", and setUIValue selects a stored
	 * number directly as an index.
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
	 * Refresh button, hidden on proposal pages. On device pages it drops the proposal held by this
	 * page and by the enclosing device settings, then asks the supervisor to refresh the cache of
	 * the selected device and shows that device again.
	 */
	public Button btnWiFiRefresh;

	/** The label wireless module. */
	private Label lblWirelessModule;

	/** The label operation mode. */
	private Label lblOperationMode;
	
	/**
	 * Label of the lazy-mode row. The operation-mode listener sets its visibility, and the
	 * lazy-mode listener reads that visibility to decide whether the checkbox may hide the remote
	 * MAC rows.
	 */
	private Label lblLazyMode;
	/**
	 * Label of the Green AP row. None of the listeners in this page change its visibility, so
	 * ReformingUI keeps the row in place and getUIValues reads the Green AP flag on every call,
	 * queuing it when it differs from the cache.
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
	 * Label of the bandwidth row. The operation-mode listener hides it in WDSOnly and shows it in
	 * the other three modes, and getUIValues sends the bandwidth only while it is visible.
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
	 * Property-change helper created with this page as the source bean of its events.
	 */
	public PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	/**
	 * The buffer SET.
	 * Last value queued for each key. A key is sent again only when the new text differs from this
	 * entry. A missing or null entry always counts as changed, so the first call after
	 * construction queues every visible field.
	 * Raw value per setting from the last setUIValue calls; the operation-mode entry keeps the
	 * first value ever received, every other entry is overwritten.
	 */
	private HashMap<APSetting, String> bufferSET = new HashMap<APSetting, String>();

	/** The proposal parse. */
	private ProposalParser proposalParse;

	/**
	 * One listener shared by the destination MAC, VLAN ID, max stations, WEP key 1 and 2, RADIUS
	 * IP and port, and the four remote MAC fields; it tells them apart by comparing event.widget.
	 * The checkboxes and WEP mode combos also call modifyText directly with a synthetic event
	 * whose widget is set. This rechecks a field when its enable state or key mode changes, even
	 * though nobody typed in it.
	 */
	private ModifyListener modifyListener = new ModifyListener() 
	{
		@Override
		public void modifyText(ModifyEvent event) 
		{
			// Every branch follows one pattern. When the row is shown (its label is visible) or
			// the field is enabled, the text is checked and coloured. Red disables Apply at once;
			// black re-enables Apply only if butRecovery finds no other red field. When the row is
			// hidden, the text is not checked and butRecovery alone decides the button state.
			if (event.widget.equals(textDestinationAPMAC)) 
			{
				if (lblDestinationAPMAC.getVisible()) 
				{
					// An empty destination MAC is accepted. Otherwise the text split on colons
					// must give six parts of two hexadecimal characters: "00:1A:2B:3C:4D:5E"
					// passes, while "00:1A:2B:3C:4D" has only five parts and turns red.
					if (textDestinationAPMAC.getText().length() != 0 && !CompositeWirelessSettings.isMAC(textDestinationAPMAC.getText().split(":")))
					{
						textDestinationAPMAC.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnWiFiSend.setEnabled(false);
					}
					else
					{
						textDestinationAPMAC.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnWiFiSend.setEnabled(butRecovery());
					}
				} 
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}
			} 
			else if (event.widget.equals(textAP1VLANID)) 
			{
				// The VLAN ID counts as active while its text is enabled, which follows the VLAN
				// checkbox, not by its row label's visibility as most other fields do. Unchecking
				// the box therefore removes the field from both this check and butRecovery.
				if (textAP1VLANID.getEnabled()) 
				{
					try 
					{
						int range = Integer.parseInt(textAP1VLANID.getText());
						// A leading zero and anything outside 3 to 4094 are refused. "12" turns
						// black, "0012" and "4095" turn red, and "" or "12a" fail Integer.parseInt
						// and turn red in the catch below.
						if (textAP1VLANID.getText().startsWith("0") || (range < 3 || range > 4094)) 
						{
							textAP1VLANID.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
							btnWiFiSend.setEnabled(false);
							
						}
						else 
						{
							textAP1VLANID.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							btnWiFiSend.setEnabled(butRecovery());
						}
					} 
					catch (NumberFormatException e) 
					{
						textAP1VLANID.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnWiFiSend.setEnabled(false);
					}
				} 
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}

			} 
			else if (event.widget.equals(textAP1MaxSupportedStations)) 
			{
				if (textAP1MaxSupportedStations.getEnabled()) 
				{
					try 
					{
						int range = Integer.parseInt(textAP1MaxSupportedStations.getText());
						// The same shape as the VLAN check, with the range 1 to 16: "8" passes,
						// "08" is refused for its leading zero, "17" is out of range, and an empty
						// text fails parsing.
						if (textAP1MaxSupportedStations.getText().startsWith("0") || (range < 1 || range > 16)) 
						{
							textAP1MaxSupportedStations.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
							btnWiFiSend.setEnabled(false);
						} 
						else 
						{
							textAP1MaxSupportedStations.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							btnWiFiSend.setEnabled(butRecovery());
						}
					} 
					catch (NumberFormatException e) 
					{
						textAP1MaxSupportedStations.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnWiFiSend.setEnabled(false);
					}
				} 
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}

			} 
			else if (event.widget.equals(textAP1WEPKey1)) 
			{
				// A WEP key counts as active while its mode label is visible. The encryption and
				// 802.1X listeners set that visibility, so a key hidden after a switch to AES or
				// to RADIUS is no longer checked.
				if (lblAP1WEPKey1Mode.getVisible()) 
				{
					String value = textAP1WEPKey1.getText();
					// values()[index] maps the mode combo position straight onto the enum, so the
					// combo's "HEX", "ASCII" items must stay in the enum's declared order. A
					// selection index of -1 would throw here; the mode combos are given select(0)
					// at creation so that they start with a selection.
					APWifi_Encryption_Webkey webkey = APWifi_Encryption_Webkey.values()[comboAP1WEPKey1Mode.getSelectionIndex()];
					
					switch (webkey) 
					{
						case HEX:
							// A HEX key must have 10 or 26 characters, and each must be one of the
							// uppercase characters accepted by isHEX. "ABCDEF0123" passes, while
							// "abcdef0123" and a 12-character key turn red.
							if ((value.length() != 10 && value.length() != 26) || !isHEX(value))
							{
								textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
								btnWiFiSend.setEnabled(false);
								
							} 
							else 
							{
								textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
								btnWiFiSend.setEnabled(butRecovery());
							}
							break;
						case ASCII:
							// An ASCII key is judged by length alone: 5 or 13 characters of any
							// kind, so "abc12" passes and "abcd" turns red.
							if (value.length() != 5 && value.length() != 13) 
							{
								textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
								btnWiFiSend.setEnabled(false);
							} 
							else 
							{
								textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
								btnWiFiSend.setEnabled(butRecovery());
							}
							break;
					}
				} 
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}
			} 
			else if (event.widget.equals(textAP1WEPKey2))
			{
				// Key 2 uses the same length and hex rules as key 1, read through its own mode
				// combo and mode label.
				if (lblAP1WEPKey2Mode.getVisible()) 
				{
					String value = textAP1WEPKey2.getText();
					APWifi_Encryption_Webkey webkey = APWifi_Encryption_Webkey.values()[comboAP1WEPKey2Mode.getSelectionIndex()];
					
					switch (webkey) 
					{
						case HEX:
							if ((value.length() != 10 && value.length() != 26) || !isHEX(value)) 
							{
								textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
								btnWiFiSend.setEnabled(false);
							} 
							else 
							{
								textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
								btnWiFiSend.setEnabled(butRecovery());
							}
							break;
						case ASCII:
							if (value.length() != 5 && value.length() != 13) 
							{
								textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
								btnWiFiSend.setEnabled(false);
							} 
							else 
							{
								textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
								btnWiFiSend.setEnabled(butRecovery());
							}
							break;
					}
				} 
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}
			} 
			else if (event.widget.equals(textAP1WEPKey3)) 
			{
				// No modify listener is registered on textAP1WEPKey3, so this branch runs only
				// when the key-3 mode combo calls modifyText after its mode changes. getUIValues
				// also recolours the key.
				if (lblAP1WEPKey3Mode.getVisible())
				{
					String value = textAP1WEPKey3.getText();
					APWifi_Encryption_Webkey webkey = APWifi_Encryption_Webkey.values()[comboAP1WEPKey3Mode.getSelectionIndex()];
					
					switch (webkey) 
					{
						case HEX:
							if ((value.length() != 10 && value.length() != 26) || !isHEX(value)) 
							{
								textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
								btnWiFiSend.setEnabled(false);
							} 
							else 
							{
								textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
								btnWiFiSend.setEnabled(butRecovery());
							}
							
							break;
							
						case ASCII:
							if (value.length() != 5 && value.length() != 13)
							{
								textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
								btnWiFiSend.setEnabled(false);
							} 
							else 
							{
								textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
								btnWiFiSend.setEnabled(butRecovery());
							}
							break;
					}
				} 
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}
			} 
			else if (event.widget.equals(textAP1WEPKey4))
			{
				// As for key 3, textAP1WEPKey4 has no modify listener of its own, so this branch
				// is reached through the key-4 mode combo's direct call.
				if (lblAP1WEPKey4Mode.getVisible()) 
				{
					String value = textAP1WEPKey4.getText();
					APWifi_Encryption_Webkey webkey = APWifi_Encryption_Webkey.values()[comboAP1WEPKey4Mode.getSelectionIndex()];
					
					switch (webkey) 
					{
						case HEX:
							if ((value.length() != 10 && value.length() != 26) || !isHEX(value)) 
							{
								textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
								btnWiFiSend.setEnabled(false);
								
							} 
							else 
							{
								textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
								btnWiFiSend.setEnabled(butRecovery());
							}
							break;
						case ASCII:
							if (value.length() != 5 && value.length() != 13) 
							{
								textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
								btnWiFiSend.setEnabled(false);
							} 
							else 
							{
								textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
								btnWiFiSend.setEnabled(butRecovery());
							}
							break;
					}
				}
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}
			} 
			else if (event.widget.equals(textAP1PreshareKey))
			{
				// The preshare key accepts lengths 8 to 63 inclusive, the same bounds that
				// getUIValues applies before it queues the key.
				if (lblAP1PreshareKey.getVisible())
				{
					String value = textAP1PreshareKey.getText();
					if (value.length() >= 8 && value.length() <= 63) 
					{
						textAP1PreshareKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnWiFiSend.setEnabled(butRecovery());
					} 
					else 
					{
						
						textAP1PreshareKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnWiFiSend.setEnabled(false);
					}
				} 
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}

			} 
			else if (event.widget.equals(textAP1RadiusServerIP)) 
			{
				if (lblAP1RadiusServerIP.getVisible()) 
				{
					if (CompositeWirelessSettings.isAddress(textAP1RadiusServerIP.getText())) 
					{
						textAP1RadiusServerIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnWiFiSend.setEnabled(butRecovery());
				
					} 
					else 
					{
						textAP1RadiusServerIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnWiFiSend.setEnabled(false);
						
					}
				} 
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}
			} 
			else if (event.widget.equals(textAP1RadiusPort)) 
			{
				if (lblAP1RadiusPort.getVisible())
				{
					try
					{
						// The port must parse and lie in 1 to 65535. The five-character text limit
						// keeps input short, but "70000" still parses and turns red, and so do "0"
						// and an empty field, which fails parsing.
						int num = Integer.parseInt(textAP1RadiusPort.getText());
						if (num<=0 || num>65535)
						{
							textAP1RadiusPort.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
							btnWiFiSend.setEnabled(false);
						} 
						else 
						{
							textAP1RadiusPort.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							btnWiFiSend.setEnabled(butRecovery());
						}
						
					}
					catch (NumberFormatException e) 
					{
						textAP1RadiusPort.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnWiFiSend.setEnabled(false);
					}
				}
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}
			} 
			else if (event.widget.equals(textAP1RadiusSharedKey)) 
			{
				// The shared key uses the same 8 to 63 length rule as the preshare key.
				if (lblAP1RadiusSharedKey.getVisible())
				{
					String value = textAP1RadiusSharedKey.getText();
					if (value.length() >= 8 && value.length() <= 63)
					{
						textAP1RadiusSharedKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						btnWiFiSend.setEnabled(butRecovery());
					} 
					else 
					{
						textAP1RadiusSharedKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnWiFiSend.setEnabled(false);
					}
				}
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}
			} 
			else if (event.widget.equals(textRemoteAPMAC1)) 
			{
				// Unlike the destination MAC, an empty remote MAC is treated as invalid here, so a
				// visible but empty remote MAC row blocks Apply until it is filled. getUIValues,
				// by contrast, accepts an empty field and sends 00-00-00-00-00-00 for it.
				if (lblRemoteAPMAC1.getVisible())
				{
					String value = textRemoteAPMAC1.getText();
					if (value.length() > 0) 
					{
						if (CompositeWirelessSettings.isMAC(value.split(":"))) 
						{
							textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							btnWiFiSend.setEnabled(butRecovery());
						} 
						else 
						{
							textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
							btnWiFiSend.setEnabled(false);
						}
					} 
					else {
						textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnWiFiSend.setEnabled(false);
					}
				}
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}
			} 
			else if (event.widget.equals(textRemoteAPMAC2)) 
			{
				if (lblRemoteAPMAC2.getVisible())
				{
					String value = textRemoteAPMAC2.getText();
					if (value.length() > 0) 
					{
						if (CompositeWirelessSettings.isMAC(value.split(":"))) 
						{
							textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							btnWiFiSend.setEnabled(butRecovery());
						}
						else 
						{
							textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
							btnWiFiSend.setEnabled(false);
						}
					} 
					else 
					{
						textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnWiFiSend.setEnabled(false);
					}
				}
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}
			} 
			else if (event.widget.equals(textRemoteAPMAC3)) 
			{
				if (lblRemoteAPMAC3.getVisible()) 
				{
					String value = textRemoteAPMAC3.getText();
					if (value.length() > 0)
					{
						if (CompositeWirelessSettings.isMAC(value.split(":"))) 
						{
							textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							btnWiFiSend.setEnabled(butRecovery());
						} 
						else 
						{
							textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
							btnWiFiSend.setEnabled(false);
						}
					} 
					else 
					{
						textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnWiFiSend.setEnabled(false);
					}
				}
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}
			} 
			else if (event.widget.equals(textRemoteAPMAC4)) 
			{
				if (lblRemoteAPMAC4.getVisible())
				{
					String value = textRemoteAPMAC4.getText();
					if (value.length() > 0) 
					{
						if (CompositeWirelessSettings.isMAC(value.split(":"))) 
						{
							textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
							btnWiFiSend.setEnabled(butRecovery());
						} 
						else 
						{
							textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
							btnWiFiSend.setEnabled(false);
						}
					}
					else 
					{
						textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnWiFiSend.setEnabled(false);
					}
				}
				else 
				{
					btnWiFiSend.setEnabled(butRecovery());
				}
			}
		}

		// True only when every shown or enabled field is currently marked valid (black).
		private boolean butRecovery() 
		{
			// Only a red field counts as invalid: black and the default colour that setUIEnabled
			// puts back (not black on every platform) both count as valid.
			Color color = SWTResourceManager.getColor(SWT.COLOR_RED);
			// Rows that are hidden, and the VLAN or station fields while disabled, are skipped. A
			// field left red and then hidden, such as a WEP key after a switch to AES, therefore
			// stops blocking Apply.
			if (lblDestinationAPMAC.getVisible())
			{
				if (textDestinationAPMAC.getForeground().equals(color)) return false;
			}
			if (textAP1VLANID.getEnabled())
			{
				if (textAP1VLANID.getForeground().equals(color)) return false;
			}
			if (textAP1MaxSupportedStations.getEnabled())
			{
				if (textAP1MaxSupportedStations.getForeground().equals(color)) return false;
			}
			if (lblAP1WEPKey1Mode.getVisible())
			{
				if (textAP1WEPKey1.getForeground().equals(color)) return false;
			}
			if (lblAP1WEPKey2Mode.getVisible())
			{
				if (textAP1WEPKey2.getForeground().equals(color)) return false;
			}
			if (lblAP1WEPKey3Mode.getVisible())
			{
				if (textAP1WEPKey3.getForeground().equals(color)) return false;
			}
			if (lblAP1WEPKey4Mode.getVisible())
			{
				if (textAP1WEPKey4.getForeground().equals(color)) return false;
			}
			if (lblAP1PreshareKey.getVisible())
			{
				if (textAP1PreshareKey.getForeground().equals(color)) return false;
			}
			if (lblAP1RadiusServerIP.getVisible())
			{
				if (textAP1RadiusServerIP.getForeground().equals(color)) return false;
			}
			if (lblAP1RadiusPort.getVisible())
			{
				if (textAP1RadiusPort.getForeground().equals(color)) return false;
			}
			if (lblAP1RadiusSharedKey.getVisible())
			{
				if (textAP1RadiusSharedKey.getForeground().equals(color)) return false;
			}
			if (lblRemoteAPMAC1.getVisible())
			{
				if (textRemoteAPMAC1.getForeground().equals(color)) return false;
			}
			if (lblRemoteAPMAC2.getVisible())
			{
				if (textRemoteAPMAC2.getForeground().equals(color)) return false;
			}
			if (lblRemoteAPMAC3.getVisible())
			{
				if (textRemoteAPMAC3.getForeground().equals(color)) return false;
			}
			if (lblRemoteAPMAC4.getVisible())
			{
				if (textRemoteAPMAC4.getForeground().equals(color)) return false;
			}
			return true;
		}
	};
	
	/**
	 * Device-page constructor. It delegates with isProposal false, so the Apply, Save to proposal
	 * and Refresh buttons get their handlers and the page starts disabled.
	 */
	public CompositeWirelessSettings(Composite parent, int style, CTabItem tabItem)
	{
		this(parent, style, tabItem, false);
	}
	
	/**
	 * The order matters. setLanguage registers the label keys that createWirelessPage then looks
	 * up through getString. The page composite must exist before setContent and before the minimum
	 * scroll size is measured from it. The tab item receives this page only once the page is
	 * complete.
	 */
	public CompositeWirelessSettings(Composite parent, int style, CTabItem tabItem, boolean isProposal)
	{
		super(parent, style);
		this.isProposal = isProposal;
		setLanguage();
		setExpandHorizontal(true);
		setExpandVertical(true);
		
		// The scrolled composite fills its parent through FormData attachments at 0 and 100
		// percent on every side. The parent is therefore expected to use a FormLayout.
		FormData fd_compositeWirelessSettings = new FormData();
		fd_compositeWirelessSettings.top = new FormAttachment(0);
		fd_compositeWirelessSettings.left = new FormAttachment(0);
		fd_compositeWirelessSettings.bottom = new FormAttachment(100);
		fd_compositeWirelessSettings.right = new FormAttachment(100);
		setLayoutData(fd_compositeWirelessSettings);
		setLayout(new FormLayout());

		createWirelessPage();
		setContent(compositeWirelessPage);
		// The minimum size is the page's preferred size plus 20 pixels of height, so scroll bars
		// appear as soon as the tab is smaller than the form. ReformingUI recomputes this size
		// whenever rows are hidden or shown.
		Point point = compositeWirelessPage.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		setMinSize(point.x, point.y + 20);
		
		// Makes this scrolled page the content of the given tab item. The Apply and Export
		// handlers later cast the parent back to a CTabFolder.
		tabItem.setControl(this);
		
		// Device pages start with the whole scrolled area disabled; proposal pages are editable
		// from the start.
		if (!isProposal)
		{
			setEnabled(false);
		}
	}
	
	
	/**
	 * Creates every row in a fixed top-to-bottom order. ReformingUI depends on this creation
	 * order: it walks the page's children by index and uses the fourth child, lblWirelessModule,
	 * as the column anchor for every later label. Adding or reordering widgets here changes which
	 * controls belong to which row.
	 */
	private void createWirelessPage()
	{
		// All rows live on this inner composite, which the constructor then sets as the scrolled
		// content; its FormLayout lets every label attach to the one above it.
		compositeWirelessPage = new Composite(this, SWT.NONE);
		compositeWirelessPage.setLayout(new FormLayout());
		FormData fd_composite = new FormData();
		fd_composite.top = new FormAttachment(0);
		fd_composite.left = new FormAttachment(0);
		fd_composite.bottom = new FormAttachment(100);
		fd_composite.right = new FormAttachment(100);
		compositeWirelessPage.setLayoutData(fd_composite);

		Label lblOperationBand = new Label(compositeWirelessPage, SWT.NONE);
		lblOperationBand.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblOperationBand.setText("Operation Band");
		FormData fd_lblOperationBand = new FormData();
		fd_lblOperationBand.top = new FormAttachment(0, 30);
		// Proposal pages place the band label 20 pixels further right than device pages. Every
		// later label copies its left and right edges from this one through lblWirelessModule, so
		// the whole column shifts with it.
		if (isProposal)
		{
			fd_lblOperationBand.left = new FormAttachment(50, -120);
			fd_lblOperationBand.right = new FormAttachment(50, -20);
		}
		else
		{
			fd_lblOperationBand.left = new FormAttachment(50, -140);
			fd_lblOperationBand.right = new FormAttachment(50, -40);
		}
		lblOperationBand.setLayoutData(fd_lblOperationBand);

		// A read-only ComboViewer is used only to create the Combo; the viewer itself is not kept,
		// and every later step works on the Combo.
		ComboViewer comboViewerOperationBand = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboOperationBand = comboViewerOperationBand.getCombo();
		comboOperationBand.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboOperationBand.setItems(new String[]
		{ "2.4G Single Band", "5G Single Band" });
		FormData fd_comboOperationBand = new FormData();
		// The combo's top sits 3 pixels above its label's top edge and 10 pixels to its right.
		// Most combos and text fields below repeat this offset against their own labels.
		fd_comboOperationBand.top = new FormAttachment(lblOperationBand, -3, SWT.TOP);
		fd_comboOperationBand.left = new FormAttachment(lblOperationBand, 10, SWT.RIGHT);
		fd_comboOperationBand.right = new FormAttachment(comboOperationBand, 180);
		comboOperationBand.setLayoutData(fd_comboOperationBand);
		// The page starts on the first band. readProposal may later replace the items and either
		// keep this index or reset it to 0 when the device lacks 5G.
		comboOperationBand.select(0);
		comboOperationBand.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{				
				// Index 0 loads the "Wireless_24" section and any other index loads "Wireless_50",
				// for the AP number shown plus one, because proposal sections are numbered from 1.
				// Both branches do nothing while no proposal is bound.
				if (comboOperationBand.getSelectionIndex() == 0)
				{
					if (proposalParse != null)
					{
						// On a proposal page as on a device page, the current form is first
						// written back into the proposal, with isSetCurrent cleared only for that
						// call and restored right after, so the edits made under the previous band
						// are kept before the other band's values replace them.
						isSetCurrent = false;
						updateProposalParser(proposalParse);
						isSetCurrent = true;
						// The old band index is updated only after the save. The save above
						// therefore still uses the band being left, and from here on the new band
						// becomes the one that a later switch saves under.
						oldOperationBandIndex = comboOperationBand.getSelectionIndex();
						// The widgets are reset through clearUIWithoutReform before the new
						// section is applied, without relaying out; the single ReformingUI call at
						// the end covers both steps.
						clearUIWithoutReform();
						setUIValue(proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex() + 1), false);
					}
				}
				else
				{
					if (proposalParse != null)
					{
						isSetCurrent = false;
						updateProposalParser(proposalParse);
						isSetCurrent = true;
						oldOperationBandIndex = comboOperationBand.getSelectionIndex();
						clearUIWithoutReform();
						setUIValue(proposalParse.get("Wireless_50", comboAPNumber.getSelectionIndex() + 1), false);
					}
				}
				// A null event marks a call made by code, not by the user. Only a real selection
				// relays out the page here; callers that pass null relay it out themselves.
				if (e != null)
				{
					ReformingUI();
				}
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		Label lblDivider = new Label(compositeWirelessPage, SWT.SEPARATOR | SWT.HORIZONTAL);
		lblDivider.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblDivider = new FormData();
		fd_lblDivider.top = new FormAttachment(lblOperationBand, 20);
		fd_lblDivider.left = new FormAttachment(compositeWirelessPage, 10);
		fd_lblDivider.right = new FormAttachment(100, -10);
		lblDivider.setLayoutData(fd_lblDivider);

		lblWirelessModule = new Label(compositeWirelessPage, SWT.NONE);
		lblWirelessModule.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblWirelessModule.setText(SNMP_Main.supervisor.getString("lblWirelessModule"));
		FormData fd_lblWirelessModule = new FormData();
		fd_lblWirelessModule.top = new FormAttachment(lblDivider, 20);
		// Every later label copies this label's left and right edges, so the whole label column
		// lines up under the operation band label.
		fd_lblWirelessModule.left = new FormAttachment(lblOperationBand, 0, SWT.LEFT);
		fd_lblWirelessModule.right = new FormAttachment(lblOperationBand, 0, SWT.RIGHT);
		lblWirelessModule.setLayoutData(fd_lblWirelessModule);

		buttonWirelessModule = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWirelessModule.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_buttonWirelessModule = new FormData();
		fd_buttonWirelessModule.top = new FormAttachment(lblWirelessModule, 0, SWT.TOP);
		fd_buttonWirelessModule.left = new FormAttachment(lblWirelessModule, 10);
		buttonWirelessModule.setLayoutData(fd_buttonWirelessModule);
		buttonWirelessModule.setText("Enable");
		// The module checkbox enables or disables every per-AP control at once. The band combo and
		// the checkbox itself are not touched by setUIEnabled, so the module can be turned back on
		// and the band can still be switched.
		buttonWirelessModule.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				setUIEnabled(buttonWirelessModule.getSelection());
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblOperationMode = new Label(compositeWirelessPage, SWT.NONE);
		lblOperationMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblOperationMode.setText(SNMP_Main.supervisor.getString("lblOperationMode"));
		FormData fd_lblOperationMode = new FormData();
		fd_lblOperationMode.top = new FormAttachment(lblWirelessModule, 20);
		fd_lblOperationMode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblOperationMode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblOperationMode.setLayoutData(fd_lblOperationMode);

		ComboViewer comboViewerOperationMode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboOperationMode = comboViewerOperationMode.getCombo();
		comboOperationMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		// The items are listed as APOnly, WDSHybrid, WDSOnly, UniversalRepeater. Several places
		// convert a selection index straight into APWifi_OperationMode.values(), and setUIValue
		// selects a mode by its enum ordinal, so this order must match the enum's.
		comboOperationMode.setItems(new String[]
		{ APWifi_OperationMode.APOnly.getTitle(), APWifi_OperationMode.WDSHybrid.getTitle(), APWifi_OperationMode.WDSOnly.getTitle(), APWifi_OperationMode.UniversalRepeater.getTitle() });
		FormData fd_comboOperationMode = new FormData();
		fd_comboOperationMode.top = new FormAttachment(lblOperationMode, -3, SWT.TOP);
		fd_comboOperationMode.left = new FormAttachment(lblOperationMode, 10);
		fd_comboOperationMode.right = new FormAttachment(comboOperationBand, 0, SWT.RIGHT);
		comboOperationMode.setLayoutData(fd_comboOperationMode);
		comboOperationMode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				Listener[] listeners = null;
				ProposalItem item = null;
				APWifi_Authentication authentication = null;
				String[] strings = null;
				
				// A null event comes from setUIValue or another listener. The wireless-mode
				// listeners run first so that the authentication list suits the wireless mode
				// before the rows for the new operation mode are switched.
				if (arg0 == null)
				{
					listeners = comboWirelessMode.getListeners(SWT.Selection);
					for (Listener listener : listeners)
					{
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					}
					strings = comboAP1Authentication.getItems();				
				}
				else if (!isProposal && proposalParse != null)
				{
					// A real selection on a device page with a proposal bound also restores the
					// stored authentication for the AP shown. It always reads the "Wireless_24"
					// section, and it keeps the first item selected when the stored title is not
					// offered.
					listeners = comboWirelessMode.getListeners(SWT.Selection);
					for (Listener listener : listeners)
					{
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					}
					strings = comboAP1Authentication.getItems();
					// The key is the setting's key joined to the AP number counted from 1, so AP 3
					// gives key + ".3". Integer.parseInt throws if the stored value is not
					// numeric.
					item = proposalParse.get("Wireless_24", APSetting.BasicAP1Authentication.getKey() + "." + (comboAPNumber.getSelectionIndex() + 1));
					
					authentication = APWifi_Authentication.getAuthentication(Integer.parseInt(item.getValue()));
					comboAP1Authentication.select(0);
					for (int i =0;i < strings.length;i++)
					{
						if (strings[i].equals(authentication.getTitle()))
						{
							comboAP1Authentication.select(i);
							break;
						}
					}
					listeners = comboAP1Authentication.getListeners(SWT.Selection);
					for (Listener listener : listeners)
					{
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					}
				}

				// The switch then decides which row labels are visible. ReformingUI later gives
				// each row's other controls the visibility of their label, and restacks the rows
				// that remain.
				switch (APWifi_OperationMode.values()[comboOperationMode.getSelectionIndex()])
				{
				case APOnly:
					lblLazyMode.setVisible(false);
					lblAPNumber.setVisible(true);
					lblAP1SSID.setVisible(true);
					lblDestinationAPMAC.setVisible(false);
					lblAP1Broadcast.setVisible(true);
					lblAP1VLANID.setVisible(true);
					lblAP1MaxSupportedStations.setVisible(true);
					lblWlanPartition.setVisible(false);
					// The channel and wireless mode rows belong to AP 1 only, so in APOnly and
					// WDSHybrid they show only while the first AP is selected. For example,
					// choosing AP 2 hides both.
					lblAP1Channel.setVisible(comboAPNumber.getSelectionIndex() == 0);
					lblWirelessMode.setVisible(comboAPNumber.getSelectionIndex() == 0);
					lblAP1Bandwidth.setVisible(true);
					lblRemoteAPMAC1.setVisible(false);
					lblRemoteAPMAC2.setVisible(false);
					lblRemoteAPMAC3.setVisible(false);
					lblRemoteAPMAC4.setVisible(false);
					listeners = comboAPNumber.getListeners(SWT.Selection);
					for (Listener listener : listeners)
					{
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					}
					break;
				case WDSHybrid:
					// Lazy mode is offered only for AP 1 in WDSHybrid. The four remote MAC rows
					// then show while the lazy-mode box is unchecked.
					lblLazyMode.setVisible((comboAPNumber.getSelectionIndex() == 0));
					lblAPNumber.setVisible(true);
					lblAP1SSID.setVisible(true);
					lblDestinationAPMAC.setVisible(false);
					lblAP1Broadcast.setVisible(true);
					lblAP1VLANID.setVisible(true);
					lblAP1MaxSupportedStations.setVisible(true);
					lblWlanPartition.setVisible(false);
					lblWirelessMode.setVisible(comboAPNumber.getSelectionIndex() == 0);
					lblAP1Channel.setVisible(comboAPNumber.getSelectionIndex() == 0);
					lblAP1Bandwidth.setVisible(true);
					lblRemoteAPMAC1.setVisible(!buttonLazyMode.getSelection());
					lblRemoteAPMAC2.setVisible(!buttonLazyMode.getSelection());
					lblRemoteAPMAC3.setVisible(!buttonLazyMode.getSelection());
					lblRemoteAPMAC4.setVisible(!buttonLazyMode.getSelection());
					break;
				// WDSOnly keeps only the link settings. The SSID, AP number, broadcast, VLAN,
				// station, partition, wireless mode, bandwidth, 802.1X and preshare rows are
				// hidden, and the four remote MAC rows are shown.
				case WDSOnly:
					lblLazyMode.setVisible(false);
					lblAPNumber.setVisible(false);
					lblAP1SSID.setVisible(false);
					lblDestinationAPMAC.setVisible(false);
					lblAP1Broadcast.setVisible(false);
					lblAP1VLANID.setVisible(false);
					lblAP1MaxSupportedStations.setVisible(false);
					lblWlanPartition.setVisible(false);
					lblWirelessMode.setVisible(false);
					lblAP1Bandwidth.setVisible(false);
					lbl8021X.setVisible(false);
					lblAP1PreshareKey.setVisible(false);
					lblRemoteAPMAC1.setVisible(true);
					lblRemoteAPMAC2.setVisible(true);
					lblRemoteAPMAC3.setVisible(true);
					lblRemoteAPMAC4.setVisible(true);
					
					// WDSOnly and UniversalRepeater read AP 1's stored authentication from the
					// "Wireless_24" section, so they need a bound proposal. The list is cut to
					// Open, Shared, Auto, WPA-PSK and WPA2-PSK before the stored title is selected
					// again.
					item = proposalParse.get("Wireless_24", APSetting.BasicAP1Authentication.getKey() + ".1");
					authentication = APWifi_Authentication.getAuthentication(Integer.parseInt(item.getValue()));
					comboAP1Authentication.setItems(new String[]
							{ APWifi_Authentication.Open.getTitle(), APWifi_Authentication.Shared.getTitle(), APWifi_Authentication.Auto.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2PSK.getTitle()});
					strings = comboAP1Authentication.getItems();
					comboAP1Authentication.select(0);
					// A null authentication leaves the first item, Open, selected. The
					// authentication listeners run in either case and rebuild the encryption list
					// to match.
					if (authentication != null)
					{
						for (int i =0;i < strings.length;i++)
						{
							if (strings[i].equals(authentication.getTitle()))
							{
								comboAP1Authentication.select(i);
								break;
							}
						}
					}
					listeners = comboAP1Authentication.getListeners(SWT.Selection);
					for (Listener listener : listeners)
					{
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					}
					break;
				// UniversalRepeater shows the destination AP MAC row and hides the AP number,
				// wireless mode, 802.1X and remote MAC rows. It keeps the SSID, broadcast, VLAN,
				// station and bandwidth rows.
				case UniversalRepeater:
					lblLazyMode.setVisible(false);
					lblAPNumber.setVisible(false);
					lblAP1SSID.setVisible(true);
					lblDestinationAPMAC.setVisible(true);
					lblAP1Broadcast.setVisible(true);
					lblAP1VLANID.setVisible(true);
					lblAP1MaxSupportedStations.setVisible(true);
					lblWirelessMode.setVisible(false);
					lblAP1Bandwidth.setVisible(true);
					lbl8021X.setVisible(false);
					lblRemoteAPMAC1.setVisible(false);
					lblRemoteAPMAC2.setVisible(false);
					lblRemoteAPMAC3.setVisible(false);
					lblRemoteAPMAC4.setVisible(false);
					
					item = proposalParse.get("Wireless_24", APSetting.BasicAP1Authentication.getKey() + ".1");
					authentication = APWifi_Authentication.getAuthentication(Integer.parseInt(item.getValue()));
					comboAP1Authentication.setItems(new String[]
							{ APWifi_Authentication.Open.getTitle(), APWifi_Authentication.Shared.getTitle(), APWifi_Authentication.Auto.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2PSK.getTitle()});
					strings = comboAP1Authentication.getItems();
					comboAP1Authentication.select(0);
					if (authentication != null)
					{
						for (int i =0;i < strings.length;i++)
						{
							if (strings[i].equals(authentication.getTitle()))
							{
								comboAP1Authentication.select(i);
								break;
							}
						}
					}
					listeners = comboAP1Authentication.getListeners(SWT.Selection);
					for (Listener listener : listeners)
					{
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					}
					
					// The AP number row is hidden in this mode, so AP 1 is selected. Combo.select
					// fires no selection event, so nothing is saved or loaded by this step.
					comboAPNumber.select(0);
					break;
				}
				// Only a real selection relays out here. setUIValue passes a null event and relays
				// out once at its end when asked to.
				if (arg0 != null)
				{					
					ReformingUI();
				}
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblLazyMode = new Label(compositeWirelessPage, SWT.NONE);
		lblLazyMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblLazyMode = new FormData();
		fd_lblLazyMode.top = new FormAttachment(lblOperationMode, 20);
		fd_lblLazyMode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblLazyMode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblLazyMode.setLayoutData(fd_lblLazyMode);
		lblLazyMode.setText(SNMP_Main.supervisor.getString("lblLazyMode"));

		buttonLazyMode = new Button(compositeWirelessPage, SWT.CHECK);
		buttonLazyMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_buttonLazyMode = new FormData();
		fd_buttonLazyMode.top = new FormAttachment(lblLazyMode, 0, SWT.TOP);
		fd_buttonLazyMode.left = new FormAttachment(lblLazyMode, 10);
		buttonLazyMode.setLayoutData(fd_buttonLazyMode);
		buttonLazyMode.setText("Enable");
		buttonLazyMode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// values()[index] throws if no operation mode is selected, so a mode must already
				// be chosen when this listener runs.
				APWifi_OperationMode operationMode = APWifi_OperationMode.values()[comboOperationMode.getSelectionIndex()];
				// In WDSHybrid with AP 1, checking lazy mode hides the four remote MAC rows and
				// unchecking shows them. With AP 2 the lazy row is hidden, so the last branch
				// hides the remote MAC rows whatever the box holds.
				if (lblLazyMode.getVisible() && operationMode == APWifi_OperationMode.WDSHybrid)
				{
					lblRemoteAPMAC1.setVisible(!buttonLazyMode.getSelection());
					lblRemoteAPMAC2.setVisible(!buttonLazyMode.getSelection());
					lblRemoteAPMAC3.setVisible(!buttonLazyMode.getSelection());
					lblRemoteAPMAC4.setVisible(!buttonLazyMode.getSelection());
				}
				else if (operationMode != APWifi_OperationMode.APOnly && operationMode != APWifi_OperationMode.WDSHybrid && operationMode != APWifi_OperationMode.UniversalRepeater)
				{
					// Any mode outside APOnly, WDSHybrid and UniversalRepeater, such as WDSOnly,
					// always shows the remote MAC rows, whatever the box holds.
					lblRemoteAPMAC1.setVisible(true);
					lblRemoteAPMAC2.setVisible(true);
					lblRemoteAPMAC3.setVisible(true);
					lblRemoteAPMAC4.setVisible(true);
				}
				else
				{
					lblRemoteAPMAC1.setVisible(false);
					lblRemoteAPMAC2.setVisible(false);
					lblRemoteAPMAC3.setVisible(false);
					lblRemoteAPMAC4.setVisible(false);
				}
				if (e != null)
				{					
					ReformingUI();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		});

		lblAP1GreenAP = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1GreenAP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1GreenAP.setText(SNMP_Main.supervisor.getString("lblAP1GreenAP"));
		FormData fd_lblAP1GreenAP = new FormData();
		fd_lblAP1GreenAP.top = new FormAttachment(lblLazyMode, 20);
		fd_lblAP1GreenAP.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1GreenAP.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1GreenAP.setLayoutData(fd_lblAP1GreenAP);

		buttonGreenAP = new Button(compositeWirelessPage, SWT.CHECK);
		buttonGreenAP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonGreenAP.setText("Enable");
		buttonGreenAP.setLayoutData(new FormData());
		FormData fd_buttonGreenAP = new FormData();
		fd_buttonGreenAP.top = new FormAttachment(lblAP1GreenAP, 0, SWT.TOP);
		fd_buttonGreenAP.left = new FormAttachment(lblAP1GreenAP, 10);
		fd_buttonGreenAP.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		buttonGreenAP.setLayoutData(fd_buttonGreenAP);

		lblAPNumber = new Label(compositeWirelessPage, SWT.NONE);
		lblAPNumber.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAPNumber = new FormData();
		fd_lblAPNumber.top = new FormAttachment(lblAP1GreenAP, 20);
		fd_lblAPNumber.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAPNumber.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAPNumber.setLayoutData(fd_lblAPNumber);
		lblAPNumber.setText(SNMP_Main.supervisor.getString("lblAPNumber"));

		ComboViewer comboViewerAPNumber = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAPNumber = comboViewerAPNumber.getCombo();
		comboAPNumber.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		// There are eight AP slots. The stored sections and the table OIDs are numbered 1 to 8,
		// one more than the combo index.
		comboAPNumber.setItems(new String[]
		{ "AP 1", "AP 2", "AP 3", "AP 4", "AP 5", "AP 6", "AP 7", "AP 8" });
		FormData fd_comboAPNumber = new FormData();
		fd_comboAPNumber.right = new FormAttachment(lblAPNumber, 100, SWT.RIGHT);
		fd_comboAPNumber.top = new FormAttachment(lblAPNumber, -3, SWT.TOP);
		fd_comboAPNumber.left = new FormAttachment(lblAPNumber, 10);		
		comboAPNumber.setLayoutData(fd_comboAPNumber);
		comboAPNumber.select(0);
		comboAPNumber.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Only real selections act. setUIValue and the operation-mode listener call this
				// with a null event, and such a call leaves the form untouched.
				if (e != null)
				{
					if (comboOperationBand.getSelectionIndex() == 0)
					{
						// Proposal and device pages take the same steps. Both save the form under
						// the band and AP shown before the switch, then load the section of the
						// newly chosen AP for the current band.
						if (isProposal)
						{
							if (proposalParse != null)
							{
								isSetCurrent = false;
								updateProposalParser(proposalParse);
								isSetCurrent = true;
								// oldAPNumberIndex changes only after the save, because
								// ExportHashMap takes the table index from it while isSetCurrent
								// is false. For example, moving from AP 2 to AP 5 saves the form
								// with suffix ".2".
								oldAPNumberIndex = comboAPNumber.getSelectionIndex();
								clearUIWithoutReform();
								setUIValue(proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex() + 1), false);
							}
						}
						else
						{
							if (proposalParse != null)
							{
								isSetCurrent = false;
								updateProposalParser(proposalParse);
								isSetCurrent = true;
								oldAPNumberIndex = comboAPNumber.getSelectionIndex();
								clearUIWithoutReform();
								setUIValue(proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex() + 1), false);
							}
						}
					}
					else
					{
						if (isProposal)
						{
							if (proposalParse != null)
							{
								isSetCurrent = false;
								updateProposalParser(proposalParse);
								isSetCurrent = true;
								oldAPNumberIndex = comboAPNumber.getSelectionIndex();
								clearUIWithoutReform();
								setUIValue(proposalParse.get("Wireless_50", comboAPNumber.getSelectionIndex() + 1), false);
							}
						}
						else
						{
							if (proposalParse != null)
							{
								isSetCurrent = false;
								updateProposalParser(proposalParse);
								isSetCurrent = true;
								oldAPNumberIndex = comboAPNumber.getSelectionIndex();
								clearUIWithoutReform();
								setUIValue(proposalParse.get("Wireless_50", comboAPNumber.getSelectionIndex() + 1), false);
							}
						}
					}
					if (e != null)
					{
						ReformingUI();
					}
				}
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		// Enable checkbox of the selected AP slot. getUIValues sends it as "1" or "0" while the AP
		// number row is visible, and ExportHashMap appends the slot number to its key.
		buttonAPNumber = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAPNumber.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonAPNumber.setText("Enable");
		FormData fd_buttonAPNumber = new FormData();
		fd_buttonAPNumber.top = new FormAttachment(comboAPNumber, 3, SWT.TOP);
		fd_buttonAPNumber.left = new FormAttachment(comboAPNumber, 5);
		buttonAPNumber.setLayoutData(fd_buttonAPNumber);

		lblAP1SSID = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1SSID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1SSID = new FormData();
		fd_lblAP1SSID.top = new FormAttachment(lblAPNumber, 20);
		fd_lblAP1SSID.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1SSID.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1SSID.setLayoutData(fd_lblAP1SSID);
		lblAP1SSID.setText(SNMP_Main.supervisor.getString("lblAP1SSID"));

		textAP1SSID = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1SSID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1SSID.setLayoutData(new FormData());
		FormData fd_textAP1SSID = new FormData();
		fd_textAP1SSID.top = new FormAttachment(lblAP1SSID, -3, SWT.TOP);
		fd_textAP1SSID.left = new FormAttachment(lblAP1SSID, 10);
		fd_textAP1SSID.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1SSID.setLayoutData(fd_textAP1SSID);

		lblDestinationAPMAC = new Label(compositeWirelessPage, SWT.NONE);
		lblDestinationAPMAC.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblDestinationAPMAC = new FormData();
		fd_lblDestinationAPMAC.top = new FormAttachment(lblAP1SSID, 20);
		fd_lblDestinationAPMAC.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblDestinationAPMAC.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblDestinationAPMAC.setLayoutData(fd_lblDestinationAPMAC);
		lblDestinationAPMAC.setText(SNMP_Main.supervisor.getString("lblDestinationAPMAC"));

		textDestinationAPMAC = new Text(compositeWirelessPage, SWT.BORDER);
		textDestinationAPMAC.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textDestinationAPMAC = new FormData();
		fd_textDestinationAPMAC.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textDestinationAPMAC.top = new FormAttachment(lblDestinationAPMAC, 0, SWT.TOP);
		fd_textDestinationAPMAC.left = new FormAttachment(lblDestinationAPMAC, 10);
		textDestinationAPMAC.setLayoutData(fd_textDestinationAPMAC);
		// Destination MAC edits are validated as they are typed. The row is made visible only in
		// UniversalRepeater mode, and while it is hidden the listener ignores the text.
		textDestinationAPMAC.addModifyListener(modifyListener);

		lblAP1Broadcast = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Broadcast.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1Broadcast.setText(SNMP_Main.supervisor.getString("lblAP1Broadcast"));
		FormData fd_lblAP1Broadcast = new FormData();
		fd_lblAP1Broadcast.top = new FormAttachment(lblDestinationAPMAC, 20);
		fd_lblAP1Broadcast.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1Broadcast.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1Broadcast.setLayoutData(fd_lblAP1Broadcast);

		buttonAP1Broadcast = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAP1Broadcast.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_buttonAP1Broadcast = new FormData();
		fd_buttonAP1Broadcast.top = new FormAttachment(lblAP1Broadcast, 0, SWT.TOP);
		fd_buttonAP1Broadcast.left = new FormAttachment(lblAP1Broadcast, 10);
		buttonAP1Broadcast.setLayoutData(fd_buttonAP1Broadcast);
		buttonAP1Broadcast.setText("Enable");

		lblAP1VLANID = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1VLANID = new FormData();
		fd_lblAP1VLANID.top = new FormAttachment(lblAP1Broadcast, 20);
		fd_lblAP1VLANID.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1VLANID.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1VLANID.setLayoutData(fd_lblAP1VLANID);
		lblAP1VLANID.setText(SNMP_Main.supervisor.getString("lblAP1VLANID"));

		buttonAP1VLANID = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnAP1VLANID = new FormData();
		fd_btnAP1VLANID.top = new FormAttachment(lblAP1VLANID, 0, SWT.TOP);
		fd_btnAP1VLANID.left = new FormAttachment(lblAP1VLANID, 10);
		buttonAP1VLANID.setLayoutData(fd_btnAP1VLANID);
		buttonAP1VLANID.setText("Enable");
		buttonAP1VLANID.addSelectionListener(new SelectionListener()
		{
			// The VLAN text follows the checkbox, and then a synthetic modify event rechecks it.
			// Unchecking makes the listener skip the field, so a red VLAN ID stops blocking Apply;
			// checking recolours the text that is already there.
			public void widgetSelected(SelectionEvent arg0)
			{
				textAP1VLANID.setEnabled(buttonAP1VLANID.getSelection());
				Event event = new Event();
				event.widget = textAP1VLANID;
				modifyListener.modifyText(new ModifyEvent(event));
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		textAP1VLANID = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textAP1VLANID = new FormData();
		// The text box ends 80 pixels past the checkbox's right edge, and the range hint label is
		// attached 10 pixels to its right.
		fd_textAP1VLANID.right = new FormAttachment(buttonAP1VLANID, 80, SWT.RIGHT);
		fd_textAP1VLANID.top = new FormAttachment(buttonAP1VLANID, -3, SWT.TOP);
		fd_textAP1VLANID.left = new FormAttachment(buttonAP1VLANID, 10);		
		textAP1VLANID.setLayoutData(fd_textAP1VLANID);
		// The field starts disabled until the VLAN checkbox, or a stored enable value applied by
		// setUIValue, turns it on.
		textAP1VLANID.setEnabled(false);
		textAP1VLANID.addModifyListener(modifyListener);

		// The range hint label is not a row of its own. ReformingUI recognises it by its text and
		// gives it the visibility of the VLAN row label instead of stacking it.
		lblbtnAP1VLANID = new Label(compositeWirelessPage, SWT.NONE);
		lblbtnAP1VLANID.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblbtnAP1VLANID = new FormData();
		fd_lblbtnAP1VLANID.top = new FormAttachment(textAP1VLANID, 3, SWT.TOP);
		fd_lblbtnAP1VLANID.left = new FormAttachment(textAP1VLANID, 10);
		lblbtnAP1VLANID.setLayoutData(fd_lblbtnAP1VLANID);
		lblbtnAP1VLANID.setText(SNMP_Main.supervisor.getString("lblbtnAP1VLANID"));

		lblAP1MaxSupportedStations = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1MaxSupportedStations.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1MaxSupportedStations = new FormData();
		fd_lblAP1MaxSupportedStations.top = new FormAttachment(lblbtnAP1VLANID, 20);
		fd_lblAP1MaxSupportedStations.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1MaxSupportedStations.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1MaxSupportedStations.setLayoutData(fd_lblAP1MaxSupportedStations);
		lblAP1MaxSupportedStations.setText(SNMP_Main.supervisor.getString("lblAP1MaxSupportedStations"));

		buttonAP1MaxSupportedStations = new Button(compositeWirelessPage, SWT.CHECK);
		buttonAP1MaxSupportedStations.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnAP1MaxSupportedStations = new FormData();
		fd_btnAP1MaxSupportedStations.top = new FormAttachment(lblAP1MaxSupportedStations, 0, SWT.TOP);
		fd_btnAP1MaxSupportedStations.left = new FormAttachment(lblAP1MaxSupportedStations, 10);
		buttonAP1MaxSupportedStations.setLayoutData(fd_btnAP1MaxSupportedStations);
		buttonAP1MaxSupportedStations.setText("Enable");
		buttonAP1MaxSupportedStations.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				// The same pattern as the VLAN checkbox, for the station limit of 1 to 16: the
				// text follows the box, and a synthetic modify event rechecks it so that its
				// colour and the Apply state stay consistent.
				textAP1MaxSupportedStations.setEnabled(buttonAP1MaxSupportedStations.getSelection());
				Event e = new Event();
				e.widget = textAP1MaxSupportedStations;
				modifyListener.modifyText(new ModifyEvent(e));
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		textAP1MaxSupportedStations = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1MaxSupportedStations.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textAP1MaxSupportedStations = new FormData();
		fd_textAP1MaxSupportedStations.right = new FormAttachment(buttonAP1MaxSupportedStations, 80, SWT.RIGHT);
		fd_textAP1MaxSupportedStations.top = new FormAttachment(buttonAP1MaxSupportedStations, -3, SWT.TOP);
		fd_textAP1MaxSupportedStations.left = new FormAttachment(buttonAP1MaxSupportedStations, 10);
		textAP1MaxSupportedStations.setLayoutData(fd_textAP1MaxSupportedStations);		
		// Disabled until the station checkbox or a stored enable value turns it on. The modify
		// listener checks the 1 to 16 range only while it is enabled.
		textAP1MaxSupportedStations.setEnabled(false);
		textAP1MaxSupportedStations.addModifyListener(modifyListener);

		// Like the VLAN hint, this label is matched by its text in ReformingUI and follows the
		// station row label's visibility.
		lblbtnAP1MaxSupportedStations = new Label(compositeWirelessPage, SWT.NONE);
		lblbtnAP1MaxSupportedStations.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblbtnAP1MaxSupportedStations = new FormData();
		fd_lblbtnAP1MaxSupportedStations.top = new FormAttachment(textAP1MaxSupportedStations, 3, SWT.TOP);
		fd_lblbtnAP1MaxSupportedStations.left = new FormAttachment(textAP1MaxSupportedStations, 10);
		lblbtnAP1MaxSupportedStations.setLayoutData(fd_lblbtnAP1MaxSupportedStations);
		lblbtnAP1MaxSupportedStations.setText(SNMP_Main.supervisor.getString("lblbtnAP1MaxSupportedStations"));

		lblWlanPartition = new Label(compositeWirelessPage, SWT.NONE);
		lblWlanPartition.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblWlanPartition.setText(SNMP_Main.supervisor.getString("lblWlanPartition"));
		FormData fd_lblWlanPartition = new FormData();
		fd_lblWlanPartition.top = new FormAttachment(lblbtnAP1MaxSupportedStations, 20);
		fd_lblWlanPartition.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblWlanPartition.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblWlanPartition.setLayoutData(fd_lblWlanPartition);

		buttonWlanPartition = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWlanPartition.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWlanPartition.setText("Enable");
		FormData fd_buttonWlanPartition = new FormData();
		fd_buttonWlanPartition.top = new FormAttachment(lblWlanPartition, 0, SWT.TOP);
		fd_buttonWlanPartition.left = new FormAttachment(lblWlanPartition, 10);
		buttonWlanPartition.setLayoutData(fd_buttonWlanPartition);

		lblAP1Channel = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Channel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1Channel.setText(SNMP_Main.supervisor.getString("lblAP1Channel"));
		FormData fd_lblAP1Channel = new FormData();
		fd_lblAP1Channel.top = new FormAttachment(lblWlanPartition, 20);
		fd_lblAP1Channel.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1Channel.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1Channel.setLayoutData(fd_lblAP1Channel);

		ComboViewer comboViewerAP1Channel = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1Channel = comboViewerAP1Channel.getCombo();
		comboAP1Channel.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		// This default channel list is replaced by setCountry, or by a regulatory-domain entry in
		// setUIValue. getUIValues sends the number after "ch", and 0 for "Auto".
		comboAP1Channel.setItems(new String[]
		{ "Auto", "ch1", "ch2", "ch3", "ch4", "ch5", "ch6", "ch7", "ch8", "ch9", "ch10", "ch11", "ch12", "ch13", "ch14" });
		FormData fd_comboAP1Channel = new FormData();
		fd_comboAP1Channel.top = new FormAttachment(lblAP1Channel, -3, SWT.TOP);
		fd_comboAP1Channel.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		fd_comboAP1Channel.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		comboAP1Channel.setLayoutData(fd_comboAP1Channel);

		lblWirelessMode = new Label(compositeWirelessPage, SWT.NONE);
		lblWirelessMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblWirelessMode.setText(SNMP_Main.supervisor.getString("lblWirelessMode"));
		FormData fd_lblWirelessMode = new FormData();
		fd_lblWirelessMode.top = new FormAttachment(lblAP1Channel, 20);
		fd_lblWirelessMode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblWirelessMode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblWirelessMode.setLayoutData(fd_lblWirelessMode);

		ComboViewer comboViewerWirelessMode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboWirelessMode = comboViewerWirelessMode.getCombo();
		comboWirelessMode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		// These are default titles only. setUIValue replaces them with APWifi_Mode.getTitleList
		// before it selects a stored mode, and the listener below maps titles back through
		// APWifi_Mode.getAPWifi_Mode.
		comboWirelessMode.setItems(new String[]
		{ "N only", "G/N mixed", "B/G/N mixed" });
		FormData fd_comboWirelessMode = new FormData();
		fd_comboWirelessMode.top = new FormAttachment(lblWirelessMode, -3, SWT.TOP);
		fd_comboWirelessMode.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		fd_comboWirelessMode.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		comboWirelessMode.setLayoutData(fd_comboWirelessMode);
		comboWirelessMode.select(0);
		comboWirelessMode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				// The current authentication title is remembered before the list is rebuilt; when
				// nothing is selected, the first item is remembered instead.
				String select_str = comboAP1Authentication.getItem((comboAP1Authentication.getSelectionIndex()>-1)?comboAP1Authentication.getSelectionIndex():0);
				// The authentication choices depend on both modes. APOnly with N only drops Shared
				// and Auto and leaves seven entries; APOnly with another wireless mode offers all
				// nine; WDSHybrid offers five. The other operation modes keep whatever list they
				// already have.
				switch (APWifi_OperationMode.getOperationMode(comboOperationMode.getItem(comboOperationMode.getSelectionIndex())))
				{
				case APOnly:
					switch (APWifi_Mode.getAPWifi_Mode(comboWirelessMode.getItem(comboWirelessMode.getSelectionIndex())))
					{
					case Nonly:
						comboAP1Authentication.setItems(new String[]
								{ APWifi_Authentication.Open.getTitle(), APWifi_Authentication.WPA.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2.getTitle(), APWifi_Authentication.WPA2PSK.getTitle(), APWifi_Authentication.WPAPSKWPA2PSK.getTitle(),
										APWifi_Authentication.WPAWPA2.getTitle() });
						break;
					default:
						comboAP1Authentication.setItems(new String[]
								{ APWifi_Authentication.Open.getTitle(), APWifi_Authentication.Shared.getTitle(), APWifi_Authentication.Auto.getTitle(), APWifi_Authentication.WPA.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2.getTitle(),
										APWifi_Authentication.WPA2PSK.getTitle(), APWifi_Authentication.WPAPSKWPA2PSK.getTitle(), APWifi_Authentication.WPAWPA2.getTitle() });
						break;
					}
					break;
				case WDSHybrid:
					comboAP1Authentication.setItems(new String[]
							{ APWifi_Authentication.Open.getTitle(), APWifi_Authentication.Shared.getTitle(), APWifi_Authentication.Auto.getTitle(), APWifi_Authentication.WPAPSK.getTitle(), APWifi_Authentication.WPA2PSK.getTitle() });
					break;
				default:
					break;
				}
				
				// setItems clears the selection, so the remembered title is searched for again. If
				// it is no longer offered, for example Shared after a switch to N only, the first
				// entry is selected.
				String[] strings = comboAP1Authentication.getItems();
				for (int i =0;i < strings.length;i++)
				{
					if (strings[i].equals(select_str))
					{
						comboAP1Authentication.select(i);
						break;
					}
				}
				if (comboAP1Authentication.getSelectionIndex() == -1)
				{
					comboAP1Authentication.select(0);
				}
				// Firing the authentication listeners with a null event refreshes the encryption
				// list and the key rows without relaying out, leaving the layout to whoever
				// started the chain.
				Listener[] listeners = comboAP1Authentication.getListeners(SWT.Selection);
				for (Listener listener : listeners)
				{
					if (listener instanceof TypedListener)
					{
						SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
						selectionListener.widgetSelected(null);
					}
				}
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblAP1Bandwidth = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Bandwidth.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1Bandwidth = new FormData();
		fd_lblAP1Bandwidth.top = new FormAttachment(lblWirelessMode, 20);
		fd_lblAP1Bandwidth.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblAP1Bandwidth.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblAP1Bandwidth.setLayoutData(fd_lblAP1Bandwidth);
		lblAP1Bandwidth.setText(SNMP_Main.supervisor.getString("lblAP1Bandwidth"));

		ComboViewer comboViewer = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1Bandwidth = comboViewer.getCombo();
		comboAP1Bandwidth.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1Bandwidth.setItems(new String[]
		{ "20MHz", "Auto" });
		FormData fd_comboAP1Bandwidth = new FormData();
		fd_comboAP1Bandwidth.top = new FormAttachment(lblAP1Bandwidth, -3, SWT.TOP);
		fd_comboAP1Bandwidth.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_comboAP1Bandwidth.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		comboAP1Bandwidth.setLayoutData(fd_comboAP1Bandwidth);

		lblAP1Authentication = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Authentication.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1Authentication.setText(SNMP_Main.supervisor.getString("lblAP1Authentication"));
		FormData fd_lblAP1Authentication = new FormData();
		fd_lblAP1Authentication.top = new FormAttachment(lblAP1Bandwidth, 20);
		fd_lblAP1Authentication.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1Authentication.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1Authentication.setLayoutData(fd_lblAP1Authentication);

		ComboViewer comboViewerAP1Authentication = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1Authentication = comboViewerAP1Authentication.getCombo();
		comboAP1Authentication.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		// These are initial items only. The wireless-mode and operation-mode listeners rebuild the
		// list to suit the current modes.
		comboAP1Authentication.setItems(new String[]
		{ "Open", "Shared", "Auto", "WPA-PSK", "WPA", "WPA2-PSK", "WPA2", "WPA-PSK / WPA2-PSK", "WPA / WPA2" });
		FormData fd_comboAP1Authentication = new FormData();
		fd_comboAP1Authentication.top = new FormAttachment(lblAP1Authentication, -3, SWT.TOP);
		fd_comboAP1Authentication.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		fd_comboAP1Authentication.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		comboAP1Authentication.setLayoutData(fd_comboAP1Authentication);
		comboAP1Authentication.select(0);
		comboAP1Authentication.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// getItem(getSelectionIndex()) throws when nothing is selected, so this listener
				// expects the operation mode, wireless mode and authentication combos each to have
				// a selection.
				String OperationMode = comboOperationMode.getItem(comboOperationMode.getSelectionIndex());
				String WirelessMode = comboWirelessMode.getItem(comboWirelessMode.getSelectionIndex());
				String Authentication = comboAP1Authentication.getItem(comboAP1Authentication.getSelectionIndex());
				// The permitted encryptions come from APWifi_Encryption.getEncryption for the
				// current authentication, wireless mode and operation mode. They are converted to
				// their titles to fill the combo.
				ArrayList<APWifi_Encryption> encryption_ArrayList = APWifi_Encryption.getEncryption(APWifi_Authentication.getAPWifi_Authentication(Authentication),APWifi_Mode.getAPWifi_Mode(WirelessMode),APWifi_OperationMode.getOperationMode(OperationMode));
				String[] encryption_List = new String[encryption_ArrayList.size()];
				for (int i=0;i<encryption_ArrayList.size();i++)
				{
					encryption_List[i] = encryption_ArrayList.get(i).getTitle();
				}
				
				// As with authentication, the previous encryption title is remembered before
				// setItems clears the selection, and it is selected again when it is still
				// offered.
				String Enc_str = comboAP1Encryption.getItem((comboAP1Encryption.getSelectionIndex()>-1)?comboAP1Encryption.getSelectionIndex():0);

				comboAP1Encryption.setItems(encryption_List);
				
				String[] strings = comboAP1Encryption.getItems();
				for (int i =0;i < strings.length;i++)
				{
					if (strings[i].equals(Enc_str))
					{
						comboAP1Encryption.select(i);
						break;
					}
				}
				if (comboAP1Encryption.getSelectionIndex() == -1)
				{
					comboAP1Encryption.select(0);
				}
				
				// The 802.1X row is shown only for Open authentication in APOnly or WDSHybrid. For
				// Open in the other modes its visibility is left as it was, and any other
				// authentication hides it.
				if (APWifi_Authentication.getAPWifi_Authentication(Authentication) == APWifi_Authentication.Open)
				{
					switch (APWifi_OperationMode.getOperationMode(comboOperationMode.getItem((comboOperationMode.getSelectionIndex()<0)?0:comboOperationMode.getSelectionIndex())))
					{
					case APOnly:
						lbl8021X.setVisible(true);
						break;
					case WDSHybrid:
						lbl8021X.setVisible(true);
						break;
					default:
						break;

					}
				}
				else
				{
					lbl8021X.setVisible(false);
				}

				// The encryption listener then decides which key rows are shown. It reads the
				// 802.1X row set just above, so it must run after that step.
				Listener[] listeners = comboAP1Encryption.getListeners(SWT.Selection);
				for (Listener listener : listeners)
				{
					if (listener instanceof TypedListener)
					{
						SelectionListener selectionListener = (SelectionListener) ((org.eclipse.swt.widgets.TypedListener) listener).getEventListener();
						selectionListener.widgetSelected(null);
					}
				}
				if (e != null)
				{					
					ReformingUI();
				}
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lbl8021X = new Label(compositeWirelessPage, SWT.NONE);
		lbl8021X.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lbl8021X.setText(SNMP_Main.supervisor.getString("lbl8021X"));
		FormData fd_lbl8021X = new FormData();
		fd_lbl8021X.top = new FormAttachment(lblAP1Authentication, 20);
		fd_lbl8021X.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lbl8021X.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lbl8021X.setLayoutData(fd_lbl8021X);

		button8021X = new Button(compositeWirelessPage, SWT.CHECK);
		button8021X.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_button8021X = new FormData();
		fd_button8021X.top = new FormAttachment(lbl8021X, 0, SWT.TOP);
		fd_button8021X.left = new FormAttachment(lbl8021X, 10);
		button8021X.setLayoutData(fd_button8021X);
		button8021X.setText("Enable");
		button8021X.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Checking 802.1X swaps the WEP key rows for the three RADIUS rows. Unchecking
				// hides the RADIUS rows and brings the WEP rows back only when WEP is the chosen
				// encryption.
				if (button8021X.getSelection())
				{
					lblAP1RadiusServerIP.setVisible(true);
					lblAP1RadiusPort.setVisible(true);
					lblAP1RadiusSharedKey.setVisible(true);
					lblAP1WEPKey1Mode.setVisible(false);
					lblAP1WEPKey2Mode.setVisible(false);
					lblAP1WEPKey3Mode.setVisible(false);
					lblAP1WEPKey4Mode.setVisible(false);
				}
				else
				{
					lblAP1RadiusServerIP.setVisible(false);
					lblAP1RadiusPort.setVisible(false);
					lblAP1RadiusSharedKey.setVisible(false);
					// When no encryption is selected, the first item is used for the WEP
					// comparison.
					String Encryption = comboAP1Encryption.getItem((comboAP1Encryption.getSelectionIndex()>-1)?comboAP1Encryption.getSelectionIndex():0);
					if (Encryption.equals(APWifi_Encryption.WEP.getTitle()))
					{
						lblAP1WEPKey1Mode.setVisible(true);
						lblAP1WEPKey2Mode.setVisible(true);
						lblAP1WEPKey3Mode.setVisible(true);
						lblAP1WEPKey4Mode.setVisible(true);
					}
				}
				if (e != null)
				{					
					ReformingUI();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		});

		lblAP1Encryption = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1Encryption.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1Encryption.setText(SNMP_Main.supervisor.getString("lblAP1Encryption"));
		FormData fd_lblAP1Encryption = new FormData();
		fd_lblAP1Encryption.top = new FormAttachment(lbl8021X, 20);
		fd_lblAP1Encryption.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1Encryption.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1Encryption.setLayoutData(fd_lblAP1Encryption);

		ComboViewer comboViewerAP1Encryption = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1Encryption = comboViewerAP1Encryption.getCombo();
		comboAP1Encryption.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1Encryption.setItems(new String[]
		{ "None", "WEP", "TKIP", "AES", "TKIP / AES" });
		FormData fd_comboAP1Encryption = new FormData();
		fd_comboAP1Encryption.top = new FormAttachment(lblAP1Encryption, -3, SWT.TOP);
		fd_comboAP1Encryption.left = new FormAttachment(comboOperationMode, 0, SWT.LEFT);
		fd_comboAP1Encryption.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		comboAP1Encryption.setLayoutData(fd_comboAP1Encryption);
		comboAP1Encryption.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// The listener starts by hiding all eight key-related rows, then shows only those
				// the chosen encryption needs. A switch therefore never leaves stale key rows
				// visible.
				String Encryption = comboAP1Encryption.getItem((comboAP1Encryption.getSelectionIndex()>-1)?comboAP1Encryption.getSelectionIndex():0);
				lblAP1WEPKey1Mode.setVisible(false);
				lblAP1WEPKey2Mode.setVisible(false);
				lblAP1WEPKey3Mode.setVisible(false);
				lblAP1WEPKey4Mode.setVisible(false);
				lblAP1PreshareKey.setVisible(false);
				lblAP1RadiusServerIP.setVisible(false);
				lblAP1RadiusPort.setVisible(false);
				lblAP1RadiusSharedKey.setVisible(false);
				// With WEP, RADIUS rows replace the WEP keys when the 802.1X row is shown and
				// checked; otherwise the four WEP key rows appear. isVisible also takes the
				// visibility of the row's ancestors into account.
				if (APWifi_Encryption.getAPWifi_Encryption(Encryption) == APWifi_Encryption.WEP)
				{
					if (lbl8021X.isVisible())
					{
						if (button8021X.getSelection())
						{
							lblAP1RadiusServerIP.setVisible(true);
							lblAP1RadiusPort.setVisible(true);
							lblAP1RadiusSharedKey.setVisible(true);
						}
						else
						{
							lblAP1WEPKey1Mode.setVisible(true);
							lblAP1WEPKey2Mode.setVisible(true);
							lblAP1WEPKey3Mode.setVisible(true);
							lblAP1WEPKey4Mode.setVisible(true);
						}
					}
					else
					{
						lblAP1WEPKey1Mode.setVisible(true);
						lblAP1WEPKey2Mode.setVisible(true);
						lblAP1WEPKey3Mode.setVisible(true);
						lblAP1WEPKey4Mode.setVisible(true);
					}
				}
				else if (APWifi_Encryption.getAPWifi_Encryption(Encryption) == APWifi_Encryption.None)
				{
					// With no encryption, the RADIUS rows appear whenever the 802.1X box is
					// checked. The box is read without regard to whether its row is visible.
					if (button8021X.getSelection())
					{
						lblAP1RadiusServerIP.setVisible(true);
						lblAP1RadiusPort.setVisible(true);
						lblAP1RadiusSharedKey.setVisible(true);
					}
				}
				else if ((APWifi_Encryption.getAPWifi_Encryption(Encryption) == APWifi_Encryption.TKIP)||(APWifi_Encryption.getAPWifi_Encryption(Encryption) == APWifi_Encryption.AES)||(APWifi_Encryption.getAPWifi_Encryption(Encryption) == APWifi_Encryption.TKIPAES))
				{
					// With TKIP, AES or both, the authentications WPA, WPA2 and WPA / WPA2 need
					// the RADIUS rows, while every other authentication shows the preshare key
					// row.
					String Authentication = comboAP1Authentication.getItem((comboAP1Authentication.getSelectionIndex()>-1)?comboAP1Authentication.getSelectionIndex():0);
					if ((APWifi_Authentication.getAPWifi_Authentication(Authentication) == APWifi_Authentication.WPA)||(APWifi_Authentication.getAPWifi_Authentication(Authentication) == APWifi_Authentication.WPA2)||(APWifi_Authentication.getAPWifi_Authentication(Authentication) == APWifi_Authentication.WPAWPA2))
					{
						lblAP1RadiusServerIP.setVisible(true);
						lblAP1RadiusPort.setVisible(true);
						lblAP1RadiusSharedKey.setVisible(true);
					}
					else
					{
						lblAP1PreshareKey.setVisible(true);
					}
				}
				if (e != null)
				{					
					ReformingUI();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		});

		lblAP1WEPKey1Mode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1WEPKey1Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1WEPKey1Mode.setText(SNMP_Main.supervisor.getString("lblAP1WEPKey1Mode"));
		FormData fd_lblAP1WEPKey1Mode = new FormData();
		fd_lblAP1WEPKey1Mode.top = new FormAttachment(lblAP1Encryption, 20);
		fd_lblAP1WEPKey1Mode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1WEPKey1Mode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1WEPKey1Mode.setLayoutData(fd_lblAP1WEPKey1Mode);

		ComboViewer comboViewerAP1WEPKey1Mode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1WEPKey1Mode = comboViewerAP1WEPKey1Mode.getCombo();
		comboAP1WEPKey1Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1WEPKey1Mode.setItems(new String[]
		{ "HEX", "ASCII" });
		FormData fd_comboAP1WEPKey1Mode = new FormData();
		fd_comboAP1WEPKey1Mode.right = new FormAttachment(lblAP1WEPKey1Mode, 60, SWT.RIGHT);
		fd_comboAP1WEPKey1Mode.top = new FormAttachment(lblAP1WEPKey1Mode, -3, SWT.TOP);
		fd_comboAP1WEPKey1Mode.left = new FormAttachment(lblAP1WEPKey1Mode, 10);
		comboAP1WEPKey1Mode.setLayoutData(fd_comboAP1WEPKey1Mode);
		comboAP1WEPKey1Mode.select(0);
		comboAP1WEPKey1Mode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				// The text limit is set to the longest length each mode accepts: 26 for HEX and 13
				// for ASCII. The key is then rechecked, because a mode switch can change its
				// validity; for example, a 10-character key that passes as HEX turns red as ASCII,
				// which needs 5 or 13 characters.
				String mode = comboAP1WEPKey1Mode.getItem(comboAP1WEPKey1Mode.getSelectionIndex());
				switch (mode)
				{
				case "HEX":
					textAP1WEPKey1.setTextLimit(26);
					break;
				case "ASCII":
					textAP1WEPKey1.setTextLimit(13);
					break;
				}
				Event event = new Event();
				event.widget = textAP1WEPKey1;
				modifyListener.modifyText(new ModifyEvent(event));
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		textAP1WEPKey1 = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1WEPKey1.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1WEPKey1.setLayoutData(new FormData());
		FormData fd_textAP1WEPKey1 = new FormData();
		fd_textAP1WEPKey1.top = new FormAttachment(lblAP1WEPKey1Mode, -3, SWT.TOP);
		fd_textAP1WEPKey1.left = new FormAttachment(comboAP1WEPKey1Mode, 5);
		fd_textAP1WEPKey1.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textAP1WEPKey1.bottom = new FormAttachment(comboAP1WEPKey1Mode, 0, SWT.BOTTOM);
		textAP1WEPKey1.setLayoutData(fd_textAP1WEPKey1);
		textAP1WEPKey1.addModifyListener(modifyListener);

		buttonWEPKey1Select = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWEPKey1Select.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWEPKey1Select.setText("Enable");
		FormData fd_buttonWEPKey1Select = new FormData();
		fd_buttonWEPKey1Select.top = new FormAttachment(textAP1WEPKey1, 3, SWT.TOP);
		fd_buttonWEPKey1Select.left = new FormAttachment(textAP1WEPKey1, 10);
		buttonWEPKey1Select.setLayoutData(fd_buttonWEPKey1Select);		
		buttonWEPKey1Select.addSelectionListener(new SelectionListener()
		{
			// The four Enable boxes act as one choice of transmit key: checking one clears the
			// other three. Clicking a checked box unchecks it and leaves no box checked, and the
			// Apply handler then stops with a status message.
			public void widgetSelected(SelectionEvent arg0)
			{
				buttonWEPKey2Select.setSelection(false);
				buttonWEPKey3Select.setSelection(false);
				buttonWEPKey4Select.setSelection(false);
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblAP1WEPKey2Mode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1WEPKey2Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1WEPKey2Mode.setText(SNMP_Main.supervisor.getString("lblAP1WEPKey2Mode"));
		FormData fd_lblAP1WEPKey2Mode = new FormData();
		fd_lblAP1WEPKey2Mode.top = new FormAttachment(lblAP1WEPKey1Mode, 20);
		fd_lblAP1WEPKey2Mode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1WEPKey2Mode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1WEPKey2Mode.setLayoutData(fd_lblAP1WEPKey2Mode);

		ComboViewer comboViewerAP1WEPKey2Mode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1WEPKey2Mode = comboViewerAP1WEPKey2Mode.getCombo();
		comboAP1WEPKey2Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1WEPKey2Mode.setItems(new String[]
		{ "HEX", "ASCII" });
		FormData fd_comboAP1WEPKey2Mode = new FormData();
		fd_comboAP1WEPKey2Mode.right = new FormAttachment(lblAP1WEPKey2Mode, 60, SWT.RIGHT);
		fd_comboAP1WEPKey2Mode.top = new FormAttachment(lblAP1WEPKey2Mode, -3, SWT.TOP);
		fd_comboAP1WEPKey2Mode.left = new FormAttachment(lblAP1WEPKey2Mode, 10);
		comboAP1WEPKey2Mode.setLayoutData(fd_comboAP1WEPKey2Mode);
		comboAP1WEPKey2Mode.select(0);
		comboAP1WEPKey2Mode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				String mode = comboAP1WEPKey2Mode.getItem(comboAP1WEPKey2Mode.getSelectionIndex());
				switch (mode)
				{
				case "HEX":
					textAP1WEPKey2.setTextLimit(26);
					break;
				case "ASCII":
					textAP1WEPKey2.setTextLimit(13);
					break;
				}
				Event event = new Event();
				event.widget = textAP1WEPKey2;
				modifyListener.modifyText(new ModifyEvent(event));
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		textAP1WEPKey2 = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1WEPKey2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1WEPKey2.setLayoutData(new FormData());
		FormData fd_textAP1WEPKey2 = new FormData();
		fd_textAP1WEPKey2.top = new FormAttachment(lblAP1WEPKey2Mode, -3, SWT.TOP);
		fd_textAP1WEPKey2.left = new FormAttachment(comboAP1WEPKey2Mode, 5);
		fd_textAP1WEPKey2.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textAP1WEPKey2.bottom = new FormAttachment(comboAP1WEPKey2Mode, 0, SWT.BOTTOM);
		textAP1WEPKey2.setLayoutData(fd_textAP1WEPKey2);
		textAP1WEPKey2.addModifyListener(modifyListener);

		buttonWEPKey2Select = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWEPKey2Select.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWEPKey2Select.setText("Enable");
		FormData fd_buttonWEPKey2Select = new FormData();
		fd_buttonWEPKey2Select.top = new FormAttachment(textAP1WEPKey2, 3, SWT.TOP);
		fd_buttonWEPKey2Select.left = new FormAttachment(textAP1WEPKey2, 10);
		buttonWEPKey2Select.setLayoutData(fd_buttonWEPKey2Select);
		buttonWEPKey2Select.addSelectionListener(new SelectionListener()
		{
			// Key 2's box clears keys 1, 3 and 4 in the same way, so at most one index is queued
			// by getUIValues.
			public void widgetSelected(SelectionEvent arg0)
			{
				buttonWEPKey1Select.setSelection(false);
				buttonWEPKey3Select.setSelection(false);
				buttonWEPKey4Select.setSelection(false);
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblAP1WEPKey3Mode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1WEPKey3Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1WEPKey3Mode.setText(SNMP_Main.supervisor.getString("lblAP1WEPKey3Mode"));
		FormData fd_lblAP1WEPKey3Mode = new FormData();
		fd_lblAP1WEPKey3Mode.top = new FormAttachment(lblAP1WEPKey2Mode, 20);
		fd_lblAP1WEPKey3Mode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1WEPKey3Mode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1WEPKey3Mode.setLayoutData(fd_lblAP1WEPKey3Mode);

		ComboViewer comboViewerAP1WEPKey3Mode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1WEPKey3Mode = comboViewerAP1WEPKey3Mode.getCombo();
		comboAP1WEPKey3Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1WEPKey3Mode.setItems(new String[]
		{ "HEX", "ASCII" });
		FormData fd_comboAP1WEPKey3Mode = new FormData();
		fd_comboAP1WEPKey3Mode.right = new FormAttachment(lblAP1WEPKey3Mode, 60, SWT.RIGHT);
		fd_comboAP1WEPKey3Mode.top = new FormAttachment(lblAP1WEPKey3Mode, -3, SWT.TOP);
		fd_comboAP1WEPKey3Mode.left = new FormAttachment(lblAP1WEPKey3Mode, 10);
		comboAP1WEPKey3Mode.setLayoutData(fd_comboAP1WEPKey3Mode);
		comboAP1WEPKey3Mode.select(0);
		comboAP1WEPKey3Mode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				String mode = comboAP1WEPKey3Mode.getItem(comboAP1WEPKey3Mode.getSelectionIndex());
				switch (mode)
				{
				case "HEX":
					textAP1WEPKey3.setTextLimit(26);
					break;
				case "ASCII":
					textAP1WEPKey3.setTextLimit(13);
					break;
				}
				Event event = new Event();
				event.widget = textAP1WEPKey3;
				modifyListener.modifyText(new ModifyEvent(event));
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		textAP1WEPKey3 = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1WEPKey3.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1WEPKey3.setLayoutData(new FormData());
		FormData fd_textAP1WEPKey3 = new FormData();
		fd_textAP1WEPKey3.top = new FormAttachment(lblAP1WEPKey3Mode, -3, SWT.TOP);
		fd_textAP1WEPKey3.left = new FormAttachment(comboAP1WEPKey3Mode, 5);
		fd_textAP1WEPKey3.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textAP1WEPKey3.bottom = new FormAttachment(comboAP1WEPKey3Mode, 0, SWT.BOTTOM);
		// No modify listener is added to key 3. Its colour is refreshed by its mode combo and by
		// getUIValues.
		textAP1WEPKey3.setLayoutData(fd_textAP1WEPKey3);

		buttonWEPKey3Select = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWEPKey3Select.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWEPKey3Select.setText("Enable");
		FormData fd_buttonWEPKey3Select = new FormData();
		fd_buttonWEPKey3Select.top = new FormAttachment(textAP1WEPKey3, 3, SWT.TOP);
		fd_buttonWEPKey3Select.left = new FormAttachment(textAP1WEPKey3, 10);
		buttonWEPKey3Select.setLayoutData(fd_buttonWEPKey3Select);
		buttonWEPKey3Select.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				buttonWEPKey1Select.setSelection(false);
				buttonWEPKey2Select.setSelection(false);
				buttonWEPKey4Select.setSelection(false);
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblAP1WEPKey4Mode = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1WEPKey4Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		lblAP1WEPKey4Mode.setText(SNMP_Main.supervisor.getString("lblAP1WEPKey4Mode"));
		FormData fd_lblAP1WEPKey4Mode = new FormData();
		fd_lblAP1WEPKey4Mode.top = new FormAttachment(lblAP1WEPKey3Mode, 20);
		fd_lblAP1WEPKey4Mode.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1WEPKey4Mode.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1WEPKey4Mode.setLayoutData(fd_lblAP1WEPKey4Mode);

		ComboViewer comboViewerAP1WEPKey4Mode = new ComboViewer(compositeWirelessPage, SWT.READ_ONLY);
		comboAP1WEPKey4Mode = comboViewerAP1WEPKey4Mode.getCombo();
		comboAP1WEPKey4Mode.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_SS, SWT.NONE));
		comboAP1WEPKey4Mode.setItems(new String[]
		{ "HEX", "ASCII" });
		FormData fd_comboAP1WEPKey4Mode = new FormData();
		fd_comboAP1WEPKey4Mode.right = new FormAttachment(lblAP1WEPKey4Mode, 60, SWT.RIGHT);
		fd_comboAP1WEPKey4Mode.top = new FormAttachment(lblAP1WEPKey4Mode, -3, SWT.TOP);
		fd_comboAP1WEPKey4Mode.left = new FormAttachment(lblAP1WEPKey4Mode, 10);
		comboAP1WEPKey4Mode.setLayoutData(fd_comboAP1WEPKey4Mode);
		comboAP1WEPKey4Mode.select(0);
		comboAP1WEPKey4Mode.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				String mode = comboAP1WEPKey4Mode.getItem(comboAP1WEPKey4Mode.getSelectionIndex());
				switch (mode)
				{
				case "HEX":
					textAP1WEPKey4.setTextLimit(26);
					break;
				case "ASCII":
					textAP1WEPKey4.setTextLimit(13);
					break;
				}
				Event event = new Event();
				event.widget = textAP1WEPKey4;
				modifyListener.modifyText(new ModifyEvent(event));
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		textAP1WEPKey4 = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1WEPKey4.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1WEPKey4.setLayoutData(new FormData());
		FormData fd_textAP1WEPKey4 = new FormData();
		fd_textAP1WEPKey4.top = new FormAttachment(lblAP1WEPKey4Mode, -3, SWT.TOP);
		fd_textAP1WEPKey4.left = new FormAttachment(comboAP1WEPKey4Mode, 5);
		fd_textAP1WEPKey4.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textAP1WEPKey4.bottom = new FormAttachment(comboAP1WEPKey4Mode, 0, SWT.BOTTOM);
		// Key 4 also has no modify listener; like key 3, it is recoloured through its mode combo
		// and by getUIValues.
		textAP1WEPKey4.setLayoutData(fd_textAP1WEPKey4);

		buttonWEPKey4Select = new Button(compositeWirelessPage, SWT.CHECK);
		buttonWEPKey4Select.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		buttonWEPKey4Select.setText("Enable");
		FormData fd_buttonWEPKey4Select = new FormData();
		fd_buttonWEPKey4Select.top = new FormAttachment(textAP1WEPKey4, 3, SWT.TOP);
		fd_buttonWEPKey4Select.left = new FormAttachment(textAP1WEPKey4, 10);
		buttonWEPKey4Select.setLayoutData(fd_buttonWEPKey4Select);
		buttonWEPKey4Select.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent arg0)
			{
				buttonWEPKey1Select.setSelection(false);
				buttonWEPKey2Select.setSelection(false);
				buttonWEPKey3Select.setSelection(false);
			}

			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});

		lblAP1PreshareKey = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1PreshareKey.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1PreshareKey = new FormData();
		fd_lblAP1PreshareKey.top = new FormAttachment(lblAP1WEPKey4Mode, 20);
		fd_lblAP1PreshareKey.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1PreshareKey.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1PreshareKey.setLayoutData(fd_lblAP1PreshareKey);
		lblAP1PreshareKey.setText(SNMP_Main.supervisor.getString("lblAP1PreshareKey"));

		textAP1PreshareKey = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1PreshareKey.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1PreshareKey.setLayoutData(new FormData());
		FormData fd_textAP1PreshareKey = new FormData();
		fd_textAP1PreshareKey.top = new FormAttachment(lblAP1PreshareKey, -3, SWT.TOP);
		fd_textAP1PreshareKey.left = new FormAttachment(lblAP1PreshareKey, 10);
		fd_textAP1PreshareKey.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1PreshareKey.setLayoutData(fd_textAP1PreshareKey);
		// Typing is capped at 64 characters, while getUIValues accepts 8 to 63.
		textAP1PreshareKey.setTextLimit(64);

		lblAP1RadiusServerIP = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1RadiusServerIP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1RadiusServerIP = new FormData();
		fd_lblAP1RadiusServerIP.top = new FormAttachment(lblAP1PreshareKey, 20);
		fd_lblAP1RadiusServerIP.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1RadiusServerIP.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1RadiusServerIP.setLayoutData(fd_lblAP1RadiusServerIP);
		lblAP1RadiusServerIP.setText(SNMP_Main.supervisor.getString("lblAP1RadiusServerIP"));

		textAP1RadiusServerIP = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1RadiusServerIP.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1RadiusServerIP.setLayoutData(new FormData());
		FormData fd_textAP1RadiusServerIP = new FormData();
		fd_textAP1RadiusServerIP.top = new FormAttachment(lblAP1RadiusServerIP, -3, SWT.TOP);
		fd_textAP1RadiusServerIP.left = new FormAttachment(lblAP1RadiusServerIP, 10);
		fd_textAP1RadiusServerIP.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1RadiusServerIP.setLayoutData(fd_textAP1RadiusServerIP);
		textAP1RadiusServerIP.addModifyListener(modifyListener);

		lblAP1RadiusPort = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1RadiusPort.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1RadiusPort = new FormData();
		fd_lblAP1RadiusPort.top = new FormAttachment(lblAP1RadiusServerIP, 20);
		fd_lblAP1RadiusPort.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1RadiusPort.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1RadiusPort.setLayoutData(fd_lblAP1RadiusPort);
		lblAP1RadiusPort.setText(SNMP_Main.supervisor.getString("lblAP1RadiusPort"));

		textAP1RadiusPort = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1RadiusPort.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1RadiusPort.setLayoutData(new FormData());
		FormData fd_textAP1RadiusPort = new FormData();
		fd_textAP1RadiusPort.top = new FormAttachment(lblAP1RadiusPort, -3, SWT.TOP);
		fd_textAP1RadiusPort.left = new FormAttachment(lblAP1RadiusPort, 10);
		fd_textAP1RadiusPort.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1RadiusPort.setLayoutData(fd_textAP1RadiusPort);
		textAP1RadiusPort.addModifyListener(modifyListener);
		// Five characters are enough for the largest port, 65535; the modify listener still checks
		// the range.
		textAP1RadiusPort.setTextLimit(5);

		lblAP1RadiusSharedKey = new Label(compositeWirelessPage, SWT.NONE);
		lblAP1RadiusSharedKey.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblAP1RadiusSharedKey = new FormData();
		fd_lblAP1RadiusSharedKey.top = new FormAttachment(lblAP1RadiusPort, 20);
		fd_lblAP1RadiusSharedKey.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblAP1RadiusSharedKey.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblAP1RadiusSharedKey.setLayoutData(fd_lblAP1RadiusSharedKey);
		lblAP1RadiusSharedKey.setText(SNMP_Main.supervisor.getString("lblAP1RadiusSharedKey"));

		textAP1RadiusSharedKey = new Text(compositeWirelessPage, SWT.BORDER);
		textAP1RadiusSharedKey.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		textAP1RadiusSharedKey.setLayoutData(new FormData());
		FormData fd_textAP1RadiusSharedKey = new FormData();
		fd_textAP1RadiusSharedKey.top = new FormAttachment(lblAP1RadiusSharedKey, -3, SWT.TOP);
		fd_textAP1RadiusSharedKey.left = new FormAttachment(lblAP1RadiusSharedKey, 10);
		fd_textAP1RadiusSharedKey.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		textAP1RadiusSharedKey.setLayoutData(fd_textAP1RadiusSharedKey);
		textAP1RadiusSharedKey.setTextLimit(64);

		lblRemoteAPMAC1 = new Label(compositeWirelessPage, SWT.NONE);
		lblRemoteAPMAC1.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblRemoteAPMAC1 = new FormData();
		fd_lblRemoteAPMAC1.top = new FormAttachment(lblAP1RadiusSharedKey, 20);
		fd_lblRemoteAPMAC1.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblRemoteAPMAC1.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblRemoteAPMAC1.setLayoutData(fd_lblRemoteAPMAC1);
		lblRemoteAPMAC1.setText(SNMP_Main.supervisor.getString("lblRemoteAPMAC1"));

		textRemoteAPMAC1 = new Text(compositeWirelessPage, SWT.BORDER);
		textRemoteAPMAC1.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textRemoteAPMAC1 = new FormData();
		fd_textRemoteAPMAC1.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textRemoteAPMAC1.top = new FormAttachment(lblRemoteAPMAC1, 0, SWT.TOP);
		fd_textRemoteAPMAC1.left = new FormAttachment(lblRemoteAPMAC1, 10);
		textRemoteAPMAC1.setLayoutData(fd_textRemoteAPMAC1);
		textRemoteAPMAC1.addModifyListener(modifyListener);

		lblRemoteAPMAC2 = new Label(compositeWirelessPage, SWT.NONE);
		lblRemoteAPMAC2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblRemoteAPMAC2 = new FormData();
		fd_lblRemoteAPMAC2.top = new FormAttachment(lblRemoteAPMAC1, 20);
		fd_lblRemoteAPMAC2.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblRemoteAPMAC2.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblRemoteAPMAC2.setLayoutData(fd_lblRemoteAPMAC2);
		lblRemoteAPMAC2.setText(SNMP_Main.supervisor.getString("lblRemoteAPMAC2"));

		textRemoteAPMAC2 = new Text(compositeWirelessPage, SWT.BORDER);
		textRemoteAPMAC2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textRemoteAPMAC2 = new FormData();
		fd_textRemoteAPMAC2.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textRemoteAPMAC2.top = new FormAttachment(lblRemoteAPMAC2, 0, SWT.TOP);
		fd_textRemoteAPMAC2.left = new FormAttachment(lblRemoteAPMAC2, 10);
		textRemoteAPMAC2.setLayoutData(fd_textRemoteAPMAC2);
		textRemoteAPMAC2.addModifyListener(modifyListener);

		lblRemoteAPMAC3 = new Label(compositeWirelessPage, SWT.NONE);
		lblRemoteAPMAC3.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblRemoteAPMAC3 = new FormData();
		fd_lblRemoteAPMAC3.top = new FormAttachment(lblRemoteAPMAC2, 20);
		fd_lblRemoteAPMAC3.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		fd_lblRemoteAPMAC3.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		lblRemoteAPMAC3.setLayoutData(fd_lblRemoteAPMAC3);
		lblRemoteAPMAC3.setText(SNMP_Main.supervisor.getString("lblRemoteAPMAC3"));

		textRemoteAPMAC3 = new Text(compositeWirelessPage, SWT.BORDER);
		textRemoteAPMAC3.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textRemoteAPMAC3 = new FormData();
		fd_textRemoteAPMAC3.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textRemoteAPMAC3.top = new FormAttachment(lblRemoteAPMAC3, 0, SWT.TOP);
		fd_textRemoteAPMAC3.left = new FormAttachment(lblRemoteAPMAC3, 10);
		textRemoteAPMAC3.setLayoutData(fd_textRemoteAPMAC3);
		textRemoteAPMAC3.addModifyListener(modifyListener);

		lblRemoteAPMAC4 = new Label(compositeWirelessPage, SWT.NONE);
		lblRemoteAPMAC4.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_lblRemoteAPMAC4 = new FormData();
		fd_lblRemoteAPMAC4.top = new FormAttachment(lblRemoteAPMAC3, 20);
		fd_lblRemoteAPMAC4.left = new FormAttachment(lblWirelessModule, 0, SWT.LEFT);
		fd_lblRemoteAPMAC4.right = new FormAttachment(lblWirelessModule, 0, SWT.RIGHT);
		lblRemoteAPMAC4.setLayoutData(fd_lblRemoteAPMAC4);
		lblRemoteAPMAC4.setText(SNMP_Main.supervisor.getString("lblRemoteAPMAC4"));

		textRemoteAPMAC4 = new Text(compositeWirelessPage, SWT.BORDER);
		textRemoteAPMAC4.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_textRemoteAPMAC4 = new FormData();
		fd_textRemoteAPMAC4.right = new FormAttachment(comboOperationMode, 0, SWT.RIGHT);
		fd_textRemoteAPMAC4.top = new FormAttachment(lblRemoteAPMAC4, 0, SWT.TOP);
		fd_textRemoteAPMAC4.left = new FormAttachment(lblRemoteAPMAC4, 10);
		textRemoteAPMAC4.setLayoutData(fd_textRemoteAPMAC4);
		textRemoteAPMAC4.addModifyListener(modifyListener);

		btnWiFiSend = new Button(compositeWirelessPage, SWT.NONE);
		btnWiFiSend.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnWiFiSend = new FormData();
		// Apply sits 30 pixels below the last remote MAC row at creation. ReformingUI later
		// reattaches it below the last visible row.
		fd_btnWiFiSend.top = new FormAttachment(lblRemoteAPMAC4, 30);
		fd_btnWiFiSend.left = new FormAttachment(textAP1RadiusSharedKey, 0, SWT.LEFT);
		fd_btnWiFiSend.right = new FormAttachment(textAP1RadiusSharedKey, 50, SWT.LEFT);
		btnWiFiSend.setLayoutData(fd_btnWiFiSend);
		btnWiFiSend.setText("Apply");
		// On proposal pages the three action buttons are hidden and get no handlers. Edits made
		// there reach the proposal only through updateProposalParser.
		if (isProposal)
		{
			btnWiFiSend.setVisible(false);
		}
		else
		{
			// The handler runs on mouse up, not on a selection event.
			btnWiFiSend.addMouseListener(new MouseAdapter()
			{				
				public void mouseUp(MouseEvent e)
				{
					if (!isProposal)
					{
						SNMP_Main.logger.log(Level.INFO, "Click save button in Setting in wirless.");
						// The page's parent is expected to be a CTabFolder whose own parent is a
						// CompositeDeviceSettings; both casts throw otherwise.
						CTabFolder tabFolder = (CTabFolder)getParent();
						// At least one WEP key box must be checked before anything is sent,
						// whatever encryption is chosen. setUIValue checks key 1 whenever the
						// stored key index is null, so a freshly loaded form normally meets this.
						if (!buttonWEPKey1Select.getSelection()&&!buttonWEPKey2Select.getSelection()&&!buttonWEPKey3Select.getSelection()&&!buttonWEPKey4Select.getSelection())
						{
							SNMP_Main.supervisor.status_CLable("Please select a WEP key!!", true);
						}
						else
						{
							CompositeDeviceSettings compositeDeviceSettings = ((CompositeDeviceSettings)(getParent().getParent()));
							// A BasicClass is built from the one held by the device settings; it
							// is used for the idle check and for the MAC shown in the busy
							// message.
							BasicClass device = new BasicClass(compositeDeviceSettings.snmpSetting.getBasicClass());
							if(SNMP_Main.supervisor.isIdle(device))
							{								
								// Sending needs a bound proposal. The form is merged into it, the
								// proposal buffer is handed to saveSettings with the tab folder
								// and this button, and the proposal file is exported. With no
								// proposal the click does nothing more.
								if (proposalParse != null)
								{	
									updateProposalParser(proposalParse);
									compositeDeviceSettings.snmpSetting.saveSettings(proposalParse.createBuffer(), tabFolder, btnWiFiSend);
									proposalParse.exportFile();
								}
							}
							else
							{
								SNMP_Main.supervisor.status_CLable(String.format("Device(%1$s) is busy, please wait!", device.mac), true);
							}
						}
					}
				}
			});
		}
		btnWiFiExport = new Button(compositeWirelessPage, SWT.NONE);
		btnWiFiExport.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnWiFiExport = new FormData();
		fd_btnWiFiExport.top = new FormAttachment(btnWiFiSend, 0, SWT.TOP);
		fd_btnWiFiExport.left = new FormAttachment(btnWiFiSend, 20);
		fd_btnWiFiExport.right = new FormAttachment(btnWiFiSend, 110, SWT.RIGHT);
		btnWiFiExport.setLayoutData(fd_btnWiFiExport);
		btnWiFiExport.setText("Save to proposal");
		if (isProposal)
		{
			btnWiFiExport.setVisible(false);
		}
		else
		{
			btnWiFiExport.addMouseListener(new MouseAdapter()
			{				
				public void mouseUp(MouseEvent e)
				{
					if (!isProposal)
					{
						SNMP_Main.logger.log(Level.INFO, "Click export button in Setting in wirless.");
						// Proposals are stored under config/ProposalFile/, relative to the working
						// directory; the directory is created on the first export.
						File file = new File("config/ProposalFile/");
						if (!file.exists())
						{
							file.mkdirs();
						}
						
						PopupFileNameInputWindow.Popup(getShell(), new PopupFileNameInputListener()
						{							
							@Override
							public boolean userEnterFileName(String fileName, int seriesIndex, boolean isEmty)
							{
								// The chosen name gets the .proposal extension. An existing file
								// needs the user's confirmation, and it is deleted before the
								// export starts.
								File proposalFile = new File("config/ProposalFile/" + fileName + ".proposal");
								if (proposalFile.exists())
								{
									MessageBox messageBox = new MessageBox(getShell(), SWT.OK | SWT.CANCEL | SWT.ICON_WARNING);
									messageBox.setText("Warning!");
									messageBox.setMessage("File already exist, do you want to overwrite?");
									int buttonID = messageBox.open();
									if (buttonID == SWT.CANCEL)
									{
										// A cancelled overwrite returns false and starts no
										// export.
										return false;
									}
									proposalFile.delete();
									CompositeDeviceSettings compositeDeviceSettings = ((CompositeDeviceSettings)(getParent().getParent()));
									CTabFolder tabFolder = (CTabFolder)getParent();
									// The tab folder and this button are disabled, then passed to
									// exportProposalSettings together with the absolute path of
									// the target file.
									tabFolder.setEnabled(false);
									btnWiFiExport.setEnabled(false);
									compositeDeviceSettings.snmpSetting.exportProposalSettings(proposalFile.getAbsolutePath(), tabFolder, btnWiFiExport);
								}
								else
								{
									CompositeDeviceSettings compositeDeviceSettings = ((CompositeDeviceSettings)(getParent().getParent()));
									CTabFolder tabFolder = (CTabFolder)getParent();
									tabFolder.setEnabled(false);
									btnWiFiExport.setEnabled(false);
									compositeDeviceSettings.snmpSetting.exportProposalSettings(proposalFile.getAbsolutePath(), tabFolder, btnWiFiExport);
								}
								
								// Both export paths return true; only a cancelled overwrite
								// returns false.
								return true;
							}
						});
					}
				}
			});
		}
		btnWiFiRefresh = new Button(compositeWirelessPage, SWT.NONE);
		btnWiFiRefresh.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData fd_btnWiFiRefresh = new FormData();
		fd_btnWiFiRefresh.top = new FormAttachment(btnWiFiExport, 0, SWT.TOP);
		fd_btnWiFiRefresh.left = new FormAttachment(btnWiFiExport, 20);
		fd_btnWiFiRefresh.right = new FormAttachment(btnWiFiExport, 70, SWT.RIGHT);
		btnWiFiRefresh.setLayoutData(fd_btnWiFiRefresh);
		btnWiFiRefresh.setText("Refresh");
		if (isProposal)
		{
			btnWiFiRefresh.setVisible(false);
		}
		else
		{
			btnWiFiRefresh.addMouseListener(new MouseAdapter()
			{				
				public void mouseUp(MouseEvent e)
				{
					if (!isProposal)
					{
						// Refresh first forgets this page's proposal, so later band or AP switches
						// stop saving into it until readProposal binds a new one.
						clearProposal();
						CompositeDeviceSettings deviceSettings = null;
						Composite composite = getParent();
						// The loop walks up the parents to the shell. Each CompositeDeviceSettings
						// on the way drops its proposal. At the CompositeContentManager, the
						// selected device's cache is refreshed and its info is set again on the
						// settings page found lower down, which must therefore lie between this
						// page and the manager.
						while (composite.getParent() != null)
						{
							if (composite instanceof CompositeDeviceSettings)
							{
								deviceSettings = (CompositeDeviceSettings)composite;
								deviceSettings.clearProposal();
							}
							else if (composite instanceof CompositeContentManager)
							{
								CompositeContentManager contentManager = (CompositeContentManager)composite;
								CopyOfCompositeDeviceList compositeDeviceList = contentManager.leftAPList;
								SNMP_Main.supervisor.refresh_Proposal_Cache(compositeDeviceList.selectBasicClass.mac);
								deviceSettings.setDeivceInfo(compositeDeviceList.selectBasicClass);
								break;
							}
							composite = composite.getParent();
						}
					}
				}
			});
		}

		// Proposal pages start from the values loaded by clearUIWithoutReform, and lay out their
		// rows once.
		if (isProposal)
		{
			clearUIWithoutReform(true);
		}
	}
	
	/**
	 * Builds the list of changed settings for the band chosen by isSetCurrent and
	 * oldOperationBandIndex. Only fields whose label is visible are read. Every APSetting added is
	 * an enum constant whose value is set in place, so a key can appear more than once if two
	 * blocks target it. If any validation fails, an empty list is returned. The cache is then
	 * restored to its state before the call, so those changes are queued again by a later call.
	 */
	@Override
	public ArrayList<APSetting> getUIValues() {
		// Any failed check below sets this flag, and the list that was built is kept only when the
		// flag stays false.
		boolean error=false;
		ArrayList<APSetting> wireles_ArrayList=new ArrayList<APSetting>();
		// A snapshot of the cache taken before any put, so that a failed call can restore the
		// cache exactly.
		HashMap<APSetting, String> bufferBackup = new HashMap<APSetting, String>(bufferSET);

		// Every block has the same shape. It runs only while its row label is visible, picks the
		// AP1 or AP2 key by the band index, and queues the setting when the cache holds no value
		// or a different one, updating the cache at once.
		if(lblWirelessModule.getVisible()){
			String value=this.buttonWirelessModule.getSelection()?"1":"0";			
			
			// With isSetCurrent true, the band shown is used. While a band or AP switch is saving,
			// the band shown before the switch is used instead; for example, moving from 5G to
			// 2.4G saves with index 1 and so fills the AP2 keys.
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) { 
				if (bufferSET.containsKey(APSetting.BasicAP1WirelessModuleEnable)&& bufferSET.get(APSetting.BasicAP1WirelessModuleEnable)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1WirelessModuleEnable).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1WirelessModuleEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WirelessModuleEnable, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1WirelessModuleEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WirelessModuleEnable, value);
				}
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2WirelessModuleEnable)&& bufferSET.get(APSetting.BasicAP2WirelessModuleEnable)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2WirelessModuleEnable).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2WirelessModuleEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WirelessModuleEnable, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2WirelessModuleEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WirelessModuleEnable, value);
				}				
			}
		}

		if(this.lblOperationMode.getVisible()){
			String value;
			// A missing selection falls back to the first mode. The number sent is the mode's own
			// value, found from its title, not its position in the combo.
			value = APWifi_OperationMode.getOperationMode(this.comboOperationMode.getItem(this.comboOperationMode.getSelectionIndex()>=0?this.comboOperationMode.getSelectionIndex():0)).getValue()+"";
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			// Both branches of each test queue the mode, so it is sent on every call while its row
			// is visible, changed or not. setUIValue fills this cache entry only once.
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1WirelessOpMode)&& bufferSET.get(APSetting.BasicAP1WirelessOpMode)!=null) {
					wireles_ArrayList.add(APSetting.BasicAP1WirelessOpMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WirelessOpMode, value);
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1WirelessOpMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WirelessOpMode, value);
				}	
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2WirelessOpMode)&& bufferSET.get(APSetting.BasicAP2WirelessOpMode)!=null) {
					wireles_ArrayList.add(APSetting.BasicAP2WirelessOpMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WirelessOpMode, value);
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2WirelessOpMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WirelessOpMode, value);
				}	
			}
		}

		if(this.lblAP1GreenAP.getVisible()){
			String value=this.buttonGreenAP.getSelection()?"1":"0";			
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1GreenAPEnable)&& bufferSET.get(APSetting.BasicAP1GreenAPEnable)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1GreenAPEnable).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1GreenAPEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1GreenAPEnable, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1GreenAPEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1GreenAPEnable, value);
				}				
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2GreenAPEnable)&& bufferSET.get(APSetting.BasicAP2GreenAPEnable)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2GreenAPEnable).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2GreenAPEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2GreenAPEnable, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2GreenAPEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2GreenAPEnable, value);
				}				
			}
		}
		
		// The SSID is queued exactly as typed; this method checks neither its length nor its
		// characters.
		if(this.lblAP1SSID.getVisible()){
			String value=this.textAP1SSID.getText();
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1NetworkIdSsid) && bufferSET.get(APSetting.BasicAP1NetworkIdSsid)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1NetworkIdSsid).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1NetworkIdSsid);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1NetworkIdSsid, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1NetworkIdSsid);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1NetworkIdSsid, value);
				}				
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2NetworkIdSsid)&& bufferSET.get(APSetting.BasicAP2NetworkIdSsid)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2NetworkIdSsid).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2NetworkIdSsid);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2NetworkIdSsid, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2NetworkIdSsid);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2NetworkIdSsid, value);
				}				
			}
		}
		
		if(this.lblDestinationAPMAC.getVisible()){
			// The destination MAC is queued as typed. Its format is checked only by the modify
			// listener, not by this method.
			String value=this.textDestinationAPMAC.getText();;
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1DestinationAPMAC)&& bufferSET.get(APSetting.BasicAP1DestinationAPMAC)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1DestinationAPMAC).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1DestinationAPMAC);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1DestinationAPMAC, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1DestinationAPMAC);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1DestinationAPMAC, value);
				}				
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2DestinationAPMAC)&& bufferSET.get(APSetting.BasicAP2DestinationAPMAC)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2DestinationAPMAC).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2DestinationAPMAC);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2DestinationAPMAC, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2DestinationAPMAC);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2DestinationAPMAC, value);
				}				
			}
		}
		

		if(this.lblAP1Broadcast.getVisible()){
			// The broadcast flag is inverted: a checked box sends "0" and an unchecked one sends
			// "1". This matches setUIValue, which unchecks the box for a stored "1".
			String value=this.buttonAP1Broadcast.getSelection()?"0":"1";			

			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1SsidBroadcast)&& bufferSET.get(APSetting.BasicAP1SsidBroadcast)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1SsidBroadcast).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1SsidBroadcast);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1SsidBroadcast, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1SsidBroadcast);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1SsidBroadcast, value);
				}				
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2SsidBroadcast)&& bufferSET.get(APSetting.BasicAP2SsidBroadcast)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2SsidBroadcast).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2SsidBroadcast);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2SsidBroadcast, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2SsidBroadcast);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2SsidBroadcast, value);
				}				
			}
		}
		
		// The VLAN enable flag is queued first; the VLAN value follows only while the checkbox is
		// checked.
		if(this.lblAP1VLANID.getVisible()){
			String value=this.buttonAP1VLANID.getSelection()?"1":"0";			;
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1VLANIDEnable)&& bufferSET.get(APSetting.BasicAP1VLANIDEnable)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1VLANIDEnable).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1VLANIDEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1VLANIDEnable, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1VLANIDEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1VLANIDEnable, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2VLANIDEnable)&& bufferSET.get(APSetting.BasicAP2VLANIDEnable)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2VLANIDEnable).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2VLANIDEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2VLANIDEnable, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2VLANIDEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2VLANIDEnable, value);
				}					
			}
			// The VLAN value is queued without a range check here; the 3 to 4094 rule lives only
			// in the modify listener.
			if(this.buttonAP1VLANID.getSelection()){
				String value2=this.textAP1VLANID.getText();			
				
				index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
				if (index==0) {
					if (bufferSET.containsKey(APSetting.BasicAP1VLANIDValue)&& bufferSET.get(APSetting.BasicAP1VLANIDValue)!=null) {
						if (!bufferSET.get(APSetting.BasicAP1VLANIDValue).equals(value2)) {
							wireles_ArrayList.add(APSetting.BasicAP1VLANIDValue);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
							bufferSET.put(APSetting.BasicAP1VLANIDValue, value2);
						}					
					}else {
						wireles_ArrayList.add(APSetting.BasicAP1VLANIDValue);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP1VLANIDValue, value2);
					}					
				}else {
					if (bufferSET.containsKey(APSetting.BasicAP2VLANIDValue)&& bufferSET.get(APSetting.BasicAP2VLANIDValue)!=null) {
						if (!bufferSET.get(APSetting.BasicAP2VLANIDValue).equals(value2)) {
							wireles_ArrayList.add(APSetting.BasicAP2VLANIDValue);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
							bufferSET.put(APSetting.BasicAP2VLANIDValue, value2);
						}					
					}else {
						wireles_ArrayList.add(APSetting.BasicAP2VLANIDValue);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP2VLANIDValue, value2);
					}					
				}	
			}
		}
		
		// The station limit follows the VLAN pattern: first the enable flag, then the number, and
		// the number only while the box is checked.
		if(this.lblAP1MaxSupportedStations.getVisible()){
			String value=this.buttonAP1MaxSupportedStations.getSelection()?"1":"0";		;			
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1MaxStationEnable)&& bufferSET.get(APSetting.BasicAP1MaxStationEnable)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1MaxStationEnable).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1MaxStationEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1MaxStationEnable, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1MaxStationEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1MaxStationEnable, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2MaxStationEnable)&& bufferSET.get(APSetting.BasicAP2MaxStationEnable)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2MaxStationEnable).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2MaxStationEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2MaxStationEnable, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2MaxStationEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2MaxStationEnable, value);
				}					
			}
			// The station count is queued as typed; the 1 to 16 range is checked only by the
			// modify listener.
			if(this.buttonAP1MaxSupportedStations.getSelection()){
				String value2=this.textAP1MaxSupportedStations.getText();
				
				index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
				if (index==0) {
					if (bufferSET.containsKey(APSetting.BasicAP1MaxStationValue)&& bufferSET.get(APSetting.BasicAP1MaxStationValue)!=null) {
						if (!bufferSET.get(APSetting.BasicAP1MaxStationValue).equals(value2)) {
							wireles_ArrayList.add(APSetting.BasicAP1MaxStationValue);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
							bufferSET.put(APSetting.BasicAP1MaxStationValue, value2);
						}					
					}else {
						wireles_ArrayList.add(APSetting.BasicAP1MaxStationValue);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP1MaxStationValue, value2);
					}					
				}else {
					if (bufferSET.containsKey(APSetting.BasicAP2MaxStationValue)&& bufferSET.get(APSetting.BasicAP2MaxStationValue)!=null) {
						if (!bufferSET.get(APSetting.BasicAP2MaxStationValue).equals(value2)) {
							wireles_ArrayList.add(APSetting.BasicAP2MaxStationValue);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
							bufferSET.put(APSetting.BasicAP2MaxStationValue, value2);
						}					
					}else {
						wireles_ArrayList.add(APSetting.BasicAP2MaxStationValue);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP2MaxStationValue, value2);
					}					
				}	
			}			
		}
		
		// The partition flag is sent as "1" or "0". The APOnly, WDSHybrid and WDSOnly branches of
		// the operation-mode listener hide its row.
		if(this.lblWlanPartition.getVisible()){
			String value=this.buttonWlanPartition.getSelection()?"1":"0";		;			
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1WlanPartition)&& bufferSET.get(APSetting.BasicAP1WlanPartition)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1WlanPartition).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1WlanPartition);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WlanPartition, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1WlanPartition);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WlanPartition, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2WlanPartition)&& bufferSET.get(APSetting.BasicAP2WlanPartition)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2WlanPartition).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2WlanPartition);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WlanPartition, value);
					}					
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2WlanPartition);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WlanPartition, value);
				}					
			}
		}
		
		if(this.lblAP1Channel.getVisible()){
			// A missing channel selection is replaced by the first item before the channel is
			// read, which also changes what the combo shows.
			if(this.comboAP1Channel.getSelectionIndex()<0){
				this.comboAP1Channel.select(0);
			}
			String ch=this.comboAP1Channel.getItem(this.comboAP1Channel.getSelectionIndex());			
			// The channel is sent as its number, read from the label: "ch36" gives 36, "Auto" 0.
			String value=ch.startsWith("ch")?ch.substring(2):"0";
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1Channel)&& bufferSET.get(APSetting.BasicAP1Channel)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1Channel).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1Channel);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1Channel, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1Channel);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1Channel, value);	
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2Channel)&& bufferSET.get(APSetting.BasicAP2Channel)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2Channel).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2Channel);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2Channel, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2Channel);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2Channel, value);
				}					
			}
		}
		
		if(this.lblWirelessMode.getVisible()){
			// One wireless-mode choice yields three settings: the mode's value, the basic rate
			// from APWifi_Mode.getRate, and the fixed transmit mode from getFixedTxMode. Each is
			// cached and compared separately.
			String WirelessMode=this.comboWirelessMode.getItem(this.comboWirelessMode.getSelectionIndex());
			String value=APWifi_Mode.getAPWifi_Mode(WirelessMode).getValue()+"";			
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1WirelessMode)&& bufferSET.get(APSetting.BasicAP1WirelessMode)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1WirelessMode).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1WirelessMode);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WirelessMode, value);
					}	
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1WirelessMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WirelessMode, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2WirelessMode)&& bufferSET.get(APSetting.BasicAP2WirelessMode)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2WirelessMode).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2WirelessMode);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WirelessMode, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2WirelessMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WirelessMode, value);
				}					
			}
			
			// The basic rate is derived from the mode rather than read from a widget, so it
			// changes only when the wireless mode does.
			value=APWifi_Mode.getRate(APWifi_Mode.getAPWifi_Mode(WirelessMode));
			
			index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1BasicRate)&& bufferSET.get(APSetting.BasicAP1BasicRate)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1BasicRate).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1BasicRate);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1BasicRate, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1BasicRate);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1BasicRate, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2BasicRate)&& bufferSET.get(APSetting.BasicAP2BasicRate)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2BasicRate).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2BasicRate);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2BasicRate, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2BasicRate);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2BasicRate, value);
				}					
			}
				
			// The fixed transmit mode is also derived from the wireless mode, under its own cache
			// entry.
			value=APWifi_Mode.getFixedTxMode(APWifi_Mode.getAPWifi_Mode(WirelessMode));
			
			index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1FixedTxMode)&& bufferSET.get(APSetting.BasicAP1FixedTxMode)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1FixedTxMode).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1FixedTxMode);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1FixedTxMode, value);
					}	
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1FixedTxMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1FixedTxMode, value);
				}				
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2FixedTxMode)&& bufferSET.get(APSetting.BasicAP2FixedTxMode)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2FixedTxMode).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2FixedTxMode);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2FixedTxMode, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2FixedTxMode);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2FixedTxMode, value);	
				}					
			}
		}
		
		if(this.lblAP1Bandwidth.getVisible()){
			// Bandwidth is sent as the combo index; an empty selection would give "-1".
			String value=this.comboAP1Bandwidth.getSelectionIndex()+"";		
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1BandWidth)&& bufferSET.get(APSetting.BasicAP1BandWidth)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1BandWidth).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1BandWidth);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1BandWidth, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1BandWidth);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1BandWidth, value);
				}				
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2BandWidth)&& bufferSET.get(APSetting.BasicAP2BandWidth)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2BandWidth).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2BandWidth);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2BandWidth, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2BandWidth);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2BandWidth, value);
				}				
			}			
		}
		
		if(this.lblAP1Authentication.getVisible()){
			// Authentication is sent as the enum's value, found from the title shown. getItem
			// throws if nothing is selected.
			String Auth=this.comboAP1Authentication.getItem(this.comboAP1Authentication.getSelectionIndex());			
			String value=APWifi_Authentication.getAPWifi_Authentication(Auth).getValue()+"";
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1Authentication)&& bufferSET.get(APSetting.BasicAP1Authentication)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1Authentication).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1Authentication);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1Authentication, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1Authentication);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1Authentication, value);
				}				
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2Authentication)&& bufferSET.get(APSetting.BasicAP2Authentication)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2Authentication).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2Authentication);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2Authentication, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2Authentication);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2Authentication, value);
				}				
			}			
		}
		
		// The 802.1X flag is sent only while its row is visible, which the authentication listener
		// allows only for Open in APOnly or WDSHybrid.
		if(this.lbl8021X.getVisible()){
			String value=this.button8021X.getSelection()?"1":"0";		
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1IEEE8021X)&& bufferSET.get(APSetting.BasicAP1IEEE8021X)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1IEEE8021X).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1IEEE8021X);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1IEEE8021X, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1IEEE8021X);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1IEEE8021X, value);
				}				
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2IEEE8021X)&& bufferSET.get(APSetting.BasicAP2IEEE8021X)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2IEEE8021X).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2IEEE8021X);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2IEEE8021X, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2IEEE8021X);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2IEEE8021X, value);
				}				
			}
		}
	
		if(this.lblAP1Encryption.getVisible()){
			String Encr=this.comboAP1Encryption.getItem(this.comboAP1Encryption.getSelectionIndex()>=0?this.comboAP1Encryption.getSelectionIndex():0);			
			// Encryption is sent as the enum's ordinal, so the declaration order of
			// APWifi_Encryption is part of the format stored and sent.
			String value=APWifi_Encryption.getAPWifi_Encryption(Encr).ordinal()+"";
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1Encryption)&& bufferSET.get(APSetting.BasicAP1Encryption)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1Encryption).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1Encryption);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1Encryption, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1Encryption);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1Encryption, value);	
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2Encryption)&& bufferSET.get(APSetting.BasicAP2Encryption)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2Encryption).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2Encryption);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2Encryption, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2Encryption);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2Encryption, value);	
				}					
			}			
		}
		
		if(this.lblAP1WEPKey1Mode.getVisible()){
			// The key type is the mode combo's position mapped through the enum ordinal. "0"
			// selects the HEX rules below, and any other value the ASCII rules.
			String value = APWifi_Encryption_Webkey.values()[this.comboAP1WEPKey1Mode.getSelectionIndex()].ordinal()+"";

			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1WepKey1Type)&& bufferSET.get(APSetting.BasicAP1WepKey1Type)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1WepKey1Type).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1WepKey1Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WepKey1Type, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1WepKey1Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WepKey1Type, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2WepKey1Type)&& bufferSET.get(APSetting.BasicAP2WepKey1Type)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2WepKey1Type).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2WepKey1Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WepKey1Type, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2WepKey1Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WepKey1Type, value);					
				}					
			}

			String value2 = this.textAP1WEPKey1.getText();	
			if(value.equals("0")){
				// The validation here mirrors the modify listener and recolours the field. A key
				// that fails sets the error flag and so empties the whole result.
				if ((value2.length()!=10 && value2.length()!=26)|| !isHEX(value2)) {
					error=true;
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else {
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}				
			}else {
				if (value2.length()!=5 && value2.length()!=13) {
					error=true;
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else {
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}	
			}
			// The key text is queued even when it failed validation. The error flag later empties
			// the list and restores the cache.
			index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1WepKey1)&& bufferSET.get(APSetting.BasicAP1WepKey1)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1WepKey1).equals(value2)) {
						wireles_ArrayList.add(APSetting.BasicAP1WepKey1);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP1WepKey1, value2);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1WepKey1);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP1WepKey1, value2);	
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2WepKey1)&& bufferSET.get(APSetting.BasicAP2WepKey1)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2WepKey1).equals(value2)) {
						wireles_ArrayList.add(APSetting.BasicAP2WepKey1);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP2WepKey1, value2);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2WepKey1);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP2WepKey1, value2);
				}					
			}

			// The key index is queued only from the checked Enable box, so key 1 gives "1". All
			// four key blocks write the same index setting, so each compares against the index
			// queued by the block before it.
			index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if(this.buttonWEPKey1Select.getSelection()){
					if (bufferSET.containsKey(APSetting.BasicAP1WepKeyIndex)&& bufferSET.get(APSetting.BasicAP1WepKeyIndex)!=null) {
						if (!bufferSET.get(APSetting.BasicAP1WepKeyIndex).equals("1")) {
							wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("1");
							bufferSET.put(APSetting.BasicAP1WepKeyIndex, "1");
						}
					}else {
						wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("1");
						bufferSET.put(APSetting.BasicAP1WepKeyIndex, "1");
					}	
				}				
			}else {
				if(this.buttonWEPKey1Select.getSelection()){
					if (bufferSET.containsKey(APSetting.BasicAP2WepKeyIndex)&& bufferSET.get(APSetting.BasicAP2WepKeyIndex)!=null) {
						if (!bufferSET.get(APSetting.BasicAP2WepKeyIndex).equals("1")) {
							wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("1");
							bufferSET.put(APSetting.BasicAP2WepKeyIndex, "1");
						}
					}else {
						wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("1");
						bufferSET.put(APSetting.BasicAP2WepKeyIndex, "1");
					}					
				}	
			}
		}
		
		if(this.lblAP1WEPKey2Mode.getVisible()){
			String value = APWifi_Encryption_Webkey.values()[this.comboAP1WEPKey2Mode.getSelectionIndex()].ordinal()+"";

			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1WepKey2Type)&& bufferSET.get(APSetting.BasicAP1WepKey2Type)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1WepKey2Type).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1WepKey2Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WepKey2Type, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1WepKey2Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WepKey2Type, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2WepKey2Type)&& bufferSET.get(APSetting.BasicAP2WepKey2Type)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2WepKey2Type).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2WepKey2Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WepKey2Type, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2WepKey2Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WepKey2Type, value);
				}					
			}

			// Key 2 repeats key 1's type, key and index steps with its own settings and the index
			// "2".
			String value2 = this.textAP1WEPKey2.getText();	
			if(value.equals("0")){
				if ((value2.length()!=10 && value2.length()!=26)|| !isHEX(value2)) {
					error=true;
					textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else {
					textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}				
			}else {
				if (value2.length()!=5 && value2.length()!=13) {
					error=true;
					textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else {
					textAP1WEPKey2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}	
			}
			index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1WepKey2)&& bufferSET.get(APSetting.BasicAP1WepKey2)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1WepKey2).equals(value2)) {
						wireles_ArrayList.add(APSetting.BasicAP1WepKey2);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP1WepKey2, value2);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1WepKey2);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP1WepKey2, value2);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2WepKey2)&& bufferSET.get(APSetting.BasicAP2WepKey2)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2WepKey2).equals(value2)) {
						wireles_ArrayList.add(APSetting.BasicAP2WepKey2);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP2WepKey2, value2);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2WepKey2);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP2WepKey2, value2);	
				}					
			}

			index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if(this.buttonWEPKey2Select.getSelection()){
					if (bufferSET.containsKey(APSetting.BasicAP1WepKeyIndex)&& bufferSET.get(APSetting.BasicAP1WepKeyIndex)!=null) {
						if (!bufferSET.get(APSetting.BasicAP1WepKeyIndex).equals("2")) {
							wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("2");
							bufferSET.put(APSetting.BasicAP1WepKeyIndex, "2");
						}
					}else {
						wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("2");
						bufferSET.put(APSetting.BasicAP1WepKeyIndex, "2");
					}		
				}					
			}else {
				if(this.buttonWEPKey2Select.getSelection()){
					if (bufferSET.containsKey(APSetting.BasicAP2WepKeyIndex)&& bufferSET.get(APSetting.BasicAP2WepKeyIndex)!=null) {
						if (!bufferSET.get(APSetting.BasicAP2WepKeyIndex).equals("2")) {
							wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("2");
							bufferSET.put(APSetting.BasicAP2WepKeyIndex, "2");
						}
					}else {
						wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("2");
						bufferSET.put(APSetting.BasicAP2WepKeyIndex, "2");
					}					
				}
			}
		}
		
		// Key 3 follows the same three steps, with index "3".
		if(this.lblAP1WEPKey3Mode.getVisible()){
			String value = APWifi_Encryption_Webkey.values()[this.comboAP1WEPKey3Mode.getSelectionIndex()].ordinal()+"";

			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1WepKey3Type)&& bufferSET.get(APSetting.BasicAP1WepKey3Type)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1WepKey3Type).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1WepKey3Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WepKey3Type, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1WepKey3Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WepKey3Type, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2WepKey3Type)&& bufferSET.get(APSetting.BasicAP2WepKey3Type)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2WepKey3Type).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2WepKey3Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WepKey3Type, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2WepKey3Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WepKey3Type, value);
				}					
			}			

			String value2 = this.textAP1WEPKey3.getText();	
			if(value.equals("0")){
				if ((value2.length()!=10 && value2.length()!=26)|| !isHEX(value2)) {
					error=true;
					textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else {
					textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}				
			}else {
				if (value2.length()!=5 && value2.length()!=13) {
					error=true;
					textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else {
					textAP1WEPKey3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}	
			}
			index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1WepKey3)&& bufferSET.get(APSetting.BasicAP1WepKey3)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1WepKey3).equals(value2)) {
						wireles_ArrayList.add(APSetting.BasicAP1WepKey3);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP1WepKey3, value2);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1WepKey3);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP1WepKey3, value2);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2WepKey3)&& bufferSET.get(APSetting.BasicAP2WepKey3)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2WepKey3).equals(value2)) {
						wireles_ArrayList.add(APSetting.BasicAP2WepKey3);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP2WepKey3, value2);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2WepKey3);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP2WepKey3, value2);	
				}					
			}

			index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if(this.buttonWEPKey3Select.getSelection()){
					if (bufferSET.containsKey(APSetting.BasicAP1WepKeyIndex)&& bufferSET.get(APSetting.BasicAP1WepKeyIndex)!=null) {
						if (!bufferSET.get(APSetting.BasicAP1WepKeyIndex).equals("3")) {
							wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("3");
							bufferSET.put(APSetting.BasicAP1WepKeyIndex, "3");
						}
					}else {
						wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("3");
						bufferSET.put(APSetting.BasicAP1WepKeyIndex, "3");
					}			
				}					
			}else {
				if(this.buttonWEPKey3Select.getSelection()){
					if (bufferSET.containsKey(APSetting.BasicAP2WepKeyIndex)&& bufferSET.get(APSetting.BasicAP2WepKeyIndex)!=null) {
						if (!bufferSET.get(APSetting.BasicAP2WepKeyIndex).equals("3")) {
							wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("3");
							bufferSET.put(APSetting.BasicAP2WepKeyIndex, "3");
						}
					}else {
						wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("3");
						bufferSET.put(APSetting.BasicAP2WepKeyIndex, "3");
					}		
				}					
			}
		}
		
		// Key 4 follows the same three steps, with index "4".
		if(this.lblAP1WEPKey4Mode.getVisible()){
			String value = APWifi_Encryption_Webkey.values()[this.comboAP1WEPKey4Mode.getSelectionIndex()].ordinal()+"";

			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1WepKey4Type)&& bufferSET.get(APSetting.BasicAP1WepKey4Type)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1WepKey4Type).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1WepKey4Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1WepKey4Type, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1WepKey4Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1WepKey4Type, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2WepKey4Type)&& bufferSET.get(APSetting.BasicAP2WepKey4Type)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2WepKey4Type).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2WepKey4Type);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2WepKey4Type, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2WepKey4Type);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2WepKey4Type, value);
				}					
			}

			String value2 = this.textAP1WEPKey4.getText();	
			if(value.equals("0")){
				if ((value2.length()!=10 && value2.length()!=26)|| !isHEX(value2)) {
					error=true;
					textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else {
					textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}				
			}else {
				if (value2.length()!=5 && value2.length()!=13) {
					error=true;
					textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
				}else {
					textAP1WEPKey4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
				}	
			}
			index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1WepKey4)&& bufferSET.get(APSetting.BasicAP1WepKey4)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1WepKey4).equals(value2)) {
						wireles_ArrayList.add(APSetting.BasicAP1WepKey4);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP1WepKey4, value2);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1WepKey4);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP1WepKey4, value2);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2WepKey4)&& bufferSET.get(APSetting.BasicAP2WepKey4)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2WepKey4).equals(value2)) {
						wireles_ArrayList.add(APSetting.BasicAP2WepKey4);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
						bufferSET.put(APSetting.BasicAP2WepKey4, value2);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2WepKey4);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value2);
					bufferSET.put(APSetting.BasicAP2WepKey4, value2);
				}					
			}

			index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if(this.buttonWEPKey4Select.getSelection()){
					if (bufferSET.containsKey(APSetting.BasicAP1WepKeyIndex)&& bufferSET.get(APSetting.BasicAP1WepKeyIndex)!=null) {
						if (!bufferSET.get(APSetting.BasicAP1WepKeyIndex).equals("4")) {
							wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("4");
							bufferSET.put(APSetting.BasicAP1WepKeyIndex, "4");
						}
					}else {
						wireles_ArrayList.add(APSetting.BasicAP1WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("4");
						bufferSET.put(APSetting.BasicAP1WepKeyIndex, "4");
					}			
				}					
			}else {
				if(this.buttonWEPKey4Select.getSelection()){
					if (bufferSET.containsKey(APSetting.BasicAP2WepKeyIndex)&& bufferSET.get(APSetting.BasicAP2WepKeyIndex)!=null) {
						if (!bufferSET.get(APSetting.BasicAP2WepKeyIndex).equals("4")) {
							wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
							wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("4");
							bufferSET.put(APSetting.BasicAP2WepKeyIndex, "4");
						}
					}else {
						wireles_ArrayList.add(APSetting.BasicAP2WepKeyIndex);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue("4");
						bufferSET.put(APSetting.BasicAP2WepKeyIndex, "4");
					}		
				}					
			}
		}
		
		if(this.lblAP1PreshareKey.getVisible()){
			String value=this.textAP1PreshareKey.getText();

			// The preshare key must have 8 to 63 characters: "password" has 8 and passes, while
			// "short" fails and empties the whole result.
			if(value.length()<8 || value.length()> 63){
				error = true;
				this.textAP1PreshareKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
			}else{
				this.textAP1PreshareKey.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
			}

			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1PreshareKey)&& bufferSET.get(APSetting.BasicAP1PreshareKey)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1PreshareKey).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1PreshareKey);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1PreshareKey, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1PreshareKey);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1PreshareKey, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2PreshareKey)&& bufferSET.get(APSetting.BasicAP2PreshareKey)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2PreshareKey).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2PreshareKey);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2PreshareKey, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2PreshareKey);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2PreshareKey, value);	
				}					
			}


		}
		
		if(this.lblAP1RadiusServerIP.getVisible()){
			String value=this.textAP1RadiusServerIP.getText();			;
	
			// The RADIUS server address must pass isAddress; otherwise the whole call fails and
			// the field turns red.
			if(isAddress(this.textAP1RadiusServerIP.getText())){
				this.textAP1RadiusServerIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
			}else{
				error = true;
				this.textAP1RadiusServerIP.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
			}		

			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1RadiusServerIP)&& bufferSET.get(APSetting.BasicAP1RadiusServerIP)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1RadiusServerIP).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1RadiusServerIP);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RadiusServerIP, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1RadiusServerIP);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RadiusServerIP, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2RadiusServerIP)&& bufferSET.get(APSetting.BasicAP2RadiusServerIP)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2RadiusServerIP).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2RadiusServerIP);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RadiusServerIP, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2RadiusServerIP);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RadiusServerIP, value);	
				}					
			}
		}
		
		// The RADIUS port and shared key are queued without any check in this method.
		if(this.lblAP1RadiusPort.getVisible()){
			String value=this.textAP1RadiusPort.getText();
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1RadiusPort)&& bufferSET.get(APSetting.BasicAP1RadiusPort)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1RadiusPort).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1RadiusPort);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RadiusPort, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1RadiusPort);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RadiusPort, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2RadiusPort)&& bufferSET.get(APSetting.BasicAP2RadiusPort)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2RadiusPort).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2RadiusPort);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RadiusPort, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2RadiusPort);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RadiusPort, value);	
				}					
			}
		}
		
		if(this.lblAP1RadiusSharedKey.getVisible()){
			String value=this.textAP1RadiusSharedKey.getText();
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1RadiusSharedKey)&& bufferSET.get(APSetting.BasicAP1RadiusSharedKey)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1RadiusSharedKey).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1RadiusSharedKey);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RadiusSharedKey, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1RadiusSharedKey);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RadiusSharedKey, value);
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2RadiusSharedKey)&& bufferSET.get(APSetting.BasicAP2RadiusSharedKey)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2RadiusSharedKey).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2RadiusSharedKey);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RadiusSharedKey, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2RadiusSharedKey);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RadiusSharedKey, value);	
				}					
			}
		}
		
		// This is the enable flag for the selected AP slot. ExportHashMap decides which slot it
		// applies to through the table index.
		if(this.lblAPNumber.getVisible()){
			String value=this.buttonAPNumber.getSelection()?"1":"0";			

			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1NmuberEnable)&& bufferSET.get(APSetting.BasicAP1NmuberEnable)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1NmuberEnable).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1NmuberEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1NmuberEnable, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1NmuberEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1NmuberEnable, value);	
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2NmuberEnable)&& bufferSET.get(APSetting.BasicAP2NmuberEnable)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2NmuberEnable).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2NmuberEnable);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2NmuberEnable, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2NmuberEnable);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2NmuberEnable, value);	
				}					
			}
		}
		
		if(this.lblRemoteAPMAC1.getVisible()){
			String value=this.textRemoteAPMAC1.getText();
			// Colons are turned into dashes before the check, so "00:11:22:33:44:55" becomes
			// "00-11-22-33-44-55"; the dashed form is also what is queued.
			value = value.replaceAll(":", "-");
			if (value.length() > 0 && !isMAC(value.split("-"))) {
				error = true;
				this.textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
			}else{
				// An empty entry is valid here and is sent as 00-00-00-00-00-00. setUIValue shows
				// that value as an empty field again.
				if (value.length() == 0) {
					value = "00-00-00-00-00-00";
				}
				this.textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
			}

			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1RAMMAC_1)&& bufferSET.get(APSetting.BasicAP1RAMMAC_1)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1RAMMAC_1).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_1);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RAMMAC_1, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_1);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RAMMAC_1, value);				
				}					
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2RAMMAC_1)&& bufferSET.get(APSetting.BasicAP2RAMMAC_1)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2RAMMAC_1).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_1);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RAMMAC_1, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_1);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RAMMAC_1, value);				
				}					
			}
			
		}
		
		
		// Remote MAC 2 uses the same separator conversion and the same empty-field rule as remote
		// MAC 1.
		if(this.lblRemoteAPMAC2.getVisible()){
			String value=this.textRemoteAPMAC2.getText();
			value = value.replaceAll(":", "-");
			if (value.length() > 0 && !isMAC(value.split("-"))) {
				error = true;
				this.textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
			}else{
				if (value.length() == 0) {
					value = "00-00-00-00-00-00";
				}
				this.textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
			}	
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1RAMMAC_2)&& bufferSET.get(APSetting.BasicAP1RAMMAC_2)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1RAMMAC_2).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_2);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RAMMAC_2, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_2);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RAMMAC_2, value);				
				}				
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2RAMMAC_2)&& bufferSET.get(APSetting.BasicAP2RAMMAC_2)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2RAMMAC_2).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_2);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RAMMAC_2, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_2);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RAMMAC_2, value);				
				}				
			}	
		}
		
		// Remote MAC 3 follows the same steps as the first two, under its own AP1 or AP2 key.
		if(this.lblRemoteAPMAC3.getVisible()){
			String value=this.textRemoteAPMAC3.getText();
			value = value.replaceAll(":", "-");

			if (value.length() > 0 && !isMAC(value.split("-"))) {
				error = true;
				this.textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
			}else{
				if (value.length() == 0) {
					value = "00-00-00-00-00-00";
				}
				this.textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
			}	
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1RAMMAC_3)&& bufferSET.get(APSetting.BasicAP1RAMMAC_3)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1RAMMAC_3).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_3);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RAMMAC_3, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_3);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RAMMAC_3, value);				
				}				
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2RAMMAC_3)&& bufferSET.get(APSetting.BasicAP2RAMMAC_3)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2RAMMAC_3).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_3);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RAMMAC_3, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_3);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RAMMAC_3, value);				
				}				
			}	
		}
		
		// Remote MAC 4 follows the same steps, under its own key.
		if(this.lblRemoteAPMAC4.getVisible()){
			String value=this.textRemoteAPMAC4.getText();
			value = value.replaceAll(":", "-");

			if (value.length() > 0 && !isMAC(value.split("-"))) {
				error = true;
				this.textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
			}else{
				if (value.length() == 0) {
					value = "00-00-00-00-00-00";
				}
				this.textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
			}	
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
			if (index==0) {
				if (bufferSET.containsKey(APSetting.BasicAP1RAMMAC_4)&& bufferSET.get(APSetting.BasicAP1RAMMAC_4)!=null) {
					if (!bufferSET.get(APSetting.BasicAP1RAMMAC_4).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_4);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP1RAMMAC_4, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP1RAMMAC_4);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP1RAMMAC_4, value);				
				}				
			}else {
				if (bufferSET.containsKey(APSetting.BasicAP2RAMMAC_4)&& bufferSET.get(APSetting.BasicAP2RAMMAC_4)!=null) {
					if (!bufferSET.get(APSetting.BasicAP2RAMMAC_4).equals(value)) {
						wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_4);
						wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
						bufferSET.put(APSetting.BasicAP2RAMMAC_4, value);
					}
				}else {
					wireles_ArrayList.add(APSetting.BasicAP2RAMMAC_4);
					wireles_ArrayList.get(wireles_ArrayList.size()-1).setValue(value);
					bufferSET.put(APSetting.BasicAP2RAMMAC_4, value);				
				}				
			}	
		}
		
		// One invalid field discards every queued change from this call. The bufferSET updates
		// made above are rolled back.
		if(error){
			wireles_ArrayList.clear();
			bufferSET.clear();
			bufferSET.putAll(bufferBackup);
		}

		// On success, the list holds each queued constant carrying its new value. After a failure,
		// the list is empty and the cache is as it was before the call.
		return wireles_ArrayList;
	}

	/**
	 * Returns true only if every character of pwd is one of 0-9
	 * or A-F. Lowercase letters make it return false. An empty string
	 * returns false.
	 */
	private boolean isHEX(String pwd) {
		// split("") yields one string per character, so "A1" gives "A" and "1". An empty input
		// yields a single empty string, which fails the test.
		String[] pwdsplit = pwd.split("");
		boolean checkHex = false;
		for (int i = 0; i < pwdsplit.length; i++) {
			if (pwdsplit[i].equals("0") || pwdsplit[i].equals("1")
					|| pwdsplit[i].equals("2") || pwdsplit[i].equals("3")
					|| pwdsplit[i].equals("4") || pwdsplit[i].equals("5")
					|| pwdsplit[i].equals("6") || pwdsplit[i].equals("7")
					|| pwdsplit[i].equals("8") || pwdsplit[i].equals("9")
					|| pwdsplit[i].equals("A") || pwdsplit[i].equals("B")
					|| pwdsplit[i].equals("C") || pwdsplit[i].equals("D")
					|| pwdsplit[i].equals("E") || pwdsplit[i].equals("F")) {
				// The flag is overwritten for each character and the loop stops at the first
				// non-hex one, so the result is true only when the last character has passed too.
				checkHex = true;
			} else {
				checkHex = false;
				break;
			}
		}
		return checkHex;
	}

	/**
	 * Takes an address already split by the caller, on colons or dashes. Returns true only for
	 * exactly six parts of two characters, each of which parses as a base-16 number. A null array,
	 * five parts, or a part like "G1" gives false, and unlike isHEX, lowercase digits are
	 * accepted.
	 */
	public static boolean isMAC(String Mac[]) {
		if (Mac != null && Mac.length == 6) {
			for(String mac:Mac){
				if(mac.length()!=2){
					return false;
				}
				try {
					// The parse is used only for its exception; the result is discarded.
					Integer.valueOf(mac, 16).toString();
				} catch (Exception e) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * Accepts exactly four dot-separated decimal parts, each from 0 to 255; an empty part, also a
	 * trailing one as in "1.2.3.4.", is refused.
	 */
	public static boolean isAddress(String address){
		int ip=0;
		// The limit of -1 keeps trailing empty parts, so "1.2.3." splits into four parts with an
		// empty last one, which then fails to parse.
		String[] addressSplit=address.split("\\.", -1);
		if(addressSplit.length==4){
			for(String ip2Addr:addressSplit){
				try {
					// parseInt accepts leading zeros, so "010" counts as 10 and passes the range
					// check.
					ip = Integer.parseInt(ip2Addr);
					if(ip<0||ip>255){
						return false;
					}
				} catch (NumberFormatException e) {
					return false;
				}
			}
		}else{
			return false;
		}
		
		return true;
	}

	/**
	 * Replaces the channel choices with a given list of titles. asyncExec queues the change on the
	 * UI thread, so the method can be called from another thread, and it returns before the combo
	 * is updated.
	 */
	public void setCountry(final String[] channel_List) {
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				comboAP1Channel.setItems(channel_List);
			}
		});
	}

	/**
	 * Fills the widgets from WiFis after sorting it: the regulatory domains first, then APSetting
	 * order, so a setting that reads another widget sees what the entries before it set. A non-numeric
	 * value on any numeric case throws NumberFormatException from Integer.parseInt and stops the
	 * loop part way. When willReform is true the layout is rebuilt once after all entries are
	 * applied.
	 */
	public void setUIValue(ArrayList<APSetting> WiFis, boolean willReform)
	{		
		// OpMode, Ch and Bandwidth keep their values across entries. An entry with a null value
		// therefore reuses the index set by an earlier entry in the same call, or 0.
		int OpMode 								= 0;
		int Ch 									= 0;
		int Bandwidth							= 0;
		int Auth 								= 0;
		int Enc 								= 0;
		String wifi_Mode 						= null;
		APWifi_Authentication authentication	= null;
		APWifi_Encryption encryption 			= null;

		// The proposal gives its entries in hash order: they are applied in APSetting order, after
		// the regulatory domain that sets the channel list, so each one follows those it reads back.
		WiFis.sort(Comparator.comparingInt(s -> s == APSetting.BasicAP1RegulatoryDomain || s == APSetting.BasicAP2RegulatoryDomain ? -1 : s.ordinal()));

		// Each entry's value is cached in bufferSET before it is shown, so the next getUIValues
		// call queues only the fields changed after this load.
		for(APSetting setting : WiFis)
		{
			if(setting == APSetting.BasicAP1WirelessOpMode)
			{
				//Update only first value
				if(this.bufferSET.containsKey(setting)==false)
					this.bufferSET.put(setting, setting.getValue());
			}
			else
				this.bufferSET.put(setting, setting.getValue());
			

			// Case labels are APSetting positions (ordinal + 1)
			switch (setting.ordinal() + 1)
			{
				// Cases 14 to 50 handle one group of positions and cases 55 to 91 the other, each
				// case in the second group handled like the one 41 lower. Cases 97 and 108 rebuild
				// the channel list. A null value here clears the SSID rather than keeping the
				// previous text.
				case 15:
				{
					if(setting.getValue() != null)
						this.textAP1SSID.setText(setting.getValue());
					else
						this.textAP1SSID.setText("");
					break;
				}
				case 16:
				{
					// The stored number is the mode's device value. It is converted to the enum,
					// whose ordinal is used as the combo index; a null value reuses OpMode.
					if(setting.getValue() != null)
						OpMode = APWifi_OperationMode.getOperationMode(Integer.parseInt(setting.getValue())).ordinal();
					
					this.comboOperationMode.select(OpMode);
					
					//Call listener
					Listener[] listeners = this.comboOperationMode.getListeners(SWT.Selection);
					// The listener runs with a null event, so it updates row visibility and the
					// authentication list without relaying out. In WDSOnly and UniversalRepeater
					// it reads the proposal, so a proposal must be bound for those modes.
					for (Listener listener : listeners)
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener)((TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}

					break;
				}
				case 17:
				{
					// The stored channel number is turned into its title and looked up in the
					// current list. indexOf gives -1 for a channel missing from the list, and
					// select ignores an out-of-range index, so the previous selection stays.
					if(setting.getValue() != null)
						Ch = this.comboAP1Channel.indexOf(APWifi_Channel.getChannel(Integer.parseInt(setting.getValue())).getTitle());
					
					this.comboAP1Channel.select(Ch);

					break;
				}
				case 18:
				{
					// The wireless mode is applied only for AP 1 in the first two
					// APWifi_OperationMode constants; otherwise this entry changes no widget,
					// though its value is still cached.
					boolean ordo = false;
					//Make sure combo has a selected value
					if(this.comboOperationMode.getSelectionIndex() < 0)
						this.comboOperationMode.select(0);
					// The mode is read back from the combo's title, so it reflects what the
					// operation-mode entry, sorted earlier, just selected.
					APWifi_OperationMode operationMode_S = APWifi_OperationMode.getOperationMode(this.comboOperationMode.getItem(this.comboOperationMode.getSelectionIndex()));
					switch (operationMode_S.ordinal() + 1)
					{
						case 1:
							ordo = (this.comboAPNumber.getSelectionIndex() == 0);
							break;
						case 2:
							ordo = (this.comboAPNumber.getSelectionIndex() == 0);
							break;
						default: break;
					}
					if(ordo)
					{
						// The mode list is rebuilt from APWifi_Mode.getTitleList before matching;
						// case 59 passes true instead of false. If the stored title is not found,
						// the first item stays selected.
						this.comboWirelessMode.setItems(APWifi_Mode.getTitleList(false));
						this.comboWirelessMode.select(0);
						if(setting.getValue() != null)
						{
							wifi_Mode = APWifi_Mode.getMode(Integer.parseInt(setting.getValue())).getTitle();
							for(int i=0; i<this.comboWirelessMode.getItems().length; i++)
							{
								if(this.comboWirelessMode.getItems()[i].equals(wifi_Mode.toString()))
									this.comboWirelessMode.select(i);
							}
						}
						//Call listener
						Listener[] listeners = this.comboWirelessMode.getListeners(SWT.Selection);
						// The wireless-mode listener then rebuilds the authentication list, so an
						// authentication entry sorted later finds its title available.
						for (Listener listener : listeners)
							if (listener instanceof TypedListener)
							{
								SelectionListener selectionListener = (SelectionListener)((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
					}
					break;
				}
				case 19:
				{										
					if(setting.getValue() != null)
						authentication = APWifi_Authentication.getAuthentication(Integer.parseInt(setting.getValue()));
					else
						authentication = APWifi_Authentication.Open;
					
					// When the title is missing, Auth ends equal to the item count, for example 5
					// for a five-item list; select ignores that index and the current choice
					// stays.
					Auth=0;
					for(String item : this.comboAP1Authentication.getItems())
					{
						if(authentication.getTitle().equals(item))
							break;
						Auth++;
					}
					this.comboAP1Authentication.select(Auth);
					//Call listener
					Listener[] listeners = this.comboAP1Authentication.getListeners(SWT.Selection);
					for (Listener listener : listeners)
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener)((TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					break;
				}
				case 20:
				{
					// A null value falls back to TKIP. The same count-and-select lookup as for
					// authentication follows, and then the encryption listener sets the key rows.
					encryption = APWifi_Encryption.TKIP;
					if(setting.getValue() != null)
						encryption = APWifi_Encryption.getEncryption(Integer.parseInt(setting.getValue()));
					Enc=0;
					for(String item : this.comboAP1Encryption.getItems())
					{
						if(encryption.getTitle().equals(item))
							break;
						Enc++;
					}
					this.comboAP1Encryption.select(Enc);
					//Call listener
					Listener[] listeners = this.comboAP1Encryption.getListeners(SWT.Selection);
					for (Listener listener : listeners)
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener)((TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					break;
				}
				case 21:
				{
					// All four key boxes are cleared first. Values 1 to 4 check one box, any other
					// number leaves none checked, and null checks key 1.
					this.buttonWEPKey1Select.setSelection(false);
					this.buttonWEPKey2Select.setSelection(false);
					this.buttonWEPKey3Select.setSelection(false);
					this.buttonWEPKey4Select.setSelection(false);
					if(setting.getValue() != null)
					{
						switch(Integer.parseInt(setting.getValue()))
						{
							case 1:
								this.buttonWEPKey1Select.setSelection(true);
								break;
							case 2:
								this.buttonWEPKey2Select.setSelection(true);
								break;
							case 3:
								this.buttonWEPKey3Select.setSelection(true);
								break;
							case 4:
								this.buttonWEPKey4Select.setSelection(true);
								break;
						}
					}
					else
						this.buttonWEPKey1Select.setSelection(true);
					break;
				}
				case 22:
				{
					// The stored number is used directly as the mode combo's index. select fires
					// no event, so the mode listener's text limit is not applied here.
					if(setting.getValue() != null)
						this.comboAP1WEPKey1Mode.select(Integer.parseInt(setting.getValue()));
					else
						this.comboAP1WEPKey1Mode.select(0);
					break;
				}
				case 23:
				{
					// setText fires the modify listener, and the mode entry sorts before the key,
					// so the key is coloured against the mode just selected.
					if(setting.getValue() != null)
						this.textAP1WEPKey1.setText(setting.getValue());
					else
						this.textAP1WEPKey1.setText("");
					break;
				}
				case 24:
				{
					if(setting.getValue() != null)
						this.comboAP1WEPKey2Mode.select(Integer.parseInt(setting.getValue()));
					else
						this.comboAP1WEPKey2Mode.select(0);
					break;
				}
				case 25:
				{
					if(setting.getValue() != null)
						this.textAP1WEPKey2.setText(setting.getValue());
					else
						this.textAP1WEPKey2.setText("");
					break;
				}
				case 26:
				{
					if(setting.getValue() != null)
						this.comboAP1WEPKey3Mode.select(Integer.parseInt(setting.getValue()));
					else
						this.comboAP1WEPKey3Mode.select(0);
					break;
				}
				case 27:
				{
					if(setting.getValue() != null)
						this.textAP1WEPKey3.setText(setting.getValue());
					else
						this.textAP1WEPKey3.setText("");
					break;
				}
				case 28:
				{
					if(setting.getValue() != null)
						this.comboAP1WEPKey4Mode.select(Integer.parseInt(setting.getValue()));
					else
						this.comboAP1WEPKey4Mode.select(0);
					break;
				}
				case 29:
				{
					if(setting.getValue() != null)
						this.textAP1WEPKey4.setText(setting.getValue());
					else
						this.textAP1WEPKey4.setText("");
					break;
				}
				case 30:
				{
					if(setting.getValue() != null)
						this.textAP1PreshareKey.setText(setting.getValue());
					else
						this.textAP1PreshareKey.setText("");
					break;
				}
				case 31:
				{
					// Any value other than "0" checks lazy mode, and the listener called below
					// then shows or hides the remote MAC rows.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
							this.buttonLazyMode.setSelection(false);
						else
							this.buttonLazyMode.setSelection(true);
					}
					else
					{
						this.buttonLazyMode.setSelection(false);
					}

					//Call listener
					Listener[] listeners = this.buttonLazyMode.getListeners(SWT.Selection);
					for (Listener listener : listeners)
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener)((TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					break;
				}
				case 32:
				{
					// Green AP follows the same pattern, without a listener call, because no row
					// depends on this box.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
							this.buttonGreenAP.setSelection(false);
						else
							this.buttonGreenAP.setSelection(true);
						
					}
					else
						this.buttonGreenAP.setSelection(false);
					break;
				}
				case 33:
				{
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
							this.buttonAPNumber.setSelection(false);
						else
							this.buttonAPNumber.setSelection(true);
					}
					else
					{
						this.buttonAPNumber.setSelection(false);
					}
					break;
				}
				case 14:
				{
					// Case 14 sorts before the other cases of its group. The module flag therefore
					// enables or disables the fields before their values arrive, and setUIEnabled
					// resets their colours at that point.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
						{
							this.buttonWirelessModule.setSelection(false);
							setUIEnabled(false);
						}
						else
						{
							this.buttonWirelessModule.setSelection(true);
							setUIEnabled(true);
						}
					}
					else
					{
						this.buttonWirelessModule.setSelection(false);
						setUIEnabled(false);
					}
					break;
				}
				case 35:
				{
					// The flag is inverted: a stored "1" leaves SSID broadcast unchecked, any
					// other value checks it, and null unchecks it.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("1") )
							this.buttonAP1Broadcast.setSelection(false);
						else
							this.buttonAP1Broadcast.setSelection(true);
					}
					else
					{
						this.buttonAP1Broadcast.setSelection(false);
					}
					break;
				}
				case 36:
				{
					// Partition is checked for any value other than "0" and unchecked for "0" or
					// null.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
							this.buttonWlanPartition.setSelection(false);
						else
							this.buttonWlanPartition.setSelection(true);
					}
					else
					{
						this.buttonWlanPartition.setSelection(false);
					}
					break;
				}
				case 37:
				{
					// After the box is set, the 802.1X listener swaps the WEP and RADIUS rows to
					// match.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
							this.button8021X.setSelection(false);
						else
							this.button8021X.setSelection(true);
					}
					else
					{
						this.button8021X.setSelection(false);
					}
					
					//Call listener
					Listener[] listeners = this.button8021X.getListeners(SWT.Selection);
					for (Listener listener : listeners)
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener)((TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					break;
				}
				case 38:
				{
					// The RADIUS fields are filled as stored; setText fires the modify listener,
					// which colours the IP and port.
					if(setting.getValue() != null)
						this.textAP1RadiusServerIP.setText(setting.getValue());
					else
						this.textAP1RadiusServerIP.setText("");
					break;
				}
				case 39:
				{
					if(setting.getValue() != null)
						this.textAP1RadiusPort.setText(setting.getValue());
					else
						this.textAP1RadiusPort.setText("");
					break;
				}
				case 40:
				{
					if(setting.getValue() != null)
						this.textAP1RadiusSharedKey.setText(setting.getValue());
					else
						this.textAP1RadiusSharedKey.setText("");
					break;
				}
				case 41:
				{
					// The VLAN enable entry also enables or disables the VLAN text directly,
					// because setSelection does not fire the checkbox listener.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
						{
							this.buttonAP1VLANID.setSelection(false);
							this.textAP1VLANID.setEnabled(false);
						}
						else 
						{
							this.buttonAP1VLANID.setSelection(true);
							this.textAP1VLANID.setEnabled(true);
						}
					}
					else
					{
						this.buttonAP1VLANID.setSelection(false);
						this.textAP1VLANID.setEnabled(false);

					}
					break;
				}
				case 42:
				{
					// The VLAN value sorts after its enable entry, so the listener fired by
					// setText already sees the final enabled state when it colours the field.
					if(setting.getValue() != null)
						this.textAP1VLANID.setText(setting.getValue());
					else
						this.textAP1VLANID.setText("");
					break;
				}
				case 43:
				{
					// The station enable entry mirrors the VLAN one: the text's enabled state is
					// set together with the box.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
						{
							this.buttonAP1MaxSupportedStations.setSelection(false);
							this.textAP1MaxSupportedStations.setEnabled(false);
						}
						else 
						{
							this.buttonAP1MaxSupportedStations.setSelection(true);
							this.textAP1MaxSupportedStations.setEnabled(true);
						}
					}
					else
					{
						this.buttonAP1MaxSupportedStations.setSelection(false);
						this.textAP1MaxSupportedStations.setEnabled(false);
					}
					break;
				}
				case 44:
				{
					if(setting.getValue() != null)
						this.textAP1MaxSupportedStations.setText(setting.getValue());
					else
						this.textAP1MaxSupportedStations.setText("");
					break;
				}
				case 45:
				{
					// Bandwidth is stored as the combo index; a null value reuses the last index
					// set in this call.
					if(setting.getValue() != null)
						Bandwidth = Integer.parseInt(setting.getValue());
					
					this.comboAP1Bandwidth.select(Bandwidth);

					break;
				}
				case 46:
				{
					// setText fires the modify listener, which checks the destination MAC only
					// while its row is visible.
					if(setting.getValue() != null)
						this.textDestinationAPMAC.setText(setting.getValue());
					else
						this.textDestinationAPMAC.setText("");
					break;
				}
				case 47:
				{
					// An all-zero address in either separator style is shown as an empty field.
					// Other values are upper-cased, with dashes turned into colons, so
					// "aa-bb-cc-dd-ee-ff" becomes "AA:BB:CC:DD:EE:FF".
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("00:00:00:00:00:00") || setting.getValue().equals("00-00-00-00-00-00"))
							this.textRemoteAPMAC1.setText("");
						else
							this.textRemoteAPMAC1.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					}
					else
						this.textRemoteAPMAC1.setText("");
					break;
				}
				case 48:
				{
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("00:00:00:00:00:00") || setting.getValue().equals("00-00-00-00-00-00"))
							this.textRemoteAPMAC2.setText("");
						else
							this.textRemoteAPMAC2.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					}
					else
						this.textRemoteAPMAC2.setText("");
					break;
				}
				case 49:
				{
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("00:00:00:00:00:00") || setting.getValue().equals("00-00-00-00-00-00"))
							this.textRemoteAPMAC3.setText("");
						else
							this.textRemoteAPMAC3.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					}
					else
						this.textRemoteAPMAC3.setText("");
					break;
				}
				case 50:
				{
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("00:00:00:00:00:00") || setting.getValue().equals("00-00-00-00-00-00"))
							this.textRemoteAPMAC4.setText("");
						else
							this.textRemoteAPMAC4.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					}
					else
						this.textRemoteAPMAC4.setText("");
					break;
				}

				// From here the second group repeats the handling above for its own positions.
				case 56:
				{
					if(setting.getValue() != null)
						this.textAP1SSID.setText(setting.getValue());
					else
						this.textAP1SSID.setText("");
					break;
				}
				case 57:
				{
					if(setting.getValue() != null)
					{
						OpMode = APWifi_OperationMode.getOperationMode(Integer.parseInt(setting.getValue())).ordinal();
					}
					
					// As in case 16, the operation-mode listener runs with a null event and needs
					// a bound proposal for WDSOnly and UniversalRepeater.
					this.comboOperationMode.select(OpMode);
					
					//Call listener
					Listener[] listeners = this.comboOperationMode.getListeners(SWT.Selection);
					for (Listener listener : listeners)
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener)((TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}

					break;
				}
				case 58:
				{
					if(setting.getValue() != null)
					{
						// The channel lookup uses the list set by case 108, which sorts before
						// every other entry.
						Ch = this.comboAP1Channel.indexOf(APWifi_Channel.getChannel(Integer.parseInt(setting.getValue())).getTitle());
					}
					
					this.comboAP1Channel.select(Ch);

					break;
				}
				case 59:
				{
					boolean ordo = false;
					// The operation mode is read back from its title, and it decides, as in case
					// 18, whether the wireless mode applies.
					APWifi_OperationMode operationMode_S = APWifi_OperationMode.getOperationMode(this.comboOperationMode.getItem(this.comboOperationMode.getSelectionIndex()));
					switch (operationMode_S.ordinal() + 1)
					{
						case 1:
							ordo = (this.comboAPNumber.getSelectionIndex() == 0);
							break;
						case 2:
							ordo = (this.comboAPNumber.getSelectionIndex() == 0);
							break;
						default: break;
					}
					if(ordo)
					{
						// The true flag picks the title list for this group; the stored title is
						// then matched as in case 18.
						this.comboWirelessMode.setItems(APWifi_Mode.getTitleList(true));
						this.comboWirelessMode.select(0);
						if(setting.getValue() != null)
						{
							wifi_Mode = APWifi_Mode.getMode(Integer.parseInt(setting.getValue())).getTitle();
							for(int i=0; i<this.comboWirelessMode.getItems().length; i++)
							{
								if(this.comboWirelessMode.getItems()[i].equals(wifi_Mode.toString()))
									this.comboWirelessMode.select(i);
							}
						}
						//Call listener
						Listener[] listeners = this.comboWirelessMode.getListeners(SWT.Selection);
						for (Listener listener : listeners)
							if (listener instanceof TypedListener)
							{
								SelectionListener selectionListener = (SelectionListener)((TypedListener) listener).getEventListener();
								selectionListener.widgetSelected(null);
							}
					}
					break;
				}
				case 60:
				{															
					// The authentication title lookup and listener call are the same as in case
					// 19.
					if(setting.getValue() != null)
						authentication = APWifi_Authentication.getAuthentication(Integer.parseInt(setting.getValue()));
					else
						authentication = APWifi_Authentication.Open;
					
					Auth=0;
					for(String item : this.comboAP1Authentication.getItems())
					{
						if(authentication.getTitle().equals(item))
							break;
						Auth++;
					}
					this.comboAP1Authentication.select(Auth);
					//Call listener
					Listener[] listeners = this.comboAP1Authentication.getListeners(SWT.Selection);
					for (Listener listener : listeners)
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener)((TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					break;
				}
				case 61:
				{
					// A null value falls back to TKIP, as in case 20, and the encryption listener
					// then shows the matching key rows.
					encryption = APWifi_Encryption.TKIP;

					if(setting.getValue() != null)
						encryption = APWifi_Encryption.getEncryption(Integer.parseInt(setting.getValue()));
					
					Enc=0;
					for(String item : this.comboAP1Encryption.getItems())
					{
						if(encryption.toString().equals(item))
							break;
						Enc++;
					}
					this.comboAP1Encryption.select(Enc);
					//Call listener
					Listener[] listeners = this.comboAP1Encryption.getListeners(SWT.Selection);
					for (Listener listener : listeners)
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener)((TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					break;
				}
				case 62:
				{
					// The key boxes are cleared and one is checked per index, as in case 21.
					this.buttonWEPKey1Select.setSelection(false);
					this.buttonWEPKey2Select.setSelection(false);
					this.buttonWEPKey3Select.setSelection(false);
					this.buttonWEPKey4Select.setSelection(false);
					if(setting.getValue() != null)
					{
						switch(Integer.parseInt(setting.getValue()))
						{
							case 1:
								this.buttonWEPKey1Select.setSelection(true);
								break;
							case 2:
								this.buttonWEPKey2Select.setSelection(true);
								break;
							case 3:
								this.buttonWEPKey3Select.setSelection(true);
								break;
							case 4:
								this.buttonWEPKey4Select.setSelection(true);
								break;
						}
					}
					else
						this.buttonWEPKey1Select.setSelection(true);
					break;
				}
				case 63:
				{
					// The key mode is selected by its stored index without firing its listener.
					if(setting.getValue() != null)
						this.comboAP1WEPKey1Mode.select(Integer.parseInt(setting.getValue()));
					else
						this.comboAP1WEPKey1Mode.select(0);
					break;
				}
				case 64:
				{
					if(setting.getValue() != null)
						this.textAP1WEPKey1.setText(setting.getValue());
					else
						this.textAP1WEPKey1.setText("");
					break;
				}
				case 65:
				{
					if(setting.getValue() != null)
						this.comboAP1WEPKey2Mode.select(Integer.parseInt(setting.getValue()));
					else
						this.comboAP1WEPKey2Mode.select(0);
					break;
				}
				case 66:
				{
					if(setting.getValue() != null)
						this.textAP1WEPKey2.setText(setting.getValue());
					else
						this.textAP1WEPKey2.setText("");
					break;
				}
				case 67:
				{
					if(setting.getValue() != null)
						this.comboAP1WEPKey3Mode.select(Integer.parseInt(setting.getValue()));
					else
						this.comboAP1WEPKey3Mode.select(0);
					break;
				}
				case 68:
				{
					if(setting.getValue() != null)
						this.textAP1WEPKey3.setText(setting.getValue());
					else
						this.textAP1WEPKey3.setText("");
					break;
				}
				case 69:
				{
					if(setting.getValue() != null)
						this.comboAP1WEPKey4Mode.select(Integer.parseInt(setting.getValue()));
					else
						this.comboAP1WEPKey4Mode.select(0);
					break;
				}
				case 70:
				{
					if(setting.getValue() != null)
						this.textAP1WEPKey4.setText(setting.getValue());
					else
						this.textAP1WEPKey4.setText("");
					break;
				}
				case 71:
				{
					if(setting.getValue() != null)
						this.textAP1PreshareKey.setText(setting.getValue());
					else
						this.textAP1PreshareKey.setText("");
					break;
				}
				case 72:
				{
					// Lazy mode is set and its listener run, as in case 31.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
							this.buttonLazyMode.setSelection(false);
						else
							this.buttonLazyMode.setSelection(true);
					}
					else
					{
						this.buttonLazyMode.setSelection(false);
					}

					//Call listener
					Listener[] listeners = this.buttonLazyMode.getListeners(SWT.Selection);
					for (Listener listener : listeners)
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener)((TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					break;
				}
				case 73:
				{
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
							this.buttonGreenAP.setSelection(false);
						else
							this.buttonGreenAP.setSelection(true);
					}
					else
						this.buttonGreenAP.setSelection(false);
					break;
				}
				case 74:
				{
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
							this.buttonAPNumber.setSelection(false);
						else
							this.buttonAPNumber.setSelection(true);
					}
					else
					{
						this.buttonAPNumber.setSelection(false);
					}
					break;
				}
				case 76:
				{
					// The broadcast flag is inverted here too, so "1" leaves the box unchecked.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("1") )
							this.buttonAP1Broadcast.setSelection(false);
						else
							this.buttonAP1Broadcast.setSelection(true);
					}
					else
					{
						this.buttonAP1Broadcast.setSelection(false);
					}
					break;
				}
				case 77:
				{
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
							this.buttonWlanPartition.setSelection(false);
						else
							this.buttonWlanPartition.setSelection(true);
					}
					else
					{
						this.buttonWlanPartition.setSelection(false);
					}
					break;
				}
				case 78:
				{
					// The 802.1X box is set and its listener run, as in case 37.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
							this.button8021X.setSelection(false);
						else
							this.button8021X.setSelection(true);
					}
					else
					{
						this.button8021X.setSelection(false);
					}
					
					//Call listener
					Listener[] listeners = this.button8021X.getListeners(SWT.Selection);
					for (Listener listener : listeners)
						if (listener instanceof TypedListener)
						{
							SelectionListener selectionListener = (SelectionListener)((TypedListener) listener).getEventListener();
							selectionListener.widgetSelected(null);
						}
					break;
				}
				case 79:
				{
					if(setting.getValue() != null)
						this.textAP1RadiusServerIP.setText(setting.getValue());
					else
						this.textAP1RadiusServerIP.setText("");
					break;
				}
				case 80:
				{
					if(setting.getValue() != null)
						this.textAP1RadiusPort.setText(setting.getValue());
					else
						this.textAP1RadiusPort.setText("");
					break;
				}
				case 81:
				{
					if(setting.getValue() != null)
						this.textAP1RadiusSharedKey.setText(setting.getValue());
					else
						this.textAP1RadiusSharedKey.setText("");
					break;
				}
				case 82:
				{
					// The VLAN box and text are enabled together, as in case 41.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
						{
							this.buttonAP1VLANID.setSelection(false);
							this.textAP1VLANID.setEnabled(false);
						}
						else 
						{
							this.buttonAP1VLANID.setSelection(true);
							this.textAP1VLANID.setEnabled(true);
						}
					}
					else
					{
						this.buttonAP1VLANID.setSelection(false);
						this.textAP1VLANID.setEnabled(false);

					}
					break;
				}
				case 83:
				{
					if(setting.getValue() != null)
						this.textAP1VLANID.setText(setting.getValue());
					else
						this.textAP1VLANID.setText("");
					break;
				}
				case 84:
				{
					// The station box and text are enabled together, as in case 43.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
						{
							this.buttonAP1MaxSupportedStations.setSelection(false);
							this.textAP1MaxSupportedStations.setEnabled(false);
						}
						else 
						{
							this.buttonAP1MaxSupportedStations.setSelection(true);
							this.textAP1MaxSupportedStations.setEnabled(true);
						}
					}
					else
					{
						this.buttonAP1MaxSupportedStations.setSelection(false);
						this.textAP1MaxSupportedStations.setEnabled(false);
					}
					break;
				}
				case 85:
				{
					if(setting.getValue() != null)
						this.textAP1MaxSupportedStations.setText(setting.getValue());
					else
						this.textAP1MaxSupportedStations.setText("");
					break;
				}
				case 86:
				{
					// The bandwidth index is taken as stored; null reuses the last index set in
					// this call.
					if(setting.getValue() != null)
						Bandwidth = Integer.parseInt(setting.getValue());
					
					this.comboAP1Bandwidth.select(Bandwidth);

					break;
				}
				case 87:
				{
					if(setting.getValue() != null)
						this.textDestinationAPMAC.setText(setting.getValue());
					else
						this.textDestinationAPMAC.setText("");
					break;
				}
				case 88:
				{
					// These four cases turn dashes into colons and upper-case the value, and show
					// any value as text.
					if(setting.getValue() != null)
						this.textRemoteAPMAC1.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					else
						this.textRemoteAPMAC1.setText("");
					break;
				}
				case 89:
				{
					if(setting.getValue() != null)
						this.textRemoteAPMAC2.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					else
						this.textRemoteAPMAC2.setText("");
					break;
				}
				case 90:
				{
					if(setting.getValue() != null)
						this.textRemoteAPMAC3.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					else
						this.textRemoteAPMAC3.setText("");
					break;
				}
				case 91:
				{
					if(setting.getValue() != null)
						this.textRemoteAPMAC4.setText(setting.getValue().replaceAll("-", ":").toUpperCase());
					else
						this.textRemoteAPMAC4.setText("");
					break;
				}
				case 55:
				{
					// As in case 14, the module flag enables or disables every per-AP control
					// before the later entries fill them.
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
						{
							this.buttonWirelessModule.setSelection(false);
							setUIEnabled(false);
						}
						else
						{
							this.buttonWirelessModule.setSelection(true);
							setUIEnabled(true);
						}
					}
					else
					{
						this.buttonWirelessModule.setSelection(false);
						setUIEnabled(false);
					}
					break;
				}
				case 97:
				{
					// A regulatory-domain value becomes a channel list through
					// APWifi_Channel.getChannelArray. These entries sort before all others, so the
					// channel cases look titles up in the right list.
					if(setting.getValue() != null)
					{
						ArrayList<APWifi_Channel> channel_ArrayList = APWifi_Channel.getChannelArray(Integer.parseInt(setting.getValue()), false);
						String[] channel_List = new String[channel_ArrayList.size()];
						for(int i=0;i<channel_ArrayList.size();i++)
							channel_List[i] = channel_ArrayList.get(i).getTitle();

						this.comboAP1Channel.setItems(channel_List);
					}
					break;
				}
				case 108:
				{
					// The same as case 97, with the flag true for the other group.
					if(setting.getValue() != null)
					{
						ArrayList<APWifi_Channel> channel_ArrayList = APWifi_Channel.getChannelArray(Integer.parseInt(setting.getValue()), true);
						String[] channel_List = new String[channel_ArrayList.size()];
						for(int i=0;i<channel_ArrayList.size();i++)
							channel_List[i] = channel_ArrayList.get(i).getTitle();

						this.comboAP1Channel.setItems(channel_List);
					}
					break;
				}
				default:break;
			}
		}

		//Update UI
		if(willReform) ReformingUI();
	}
	
	/**
	 * A single-argument form from UISettings. It always relays out once after applying the values.
	 */
	@Override
	public void setUIValue(final ArrayList<APSetting> WiFis) {
		setUIValue(WiFis, true);
	}

	/**
	 * Enables or disables the whole form. On enabling, it reloads the "Wireless_24" section of the
	 * selected AP without relaying out, and adds the module entry with a null value when the
	 * section lacks one, so setUIValue handles it like any stored null. A bound proposal is needed
	 * when isSelect is true.
	 */
	public void setProposalUIEnable(boolean isSelect) {

		if(isSelect) {
			
			setUIEnable(isSelect);
			
			// Slot numbers count from 1, so the combo index is raised by one.
			ArrayList<APSetting> allSetting = proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex()+1);

			boolean isfound = false;
			for (int i = 0; i < allSetting.size(); i++) {
				if(allSetting.get(i) == APSetting.BasicAP1WirelessModuleEnable) {
					isfound = true;
					break;
				}
			}
			
			if(!isfound) {
				allSetting.add(APSetting.BasicAP1WirelessModuleEnable.setValue(null));
			}

			setUIValue(allSetting, false);
		} else {
			setUIEnable(isSelect);
		}
	}
	
	/**
	 * A private shorthand that resets the widgets without relaying out; the band and AP listeners
	 * use it before loading the new section.
	 */
	private void clearUIWithoutReform() {
		clearUIWithoutReform(false);
	}
	
	/**
	 * Sends the settings returned by APSetting.getSetting for the WiFi group through setUIValue.
	 * This also replaces the cached bufferSET values with theirs, so the next getUIValues compares
	 * against these values.
	 */
	@Override
	public void clearUIWithoutReform(boolean willReform) {

		ArrayList<APSetting> WiFis = APSetting.getSetting(APSetting.WiFi);
		
		setUIValue(WiFis, willReform);
	}

	/**
	 * syncExec runs the body on the UI thread and blocks the caller until it has finished, so this
	 * can be called from worker threads. A disposed page is left alone.
	 */
	@Override
	public void setUIEnable(final boolean enable) {

		Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {

				if(isDisposed())
					return;
				
				comboOperationBand.setEnabled(enable);
				buttonWirelessModule.setEnabled(enable);
				
				// setUIEnabled covers the per-AP fields. The band combo, the module checkbox and
				// the three buttons are set here, because setUIEnabled does not touch them.
				setUIEnabled(enable);

				btnWiFiSend.setEnabled(enable);
				btnWiFiExport.setEnabled(enable);
				btnWiFiRefresh.setEnabled(enable);
			}
		});
	}

	/**
	 * Enables or disables each per-AP control and resets every foreground to the default colour.
	 * The VLAN and station texts are enabled only while their checkboxes are checked, but they are
	 * always disabled when the form is.
	 */
	private void setUIEnabled(boolean enabled) {
		comboOperationMode.setEnabled(enabled);
		buttonLazyMode.setEnabled(enabled);
		buttonGreenAP.setEnabled(enabled);
		comboAPNumber.setEnabled(enabled);
		buttonAPNumber.setEnabled(enabled);
		textAP1SSID.setEnabled(enabled);
		textDestinationAPMAC.setEnabled(enabled);
		buttonAP1Broadcast.setEnabled(enabled);
		buttonAP1VLANID.setEnabled(enabled);
		buttonAP1MaxSupportedStations.setEnabled(enabled);
		
		if(enabled) {
			if(buttonAP1VLANID.getSelection())
				textAP1VLANID.setEnabled(enabled);
			
			if(buttonAP1MaxSupportedStations.getSelection())
				textAP1MaxSupportedStations.setEnabled(enabled);
		} else {
			textAP1VLANID.setEnabled(enabled);
			textAP1MaxSupportedStations.setEnabled(enabled);
		}
		
		buttonWlanPartition.setEnabled(enabled);
		comboAP1Channel.setEnabled(enabled);
		comboWirelessMode.setEnabled(enabled);
		comboAP1Bandwidth.setEnabled(enabled);
		comboAP1Authentication.setEnabled(enabled);
		button8021X.setEnabled(enabled);
		comboAP1Encryption.setEnabled(enabled);
		comboAP1WEPKey1Mode.setEnabled(enabled);
		textAP1WEPKey1.setEnabled(enabled);
		buttonWEPKey1Select.setEnabled(enabled);
		comboAP1WEPKey2Mode.setEnabled(enabled);
		textAP1WEPKey2.setEnabled(enabled);
		buttonWEPKey2Select.setEnabled(enabled);
		comboAP1WEPKey3Mode.setEnabled(enabled);
		textAP1WEPKey3.setEnabled(enabled);
		buttonWEPKey3Select.setEnabled(enabled);
		comboAP1WEPKey4Mode.setEnabled(enabled);
		textAP1WEPKey4.setEnabled(enabled);
		buttonWEPKey4Select.setEnabled(enabled);
		textAP1PreshareKey.setEnabled(enabled);
		textAP1RadiusServerIP.setEnabled(enabled);
		textAP1RadiusPort.setEnabled(enabled);
		textAP1RadiusSharedKey.setEnabled(enabled);
		textRemoteAPMAC1.setEnabled(enabled);
		textRemoteAPMAC2.setEnabled(enabled);
		textRemoteAPMAC3.setEnabled(enabled);
		textRemoteAPMAC4.setEnabled(enabled);

		// Once the red marks are dropped here, butRecovery finds no invalid field until the next
		// modify event colours one again.
		comboOperationMode.setForeground(null);
		buttonLazyMode.setForeground(null);
		buttonGreenAP.setForeground(null);
		comboAPNumber.setForeground(null);
		buttonAPNumber.setForeground(null);
		textAP1SSID.setForeground(null);
		textDestinationAPMAC.setForeground(null);
		buttonAP1Broadcast.setForeground(null);
		buttonAP1VLANID.setForeground(null);
		buttonAP1MaxSupportedStations.setForeground(null);
		textAP1VLANID.setForeground(null);
		textAP1MaxSupportedStations.setForeground(null);
		buttonWlanPartition.setForeground(null);
		comboAP1Channel.setForeground(null);
		comboWirelessMode.setForeground(null);
		comboAP1Bandwidth.setForeground(null);
		comboAP1Authentication.setForeground(null);
		button8021X.setForeground(null);
		comboAP1Encryption.setForeground(null);
		comboAP1WEPKey1Mode.setForeground(null);
		textAP1WEPKey1.setForeground(null);
		buttonWEPKey1Select.setForeground(null);
		comboAP1WEPKey2Mode.setForeground(null);
		textAP1WEPKey2.setForeground(null);
		buttonWEPKey2Select.setForeground(null);
		comboAP1WEPKey3Mode.setForeground(null);
		textAP1WEPKey3.setForeground(null);
		buttonWEPKey3Select.setForeground(null);
		comboAP1WEPKey4Mode.setForeground(null);
		textAP1WEPKey4.setForeground(null);
		buttonWEPKey4Select.setForeground(null);
		textAP1PreshareKey.setForeground(null);
		textAP1RadiusServerIP.setForeground(null);
		textAP1RadiusPort.setForeground(null);
		textAP1RadiusSharedKey.setForeground(null);		
		textRemoteAPMAC1.setForeground(null);
		textRemoteAPMAC2.setForeground(null);
		textRemoteAPMAC3.setForeground(null);
		textRemoteAPMAC4.setForeground(null);
	}

	// Stacks the visible label rows under each other and gives the other controls of a row its label's visibility
	private void ReformingUI() {
		// A single FormData that attaches the top to the page edge is shared by every hidden
		// label, so hidden labels are parked at the top of the page.
		FormData formData_hide = new FormData();
		formData_hide.top = new FormAttachment(0, 0);

		// getChildren returns the controls in creation order. Index 3 is lblWirelessModule;
		// indexes 0 to 2, the band label, its combo and the divider, are never moved.
		Control[] controls = compositeWirelessPage.getChildren();

		// show is the index of the last visible label, the anchor for the next one. item is the
		// index of the current row's label, whose visibility the row's other controls copy.
		int show = 3, item = 0;
		for(int i=0;i<controls.length;i++) {
			if(controls[i] instanceof Label) {
				if(i > 3) {
					
					// The two range hints are labels but not rows; they copy the visibility of
					// their row's label and are not re-anchored.
					if(((Label)controls[i]).getText().equals(lblbtnAP1VLANID.getText()) || 
							((Label)controls[i]).getText().equals(lblbtnAP1MaxSupportedStations.getText())) {
						controls[i].setVisible(controls[item].getVisible());
						continue;
					}
					
					item = i;
					
					// Each visible label is attached 20 pixels below the previous visible one and
					// aligned with lblWirelessModule, so hidden rows leave no gap.
					if(controls[i].getVisible()) {

						FormData formData_show = new FormData();
						formData_show.top = new FormAttachment(controls[show], 20);
						formData_show.right = new FormAttachment(controls[3], 0, SWT.RIGHT);
						formData_show.left = new FormAttachment(controls[3], 0, SWT.LEFT);
						controls[i].setLayoutData(formData_show);

						show = i;

					} else {
						controls[i].setLayoutData(formData_hide);
					}
				}
			} else {
				// The three action buttons are kept out of the visibility copy. Otherwise they
				// would take the last row's visibility, and the buttons hidden on proposal pages
				// would reappear.
				if(controls[i].equals(btnWiFiSend) || controls[i].equals(btnWiFiExport) || controls[i].equals(btnWiFiRefresh)) {
					if(controls[i].equals(btnWiFiSend)) {
						FormData formData_show = new FormData();
						// Apply is attached below the control created right after the last visible
						// label, which is that row's first widget. Save to proposal and Refresh
						// are attached to Apply and follow it.
						formData_show.top = new FormAttachment(controls[show+1], 20);
						formData_show.left = new FormAttachment(controls[show+1], 0, SWT.LEFT);
						formData_show.right = new FormAttachment(controls[show+1], 50, SWT.LEFT);
						controls[i].setLayoutData(formData_show);
					}
				} else
				controls[i].setVisible(controls[item].getVisible());
			}
		}

		// After layout, the minimum scroll size is recomputed from the new preferred size, again
		// with 20 pixels of extra height.
		compositeWirelessPage.layout();
		Point point = compositeWirelessPage.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		setMinSize(point.x, point.y + 20);
	}

	/**
	 * Binds the page to a proposal; given null, it only clears the binding. The band list depends
	 * on whether the device named by the proposal's ROM ID supports 5G, and without 5G only 2.4G
	 * remains and is selected. The section of the selected band and AP is then loaded and laid
	 * out.
	 */
	@Override
	public void readProposal(ProposalParser parse) {

		proposalParse = parse;
		
		if(proposalParse != null) {
			AMITDeviceInfo deviceInfo = AMITDeviceInfo.getAMITDeviceInfo(proposalParse.getROMID());
			
			if(deviceInfo.isSupport50G()) {
				// setItems clears the selection, so the previous band index is saved first and
				// selected again afterwards.
				int position = comboOperationBand.getSelectionIndex();
				comboOperationBand.setItems(new String[] {"2.4G Single Band", "5G Single Band"});
				comboOperationBand.select(position);
			} else {
				comboOperationBand.setItems(new String[] {"2.4G Single Band"});
				comboOperationBand.select(0);
			}
			
			String key;
			if(comboOperationBand.getSelectionIndex() == 0) {
				key = "Wireless_24";
			} else {
				key = "Wireless_50";
			}

			// The AP number is raised by one to match the sections, which are numbered from 1.
			ArrayList<APSetting> WiFis = proposalParse.get(key, comboAPNumber.getSelectionIndex() + 1);
			setUIValue(WiFis);
		}
	}

	/**
	 * Returns the band section of the proposal with the changed settings from getUIValues merged
	 * in, or null when no proposal is bound. Keys are OIDs without the leading .1.3.6.1.4.1., the
	 * SNMP enterprises prefix, and table settings get the AP number appended. Each value is "oid
	 * type value", joined by spaces.
	 */
	@Override
	public HashMap<String, String> ExportHashMap() {
		HashMap<String, String> output = null;
		
		if(proposalParse == null)
			return output;
		
		// The band follows isSetCurrent, as in getUIValues, so the section and the settings merged
		// into it refer to the same band.
		if(isSetCurrent) {
			String key;
			if(comboOperationBand.getSelectionIndex() == 0) {
				key = "Wireless_24";
			} else {
				key = "Wireless_50";
			}
			output = proposalParse.get(key);
		} else {
			String key;
			if(oldOperationBandIndex == 0) {
				key = "Wireless_24";
			} else {
				key = "Wireless_50";
			}
			output = proposalParse.get(key);
		}
		
		// Only settings that differ from the cache are merged, so an empty list leaves the section
		// as it was. After a failed check getUIValues returns nothing and nothing is written.
		ArrayList<APSetting> allSettings = getUIValues();

		// When the proposal has no section for this band, a new map is started.
		if(null == output)
			output = new HashMap<String, String>();

		String oid;
		for(APSetting s : allSettings) {
			String[] values = new String[]{"", "", ""};
			// Per-AP table settings get the AP index plus one: for AP 2, the OID
			// ".1.3.6.1.4.1.12.3" becomes the key "12.3.2". While a switch is saving, the AP shown
			// before the switch is used.
			if(SNMPSetting.isTable(s)) {
				if(isSetCurrent)
					oid = s.getOID().substring(".1.3.6.1.4.1.".length(), s.getOID().length()) + "." + (comboAPNumber.getSelectionIndex() + 1);
				else
					oid = s.getOID().substring(".1.3.6.1.4.1.".length(), s.getOID().length()) + "." + (oldAPNumberIndex + 1);
			} else {
				oid = s.getOID().substring(".1.3.6.1.4.1.".length(), s.getOID().length());
			}
			
			if(output.containsKey(oid)) {
				// An entry whose value part is empty splits into two parts, since split drops the
				// trailing empty string, and the value is appended: "12.3.2 T " becomes "12.3.2 T
				// abc". Otherwise the third part is replaced.
				values = output.get(oid).split(" ");

				if(values.length == 2)
					output.put(oid, output.get(oid) + s.getValue());
				else {
					values[2] = s.getValue();
					output.put(oid, values[0] + " " + values[1] + " " + values[2]);
				}
			} else {
				// New entries are built from the OID key, the setting's type and its value.
				values[0] = oid;
				values[1] = s.getType();
				values[2] = s.getValue();
				output.put(oid, values[0] + " " + values[1] + " " + values[2]);
			}
		}
		
		return output;
	}
	
	/**
	 * Rebinds the page to parser and writes the merged section back under the band chosen by
	 * isSetCurrent. ExportHashMap returns null only when the proposal reference is null, so the
	 * error line is printed only for a null parser.
	 */
	public void updateProposalParser(ProposalParser parser) {
		
		proposalParse = parser;
		
		HashMap<String, String> exportHashMap = ExportHashMap();
		
		if(exportHashMap != null) {

			if(isSetCurrent) {
				String key;
				if(comboOperationBand.getSelectionIndex() == 0) {
					key = "Wireless_24";
				} else {
					key = "Wireless_50";
				}
				parser.updateData(key, exportHashMap);
			} else {
				String key;
				if(oldOperationBandIndex == 0) {
					key = "Wireless_24";
				} else {
					key = "Wireless_50";
				}
				parser.updateData(key, exportHashMap);
			}

		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + "Error: ExportHashMap null return.");
		}
	}
	
	/**
	 * True while no proposal is bound, for example after construction or after clearProposal.
	 */
	public boolean isInit() {
		if(proposalParse == null)
			return true;
		
		return false;
	}
	
	/**
	 * Forgets the proposal. Band and AP switches then neither save nor load, and Apply stops
	 * sending.
	 */
	@Override
	public void clearProposal() {
		proposalParse = null;
	}
	
	/**
	 * Registers the English text of each label key in the supervisor's language table, with the
	 * same text in both slots of each array. It must run before the widgets are built, because
	 * each label reads its text by key during createWirelessPage.
	 */
	private void setLanguage() {
		SNMP_Main.supervisor.languages.put("lblWirelessModule", new String[] { "Wireless Module", "Wireless Module" });
		SNMP_Main.supervisor.languages.put("lblOperationMode", new String[] { "Wireless Operation Mode", "Wireless Operation Mode" });
		SNMP_Main.supervisor.languages.put("lblLazyMode", new String[] { "Lazy Mode", "Lazy Mode" });
		SNMP_Main.supervisor.languages.put("lblAPNumber", new String[] { "AP Number", "AP Number" });
		SNMP_Main.supervisor.languages.put("lblAP1GreenAP", new String[] { "Green AP", "Green AP" });
		SNMP_Main.supervisor.languages.put("lblAP1SSID", new String[] { "Network ID(SSID)", "Network ID(SSID)" });
		SNMP_Main.supervisor.languages.put("lblDestinationAPMAC", new String[] { "Destination AP MAC", "Destination AP MAC" });
		SNMP_Main.supervisor.languages.put("lblAP1Broadcast", new String[] { "SSID Broadcast", "SSID Broadcast" });
		SNMP_Main.supervisor.languages.put("lblAP1VLANID", new String[] { "VLAN ID", "VLAN ID" });
		SNMP_Main.supervisor.languages.put("lblbtnAP1VLANID", new String[] { "(3~4094)", "(3~4094)" });
		SNMP_Main.supervisor.languages.put("lblAP1MaxSupportedStations", new String[] { "Max Supported Stations", "Max Supported Stations" });
		SNMP_Main.supervisor.languages.put("lblbtnAP1MaxSupportedStations", new String[] { "(1~16)", "(1~16)" });
		SNMP_Main.supervisor.languages.put("lblWlanPartition", new String[] { "WLAN Partition", "WLAN Partition" });
		SNMP_Main.supervisor.languages.put("lblAP1Channel", new String[] { "Channel", "Channel" });
		SNMP_Main.supervisor.languages.put("lblWirelessMode", new String[] { "Wireless Mode", "Wireless Mode" });
		SNMP_Main.supervisor.languages.put("lblAP1Authentication", new String[] { "Authentication", "Authentication" });
		SNMP_Main.supervisor.languages.put("lbl8021X", new String[] { "802.1X", "802.1X" });
		SNMP_Main.supervisor.languages.put("lblAP1Encryption", new String[] { "Encryption", "Encryption" });
		SNMP_Main.supervisor.languages.put("lblAP1WEPKey1Mode", new String[] { "WEP Key 1", "WEP Key 1" });
		SNMP_Main.supervisor.languages.put("lblAP1WEPKey2Mode", new String[] { "WEP Key 2 ", "WEP Key 2 " });
		SNMP_Main.supervisor.languages.put("lblAP1WEPKey3Mode", new String[] { "WEP Key 3", "WEP Key 3" });
		SNMP_Main.supervisor.languages.put("lblAP1WEPKey4Mode", new String[] { "WEP Key 4 ", "WEP Key 4 " });
		SNMP_Main.supervisor.languages.put("lblAP1Bandwidth", new String[] { "Bandwidth", "Bandwidth" });
		SNMP_Main.supervisor.languages.put("lblAP1PreshareKey", new String[] { "Preshare Key", "Preshare Key" });
		SNMP_Main.supervisor.languages.put("lblAP1RadiusServerIP", new String[] { "RADIUS Server IP", "RADIUS Server IP" });
		SNMP_Main.supervisor.languages.put("lblAP1RadiusPort", new String[] { "RADIUS port", "RADIUS port" });
		SNMP_Main.supervisor.languages.put("lblAP1RadiusSharedKey", new String[] { "RADIUS Shared Key", "RADIUS Shared Key" });
		SNMP_Main.supervisor.languages.put("lblRemoteAPMAC1", new String[] { "Remote AP MAC 1", "Remote AP MAC 1" });
		SNMP_Main.supervisor.languages.put("lblRemoteAPMAC2", new String[] { "Remote AP MAC 2", "Remote AP MAC 2" });
		SNMP_Main.supervisor.languages.put("lblRemoteAPMAC3", new String[] { "Remote AP MAC 3", "Remote AP MAC 3" });
		SNMP_Main.supervisor.languages.put("lblRemoteAPMAC4", new String[] { "Remote AP MAC 4", "Remote AP MAC 4" });
	}
}
