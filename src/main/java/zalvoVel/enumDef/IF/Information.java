/*
 * SNMP OIDs for device status, each paired with a display title and a value slot shared by every
 * user of the constant. getSysInfo groups the constants into display sections by access-point list
 * group, and getInformation resolves a title or OID string back to a constant. A queried result is
 * stored with setValue and read back with getValue. Each constant exists once, so every reader
 * sees the last value written.
 */
package zalvoVel.enumDef.IF;

import zalvoVel.enumDef.APListGroup;

import java.util.ArrayList;

public enum Information {
	SysModelName("Device Name：", "1.3.6.1.4.1.12823.3.3.9.5.6.1.1.0"), 
	SysWANMAC("MAC Address：", "1.3.6.1.4.1.12823.3.3.9.5.6.1.5.0"), 
	SysFWVersion("Firmware Version：", "1.3.6.1.4.1.12823.3.3.9.5.6.1.12.0"), 
	SysCountryRegionAP1("Country：", "1.3.6.1.4.1.12823.3.3.9.5.6.1.6.0"), 
	SysCountryRegionAP2("Country：", "1.3.6.1.4.1.12823.3.3.9.5.6.1.7.0"), 
	BasicAP1RegulatoryDomain("Country：", "1.3.6.1.4.1.12823.3.3.9.2.3.3.1.0"), 
	BasicAP2RegulatoryDomain("Country：", "1.3.6.1.4.1.12823.3.3.9.2.3.4.1.0"), 
	SysUpTime("Running Time：", "1.3.6.1.4.1.12823.3.3.9.5.6.1.2.0"), 
	OperationModeWan1("Operation Mode：", "1.3.6.1.4.1.12823.3.3.9.2.1.1.1.1.0"), 
	SysSSIDAP1("SSID：", "1.3.6.1.4.1.12823.3.3.9.5.6.1.8.0"), 
	BasicAP1Channel("Channel：", "1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.7.1"), 
	SysRSSIAP1("Transimit Power：", "1.3.6.1.4.1.12823.3.3.9.5.6.1.10.0"), 
	BasicAP1WirelessMode("Mode：", "1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.8.1"), 
	SysWLANMAC("WLAN MAC Address：", "1.3.6.1.4.1.12823.3.3.9.5.6.1.3.0"), 
	BasicAP1WirelessOpMode("Operation Mode：", "1.3.6.1.4.1.12823.3.3.9.2.3.1.2.0"), 
	BasicAP1Authentication("Authentication：", "1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.9.1"), 
	BasicAP1Encryption("Encryption：", "1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.11.1"), 
	Stat4IPAddress("IP address：", "1.3.6.1.4.1.12823.3.3.9.1.1.1.2.0"), 
	Stat4Gateway("Gateway address：", "1.3.6.1.4.1.12823.3.3.9.1.1.1.4.0"), 
	AdvBandWidthofUpstream("Upstream：", "1.3.6.1.4.1.12823.3.3.9.3.2.1.1.0"), 
	AdvBandWidthofDownstream("Downstream：", "1.3.6.1.4.1.12823.3.3.9.3.2.1.2.0"),
	SYSAP24TRAFFICMBPS("AP 2.4G traffic statistic, unit:mbps：", ".1.3.6.1.4.1.12823.3.3.9.5.6.1.18.0"),
	SYSAP50TRAFFICMBPS("AP 5G traffic statistic, unit:mbps：", ".1.3.6.1.4.1.12823.3.3.9.5.6.1.19.0"),
	SYSAPLOGINUSERNAME("User name", ".1.3.6.1.4.1.12823.3.3.9.5.6.1.20.0"),
	SYSAPLOGINUSERPASSWORD("User Password", ".1.3.6.1.4.1.12823.3.3.9.5.6.1.21.0"),
	
