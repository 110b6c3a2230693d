package controlCenter.composite;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey;
import controlCenter.ui_interface.UISettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Scrollable wireless-settings panel. Each input's validity is kept in its foreground colour
 * (black means valid, red means invalid), and the send button is enabled only while every active
 * field is black.
 */
public class CompositeWirelessSettings extends ScrolledComposite implements UISettings
{
	public Text textDestinationAPMAC;
	public Text textAP1VLANID;
	public Text textAP1MaxSupportedStations;
	public Combo comboAP1WEPKey1Mode;
	public Text textAP1WEPKey1;
	public Combo comboAP1WEPKey2Mode;
	public Text textAP1WEPKey2;
	public Combo comboAP1WEPKey3Mode;
	public Text textAP1WEPKey3;
	public Combo comboAP1WEPKey4Mode;
	public Text textAP1WEPKey4;
	public Text textAP1PreshareKey;
	public Text textAP1RadiusServerIP;
	public Text textAP1RadiusPort;
	public Text textAP1RadiusSharedKey;
	public Text textRemoteAPMAC1;
	public Text textRemoteAPMAC2;
	public Text textRemoteAPMAC3;
	public Text textRemoteAPMAC4;
	public Button btnWiFiSend;
	
	private Label lblDestinationAPMAC ;
	private Label lblAP1WEPKey1Mode;
	private Label lblAP1WEPKey2Mode;
	private Label lblAP1WEPKey3Mode;
	private Label lblAP1WEPKey4Mode;
	private Label lblAP1PreshareKey;
	private Label lblAP1RadiusServerIP;
	private Label lblAP1RadiusPort;
	private Label lblAP1RadiusSharedKey;
	private Label lblRemoteAPMAC1;
	private Label lblRemoteAPMAC2;
	private Label lblRemoteAPMAC3;
	private Label lblRemoteAPMAC4;

