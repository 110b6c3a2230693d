/*
 * Catalogues the settings of an access point that are reached over SNMP. Each constant pairs a
 * display title, a dotted object identifier, a one-letter type code and a csid string. Header
 * constants, whose four arguments repeat one label, stand for groups. getSetting expands a header
 * into a fresh list of its member constants with their values cleared, getGroup maps a member back
 * to its header, and getAPSetting resolves a string to a constant. Because each enum constant is a
 * single shared instance, the mutable value and number fields are seen by every caller holding
 * that constant.
 */
package zalvoVel.enumDef.SNMPSetting;

import java.util.ArrayList;

/**
 * Declaration order matters: values() returns the constants in this order, and getAPSetting
 * returns the first constant that matches, so an earlier constant with the same title wins a title
 * lookup over a later one.
 */
public enum APSetting {
	//  GENERAL
		General("General","General","General","General"),
		/**
		 * Key derivation for this constant: ".12823." starts at index 12 of the OID, so the
		 * substring begins at 13 and key becomes "12823.3.3.9.2.2.1.3.0".
		 */
		BasicAPModeCNTType("Type",".1.3.6.1.4.1.12823.3.3.9.2.2.1.3.0","i","010035"),
		BasicLanIpAddress("Ip Address",".1.3.6.1.4.1.12823.3.3.9.2.2.1.1.0","a","010004"),
		BasicSubnetMask("Subnet Mask Address",".1.3.6.1.4.1.12823.3.3.9.2.2.1.2.0","a","010005"),
		BasicAPModeGateway("Gateway",".1.3.6.1.4.1.12823.3.3.9.2.2.1.4.0","a","110013"),
		BasicAPModePriDNS("Primary DNS",".1.3.6.1.4.1.12823.3.3.9.2.2.1.5.0","a","110014"),
		BasicAPModeSecDNS("Secondary DNS",".1.3.6.1.4.1.12823.3.3.9.2.2.1.6.0","a","110015"),
		BasicAPModeLanIpAddress("Ip Address",".1.3.6.1.4.1.12823.3.3.9.2.2.1.7.0","a","110011"),
		BasicAPModeSubnetMask("Subnet Mask Address",".1.3.6.1.4.1.12823.3.3.9.2.2.1.8.0","a","110012"),
		/**
		 * These two entries have empty type and csid strings. They are not named in getGroup, so
		 * getGroup returns null for them.
		 */
		BasicAPModeAlerted("AP Mode Change Type Alerted",".1.3.6.1.4.1.12823.3.3.9.2.2.1.9.0","",""),
		SYSAPCUSTOMNAME("Using For AP Custom Name",".1.3.6.1.4.1.12823.3.3.9.5.6.1.25.0","",""),
		
	//  WiFi
		WiFi("WiFi","WiFi","WiFi","WiFi"),
		
