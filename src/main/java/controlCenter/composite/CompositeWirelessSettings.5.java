package controlCenter.composite;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;
import zalvoVel.enumDef.SNMPSetting.APWifi_Channel;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption;
import zalvoVel.enumDef.SNMPSetting.APWifi_Mode;
import zalvoVel.enumDef.SNMPSetting.APWifi_OperationMode;
import controlCenter.ui_interface.UISettings;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

/**
 * Panel that shows wireless access-point settings; setUIValue copies a list of APSetting values
 * into its widgets and keeps the raw values in bufferSET.
 */
public class CompositeWirelessSettings extends ScrolledComposite implements UISettings
{
	public Button buttonWirelessModule;
	public Combo comboOperationMode;
	public Button buttonLazyMode;
	public Button buttonGreenAP;
	public Combo comboAPNumber;
	public Button buttonAPNumber;
	public Text textAP1SSID;
	public Text textDestinationAPMAC;
	public Button buttonAP1Broadcast;
	public Button buttonAP1VLANID;
	public Text textAP1VLANID;
	public Button buttonAP1MaxSupportedStations;
	public Text textAP1MaxSupportedStations;
	public Button buttonWlanPartition;
	public Combo comboAP1Channel;
	public Combo comboWirelessMode;
	public Combo comboAP1Bandwidth;
	public Combo comboAP1Authentication;
	public Button button8021X;
	public Combo comboAP1Encryption;
	public Combo comboAP1WEPKey1Mode;
	public Text textAP1WEPKey1;
	public Button buttonWEPKey1Select;
	public Combo comboAP1WEPKey2Mode;
	public Text textAP1WEPKey2;
	public Button buttonWEPKey2Select;
	public Combo comboAP1WEPKey3Mode;
	public Text textAP1WEPKey3;
	public Button buttonWEPKey3Select;
	public Combo comboAP1WEPKey4Mode;
	public Text textAP1WEPKey4;
	public Button buttonWEPKey4Select;
	public Text textAP1PreshareKey;
	public Text textAP1RadiusServerIP;
	public Text textAP1RadiusPort;
	public Text textAP1RadiusSharedKey;
	public Text textRemoteAPMAC1;
	public Text textRemoteAPMAC2;
	public Text textRemoteAPMAC3;
	public Text textRemoteAPMAC4;
	/**
	 * Raw value per setting from the last setUIValue calls; the operation-mode entry keeps the
	 * first value ever received, every other entry is overwritten.
	 */
	private HashMap<APSetting, String> bufferSET = new HashMap<>();

