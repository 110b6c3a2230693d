/*
 * Holds the connection settings for one SNMP device as public strings, plus grouping, status and
 * flag fields, and an untyped tag object that can be attached and read back. Every non-default
 * constructor first runs the no-argument one, then overlays values from an address, another
 * instance or a DefaultSettings object, so any field it does not overwrite keeps that default.
 * print and toArray expose the same thirteen SNMP fields in the same order.
 */
package zalvoVel;

import zalvoVel.enumDef.APListGroup;
import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.SNMPInfo.SNMPAuthAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPPrivacyAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;

import org.snmp4j.security.SecurityLevel;

public class BasicClass {
	/**
	 * Version, security level and algorithm fields hold the toString() text of the enum or SNMP4J
	 * constant chosen in the constructor, not the constants themselves.
	 */
	public String deviceName, address, port, readCommunity, writeCommunity, snmpVersion, availableVersion, usmUser, securityLevel, authAlgorithm, authPassword, privacyAlgorithm, privacyPassword, contextName, group, status, mac, model;
	public long timestamp;
	public boolean black, status_lock;
	private Object tag;
	
	/**
	 * The defaults describe an SNMPv1 device on port 161 with no v3 user, in the Rogue group with
	 * Offline status; tag starts as the string "TAG" rather than null.
	 */
	public BasicClass () {
		this.deviceName = "Default";
		this.address = "10.10.10.10";
		this.port = "161";
		this.readCommunity = "public";
		this.writeCommunity = "private";
		this.snmpVersion = SNMPVersion.v1.toString();
		this.availableVersion = "";
		this.usmUser = "";
		this.securityLevel = SecurityLevel.noAuthNoPriv.toString();
		this.authAlgorithm = SNMPAuthAlgorithm.MD5.toString();
		this.authPassword = "";
		this.privacyAlgorithm = SNMPPrivacyAlgorithm.DES.toString();
		this.privacyPassword = "";
		this.contextName = "";
		this.group = APListGroup.Rogue.toString();
		this.status = APStatus.Offline.toString();
		this.timestamp = 0;
		this.mac = "";
		this.model = "";
		this.black = false;
		this.status_lock = false;
		
		this.tag = "TAG";
	}
	
	public BasicClass (String Address) {
		this();
		this.address = Address;
	}
	
	/**
	 * A null source leaves every field at its default. timestamp, status_lock and the tag are not
	 * copied, so a copy starts at 0, false and "TAG" whatever the source held.
	 */
	public BasicClass (BasicClass basic) {
		this();
		if (basic != null) {
			this.deviceName = basic.deviceName;
			this.address = basic.address;
			this.port = basic.port;
			this.writeCommunity = basic.writeCommunity;
			this.readCommunity = basic.readCommunity;
			this.snmpVersion = basic.snmpVersion;
			this.availableVersion = basic.availableVersion;
			
			this.securityLevel = basic.securityLevel;
			this.usmUser = basic.usmUser;
			this.securityLevel = basic.securityLevel;
			this.privacyAlgorithm = basic.privacyAlgorithm;
			this.authAlgorithm = basic.authAlgorithm;
			this.authPassword = basic.authPassword;
			this.privacyPassword = basic.privacyPassword;
			this.contextName = basic.contextName;
			
			this.group = basic.group;
			this.status = basic.status;
			this.mac = basic.mac;
			this.model = basic.model;
			this.black = basic.black;
		}
	}
	
	/**
	 * Only non-null settings replace the defaults, so a DefaultSettings whose port is null still
	 * yields 161; deviceName, address, securityLevel and contextName are not touched here and keep
	 * their defaults.
	 */
	public BasicClass (DefaultSettings def) {
		this();
		
		if (def.port != null) {
			this.port = def.port;
		}
		
		if (def.writeCommunity != null) {
			this.writeCommunity = def.writeCommunity;
		}
		if (def.readCommunity != null) {
			this.readCommunity = def.readCommunity;
		}
		if (def.snmpVersion != null) {
			this.snmpVersion = def.snmpVersion;
		}
		
		//SNMP v3
		if (def.usmUser != null) {
			this.usmUser = def.usmUser;
		}
		if (def.privacyAlgorithm != null) {
			this.privacyAlgorithm = def.privacyAlgorithm;
		}
		if (def.authAlgorithm != null) {
			this.authAlgorithm = def.authAlgorithm;
		}
		if (def.authPassword != null) {
			this.authPassword = def.authPassword;
		}
		if (def.privacyPassword != null) {
			this.privacyPassword = def.privacyPassword;
		}
	}

	
	public void print() {
		System.out.println(DebugLog.getCurrentTimeString(false) + "deviceName = " + this.deviceName);
		System.out.println(DebugLog.getCurrentTimeString(false) + "address = " + this.address);
		System.out.println(DebugLog.getCurrentTimeString(false) + "port = " + this.port);
		
		System.out.println(DebugLog.getCurrentTimeString(false) + "readCommunity = " + this.readCommunity);
		System.out.println(DebugLog.getCurrentTimeString(false) + "writeCommunity = " + this.writeCommunity);
		System.out.println(DebugLog.getCurrentTimeString(false) + "snmpVersion = " + this.snmpVersion);
		
		//SNMP v3
		System.out.println(DebugLog.getCurrentTimeString(false) + "usmUser = " + this.usmUser);
		System.out.println(DebugLog.getCurrentTimeString(false) + "securityLevel = " + this.securityLevel);
		System.out.println(DebugLog.getCurrentTimeString(false) + "authAlgorithm = " + this.authAlgorithm);
		System.out.println(DebugLog.getCurrentTimeString(false) + "authPassword = " + this.authPassword);
		System.out.println(DebugLog.getCurrentTimeString(false) + "privacyAlgorithm = " + this.privacyAlgorithm);
		System.out.println(DebugLog.getCurrentTimeString(false) + "privacyPassword = " + this.privacyPassword);
		System.out.println(DebugLog.getCurrentTimeString(false) + "contextName = " + this.contextName);
	}
	
	/**
	 * The order is fixed and matches print: name, address, port, the two communities, version,
	 * then the seven v3 fields; availableVersion, group, status, mac, model, timestamp and the
	 * flags are left out.
	 */
	public String[] toArray() {
		String[] temp = { deviceName, address, port, readCommunity, writeCommunity, snmpVersion, usmUser, securityLevel, authAlgorithm, authPassword, privacyAlgorithm, privacyPassword, contextName};
		return temp;
	}
	
	public void setTag (Object tag) {
		this.tag = tag;
	}
	
	public Object getTag () {
		return this.tag;
	}
}
