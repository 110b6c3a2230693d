package controlCenter.composite;

import zalvoVel.enumDef.AMITDeviceInfo;
import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.SNMP_Main;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.proposal.ProposalParser;
import controlCenter.tools.AMITTools;
import controlCenter.ui_interface.UISettings;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CompositeWirelessSettings extends ScrolledComposite implements UISettings {

	public Combo comboOperationBand;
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
	public Button btnWiFiSend;
	public Button btnWiFiExport;
	public Button btnWiFiRefresh;
	private Label lblbtnAP1VLANID;
	private Label lblbtnAP1MaxSupportedStations;
	
	public Composite compositeWirelessPage;
	private int oldOperationBandIndex = 0;
	private int oldAPNumberIndex = 0;
	private boolean isSetCurrent = true;
	private ProposalParser proposalParse;
	
	@Override
	public void setUIValue(final ArrayList<APSetting> WiFis) {
		setUIValue(WiFis, true);
	}

	public void setProposalUIEnable(boolean isSelect) {

		if(isSelect) {
			
			setUIEnable(isSelect);
			
			// The proposal is always read from the 2.4G key here, whatever band is selected, for
			// the AP chosen in the combo (index 0 is AP 1).
			ArrayList<APSetting> allSetting = proposalParse.get("Wireless_24", comboAPNumber.getSelectionIndex()+1);

			boolean isfound = false;
			for (int i = 0; i < allSetting.size(); i++) {
				if(allSetting.get(i) == APSetting.BasicAP1WirelessModuleEnable) {
					isfound = true;
					break;
				}
			}
			
			// The wireless module entry is added with a null value when the proposal lacks it, so
			// that control is still set when the values are applied.
			if(!isfound) {
				allSetting.add(APSetting.BasicAP1WirelessModuleEnable.setValue(null));
			}

			// false passes willReform on as false, so applying the proposal does not restack the
			// rows.
			setUIValue(allSetting, false);
		} else {
			setUIEnable(isSelect);
		}
	}
	
	private void clearUIWithoutReform() {
		clearUIWithoutReform(false);
	}
	
	@Override
	public void clearUIWithoutReform(boolean willReform) {

		// Applying the default WiFi settings resets every control; willReform decides whether the
		// rows are stacked again afterwards.
		ArrayList<APSetting> WiFis = APSetting.getSetting(APSetting.WiFi);
		
		setUIValue(WiFis, willReform);
	}

	@Override
	public void setUIEnable(final boolean enable) {

		// syncExec runs the changes on the UI thread and blocks the caller until they finish; the
		// dispose check skips the work once the page has been closed.
		Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {

				if(isDisposed())
					return;
				
				comboOperationBand.setEnabled(enable);
				buttonWirelessModule.setEnabled(enable);
				
				setUIEnabled(enable);

				btnWiFiSend.setEnabled(enable);
				btnWiFiExport.setEnabled(enable);
				btnWiFiRefresh.setEnabled(enable);
			}
		});
	}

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
		
		// The VLAN ID and station count fields are enabled only while their check buttons are
		// ticked; disabling always turns them off.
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

		// A null foreground puts back the default colour, clearing any colour set earlier on these
		// controls.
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
		FormData formData_hide = new FormData();
		formData_hide.top = new FormAttachment(0, 0);

		Control[] controls = compositeWirelessPage.getChildren();

		// Index 3 is taken as the first row's label, the anchor every visible row hangs under and
		// takes its left and right edges from; children 0..3 are never moved, so a change to the
		// creation order of the first four controls breaks the whole stacking.
		int show = 3, item = 0;
		for(int i=0;i<controls.length;i++) {
			if(controls[i] instanceof Label) {
				if(i > 3) {
					
					// The two range hint labels sit beside a row rather than starting one, so they
					// only copy the visibility of the last row label and never become the anchor
					// for the next row.
					if(((Label)controls[i]).getText().equals(lblbtnAP1VLANID.getText()) || 
							((Label)controls[i]).getText().equals(lblbtnAP1MaxSupportedStations.getText())) {
						controls[i].setVisible(controls[item].getVisible());
						continue;
					}
					
					// Every non-label control that follows copies the visibility of this label, so
					// a row's controls must be created right after its label.
					item = i;
					
					if(controls[i].getVisible()) {

						FormData formData_show = new FormData();
						// Each visible row hangs 20 pixels under the previous visible row label,
						// so hidden rows leave no gap.
						formData_show.top = new FormAttachment(controls[show], 20);
						formData_show.right = new FormAttachment(controls[3], 0, SWT.RIGHT);
						formData_show.left = new FormAttachment(controls[3], 0, SWT.LEFT);
						controls[i].setLayoutData(formData_show);

						show = i;

					} else {
						// A hidden row is pinned to the top of the page; it stays a child but no
						// longer pushes later rows down.
						controls[i].setLayoutData(formData_hide);
					}
				}
			} else {
				if(controls[i].equals(btnWiFiSend) || controls[i].equals(btnWiFiExport) || controls[i].equals(btnWiFiRefresh)) {
					if(controls[i].equals(btnWiFiSend)) {
						FormData formData_show = new FormData();
						// show+1 is the first control after the last visible label, so the send
						// button lines up under that control and is 50 pixels wide; this relies on
						// that control coming right after its label.
						formData_show.top = new FormAttachment(controls[show+1], 20);
						formData_show.left = new FormAttachment(controls[show+1], 0, SWT.LEFT);
						formData_show.right = new FormAttachment(controls[show+1], 50, SWT.LEFT);
						controls[i].setLayoutData(formData_show);
					}
				} else
				controls[i].setVisible(controls[item].getVisible());
			}
		}

		compositeWirelessPage.layout();
		// The minimum size is recomputed after the relayout so the scroll range follows the rows
		// now shown; the extra 20 gives room below the buttons.
		Point point = compositeWirelessPage.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		setMinSize(point.x, point.y + 20);
	}

	@Override
	public void readProposal(ProposalParser parse) {

		proposalParse = parse;
		
		if(proposalParse != null) {
			AMITDeviceInfo deviceInfo = AMITDeviceInfo.getAMITDeviceInfo(proposalParse.getROMID());
			
			// The band list depends on the device ROM; without 5G support only 2.4G remains and
			// the first entry is selected.
			if(deviceInfo.isSupport50G()) {
				int position = comboOperationBand.getSelectionIndex();
				comboOperationBand.setItems(new String[] {"2.4G Single Band", "5G Single Band"});
				// The previous band index is kept, so it must be valid in the new two-item list.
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

			// The AP number combo index is zero based, while the proposal counts APs from 1.
			ArrayList<APSetting> WiFis = proposalParse.get(key, comboAPNumber.getSelectionIndex() + 1);
			setUIValue(WiFis);
		}
	}

	@Override
	public HashMap<String, String> ExportHashMap() {
		HashMap<String, String> output = null;
		
		// With no proposal loaded there is nothing to merge into and null is returned;
		// updateProposalParser reports this as an error.
		if(proposalParse == null)
			return output;
		
		// When isSetCurrent is false the page is still showing the old band, so the stored band
		// index picks the key instead of the combo.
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
		
		ArrayList<APSetting> allSettings = getUIValues();

		if(null == output)
			output = new HashMap<String, String>();

		String oid;
		for(APSetting s : allSettings) {
			// Each map value is "oid type value" joined by single spaces; the key is the OID
			// without the ".1.3.6.1.4.1." prefix.
			String[] values = new String[]{"", "", ""};
			// Table columns get the AP row index appended, taken from the current AP number
			// selection or, when isSetCurrent is false, from the index remembered before the
			// switch; for AP number index 0 the suffix is ".1".
			if(SNMPSetting.isTable(s)) {
				if(isSetCurrent)
					oid = s.getOID().substring(".1.3.6.1.4.1.".length(), s.getOID().length()) + "." + (comboAPNumber.getSelectionIndex() + 1);
				else
					oid = s.getOID().substring(".1.3.6.1.4.1.".length(), s.getOID().length()) + "." + (oldAPNumberIndex + 1);
			} else {
				oid = s.getOID().substring(".1.3.6.1.4.1.".length(), s.getOID().length());
			}
			
			if(output.containsKey(oid)) {
				values = output.get(oid).split(" ");

				// An entry read back with two parts had an empty value, so the new value is
				// appended directly after its trailing space.
				if(values.length == 2)
					output.put(oid, output.get(oid) + s.getValue());
				else {
					values[2] = s.getValue();
					output.put(oid, values[0] + " " + values[1] + " " + values[2]);
				}
			} else {
				values[0] = oid;
				values[1] = s.getType();
				values[2] = s.getValue();
				output.put(oid, values[0] + " " + values[1] + " " + values[2]);
			}
		}
		
		return output;
	}
	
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
	 * True means no proposal is loaded.
	 */
	public boolean isInit() {
		if(proposalParse == null)
			return true;
		
		return false;
	}
	
	@Override
	public void clearProposal() {
		proposalParse = null;
	}
	
	private void setLanguage() {
		// Both entries of each array hold the same text, so each label reads the same in either
		// language slot.
		SNMP_Main.supervisor.languages.put("lblWirelessModule", new String[] { "Wireless Module", "Wireless Module" });
		SNMP_Main.supervisor.languages.put("lblOperationMode", new String[] { "Wireless Operation Mode", "Wireless Operation Mode" });
		SNMP_Main.supervisor.languages.put("lblLazyMode", new String[] { "Lazy Mode", "Lazy Mode" });
		SNMP_Main.supervisor.languages.put("lblAPNumber", new String[] { "AP Number", "AP Number" });
		SNMP_Main.supervisor.languages.put("lblAP1GreenAP", new String[] { "Green AP", "Green AP" });
		SNMP_Main.supervisor.languages.put("lblAP1SSID", new String[] { "Network ID(SSID)", "Network ID(SSID)" });
		SNMP_Main.supervisor.languages.put("lblDestinationAPMAC", new String[] { "Destination AP MAC", "Destination AP MAC" });
		SNMP_Main.supervisor.languages.put("lblAP1Broadcast", new String[] { "SSID Broadcast", "SSID Broadcast" });
		SNMP_Main.supervisor.languages.put("lblAP1VLANID", new String[] { "VLAN ID", "VLAN ID" });
		// These hint texts are what ReformingUI compares label text against to spot the range
		// labels, so another label with the same text would be handled as a range label too.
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
