/*
 * Lists the Wi-Fi encryption choices with display titles and converts a numeric code or a title to
 * a constant. It also works out which encryptions to offer for a given authentication, wireless
 * mode and operation mode. That choice list is rebuilt on each call from the three inputs.
 */
package zalvoVel.enumDef.SNMPSetting;

import java.util.ArrayList;

public enum APWifi_Encryption {

	None("None"),
	WEP("WEP"),
	TKIP("TKIP"),
	AES("AES"),
	TKIPAES("TKIP/AES");
	
	private String title;
	
	APWifi_Encryption(String title){
		this.title = title;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	
	/**
	 * Codes 0 to 4 follow the declaration order, and any other code gives null.
	 */
	public static APWifi_Encryption getEncryption(int value) {
		switch(value) {
			case 0 :
				return APWifi_Encryption.None;
			case 1 :
				return APWifi_Encryption.WEP;
			case 2 :
				return APWifi_Encryption.TKIP;
			case 3 :
				return APWifi_Encryption.AES;
			case 4 :
				return APWifi_Encryption.TKIPAES;
			default:
				return null;
		}
	}
	
	
	/**
	 * Switching on authentication throws NullPointerException if it is null. Open, Shared and Auto
	 * get None/WEP choices, and every other authentication falls to the default branch, which
	 * offers TKIP and AES variants. Example: Open with Nonly and APOnly adds None, fails both WEP
	 * tests and returns [None].
	 */
	public static ArrayList<APWifi_Encryption> getEncryption(APWifi_Authentication authentication, APWifi_Mode mode, APWifi_OperationMode operationMode){
		ArrayList<APWifi_Encryption> encryptionArray = new ArrayList<APWifi_Encryption>();
		
		switch(authentication) {
			case Open:
				encryptionArray.add(APWifi_Encryption.None);
				if((operationMode == APWifi_OperationMode.WDSOnly) || (operationMode == APWifi_OperationMode.UniversalRepeater))
					encryptionArray.add(APWifi_Encryption.WEP);
				else if(mode != APWifi_Mode.Nonly)
					encryptionArray.add(APWifi_Encryption.WEP);
				break;
				
			case Shared:
				encryptionArray.add(APWifi_Encryption.WEP);
				break;
				
			case Auto:
				encryptionArray.add(APWifi_Encryption.None);
				encryptionArray.add(APWifi_Encryption.WEP);
				break;
				
			default:
				if((operationMode == APWifi_OperationMode.WDSHybrid) || (operationMode == APWifi_OperationMode.WDSOnly)) {
				encryptionArray.add(APWifi_Encryption.TKIP);
				encryptionArray.add(APWifi_Encryption.AES);
				} else if (operationMode == APWifi_OperationMode.UniversalRepeater) {
					encryptionArray.add(APWifi_Encryption.TKIP);
					encryptionArray.add(APWifi_Encryption.AES);
					encryptionArray.add(APWifi_Encryption.TKIPAES);
				} else {
					if (mode != APWifi_Mode.Nonly)
						encryptionArray.add(APWifi_Encryption.TKIP);
					encryptionArray.add(APWifi_Encryption.AES);
					if (mode != APWifi_Mode.Nonly)
						encryptionArray.add(APWifi_Encryption.TKIPAES);
				}
				break;
		}
		return encryptionArray;
	}
	
	
	public static APWifi_Encryption getAPWifi_Encryption(String APWifi_Encr_title) {
		for (APWifi_Encryption e: APWifi_Encryption.values()) {
			if(e.getTitle().equals(APWifi_Encr_title)) {
				return e;
			}
		}
		return null;
	}
	
}