	/**
	 * Fills the widgets from WiFis in list order, so later entries overwrite earlier ones and a
	 * setting that reads another widget sees only what earlier entries already set. A non-numeric
	 * value on any numeric case throws NumberFormatException from Integer.parseInt and stops the
	 * loop part way. When willReform is true the layout is rebuilt once after all entries are
	 * applied.
	 */
	public void setUIValue(ArrayList<APSetting> WiFis, boolean willReform)
	{		
		// Index variables start at 0 so a null value selects the first combo item; they are shared
		// across the loop, so a second null entry of the same kind reuses the last parsed index
		// instead of 0.
		int OpMode 								= 0;
		int Ch 									= 0;
		int Bandwidth							= 0;
		int Auth 								= 0;
		int Enc 								= 0;
		String wifi_Mode 						= null;
		APWifi_Authentication authentication	= null;
		APWifi_Encryption encryption 			= null;


		for(APSetting setting : WiFis)
		{
			// Only the operation mode is kept from its first arrival; a later entry in this or
			// another call does not change the buffered value, though the combo still follows the
			// newest value.
			if(setting == APSetting.BasicAP1WirelessOpMode)
			{
				//Update only first value
				if(this.bufferSET.containsKey(setting)==false)
					this.bufferSET.put(setting, setting.getValue());
			}
			else
				this.bufferSET.put(setting, setting.getValue());
			

			// Case labels are APSetting positions (ordinal + 1)
			switch ($SWITCH_TABLE$zalvoVel$enumDef$SNMPSetting$APSetting()[setting.ordinal()])
			{
				// The cases from 14 to 50 and those from 55 to 91 fill the same widgets, so either
				// group of settings drives one shared set of controls.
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
					// The combo index is the enum ordinal, so the combo items must be listed in
					// the same order as APWifi_OperationMode.
					if(setting.getValue() != null)
						OpMode = APWifi_OperationMode.getOperationMode(Integer.parseInt(setting.getValue())).ordinal();
					
					// Selecting by code does not fire SWT selection events, so the loop below
					// calls each typed selection listener by hand with a null event; listeners
					// must not read the event.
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
				case 17:
				{
					if(setting.getValue() != null)
						Ch = APWifi_Channel.getChannel(Integer.parseInt(setting.getValue())).ordinal();
					
					this.comboAP1Channel.select(Ch);

					break;
				}
				case 18:
				{
					// Wireless mode is applied only when the operation mode is the first or second
					// switch case and the first AP-number item is selected; otherwise this entry
					// leaves the combo as it is.
					boolean ordo = false;
					//Make sure combo has a selected value
					if(this.comboOperationMode.getSelectionIndex() < 0)
						this.comboOperationMode.select(0);
					// Reads the mode back from the combo, so the operation-mode entry must come
					// earlier in the list for this check to use the new value.
					APWifi_OperationMode operationMode_S = APWifi_OperationMode.getOperationMode(this.comboOperationMode.getItem(this.comboOperationMode.getSelectionIndex()));
					switch ($SWITCH_TABLE$zalvoVel$enumDef$SNMPSetting$APWifi_OperationMode()[operationMode_S.ordinal()])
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
						// Items are reset before the match, so a mode title missing from the list
						// leaves index 0 selected.
						this.comboWirelessMode.setItems(APWifi_Mode.getTitleList(false));
						this.comboWirelessMode.select(0);
						if(setting.getValue() != null)
						{
							// The loop keeps the last matching item, and the listeners below run
							// even when nothing matched.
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
				case 19:
				{										
					if(setting.getValue() != null)
						authentication = APWifi_Authentication.getAuthentication(Integer.parseInt(setting.getValue()));
					else
						authentication = APWifi_Authentication.Open;
					
					// Searches by title; if the title is missing, Auth ends at the item count and
					// select() ignores an index out of range, so the previous selection remains.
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
					// A null value falls back to TKIP, and the lookup below uses the same title
					// search and out-of-range behaviour as authentication.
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
					// All four radio buttons are cleared first, so a value outside 1 to 4 leaves
					// no WEP key selected, while a null value selects key 1.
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
					if(setting.getValue() != null)
						this.comboAP1WEPKey1Mode.select(Integer.parseInt(setting.getValue()));
					else
						this.comboAP1WEPKey1Mode.select(0);
					break;
				}
				case 23:
				{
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
					if(setting.getValue() != null)
					{
						// Any value other than "0", including an empty string, counts as on.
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
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
						{
							this.buttonWirelessModule.setSelection(false);
							// Enables or disables the rest of the panel together with the module
							// switch, so this entry decides whether later fields can be edited.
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
					if(setting.getValue() != null)
					{
						// This flag is inverted: "1" clears the broadcast checkbox and any other
						// value sets it, but a null value also clears it.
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
					if(setting.getValue() != null)
					{
						if(setting.getValue().equals("0") )
						{
							this.buttonAP1VLANID.setSelection(false);
							// The VLAN text field is enabled only while its checkbox is on; the
							// VLAN ID itself comes from a separate entry.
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
					if(setting.getValue() != null)
						this.textAP1VLANID.setText(setting.getValue());
					else
						this.textAP1VLANID.setText("");
					break;
				}
				case 43:
				{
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
					if(setting.getValue() != null)
						Bandwidth = Integer.parseInt(setting.getValue());
					
					// The bandwidth value is used directly as the combo index, with no enum
					// mapping.
					this.comboAP1Bandwidth.select(Bandwidth);

					break;
				}
				case 46:
				{
					if(setting.getValue() != null)
						this.textDestinationAPMAC.setText(setting.getValue());
					else
						this.textDestinationAPMAC.setText("");
					break;
				}
				case 47:
				{
					if(setting.getValue() != null)
					{
						// An all-zero MAC in either separator style is shown as empty; other
						// values are shown with colons in upper case, for example
						// "0a-1b-2c-3d-4e-5f" becomes "0A:1B:2C:3D:4E:5F".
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
						Ch = APWifi_Channel.getChannel(Integer.parseInt(setting.getValue())).ordinal();
					}
					
					this.comboAP1Channel.select(Ch);

					break;
				}
				case 59:
				{
					boolean ordo = false;
					// Unlike case 18, this does not make sure the combo has a selection first;
					// with no selection getItem(-1) throws IllegalArgumentException.
					APWifi_OperationMode operationMode_S = APWifi_OperationMode.getOperationMode(this.comboOperationMode.getItem(this.comboOperationMode.getSelectionIndex()));
					switch ($SWITCH_TABLE$zalvoVel$enumDef$SNMPSetting$APWifi_OperationMode()[operationMode_S.ordinal()])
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
					encryption = APWifi_Encryption.TKIP;

					if(setting.getValue() != null)
						encryption = APWifi_Encryption.getEncryption(Integer.parseInt(setting.getValue()));
					
					Enc=0;
					for(String item : this.comboAP1Encryption.getItems())
					{
						// Matches on toString() rather than getTitle() as case 20 does, so the
						// match holds only while the two give the same text.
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
					// These entries do not blank an all-zero MAC as cases 47 to 50 do; zeros are
					// shown as "00:00:00:00:00:00".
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
					if(setting.getValue() != null)
					{
						// Replaces the channel list with the channels for the parsed value; SWT
						// clears the selection when items are set, so the channel entry must come
						// after this one in the list to get a selection.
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
				default:break;
			}
		}

		//Update UI
		if(willReform) ReformingUI();
	}
}
