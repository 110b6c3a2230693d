package controlCenter.composite;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;
import zalvoVel.enumDef.SNMPSetting.APWifi_Channel;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption;
import zalvoVel.enumDef.SNMPSetting.APWifi_Encryption_Webkey;
import zalvoVel.enumDef.SNMPSetting.APWifi_Mode;
import zalvoVel.enumDef.SNMPSetting.APWifi_OperationMode;
import controlCenter.ui_interface.UISettings;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Settings panel for the wireless page. It turns the visible widgets into a list of APSetting
 * entries to send, and keeps a per-key cache so that unchanged values are not queued again.
 */
public class CompositeWirelessSettings extends ScrolledComposite implements UISettings {
	/**
	 * When true, each block reads the band from comboOperationBand's current selection. When
	 * false, it uses oldOperationBandIndex instead, so values are filed under the band that was
	 * shown before a switch.
	 */
	private boolean isSetCurrent=true;
	

	public Combo comboOperationBand;
	/**
	 * Band index used while isSetCurrent is false. 0 selects the AP1 keys and any other value
	 * selects the AP2 keys.
	 */
	private int oldOperationBandIndex=0;
	public Button buttonWirelessModule;
	public Combo comboOperationMode;
	public Button buttonGreenAP;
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
	private Label lblWirelessModule;
	private Label lblOperationMode;
	private Label lblAP1GreenAP;
	private Label lblAPNumber;
	private Label lblAP1SSID;
	private Label lblDestinationAPMAC;
	private Label lblAP1Broadcast;
	private Label lblAP1VLANID;
	private Label lblAP1MaxSupportedStations;
	private Label lblWlanPartition;
	private Label lblAP1Channel;
	private Label lblWirelessMode;
	private Label lblAP1Authentication;
	private Label lbl8021X;
	private Label lblAP1Encryption;
	private Label lblAP1WEPKey1Mode;
	private Label lblAP1WEPKey2Mode;
	private Label lblAP1WEPKey3Mode;
	private Label lblAP1WEPKey4Mode;
	private Label lblAP1Bandwidth;
	private Label lblAP1PreshareKey;
	private Label lblAP1RadiusServerIP;
	private Label lblAP1RadiusPort;
	private Label lblAP1RadiusSharedKey;
	private Label lblRemoteAPMAC1;
	private Label lblRemoteAPMAC2;
	private Label lblRemoteAPMAC3;
	private Label lblRemoteAPMAC4;
	/**
	 * Last value queued for each key. A key is sent again only when the new text differs from this
	 * entry. A missing or null entry always counts as changed, so the first call after
	 * construction queues every visible field.
	 */
	private HashMap<APSetting, String> bufferSET = new HashMap<>();
	