		/**
		 * getSetting has no case for this header and returns null for it. The 2.4G entries below
		 * are listed under the WiFi case instead.
		 */
		WiFi24G("WiFi 2.4G","WiFi 2.4G","WiFi 2.4G","WiFi 2.4G"),
		BasicAP1WirelessModuleEnable("Enable",".1.3.6.1.4.1.12823.3.3.9.2.3.1.1.0","i","010010"),
		/**
		 * OIDs in this 4.1.N block end without a trailing ".0". getAPSetting's dot check lets it
		 * accept such an OID followed by a further ".index" suffix.
		 */
		BasicAP1NetworkIdSsid("SSID",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.4","s","19040"),
		BasicAP1WirelessOpMode("Operation Mode",".1.3.6.1.4.1.12823.3.3.9.2.3.1.2.0","i","190008"),
		BasicAP1Channel("Channel",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.7","i","19020"),
		BasicAP1WirelessMode("Wireless Mode",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.8","i","190c0"),
		BasicAP1Authentication("Authentication",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.9","i","19130"),
		BasicAP1Encryption("Encryption",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.11","i","19140"),
		BasicAP1WepKeyIndex("WEP Key Index",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.12","i","19160"),
		BasicAP1WepKey1Type("WEPKey1 Type",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.13","i","19170"),
		BasicAP1WepKey1("WEPKey1",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.14","s","19180"),
		BasicAP1WepKey2Type("WEPKey2 Type",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.15","i","19190"),
		BasicAP1WepKey2("WEPKey2",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.16","s","191a0"),
		BasicAP1WepKey3Type("WEPKey3 Type",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.17","i","191b0"),
		BasicAP1WepKey3("WEPKey3",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.18","s","191c0"),
		BasicAP1WepKey4Type("WEPKey4 Type",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.19","i","191d0"),
		BasicAP1WepKey4("WEPKey4",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.20","s","191e0"),
		BasicAP1PreshareKey("Preshare Key",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.21","s","191f0"),
		BasicAP1LazyModeEnable("Lazy Mode",".1.3.6.1.4.1.12823.3.3.9.2.3.1.15.0","i","190010"),
		BasicAP1GreenAPEnable("Green AP",".1.3.6.1.4.1.12823.3.3.9.2.3.1.3.0","i","192802"),
		/**
		 * This OID ends in 4.1.2, which is a text prefix of the WEPKey4 OID ending in 4.1.20.
		 * getAPSetting rejects that pairing because the character after the prefix is "0", not
		 * ".".
		 */
		BasicAP1NmuberEnable("AP Nmuber",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.2","i","19010"),
		BasicAP1WirelessSchedule("Wireless Schedule",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.3","i","0b010"),
		BasicAP1SsidBroadcast("SSID Broadcast",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.5","i","190e0"),
		BasicAP1WlanPartition("Wlan Partition",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.6","i","19270"),
		BasicAP1IEEE8021X("802.1x",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.10","i","19150"),
		BasicAP1RadiusServerIP("RADIUS Server IP",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.22","a","19300"),
		BasicAP1RadiusPort("RADIUS Port",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.23","i","19380"),
		BasicAP1RadiusSharedKey("RADIUS SharedKey",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.24","s","19400"),
		BasicAP1VLANIDEnable("AP Mode VLAN ID",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.25","i","01070"),
		BasicAP1VLANIDValue("AP Mode VLAN ID",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.26","i","01072"),
		BasicAP1MaxStationEnable("AP Mode Max Supported stations",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.27","i","19b50"),
		BasicAP1MaxStationValue("AP Mode Max Supported stations",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.28","i","19b60"),
		BasicAP1BandWidth("AP Mode Band Width",".1.3.6.1.4.1.12823.3.3.9.2.3.1.4.1.29","i","19860"),
		BasicAP1DestinationAPMAC("Destination AP MAC",".1.3.6.1.4.1.12823.3.3.9.2.3.1.18.0","s","32001f"),
		BasicAP1RAMMAC_1("Remote AP MAC 1",".1.3.6.1.4.1.12823.3.3.9.2.3.1.5.1.2.1","m","195800"),
		BasicAP1RAMMAC_2("Remote AP MAC 2",".1.3.6.1.4.1.12823.3.3.9.2.3.1.5.1.2.2","m","195801"),
		BasicAP1RAMMAC_3("Remote AP MAC 3",".1.3.6.1.4.1.12823.3.3.9.2.3.1.5.1.2.3","m","195802"),
		BasicAP1RAMMAC_4("Remote AP MAC 4",".1.3.6.1.4.1.12823.3.3.9.2.3.1.5.1.2.4","m","195803"),
		BasicAP1WDSMACList("WDS MAC List",".1.3.6.1.4.1.12823.3.3.9.2.3.1.19.0","s","195001"),
		BasicAP1BasicRate("Basic Rate",".1.3.6.1.4.1.12823.3.3.9.2.3.1.16.0","i","190500"),
		BasicAP1FixedTxMode("Fixed Tx Mode",".1.3.6.1.4.1.12823.3.3.9.2.3.1.17.0","s","192207"),
		
		/**
		 * getSetting has no case for this header either. Its entries are returned together with
		 * the 2.4G ones under WiFi.
		 */
		WiFi50G("WiFi 5G","WiFi 5G","WiFi 5G","WiFi 5G"),
		BasicAP2WirelessModuleEnable("Enable",".1.3.6.1.4.1.12823.3.3.9.2.3.2.1.0","i","010018"),
		BasicAP2NetworkIdSsid("SSID",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.4","s","44040"),
		BasicAP2WirelessOpMode("Operation Mode",".1.3.6.1.4.1.12823.3.3.9.2.3.2.2.0","i","440008"),
		BasicAP2Channel("Channel",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.7","i","44020"),
		BasicAP2WirelessMode("Wireless Mode",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.8","i","440c0"),
		BasicAP2Authentication("Authentication",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.9","i","44130"),
		BasicAP2Encryption("Encryption",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.11","i","44140"),
		BasicAP2WepKeyIndex("WEP Key Index",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.12","i","44160"),
		BasicAP2WepKey1Type("WEPKey1 Type",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.13","i","44170"),
		BasicAP2WepKey1("WEPKey1",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.14","s","44180"),
		BasicAP2WepKey2Type("WEPKey2 Type",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.15","i","44190"),
		BasicAP2WepKey2("WEPKey2",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.16","s","441a0"),
		BasicAP2WepKey3Type("WEPKey3 Type",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.17","i","441b0"),
		BasicAP2WepKey3("WEPKey3",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.18","s","441c0"),
		BasicAP2WepKey4Type("WEPKey4 Type",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.19","i","441d0"),
		BasicAP2WepKey4("WEPKey4",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.20","s","441e0"),
		BasicAP2PreshareKey("Preshare Key",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.21","s","441f0"),
		BasicAP2LazyModeEnable("Lazy Mode",".1.3.6.1.4.1.12823.3.3.9.2.3.2.15.0","i","440010"),
		BasicAP2GreenAPEnable("Green AP",".1.3.6.1.4.1.12823.3.3.9.2.3.2.3.0","i","442802"),
		BasicAP2NmuberEnable("AP Nmuber",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.2","i","44010"),
		BasicAP2WirelessSchedule("Wireless Schedule",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.3","i","0b030"),
		BasicAP2SsidBroadcast("SSID Broadcast",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.5","i","440e0"),
		BasicAP2WlanPartition("Wlan Partition",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.6","i","44270"),
		BasicAP2IEEE8021X("802.1x",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.10","i","44150"),
		BasicAP2RadiusServerIP("RADIUS Server IP",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.22","a","44300"),
		BasicAP2RadiusPort("RADIUS Port",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.23","i","44380"),
		BasicAP2RadiusSharedKey("RADIUS SharedKey",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.24","s","44400"),
		BasicAP2VLANIDEnable("AP Mode VLAN ID",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.25","i","01071"),
		BasicAP2VLANIDValue("AP Mode VLAN ID",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.26","i","01073"),
		BasicAP2MaxStationEnable("AP Mode Max Supported stations",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.27","i","44b50"),
		BasicAP2MaxStationValue("AP Mode Max Supported stations",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.28","i","44b60"),
		BasicAP2BandWidth("AP Mode Band Width",".1.3.6.1.4.1.12823.3.3.9.2.3.2.4.1.29","i","44860"),
		BasicAP2DestinationAPMAC("Destination AP MAC",".1.3.6.1.4.1.12823.3.3.9.2.3.2.18.0","s","45001f"),
		BasicAP2RAMMAC_1("Remote AP MAC 1",".1.3.6.1.4.1.12823.3.3.9.2.3.2.5.1.2.1","s","445800"),
		BasicAP2RAMMAC_2("Remote AP MAC 2",".1.3.6.1.4.1.12823.3.3.9.2.3.2.5.1.2.2","s","445801"),
		BasicAP2RAMMAC_3("Remote AP MAC 3",".1.3.6.1.4.1.12823.3.3.9.2.3.2.5.1.2.3","s","445802"),
		BasicAP2RAMMAC_4("Remote AP MAC 4",".1.3.6.1.4.1.12823.3.3.9.2.3.2.5.1.2.4","s","445803"),
		BasicAP2WDSMACList("WDS MAC List",".1.3.6.1.4.1.12823.3.3.9.2.3.2.19.0","s","445001"),
		BasicAP2BasicRate("Basic Rate",".1.3.6.1.4.1.12823.3.3.9.2.3.2.16.0","i","440500"),
		BasicAP2FixedTxMode("Fixed Tx Mode",".1.3.6.1.4.1.12823.3.3.9.2.3.2.17.0","s","442207"),
		
	//Advanced RF Module1	
		AdvancedRFModule1("Advanced RF Module1","Advanced RF Module1","Advanced RF Module1","Advanced RF Module1"),
		
		/**
		 * This header is one of four arguments for which getSetting builds a list. getGroup never
		 * returns it; it maps these entries to AdvancedRFModule1.
		 */
		AdvancedRFModule124G("Advanced RF Module1 2.4G","Advanced RF Module1 2.4G","Advanced RF Module1 2.4G","Advanced RF Module1 2.4G"),
		BasicAP1RegulatoryDomain("Regulatory Domain",".1.3.6.1.4.1.12823.3.3.9.2.3.3.1.0","i","190300"),
		BasicAP1BeaconInterval("Beacon Interval",".1.3.6.1.4.1.12823.3.3.9.2.3.3.2.0","i","190900"),
		BasicAP1TransmitPower("Transmit Power",".1.3.6.1.4.1.12823.3.3.9.2.3.3.3.0","i","190d00"),
		BasicAP1RTSThreshold("RTS Threshold",".1.3.6.1.4.1.12823.3.3.9.2.3.3.4.0","i","190800"),
		BasicAP1Fragmentation("Fragmentation",".1.3.6.1.4.1.12823.3.3.9.2.3.3.5.0","i","190700"),
		BasicAP1DTIMInterval("DTIM Interval",".1.3.6.1.4.1.12823.3.3.9.2.3.3.6.0","i","190a00"),
		BasicAP1WMMCapable("WMM Capable",".1.3.6.1.4.1.12823.3.3.9.2.3.3.7.0","i","196c00"),
		BasicAP1TXRates("TX Rates",".1.3.6.1.4.1.12823.3.3.9.2.3.3.8.0","i","192801"),
		BasicAP1Isolation("Isolation",".1.3.6.1.4.1.12823.3.3.9.2.3.3.9.0","i","192800"),
		BasicAP1ShortGI("Short GI",".1.3.6.1.4.1.12823.3.3.9.2.3.3.10.0","i","198a00"),
	
		/**
		 * Same role as the 2.4G header above, for the BasicAP2 radio entries.
		 */
		AdvancedRFModule150G("Advanced RF Module1 5G","Advanced RF Module1 5G","Advanced RF Module1 5G","Advanced RF Module1 5G"),
		BasicAP2RegulatoryDomain("Regulatory Domain",".1.3.6.1.4.1.12823.3.3.9.2.3.4.1.0","i","440300"),
		BasicAP2BeaconInterval("Beacon Interval",".1.3.6.1.4.1.12823.3.3.9.2.3.4.2.0","i","440900"),
		BasicAP2TransmitPower("Transmit Power",".1.3.6.1.4.1.12823.3.3.9.2.3.4.3.0","i","440d00"),
		BasicAP2RTSThreshold("RTS Threshold",".1.3.6.1.4.1.12823.3.3.9.2.3.4.4.0","i","440800"),
		BasicAP2Fragmentation("Fragmentation",".1.3.6.1.4.1.12823.3.3.9.2.3.4.5.0","i","440700"),
		BasicAP2DTIMInterval("DTIM Interval",".1.3.6.1.4.1.12823.3.3.9.2.3.4.6.0","i","440a00"),
		BasicAP2WMMCapable("WMM Capable",".1.3.6.1.4.1.12823.3.3.9.2.3.4.7.0","i","446c00"),
		BasicAP2TXRates("TX Rates",".1.3.6.1.4.1.12823.3.3.9.2.3.4.8.0","i","442801"),
		BasicAP2Isolation("Isolation",".1.3.6.1.4.1.12823.3.3.9.2.3.4.9.0","i","442800"),
		BasicAP2ShortGI("Short GI",".1.3.6.1.4.1.12823.3.3.9.2.3.4.10.0","i","448a00"),
		
	
	//  Proposal
		Proposal("Proposal","Proposal","Proposal","000000"), 
		/**
		 * These entries use their own constant name as csid. getAPSetting can therefore find them
		 * by that name through its csid equality test.
		 */
		SysAPROMID("AP ROM ID",".1.3.6.1.4.1.12823.3.3.9.5.6.1.17.0","s","SysAPROMID"),
		SysAPGetStatusBuf("AP Get buf",".1.3.6.1.4.1.12823.3.3.9.5.8.5.0","s","SysAPGetStatusBuf"),
		SysAPGetBuf("AP Get buf",".1.3.6.1.4.1.12823.3.3.9.5.8.6.0","s","SysAPGetBuf");
	
	private String title;
	private String oid;
	/**
	 * Derived in the constructor from oid, not passed in: the OID text from "12823." onward.
	 */
	private String key;
	/**
	 * Never set by the constructor, so it stays null until setNumber is called.
	 */
	private String number;
	/**
	 * One-letter code stored as given. Header constants hold their label here, and two entries
	 * hold an empty string.
	 */
	private String type;
	private String csid;
	/**
	 * Mutable per-constant state. It is null at start and reset to null for each member whenever
	 * getSetting builds a list containing it.
	 */
	private String value;
	
	/**
	 * Only title, oid, key, type and csid are set here. A null oid would throw at the indexOf
	 * call.
	 */
	APSetting(String title,final String oid,final String type,final String csid){
		this.title=title;
		this.oid=oid;
		// When ".12823." is present, indexOf points at its leading dot, and +1 skips that dot.
		// When it is absent, -1 + 1 = 0 keeps the whole string.
		this.key=oid.substring(oid.indexOf(".12823.") +1);
		this.type=type;
		this.csid=csid;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public String getOID(){
		return this.oid;
	}
	
	public String getKey(){
		return this.key;
	}
	
	/**
	 * Returns whatever was last passed to setNumber on this shared constant, or null if nothing
	 * was.
	 */
	public String getNumber(){
		return this.number;
	}
	
	public String getType(){
		return this.type;
	}
	
	public String getCSID(){
		return this.csid;
	}

	public String getValue(){
		return this.value;
	}
	
	/**
	 * Writes into the shared enum instance, so the value is visible to every holder of this
	 * constant. It returns this so the call can be used inline, as getSetting does when adding to
	 * a list.
	 */
	public APSetting setValue(final String value){
		this.value=value;
		return this;
	}

	/**
	 * Same sharing and chaining behaviour as setValue, applied to the number field.
	 */
	public APSetting setNumber(final String number){
		this.number=number;
		return this;
	}
	
	/**
	 * Builds a new list on every call, but the elements are the shared constants themselves.
	 * Clearing their values therefore also clears them for anyone else holding those constants.
	 * Only General, WiFi, AdvancedRFModule124G and AdvancedRFModule150G yield a list. A null
	 * argument throws NullPointerException at the switch.
	 */
	public static ArrayList<APSetting> getSetting(final APSetting setting){
		switch (setting) {
		case General : 
			ArrayList<APSetting> general = new ArrayList<APSetting>();
			// Each member's value is cleared before the constant is added, so a list always starts
			// with null values. A value set earlier on the same constant is lost.
			general.add(APSetting.BasicAPModeCNTType.setValue(null));
			general.add(APSetting.BasicLanIpAddress.setValue(null));
			general.add(APSetting.BasicSubnetMask.setValue(null));
			general.add(APSetting.BasicAPModeGateway.setValue(null));
			general.add(APSetting.BasicAPModePriDNS.setValue(null));
			general.add(APSetting.BasicAPModeSecDNS.setValue(null));
			general.add(APSetting.BasicAPModeLanIpAddress.setValue(null));
			general.add(APSetting.BasicAPModeSubnetMask.setValue(null));
			general.add(APSetting.SYSAPCUSTOMNAME.setValue(null));
			return general; 
		// This list holds 38 BasicAP1 entries followed by 38 BasicAP2 entries, 76 in all, each in
		// declaration order. BasicRate and FixedTxMode for either radio are not added.
		case WiFi : 
			ArrayList<APSetting> wifi = new ArrayList<APSetting>();
			wifi.add(APSetting.BasicAP1WirelessModuleEnable.setValue(null));
			wifi.add(APSetting.BasicAP1NetworkIdSsid.setValue(null));
			wifi.add(APSetting.BasicAP1WirelessOpMode.setValue(null));
			wifi.add(APSetting.BasicAP1Channel.setValue(null));
			wifi.add(APSetting.BasicAP1WirelessMode.setValue(null));
			wifi.add(APSetting.BasicAP1Authentication.setValue(null));
			wifi.add(APSetting.BasicAP1Encryption.setValue(null));
			wifi.add(APSetting.BasicAP1WepKeyIndex.setValue(null));
			wifi.add(APSetting.BasicAP1WepKey1Type.setValue(null));
			wifi.add(APSetting.BasicAP1WepKey1.setValue(null));
			wifi.add(APSetting.BasicAP1WepKey2Type.setValue(null));
			wifi.add(APSetting.BasicAP1WepKey2.setValue(null));
			wifi.add(APSetting.BasicAP1WepKey3Type.setValue(null));
			wifi.add(APSetting.BasicAP1WepKey3.setValue(null));
			wifi.add(APSetting.BasicAP1WepKey4Type.setValue(null));
			wifi.add(APSetting.BasicAP1WepKey4.setValue(null));
			wifi.add(APSetting.BasicAP1PreshareKey.setValue(null));
			wifi.add(APSetting.BasicAP1LazyModeEnable.setValue(null));
			wifi.add(APSetting.BasicAP1GreenAPEnable.setValue(null));
			wifi.add(APSetting.BasicAP1NmuberEnable.setValue(null));
			wifi.add(APSetting.BasicAP1WirelessSchedule.setValue(null));
			wifi.add(APSetting.BasicAP1SsidBroadcast.setValue(null));
			wifi.add(APSetting.BasicAP1WlanPartition.setValue(null));
			wifi.add(APSetting.BasicAP1IEEE8021X.setValue(null));
			wifi.add(APSetting.BasicAP1RadiusServerIP.setValue(null));
			wifi.add(APSetting.BasicAP1RadiusPort.setValue(null));
			wifi.add(APSetting.BasicAP1RadiusSharedKey.setValue(null));
			wifi.add(APSetting.BasicAP1VLANIDEnable.setValue(null));
			wifi.add(APSetting.BasicAP1VLANIDValue.setValue(null));
			wifi.add(APSetting.BasicAP1MaxStationEnable.setValue(null));
			wifi.add(APSetting.BasicAP1MaxStationValue.setValue(null));
			wifi.add(APSetting.BasicAP1BandWidth.setValue(null));
			wifi.add(APSetting.BasicAP1DestinationAPMAC.setValue(null));
			wifi.add(APSetting.BasicAP1RAMMAC_1.setValue(null));
			wifi.add(APSetting.BasicAP1RAMMAC_2.setValue(null));
			wifi.add(APSetting.BasicAP1RAMMAC_3.setValue(null));
			wifi.add(APSetting.BasicAP1RAMMAC_4.setValue(null));
			wifi.add(APSetting.BasicAP1WDSMACList.setValue(null));
			
			// The second radio's entries follow in the same order as the first, so an entry at
			// index i maps to index i + 38 for the other radio.
			wifi.add(APSetting.BasicAP2WirelessModuleEnable.setValue(null));
			wifi.add(APSetting.BasicAP2NetworkIdSsid.setValue(null));
			wifi.add(APSetting.BasicAP2WirelessOpMode.setValue(null));
			wifi.add(APSetting.BasicAP2Channel.setValue(null));
			wifi.add(APSetting.BasicAP2WirelessMode.setValue(null));
			wifi.add(APSetting.BasicAP2Authentication.setValue(null));
			wifi.add(APSetting.BasicAP2Encryption.setValue(null));
			wifi.add(APSetting.BasicAP2WepKeyIndex.setValue(null));
			wifi.add(APSetting.BasicAP2WepKey1Type.setValue(null));
			wifi.add(APSetting.BasicAP2WepKey1.setValue(null));
			wifi.add(APSetting.BasicAP2WepKey2Type.setValue(null));
			wifi.add(APSetting.BasicAP2WepKey2.setValue(null));
			wifi.add(APSetting.BasicAP2WepKey3Type.setValue(null));
			wifi.add(APSetting.BasicAP2WepKey3.setValue(null));
			wifi.add(APSetting.BasicAP2WepKey4Type.setValue(null));
			wifi.add(APSetting.BasicAP2WepKey4.setValue(null));
			wifi.add(APSetting.BasicAP2PreshareKey.setValue(null));
			wifi.add(APSetting.BasicAP2LazyModeEnable.setValue(null));
			wifi.add(APSetting.BasicAP2GreenAPEnable.setValue(null));
			wifi.add(APSetting.BasicAP2NmuberEnable.setValue(null));
			wifi.add(APSetting.BasicAP2WirelessSchedule.setValue(null));
			wifi.add(APSetting.BasicAP2SsidBroadcast.setValue(null));
			wifi.add(APSetting.BasicAP2WlanPartition.setValue(null));
			wifi.add(APSetting.BasicAP2IEEE8021X.setValue(null));
			wifi.add(APSetting.BasicAP2RadiusServerIP.setValue(null));
			wifi.add(APSetting.BasicAP2RadiusPort.setValue(null));
			wifi.add(APSetting.BasicAP2RadiusSharedKey.setValue(null));
			wifi.add(APSetting.BasicAP2VLANIDEnable.setValue(null));
			wifi.add(APSetting.BasicAP2VLANIDValue.setValue(null));
			wifi.add(APSetting.BasicAP2MaxStationEnable.setValue(null));
			wifi.add(APSetting.BasicAP2MaxStationValue.setValue(null));
			wifi.add(APSetting.BasicAP2BandWidth.setValue(null));
			wifi.add(APSetting.BasicAP2DestinationAPMAC.setValue(null));
			wifi.add(APSetting.BasicAP2RAMMAC_1.setValue(null));
			wifi.add(APSetting.BasicAP2RAMMAC_2.setValue(null));
			wifi.add(APSetting.BasicAP2RAMMAC_3.setValue(null));
			wifi.add(APSetting.BasicAP2RAMMAC_4.setValue(null));
			wifi.add(APSetting.BasicAP2WDSMACList.setValue(null));
			return wifi; 
		// Ten entries for the first radio. This includes BasicAP1WlanPartition from the WiFi block
		// and leaves out BasicAP1ShortGI. Because the constants are shared, building this list
		// also clears WlanPartition's value for any WiFi list built earlier.
		case AdvancedRFModule124G : 
			ArrayList<APSetting> advwifi24 = new ArrayList<APSetting>();
			advwifi24.add(APSetting.BasicAP1RegulatoryDomain.setValue(null));
			advwifi24.add(APSetting.BasicAP1BeaconInterval.setValue(null));
			advwifi24.add(APSetting.BasicAP1TransmitPower.setValue(null));
			advwifi24.add(APSetting.BasicAP1RTSThreshold.setValue(null));
			advwifi24.add(APSetting.BasicAP1Fragmentation.setValue(null));
			advwifi24.add(APSetting.BasicAP1DTIMInterval.setValue(null));
			advwifi24.add(APSetting.BasicAP1WMMCapable.setValue(null));
			advwifi24.add(APSetting.BasicAP1WlanPartition.setValue(null));
			advwifi24.add(APSetting.BasicAP1TXRates.setValue(null));
			advwifi24.add(APSetting.BasicAP1Isolation.setValue(null));
			return advwifi24; 
		// Mirrors the 2.4G case entry for entry, using the BasicAP2 constants.
		case AdvancedRFModule150G : 
			ArrayList<APSetting> advwifi50 = new ArrayList<APSetting>();
			advwifi50.add(APSetting.BasicAP2RegulatoryDomain.setValue(null));
			advwifi50.add(APSetting.BasicAP2BeaconInterval.setValue(null));
			advwifi50.add(APSetting.BasicAP2TransmitPower.setValue(null));
			advwifi50.add(APSetting.BasicAP2RTSThreshold.setValue(null));
			advwifi50.add(APSetting.BasicAP2Fragmentation.setValue(null));
			advwifi50.add(APSetting.BasicAP2DTIMInterval.setValue(null));
			advwifi50.add(APSetting.BasicAP2WMMCapable.setValue(null));
			advwifi50.add(APSetting.BasicAP2WlanPartition.setValue(null));
			advwifi50.add(APSetting.BasicAP2TXRates.setValue(null));
			advwifi50.add(APSetting.BasicAP2Isolation.setValue(null));
			return advwifi50; 
		// Reached by every other constant, including the WiFi24G, WiFi50G, AdvancedRFModule1 and
		// Proposal headers and all non-header entries. Callers must handle the null result.
		default : 
			return null;
		}
	}
	
	/**
	 * Scans the constants in declaration order and applies three tests to each; the first constant
	 * passing any test is returned. Test one is an exact match on title, OID or csid. Test two is
	 * OID-plus-suffix, where toFind contains the OID and the next character is a dot. Test three
	 * is csid plus one trailing character. A null toFind throws NullPointerException at the
	 * contains call.
	 */
	public static final APSetting getAPSetting(final String toFind){
		for(APSetting apSetting : APSetting.values()){
			// Header constants have title, OID and csid all equal to their label, so "WiFi 2.4G"
			// matches WiFi24G here. Duplicate titles such as "Ip Address" resolve to the earlier
			// constant, BasicLanIpAddress.
			if(apSetting.getTitle().equals(toFind) || apSetting.getOID().equals(toFind) || apSetting.getCSID().equals(toFind)){
				return apSetting;
			}else if(toFind.contains(apSetting.getOID())){
				// Splitting on the empty pattern gives one element per character. Indexing by the
				// OID's length then reads the character that follows the OID when toFind begins
				// with it.
				String[] words =toFind.split("");
				// The length guard keeps the index check from running past the end. The character
				// tested is the one right after the OID, and it must be a dot.
				if(words.length >apSetting.getOID().length() && words[apSetting.getOID().length()].equals(".")){
					return apSetting;
				}
			}else if(apSetting.getCSID().equals(toFind.substring(0, toFind.length() - 1 ))){
				return apSetting;
			}
		}
		// Returned when no constant passes any of the three tests.
		return null;
	}
	
	/**
	 * Identity comparisons are enough because each enum constant has exactly one instance. Both
	 * radios' entries map to one shared header per section, so the result does not say which band
	 * an entry belongs to.
	 */
	public static final APSetting getGroup(final APSetting setting){
		if(setting == APSetting.BasicAPModeCNTType ||setting == APSetting.BasicLanIpAddress ||setting == APSetting.BasicSubnetMask ||
				setting == APSetting.BasicAPModeGateway ||setting == APSetting.BasicAPModePriDNS ||setting == APSetting.BasicAPModeSecDNS ||
				setting == APSetting.BasicAPModeLanIpAddress ||setting == APSetting.BasicAPModeSubnetMask ){
			// General holds the eight basic addressing entries. BasicAPModeAlerted and
			// SYSAPCUSTOMNAME are not among them, even though getSetting(General) includes
			// SYSAPCUSTOMNAME.
			return APSetting.General;
		}else if(setting == APSetting.BasicAP1WirelessModuleEnable ||setting == APSetting.BasicAP1NetworkIdSsid ||setting == APSetting.BasicAP1WirelessOpMode ||
				setting == APSetting.BasicAP1Channel ||setting == APSetting.BasicAP1WirelessMode ||setting == APSetting.BasicAP1Authentication ||setting == APSetting.BasicAP1Encryption ||
				setting == APSetting.BasicAP1WepKeyIndex ||setting == APSetting.BasicAP1WepKey1Type ||setting == APSetting.BasicAP1WepKey1 ||setting == APSetting.BasicAP1WepKey2Type ||
				setting == APSetting.BasicAP1WepKey2 ||setting == APSetting.BasicAP1WepKey3Type ||setting == APSetting.BasicAP1WepKey3 ||setting == APSetting.BasicAP1WepKey4Type ||
				setting == APSetting.BasicAP1WepKey4 ||setting == APSetting.BasicAP1PreshareKey ||setting == APSetting.BasicAP1LazyModeEnable ||setting == APSetting.BasicAP1GreenAPEnable ||
				setting == APSetting.BasicAP1NmuberEnable ||setting == APSetting.BasicAP1WirelessSchedule ||setting == APSetting.BasicAP1SsidBroadcast ||setting == APSetting.BasicAP1WlanPartition ||
				setting == APSetting.BasicAP1IEEE8021X ||setting == APSetting.BasicAP1RadiusServerIP ||setting == APSetting.BasicAP1RadiusPort ||setting == APSetting.BasicAP1RadiusSharedKey ||
				setting == APSetting.BasicAP1VLANIDEnable ||setting == APSetting.BasicAP1VLANIDValue ||setting == APSetting.BasicAP1MaxStationEnable ||setting == APSetting.BasicAP1MaxStationValue ||
				setting == APSetting.BasicAP1BandWidth ||setting == APSetting.BasicAP1DestinationAPMAC ||setting == APSetting.BasicAP1RAMMAC_1 ||setting == APSetting.BasicAP1RAMMAC_2 ||setting == APSetting.BasicAP1RAMMAC_3 ||
				setting == APSetting.BasicAP1RAMMAC_4 ||setting == APSetting.BasicAP1WDSMACList ||setting == APSetting.BasicAP1BasicRate ||setting == APSetting.BasicAP1FixedTxMode ||
				setting == APSetting.BasicAP2WirelessModuleEnable ||setting == APSetting.BasicAP2NetworkIdSsid ||setting == APSetting.BasicAP2WirelessOpMode ||
				setting == APSetting.BasicAP2Channel ||setting == APSetting.BasicAP2WirelessMode ||setting == APSetting.BasicAP2Authentication ||setting == APSetting.BasicAP2Encryption ||
				setting == APSetting.BasicAP2WepKeyIndex ||setting == APSetting.BasicAP2WepKey1Type ||setting == APSetting.BasicAP2WepKey1 ||setting == APSetting.BasicAP2WepKey2Type ||
				setting == APSetting.BasicAP2WepKey2 ||setting == APSetting.BasicAP2WepKey3Type ||setting == APSetting.BasicAP2WepKey3 ||setting == APSetting.BasicAP2WepKey4Type ||
				setting == APSetting.BasicAP2WepKey4 ||setting == APSetting.BasicAP2PreshareKey ||setting == APSetting.BasicAP2LazyModeEnable ||setting == APSetting.BasicAP2GreenAPEnable ||
				setting == APSetting.BasicAP2NmuberEnable ||setting == APSetting.BasicAP2WirelessSchedule ||setting == APSetting.BasicAP2SsidBroadcast ||setting == APSetting.BasicAP2WlanPartition ||
				setting == APSetting.BasicAP2IEEE8021X ||setting == APSetting.BasicAP2RadiusServerIP ||setting == APSetting.BasicAP2RadiusPort ||setting == APSetting.BasicAP2RadiusSharedKey ||
				setting == APSetting.BasicAP2VLANIDEnable ||setting == APSetting.BasicAP2VLANIDValue ||setting == APSetting.BasicAP2MaxStationEnable ||setting == APSetting.BasicAP2MaxStationValue ||
				setting == APSetting.BasicAP2BandWidth ||setting == APSetting.BasicAP2DestinationAPMAC ||setting == APSetting.BasicAP2RAMMAC_1 ||setting == APSetting.BasicAP2RAMMAC_2 ||setting == APSetting.BasicAP2RAMMAC_3 ||
				setting == APSetting.BasicAP2RAMMAC_4 ||setting == APSetting.BasicAP2WDSMACList ||setting == APSetting.BasicAP2BasicRate ||setting == APSetting.BasicAP2FixedTxMode){
			// Unlike getSetting's WiFi list, this test also claims BasicRate and FixedTxMode for
			// both radios. getGroup(x) can therefore be WiFi while x is absent from
			// getSetting(WiFi).
			return APSetting.WiFi;
		}else if(setting == APSetting.BasicAP1RegulatoryDomain ||setting == APSetting.BasicAP1BeaconInterval ||setting == APSetting.BasicAP1TransmitPower ||
				setting == APSetting.BasicAP1RTSThreshold ||setting == APSetting.BasicAP1Fragmentation ||setting == APSetting.BasicAP1DTIMInterval ||setting == APSetting.BasicAP1WMMCapable ||
				setting == APSetting.BasicAP1TXRates ||setting == APSetting.BasicAP1Isolation ||setting == APSetting.BasicAP1ShortGI ||
				setting == APSetting.BasicAP2RegulatoryDomain ||setting == APSetting.BasicAP2BeaconInterval ||setting == APSetting.BasicAP2TransmitPower ||
				setting == APSetting.BasicAP2RTSThreshold ||setting == APSetting.BasicAP2Fragmentation ||setting == APSetting.BasicAP2DTIMInterval ||setting == APSetting.BasicAP2WMMCapable ||
				setting == APSetting.BasicAP2TXRates ||setting == APSetting.BasicAP2Isolation ||setting == APSetting.BasicAP2ShortGI ){
			// Both radios' advanced entries, including ShortGI, map to the AdvancedRFModule1
			// header rather than the per-band headers. getSetting returns null for
			// AdvancedRFModule1, so the group found here cannot be expanded directly.
			return APSetting.AdvancedRFModule1;
		}else{
			// Reached for every header constant, the Proposal entries, BasicAPModeAlerted,
			// SYSAPCUSTOMNAME and a null argument, since null equals none of the listed constants.
			return null;
		}
	}
}
