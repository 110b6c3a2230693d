/*
 * Two key formats, HEX and ASCII, with no data or behaviour attached.
 */
package zalvoVel.enumDef.SNMPSetting;

public enum APWifi_Encryption_Webkey {
	
	HEX, ASCII
	
}