	/**
	 * Builds the list of changed settings for the band chosen by isSetCurrent and
	 * oldOperationBandIndex. Only fields whose label is visible are read. Every APSetting added is
	 * an enum constant whose value is set in place, so a key can appear more than once if two
	 * blocks target it. If any validation fails, an empty list is returned. The cache has still
	 * been updated by then, so a later call with the same bad text queues nothing for those keys.
	 */
	@Override
	public ArrayList<APSetting> getUIValues() {
		// Set by any failed validation. The check runs only after every block has run, so all
		// invalid fields get recolored in one pass.
		boolean error=false;
		ArrayList<APSetting> wireles_ArrayList=new ArrayList<APSetting>();

		// Each block below has the same shape: read the widget, choose the AP1 or AP2 key from the
		// band index, then queue and cache the value only if it differs from the cache.
		if(lblWirelessModule.getVisible()){
			String value=this.buttonWirelessModule.getSelection()?"1":"0";			
			
			// An index of 0 maps to AP1. Every other index, including -1 when nothing is selected,
			// maps to AP2.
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

		// Unlike the other fields, operation mode is queued on every call, whether or not it
		// matches the cached value.
		if(this.lblOperationMode.getVisible()){
			String value;
			// If nothing is selected, the first item is used so that getItem is not called with
			// -1.
			value = APWifi_OperationMode.getOperationMode(this.comboOperationMode.getItem(this.comboOperationMode.getSelectionIndex()>=0?this.comboOperationMode.getSelectionIndex():0)).getValue()+"";
			
			int index=this.isSetCurrent?this.comboOperationBand.getSelectionIndex():oldOperationBandIndex;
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
			// The mapping is inverted here: a checked box sends "0" and an unchecked box sends
			// "1".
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
			// The VLAN ID value is read and queued only while the enable box is checked. When it
			// is unchecked, only the disable flag is sent and the cached ID stays as it was.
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
			// Same rule as VLAN: the station limit text is sent only while its enable box is
			// checked.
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
			// This forces a selection onto the combo itself, so the widget changes as a side
			// effect of reading it.
			if(this.comboAP1Channel.getSelectionIndex()<0){
				this.comboAP1Channel.select(0);
			}
			String ch=this.comboAP1Channel.getItem(this.comboAP1Channel.getSelectionIndex());			
			// The channel is sent as the ordinal of the matching APWifi_Channel constant, not as
			// the label text. Reordering that enum therefore changes the values sent.
			String value=APWifi_Channel.getAPWifi_Channel(ch).ordinal()+"";
			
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
			// This expects a selection. With index -1, getItem throws.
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
			
			// The wireless mode also decides the basic rate and the fixed TX mode. Those two are
			// derived from the same constant and are queued under their own keys, each with its
			// own change check.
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
			// Bandwidth is sent as the raw combo index, so the order of the combo items must match
			// the values the device expects.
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
			// This expects a selection. With index -1, getItem throws.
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
			// If nothing is selected, the first item is used. The value sent is the
			// APWifi_Encryption ordinal, so the enum order matters.
			String Encr=this.comboAP1Encryption.getItem(this.comboAP1Encryption.getSelectionIndex()>=0?this.comboAP1Encryption.getSelectionIndex():0);			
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
			// The key type combo index is used directly as an index into
			// APWifi_Encryption_Webkey.values(), so the combo items must list the constants in
			// enum order. Index -1 throws.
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
			// Type "0" requires 10 or 26 characters that isHEX accepts. Any other type requires 5
			// or 13 characters of any kind. For example, "ABCDE" passes the length check only for
			// a non-zero type.
			if(value.equals("0")){
				if ((value2.length()!=10 && value2.length()!=26)|| !isHEX(value2)) {
					error=true;
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(3));
				}else {
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(2));
				}				
			}else {
				if (value2.length()!=5 && value2.length()!=13) {
					error=true;
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(3));
				}else {
					textAP1WEPKey1.setForeground(SWTResourceManager.getColor(2));
				}	
			}
			// The key text is queued even when it failed validation. The error flag later empties
			// the list, but the cache keeps the bad text.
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

			// Only a checked select button writes the key index, here "1". An unchecked button
			// leaves the index untouched. Blocks 2 to 4 write "2" to "4" to the same key, so if
			// several buttons are checked, the last block run decides the cached value.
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

