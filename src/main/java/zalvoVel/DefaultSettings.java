/*
 * Holds program-wide SNMP defaults as strings and converts them to and from key/value form, using
 * TAGList as the key order. toArray and putValue both rely on TAGList index positions, so adding
 * or reordering a tag means changing all three together. getBasicClass turns the connection part
 * into a BasicClass seeded with these values.
 */
package zalvoVel;

import zalvoVel.enumDef.SNMPInfo.SNMPAuthAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPPrivacyAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;

public class DefaultSettings {
	/**
	 * Position i names the value at toArray()[i] and the field set by putValue(TAGList[i], v);
	 * there are fourteen keys, and the last five are for SNMPv3.
	 */
	public static final String [] TAGList = { 
		"AutoTrapListener",
		"SNMPTimeout",
		"SNMPRetries",
		"GetBulkNonRepeaters",
		"GetBulkMaxRepetitions",
		"Port", 
		"ReadCommunity", 
		"WriteCommunity", 
		"SNMPVersion", 
		
		"USMUser", 
		"AuthAlgorithm", 
		"AuthPassword", 
		"PrivacyAlgorithm", 
		"PrivacyPassword"
	};
	
	public String autoTrapListener, snmpTimeout, snmpRetries, getBulkNonRepeaters, getBulkMaxRepetitions;
	public String port, writeCommunity, readCommunity, snmpVersion;	
	public String usmUser, authAlgorithm, authPassword, privacyAlgorithm, privacyPassword;

	public DefaultSettings () {
		this.autoTrapListener = "false";
		this.snmpTimeout = "10000";
		this.snmpRetries = "0";
		this.getBulkNonRepeaters = "0";
		this.getBulkMaxRepetitions = "5";
		
		this.port = "161";
		this.readCommunity = "public";
		this.writeCommunity = "private";
		this.snmpVersion = SNMPVersion.v1.toString();
		this.usmUser = "snmpuser";
		this.authAlgorithm = SNMPAuthAlgorithm.MD5.toString();
		this.authPassword = "AUTH_PASSWORD_PLACEHOLDER";
		this.privacyAlgorithm = SNMPPrivacyAlgorithm.DES.toString();
		this.privacyPassword = "PRIVACY_PASSWORD_PLACEHOLDER";
	}
	
	/**
	 * Every value is copied, nulls included, unlike the BasicClass(DefaultSettings) constructor,
	 * which skips nulls; securityLevel, contextName, deviceName and address stay at the BasicClass
	 * defaults.
	 */
	public BasicClass getBasicClass () {
		BasicClass basicInfo = new BasicClass();
		basicInfo.port = this.port;
		basicInfo.readCommunity = this.readCommunity;
		basicInfo.writeCommunity = this.writeCommunity;
		basicInfo.snmpVersion = this.snmpVersion;
		basicInfo.usmUser = this.usmUser;
		basicInfo.authAlgorithm = this.authAlgorithm;
		basicInfo.authPassword = this.authPassword;
		basicInfo.privacyAlgorithm = this.privacyAlgorithm;
		basicInfo.privacyPassword = this.privacyPassword;
		
		return basicInfo;
	}
	
	/**
	 * The array length comes from TAGList, so a tag added there without an assignment here leaves
	 * a trailing null.
	 */
	public String[] toArray () {
		String[] sss = new String [TAGList.length];
		int i = 0;
		
		sss[i++] = this.autoTrapListener;
		sss[i++] = this.snmpTimeout;
		sss[i++] = this.snmpRetries;
		sss[i++] = this.getBulkNonRepeaters;
		sss[i++] = this.getBulkMaxRepetitions;		
		sss[i++] = this.port;
		sss[i++] = this.readCommunity;
		sss[i++] = this.writeCommunity;
		sss[i++] = this.snmpVersion;
		sss[i++] = this.usmUser;
		sss[i++] = this.authAlgorithm;
		sss[i++] = this.authPassword;
		sss[i++] = this.privacyAlgorithm;
		sss[i++] = this.privacyPassword;
		
		return sss;
	}
	
	/**
	 * Keys are matched case-sensitively against TAGList. An unknown key changes nothing, and a
	 * null key throws NullPointerException.
	 */
	public void putValue (String Key, String Value) {
		if (Key.equals(TAGList[0])) {
			this.autoTrapListener = Value;
		}
		else if (Key.equals(TAGList[1])) {
			this.snmpTimeout = Value;
		}
		else if (Key.equals(TAGList[2])) {
			this.snmpRetries = Value;
		}
		else if (Key.equals(TAGList[3])) {
			this.getBulkNonRepeaters = Value;
		}
		else if (Key.equals(TAGList[4])) {
			this.getBulkMaxRepetitions = Value;
		}
		else if (Key.equals(TAGList[5])) {
			this.port = Value;
		}
		else if (Key.equals(TAGList[6])) {
			this.readCommunity = Value;
		}
		else if (Key.equals(TAGList[7])) {
			this.writeCommunity = Value;
		}
		else if (Key.equals(TAGList[8])) {
			this.snmpVersion = Value;
		}
		else if (Key.equals(TAGList[9])) {
			this.usmUser = Value;
		}
		else if (Key.equals(TAGList[10])) {
			this.authAlgorithm = Value;
		}
		else if (Key.equals(TAGList[11])) {
			this.authPassword = Value;
		}
		else if (Key.equals(TAGList[12])) {
			this.privacyAlgorithm = Value;
		}
		else if (Key.equals(TAGList[13])) {
			this.privacyPassword = Value;
		}
	}
}
