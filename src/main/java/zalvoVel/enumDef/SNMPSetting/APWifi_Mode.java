/*
 * Holds the wireless modes, each with a display title and a numeric value, and converts numbers
 * and titles back to modes. getRate and getFixedTxMode give a fixed string per mode, and
 * getTitleList gives the titles to show for a band.
 */
package zalvoVel.enumDef.SNMPSetting;

public enum APWifi_Mode {

	Aonly("A only", 2),
	Nonly("N only", 6),
	GNmixed("G/N mixed", 7),
	ANmixed("A/N mixed", 8),
	BGNmixed("B/G/N mixed", 9);
	
	private String title;
	private int value;
	
	APWifi_Mode(String title, int value) {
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
	 * Accepts more codes than the constants carry: 0 and 2 both give Aonly, and 1, 4 and 6 give
	 * Nonly. So getMode(getValue()) returns the same constant for every mode, but
	 * getMode(0).getValue() is 2, not 0.
	 */
	public static APWifi_Mode getMode(int value) {
		switch(value) {
			case 0 :
			case 2 :
				return APWifi_Mode.Aonly;
				
			case 1 :
			case 4 :
			case 6 : 
				return APWifi_Mode.Nonly;
				
			case 7 :
				return APWifi_Mode.GNmixed;
			case 8 :
				return APWifi_Mode.ANmixed;
			case 9 :
				return APWifi_Mode.BGNmixed;
			default:
				return null;
		}
	}
	
	/**
	 * A null title throws NullPointerException here, while getAPWifi_Mode returns null for it.
	 */
	public static APWifi_Mode getMode(String title) {
		for (APWifi_Mode mode : APWifi_Mode.values()) {
			if(title.equals(mode.getTitle()))
				return mode;
		}
		return null;
	}
	
	public static APWifi_Mode getAPWifi_Mode(String APWifi_Mode_title) {
		for (APWifi_Mode mode: APWifi_Mode.values()) {
			if(mode.getTitle().equals(APWifi_Mode_title)) {
				return mode;
			}
		}
		return null;
	}
	
	/**
	 * Nonly comes first in both arrays, and the 5G array adds Aonly and ANmixed after the three
	 * shared titles.
	 */
	public static String[] getTitleList(boolean is5G) {
		if (is5G) {
			return new String[] {Nonly.getTitle(), GNmixed.getTitle(), BGNmixed.getTitle(), Aonly.getTitle(), ANmixed.getTitle()};
		}else {
			return new String[] {Nonly.getTitle(), GNmixed.getTitle(), BGNmixed.getTitle()};
		}
	}
	
	public static String getRate(APWifi_Mode mode) {
		switch(mode) {
			case Aonly:
				return "0";
			case Nonly:
				return "15";
			case GNmixed:
				return "351";
			case ANmixed:
				return "0";
			case BGNmixed:
				return "15";
			default:
				return null;
		}
	}
	
	public static String getFixedTxMode(APWifi_Mode mode) {
		switch(mode) {
		case Aonly:
			return "";
		case Nonly:
			return "HT";
		case GNmixed:
			return "HT";
		case ANmixed:
			return "";
		case BGNmixed:
			return "HT";
		default:
			return null;
		}
	}
	
}