	/**
	 * One listener is shared by all validated fields. It finds the field by widget identity,
	 * re-checks only that field, and then decides whether the send button may be enabled.
	 */
	private ModifyListener modifyListener = new ModifyListener() 
	{
		@Override
		public void modifyText(ModifyEvent event) 
		{
			// A field is checked only when its gate is on: the label is visible or the text is
			// enabled. The matching check in butRecovery uses the same gate, so the two must be
			// changed together.
			if (event.widget.equals(textDestinationAPMAC)) 
			{
				if (lblDestinationAPMAC.getVisible()) 
				{
					// An empty destination MAC is accepted, unlike the remote MAC fields. The text
					// is split on ':' before the check, so "00:11:22:33:44:55" arrives as six
					// parts.
					if (textDestinationAPMAC.getText().length() != 0 && !CompositeWirelessSettings.isMAC(textDestinationAPMAC.getText().split(":")))
					{
						textDestinationAPMAC.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
						btnWiFiSend.setEnabled(false);
					}
					else
					{
						textDestinationAPMAC.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
						// A valid field may still leave the button disabled, because butRecovery
						// re-reads every other active field's colour.
						btnWiFiSend.setEnabled(butRecovery());
					}
				} 
				else 
				{
					// Even when the field is hidden, the button state is recomputed. Hiding the
					// last invalid field re-enables sending.
					btnWiFiSend.setEnabled(butRecovery());
				}
			} 
			else if (event.widget.equals(textAP1VLANID)) 
			{
				if (textAP1VLANID.getEnabled()) 
				{
					try 
					{
						int range = Integer.parseInt(textAP1VLANID.getText());
						// Leading zeros are rejected even though they parse. For example, "0100"
						// gives 100 but is marked red. The accepted range is 3 to 4094 inclusive.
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
						// Empty or non-numeric text, and values outside int range, end up here and
						// are treated as invalid.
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
						// The accepted range is 1 to 16 stations, and leading zeros are rejected
						// as for the VLAN ID.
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
				if (lblAP1WEPKey1Mode.getVisible()) 
				{
					String value = textAP1WEPKey1.getText();
					// The combo's item order must match the declaration order of
					// APWifi_Encryption_Webkey, because the selection index is used directly as
					// the enum index. A selection must exist, since an index of -1 would throw.
					APWifi_Encryption_Webkey webkey = APWifi_Encryption_Webkey.values()[comboAP1WEPKey1Mode.getSelectionIndex()];
					
					switch (webkey) 
					{
						case HEX:
							// These are standard WEP key lengths: 10 or 26 hex digits, which is 5
							// or 13 bytes written as two hex digits each.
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
							// As ASCII, the same 5 or 13 byte keys are one character per byte. The
							// content is not checked, only the length.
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
				if (lblAP1PreshareKey.getVisible())
				{
					String value = textAP1PreshareKey.getText();
					// The passphrase must be 8 to 63 characters long, inclusive. The length is
					// counted in Java chars.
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
					// The field is marked red whenever isAddress rejects the text, and this
					// includes the empty string if isAddress rejects it.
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
						int num = Integer.parseInt(textAP1RadiusPort.getText());
						// Port 0 and anything above 65535 are out of range, so the accepted ports
						// are 1 to 65535.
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
				if (lblAP1RadiusSharedKey.getVisible())
				{
					String value = textAP1RadiusSharedKey.getText();
					// The shared key uses the same 8 to 63 character length rule as the preshared
					// key.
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
				if (lblRemoteAPMAC1.getVisible())
				{
					String value = textRemoteAPMAC1.getText();
					// Unlike the destination MAC, a visible remote MAC field may not be left
					// empty.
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
			// The colour is compared with equals against the shared black instance. Any other
			// colour, including a custom dark shade, counts as invalid, so a valid field must be
			// set to exactly this colour.
			Color color = SWTResourceManager.getColor(SWT.COLOR_BLACK);
			if (lblDestinationAPMAC.getVisible())
			{
				// Each check here mirrors the gate used in modifyText for the same field. A field
				// whose gate is off is ignored, whatever colour it was left with.
				if (!textDestinationAPMAC.getForeground().equals(color)) return false;
			}
			if (textAP1VLANID.getEnabled())
			{
				if (!textAP1VLANID.getForeground().equals(color)) return false;
			}
			if (textAP1MaxSupportedStations.getEnabled())
			{
				if (!textAP1MaxSupportedStations.getForeground().equals(color)) return false;
			}
			if (lblAP1WEPKey1Mode.getVisible())
			{
				if (!textAP1WEPKey1.getForeground().equals(color)) return false;
			}
			if (lblAP1WEPKey2Mode.getVisible())
			{
				if (!textAP1WEPKey2.getForeground().equals(color)) return false;
			}
			if (lblAP1WEPKey3Mode.getVisible())
			{
				if (!textAP1WEPKey3.getForeground().equals(color)) return false;
			}
			if (lblAP1WEPKey4Mode.getVisible())
			{
				if (!textAP1WEPKey4.getForeground().equals(color)) return false;
			}
			if (lblAP1PreshareKey.getVisible())
			{
				if (!textAP1PreshareKey.getForeground().equals(color)) return false;
			}
			if (lblAP1RadiusServerIP.getVisible())
			{
				if (!textAP1RadiusServerIP.getForeground().equals(color)) return false;
			}
			if (lblAP1RadiusPort.getVisible())
			{
				if (!textAP1RadiusPort.getForeground().equals(color)) return false;
			}
			if (lblAP1RadiusSharedKey.getVisible())
			{
				if (!textAP1RadiusSharedKey.getForeground().equals(color)) return false;
			}
			if (lblRemoteAPMAC1.getVisible())
			{
				if (!textRemoteAPMAC1.getForeground().equals(color)) return false;
			}
			if (lblRemoteAPMAC2.getVisible())
			{
				if (!textRemoteAPMAC2.getForeground().equals(color)) return false;
			}
			if (lblRemoteAPMAC3.getVisible())
			{
				if (!textRemoteAPMAC3.getForeground().equals(color)) return false;
			}
			if (lblRemoteAPMAC4.getVisible())
			{
				if (!textRemoteAPMAC4.getForeground().equals(color)) return false;
			}
			return true;
		}
	};
}