			String value2 = this.textAP1WEPKey2.getText();	
			if(value.equals("0")){
				if ((value2.length()!=10 && value2.length()!=26)|| !isHEX(value2)) {
					error=true;
					textAP1WEPKey2.setForeground(SWTResourceManager.getColor(3));
				}else {
					textAP1WEPKey2.setForeground(SWTResourceManager.getColor(2));
				}				
			}else {
				if (value2.length()!=5 && value2.length()!=13) {
					error=true;
					textAP1WEPKey2.setForeground(SWTResourceManager.getColor(3));
				}else {
					textAP1WEPKey2.setForeground(SWTResourceManager.getColor(2));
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
					textAP1WEPKey3.setForeground(SWTResourceManager.getColor(3));
				}else {
					textAP1WEPKey3.setForeground(SWTResourceManager.getColor(2));
				}				
			}else {
				if (value2.length()!=5 && value2.length()!=13) {
					error=true;
					textAP1WEPKey3.setForeground(SWTResourceManager.getColor(3));
				}else {
					textAP1WEPKey3.setForeground(SWTResourceManager.getColor(2));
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
					textAP1WEPKey4.setForeground(SWTResourceManager.getColor(3));
				}else {
					textAP1WEPKey4.setForeground(SWTResourceManager.getColor(2));
				}				
			}else {
				if (value2.length()!=5 && value2.length()!=13) {
					error=true;
					textAP1WEPKey4.setForeground(SWTResourceManager.getColor(3));
				}else {
					textAP1WEPKey4.setForeground(SWTResourceManager.getColor(2));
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

			// Pre-shared key length must be from 8 to 63 characters inclusive. Both 8 and 63 pass,
			// while 7 and 64 fail.
			if(value.length()<8 || value.length()> 63){
				error = true;
				this.textAP1PreshareKey.setForeground(SWTResourceManager.getColor(3));
			}else{
				this.textAP1PreshareKey.setForeground(SWTResourceManager.getColor(2));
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
	
			// The server address is validated with isAddress, but it is still queued and cached
			// when invalid.
			if(isAddress(this.textAP1RadiusServerIP.getText())){
				this.textAP1RadiusServerIP.setForeground(SWTResourceManager.getColor(2));
			}else{
				error = true;
				this.textAP1RadiusServerIP.setForeground(SWTResourceManager.getColor(3));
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
		
		// The port text and the shared key below are sent without any validation.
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
			// Colons are normalized to dashes before checking, so "aa:bb:cc:dd:ee:ff" and
			// "aa-bb-cc-dd-ee-ff" are cached and sent identically.
			value = value.replaceAll(":", "-");
			if (value.length() > 0 && !isMAC(value.split("-"))) {
				error = true;
				this.textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(3));
			}else{
				// An empty field stands for "no MAC" and is sent as the all-zero MAC in dashed
				// form. Non-empty text must split into six 2-digit hex groups.
				if (value.length() == 0) {
					value = "00-00-00-00-00-00";
				}
				this.textRemoteAPMAC1.setForeground(SWTResourceManager.getColor(2));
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
		
		
		if(this.lblRemoteAPMAC2.getVisible()){
			String value=this.textRemoteAPMAC2.getText();
			value = value.replaceAll(":", "-");
			if (value.length() > 0 && !isMAC(value.split("-"))) {
				error = true;
				this.textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(3));
			}else{
				if (value.length() == 0) {
					value = "00-00-00-00-00-00";
				}
				this.textRemoteAPMAC2.setForeground(SWTResourceManager.getColor(2));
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
		
		if(this.lblRemoteAPMAC3.getVisible()){
			String value=this.textRemoteAPMAC3.getText();
			value = value.replaceAll(":", "-");

			if (value.length() > 0 && !isMAC(value.split("-"))) {
				error = true;
				this.textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(3));
			}else{
				if (value.length() == 0) {
					value = "00-00-00-00-00-00";
				}
				this.textRemoteAPMAC3.setForeground(SWTResourceManager.getColor(2));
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
		
		if(this.lblRemoteAPMAC4.getVisible()){
			String value=this.textRemoteAPMAC4.getText();
			value = value.replaceAll(":", "-");

			if (value.length() > 0 && !isMAC(value.split("-"))) {
				error = true;
				this.textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(3));
			}else{
				if (value.length() == 0) {
					value = "00-00-00-00-00-00";
				}
				this.textRemoteAPMAC4.setForeground(SWTResourceManager.getColor(2));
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
		// made above are not rolled back.
		if(error){
			wireles_ArrayList.clear();
		}

		return wireles_ArrayList;
	}

	/**
	 * Returns true only if every compared element after index 0 of the split array is one of 0-9
	 * or A-F. Lowercase letters make it return false. An array with no elements past index 0
	 * returns false.
	 */
	private boolean isHEX(String pwd) {
		String[] pwdsplit = pwd.split("");
		boolean checkHex = false;
		for (int i = 1; i < pwdsplit.length; i++) {
			if (pwdsplit[i].equals("0") || pwdsplit[i].equals("1")
					|| pwdsplit[i].equals("2") || pwdsplit[i].equals("3")
					|| pwdsplit[i].equals("4") || pwdsplit[i].equals("5")
					|| pwdsplit[i].equals("6") || pwdsplit[i].equals("7")
					|| pwdsplit[i].equals("8") || pwdsplit[i].equals("9")
					|| pwdsplit[i].equals("A") || pwdsplit[i].equals("B")
					|| pwdsplit[i].equals("C") || pwdsplit[i].equals("D")
					|| pwdsplit[i].equals("E") || pwdsplit[i].equals("F")) {
				checkHex = true;
			} else {
				checkHex = false;
				break;
			}
		}
		return checkHex;
	}

	/**
	 * Accepts exactly six parts, each two characters long and parseable as base 16. Null, any
	 * other part count, or a part of another length returns false. A part such as "+1" or "-1" is
	 * accepted, because Integer.valueOf accepts a sign.
	 */
	public static boolean isMAC(String Mac[]) {
		if (Mac != null && Mac.length == 6) {
			for(String mac:Mac){
				if(mac.length()!=2){
					return false;
				}
				try {
					// This is called only for its exception. The parsed value is discarded.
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
	 * Accepts exactly four dot-separated decimal parts, each from 0 to 255. Trailing empty parts
	 * are dropped by split, so "1.2.3.4." still has four parts and passes.
	 */
	public static boolean isAddress(String address){
		int ip=0;
		String[] addressSplit=address.split("\\.");
		if(addressSplit.length==4){
			for(String ip2Addr:addressSplit){
				try {
					// parseInt accepts a leading '+' and leading zeros, so "+1" and "001" pass. A
					// leading '-' never passes: either the number is below 0, or "-0" fails with
					// an exception.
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
	 * Replaces the channel list. The call is posted to the default display asynchronously, so it
	 * can be made from a non-UI thread. The items are replaced later, and the current selection is
	 * not kept.
	 */
	public void setCountry(final String[] channel_List) {
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				comboAP1Channel.setItems(channel_List);
			}
		});
	}
}
