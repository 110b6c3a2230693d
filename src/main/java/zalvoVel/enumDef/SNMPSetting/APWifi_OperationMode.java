/*
 * Holds the access point operation modes with titles and numeric values, and converts numbers or
 * exact titles back to a mode, returning null when nothing matches.
 */
package zalvoVel.enumDef.SNMPSetting;

public enum APWifi_OperationMode {
	
	APOnly("AP Only Mode", 1),
	WDSHybrid("WDS Hybrid Mode", 2),
	WDSOnly("WDS Only Mode", 3),
	UniversalRepeater("Universal Repeater", 5);
	
	private String title;
	private int value;
	
	APWifi_OperationMode(String title, int value) {
		this.title = title;
		this.value = value;
	}
	

	public String getTitle() {
		return this.title;
	}
	
	public int getValue() {
		return this.value;
	}
	
	/**
	 * Codes 0 and 4 have no constant of their own: 0 maps to APOnly and 4 to UniversalRepeater,
	 * whose own values are 1 and 5.
	 */
	public static APWifi_OperationMode getOperationMode(int value) {
		switch(value) {
			case 0 :
			case 1 :
				return APWifi_OperationMode.APOnly;
			case 2 :
				return APWifi_OperationMode.WDSHybrid;
			case 3 :
				return APWifi_OperationMode.WDSOnly;
			case 4 :
			case 5 :
				return APWifi_OperationMode.UniversalRepeater;
			default:
				return null;
		}
	}
	
	public static APWifi_OperationMode getOperationMode(String title) {
		for (APWifi_OperationMode o : APWifi_OperationMode.values()) {
			if(title.equals(o.getTitle())) {
				return o;
			}
		}
		return null;
	}
	
}