	//AP Rogue List tree. (general)
	SysDescr("Description：", ".1.3.6.1.2.1.1.1.0"), 
	SysUpTimeInstance("Running Time：", ".1.3.6.1.2.1.1.3.0"), 
	SysContact("Ccontact：", ".1.3.6.1.2.1.1.4.0"), 
	SysName("Name：", ".1.3.6.1.2.1.1.5.0"), 
	SysLocation("Location：", ".1.3.6.1.2.1.1.6.0"), 
	SysServices("Services：", ".1.3.6.1.2.1.1.7.0"), 
	IfNumber("Interface count：", ".1.3.6.1.2.1.2.1.0"),
	IfIndex("Interface Index：", ".1.3.6.1.2.1.2.2.1.1"),
	ifDescr("Interface Description：", ".1.3.6.1.2.1.2.2.1.2"),
	
	;
	
	private String title;
	private String oid;
	
	/**
	 * Starts null and stays null until setValue is called on this constant.
	 */
	private String value;
	
	private Information(String title, String oid){
		this.title = title;
		this.oid = oid;
	}
	
	public String getTitle() {
		return title;
	}

	public String getOID() {
		return oid;
	}
	
	public String getValue(){
		return value;
	}

	/**
	 * Overwrites the shared value; unlike the setters in FTPUpgrade and ClientTable, it returns
	 * nothing, so it cannot be chained.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Returns a list of sections, each section being a list of constants in the order they were
	 * added.
	 */
	public static ArrayList<ArrayList<Information>> getSysInfo(APListGroup group){
		switch(group){
		// Builds three sections in a fixed order: device, Wi-Fi, then system status.
		case Trusted:
			ArrayList<Information> Device = new ArrayList<>();
				Device.add(SysModelName);
				Device.add(SysWANMAC);
				Device.add(SysFWVersion);
				Device.add(SysCountryRegionAP1);
				Device.add(SysUpTime);
				Device.add(OperationModeWan1);
			ArrayList<Information> WiFi = new ArrayList<>();
				WiFi.add(SysSSIDAP1);
				WiFi.add(BasicAP1Channel);
				WiFi.add(SysRSSIAP1);
				WiFi.add(BasicAP1WirelessMode);
				WiFi.add(SysWLANMAC);
				WiFi.add(BasicAP1WirelessOpMode);
				WiFi.add(BasicAP1Authentication);
				WiFi.add(BasicAP1Encryption);
			ArrayList<Information> SystemStatus = new ArrayList<>();
				SystemStatus.add(Stat4IPAddress);
				SystemStatus.add(Stat4Gateway);
				SystemStatus.add(AdvBandWidthofUpstream);
				SystemStatus.add(AdvBandWidthofDownstream);
				
			ArrayList<ArrayList<Information>> Trusted_informationsList = new ArrayList<>();
				Trusted_informationsList.add(Device);
				Trusted_informationsList.add(WiFi);
				Trusted_informationsList.add(SystemStatus);
			return Trusted_informationsList;
			
		// Returns a fresh empty list, so callers loop over zero sections instead of handling null.
		case Known:
			
			return new ArrayList<ArrayList<Information>>();
			
		// Builds one General section from the standard system-group OIDs plus the interface count.
		case Rogue:
			ArrayList<Information> General = new ArrayList<>();
				General.add(SysDescr);
				General.add(SysUpTimeInstance);
				General.add(SysContact);
				General.add(SysName);
				General.add(SysLocation);
				General.add(SysServices);
				General.add(IfNumber);
				
			ArrayList<ArrayList<Information>> Rogue_informationsList = new ArrayList<>();
				Rogue_informationsList.add(General);
				
			return Rogue_informationsList;
			
		}
		
		// Reached only for a group with no case above; a null group throws NullPointerException at
		// the switch instead.
		return null;
	}
	
	/**
	 * Returns the first constant in declaration order whose title or OID equals name exactly.
	 * Titles repeat, so "Country：" returns SysCountryRegionAP1, "Running Time：" returns SysUpTime
	 * and "Operation Mode：" returns OperationModeWan1. OIDs are compared as written, with or
	 * without their leading dot: "1.3.6.1.4.1.12823.3.3.9.5.6.1.1.0" finds SysModelName, but the
	 * same string with a leading dot finds nothing.
	 */
	public static final Information getInformation(String name){
		for(Information information : Information.values()){
			if(information.getTitle().equals(name) || information.getOID().equals(name)){
				return information;
			}
		}
		return null;
	}
}
