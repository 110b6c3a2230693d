/*
 * Maps radio channel numbers and their text titles to a fixed set of channel constants, and builds
 * the list of channels to offer for a given max_bss_enable value and band. Numeric lookups go
 * through a switch on the channel number. Title lookups scan values() for an exact, case-sensitive
 * title match. Both kinds of lookup return null when nothing matches. getChannelArray always puts
 * Auto first in its result and then adds a band-specific run of channels chosen by max_bss_enable.
 * The only state is the title each constant carries.
 */
package zalvoVel.enumDef.SNMPSetting;

import java.util.ArrayList;

/**
 * Titles are "ch" plus the channel number in lowercase, except Auto, whose title is "Auto".
 * Channels 1 to 14 are the ones getChannelArray offers when is5G is false, and channels 36 to 161
 * are offered when it is true.
 */
public enum APWifi_Channel {

	Auto("Auto"),
	CH1("ch1"),
	CH2("ch2"),
	CH3("ch3"),
	CH4("ch4"),
	CH5("ch5"),
	CH6("ch6"),
	CH7("ch7"),
	CH8("ch8"),
	CH9("ch9"),
	CH10("ch10"),
	CH11("ch11"),
	CH12("ch12"),
	CH13("ch13"),
	CH14("ch14"),
	CH36("ch36"),
	CH40("ch40"),
	CH44("ch44"),
	CH48("ch48"),
	CH52("ch52"),
	CH56("ch56"),
	CH60("ch60"),
	CH64("ch64"),
	CH100("ch100"),
	CH104("ch104"),
	CH108("ch108"),
	CH112("ch112"),
	CH116("ch116"),
	CH120("ch120"),
	CH124("ch124"),
	CH128("ch128"),
	CH132("ch132"),
	CH136("ch136"),
	CH140("ch140"),
	CH149("ch149"),
	CH153("ch153"),
	CH157("ch157"),
	CH161("ch161");
	
	/**
	 * Set once by the constructor, and nothing in this enum reassigns it, so each constant's title
	 * stays fixed.
	 */
	private String title;
	
	APWifi_Channel(String title){
		this.title = title;
	}
	

	public String getTitle() {
		return this.title;
	}
	
	
	/**
	 * Turns a numeric channel into its constant: 0 gives Auto, and each listed channel number
	 * gives the constant of the same number, for example 149 gives CH149. The argument is the
	 * channel number itself, not an ordinal, so gaps such as 15 to 35 or 65 to 99 match nothing.
	 */
	public static APWifi_Channel getChannel(int value) {
		switch(value) {
			case 0 :
				return APWifi_Channel.Auto;
			case 1 :
				return APWifi_Channel.CH1;
			case 2 :
				return APWifi_Channel.CH2;
			case 3 :
				return APWifi_Channel.CH3;
			case 4 :
				return APWifi_Channel.CH4;
			case 5 :
				return APWifi_Channel.CH5;
			case 6 :
				return APWifi_Channel.CH6;
			case 7 :
				return APWifi_Channel.CH7;
			case 8 :
				return APWifi_Channel.CH8;
			case 9 :
				return APWifi_Channel.CH9;
			case 10 :
				return APWifi_Channel.CH10;
			case 11 :
				return APWifi_Channel.CH11;
			case 12 :
				return APWifi_Channel.CH12;
			case 13 :
				return APWifi_Channel.CH13;
			case 14 :
				return APWifi_Channel.CH14;
			case 36 :
				return APWifi_Channel.CH36;
			case 40 :
				return APWifi_Channel.CH40;
			case 44 :
				return APWifi_Channel.CH44;
			case 48 :
				return APWifi_Channel.CH48;
			case 52 :
				return APWifi_Channel.CH52;
			case 56 :
				return APWifi_Channel.CH56;
			case 60 :
				return APWifi_Channel.CH60;
			case 64 :
				return APWifi_Channel.CH64;
			case 100 :
				return APWifi_Channel.CH100;
			case 104 :
				return APWifi_Channel.CH104;
			case 108 :
				return APWifi_Channel.CH108;
			case 112 :
				return APWifi_Channel.CH112;
			case 116 :
				return APWifi_Channel.CH116;
			case 120 :
				return APWifi_Channel.CH120;
			case 124 :
				return APWifi_Channel.CH124;
			case 128 :
				return APWifi_Channel.CH128;
			case 132 :
				return APWifi_Channel.CH132;
			case 136 :
				return APWifi_Channel.CH136;
			case 140 :
				return APWifi_Channel.CH140;
			case 149 :
				return APWifi_Channel.CH149;
			case 153 :
				return APWifi_Channel.CH153;
			case 157 :
				return APWifi_Channel.CH157;
			case 161 :
				return APWifi_Channel.CH161;
			// Any number not listed, such as 15, 37 or a negative value, yields null, so callers
			// must check the result.
			default:
				return null;
		}
	}
	
	
	/**
	 * Finds the constant whose title equals the given text exactly, case included: "ch6" gives
	 * CH6, but "CH6" or "6" gives null. The argument is the receiver of equals, so a null title
	 * throws NullPointerException rather than returning null.
	 */
	public static APWifi_Channel getChannel(String title) {
		for (APWifi_Channel c : APWifi_Channel.values()) {
			if(title.equals(c.getTitle())) {
				return c;
			}
		}
		return null;
	}
	
	
	/**
	 * Builds a new list on each call, so the caller may change it freely. max_bss_enable selects
	 * one of eight fixed sets (0 to 7), and is5G picks the channel-36-and-up set over the 1-to-14
	 * set. Any other max_bss_enable value leaves only Auto in the list. Channels follow Auto in
	 * ascending order.
	 */
	public static ArrayList<APWifi_Channel> getChannelArray(int max_bss_enable, boolean is5G){
		ArrayList<APWifi_Channel> channelArray = new ArrayList<APWifi_Channel>();
		
		/* Auto is always offered first */
		channelArray.add(APWifi_Channel.Auto);
		
		// Example: getChannelArray(3, false) adds Auto above, enters case 3, takes the else branch
		// and returns [Auto, CH10, CH11, CH12, CH13]. getChannelArray(9, true) matches no case and
		// returns [Auto].
		switch(max_bss_enable) {
			// For 5G, values 0, 2, 3, 4, 5 and 7 all give the same eight channels, 36 to 48 and
			// 149 to 161. Only their non-5G lists differ.
			case 0:
				if(is5G) {
					channelArray.add(APWifi_Channel.CH36);
					channelArray.add(APWifi_Channel.CH40);
					channelArray.add(APWifi_Channel.CH44);
					channelArray.add(APWifi_Channel.CH48);
					channelArray.add(APWifi_Channel.CH149);
					channelArray.add(APWifi_Channel.CH153);
					channelArray.add(APWifi_Channel.CH157);
					channelArray.add(APWifi_Channel.CH161);
				}else{
					channelArray.add(APWifi_Channel.CH1);
					channelArray.add(APWifi_Channel.CH2);
					channelArray.add(APWifi_Channel.CH3);
					channelArray.add(APWifi_Channel.CH4);
					channelArray.add(APWifi_Channel.CH5);
					channelArray.add(APWifi_Channel.CH6);
					channelArray.add(APWifi_Channel.CH7);
					channelArray.add(APWifi_Channel.CH8);
					channelArray.add(APWifi_Channel.CH9);
					channelArray.add(APWifi_Channel.CH10);
					channelArray.add(APWifi_Channel.CH11);
				}
				break;
				
			// Case 1 offers the widest 5G set, 36 to 64 and 100 to 140 (nineteen channels), but
			// leaves out the 149 to 161 channels the other cases include. Its non-5G list runs 1
			// to 13.
			case 1:
				if(is5G) {
					channelArray.add(APWifi_Channel.CH36);
					channelArray.add(APWifi_Channel.CH40); 
					channelArray.add(APWifi_Channel.CH44);
					channelArray.add(APWifi_Channel.CH48);
					channelArray.add(APWifi_Channel.CH52);
					channelArray.add(APWifi_Channel.CH56);
					channelArray.add(APWifi_Channel.CH60);
					channelArray.add(APWifi_Channel.CH64);
					channelArray.add(APWifi_Channel.CH100);
					channelArray.add(APWifi_Channel.CH104);
					channelArray.add(APWifi_Channel.CH108);
					channelArray.add(APWifi_Channel.CH112);
					channelArray.add(APWifi_Channel.CH116);
					channelArray.add(APWifi_Channel.CH120);
					channelArray.add(APWifi_Channel.CH124);
					channelArray.add(APWifi_Channel.CH128);
					channelArray.add(APWifi_Channel.CH132);
					channelArray.add(APWifi_Channel.CH136);
					channelArray.add(APWifi_Channel.CH140);
				}else {
					channelArray.add(APWifi_Channel.CH1);
					channelArray.add(APWifi_Channel.CH2);
					channelArray.add(APWifi_Channel.CH3);
					channelArray.add(APWifi_Channel.CH4);
					channelArray.add(APWifi_Channel.CH5);
					channelArray.add(APWifi_Channel.CH6);
					channelArray.add(APWifi_Channel.CH7);
					channelArray.add(APWifi_Channel.CH8);
					channelArray.add(APWifi_Channel.CH9);
					channelArray.add(APWifi_Channel.CH10);
					channelArray.add(APWifi_Channel.CH11);
					channelArray.add(APWifi_Channel.CH12);
					channelArray.add(APWifi_Channel.CH13);
				}
				break;
				
			case 2:
				if(is5G) {
					channelArray.add(APWifi_Channel.CH36);
					channelArray.add(APWifi_Channel.CH40); 
					channelArray.add(APWifi_Channel.CH44);
					channelArray.add(APWifi_Channel.CH48);
					channelArray.add(APWifi_Channel.CH149);
					channelArray.add(APWifi_Channel.CH153);
					channelArray.add(APWifi_Channel.CH157);
					channelArray.add(APWifi_Channel.CH161);
				}else{
					channelArray.add(APWifi_Channel.CH10);
					channelArray.add(APWifi_Channel.CH11);
				}
				break;
				
			case 3:
				if(is5G) {
					channelArray.add(APWifi_Channel.CH36);
					channelArray.add(APWifi_Channel.CH40); 
					channelArray.add(APWifi_Channel.CH44);
					channelArray.add(APWifi_Channel.CH48);
					channelArray.add(APWifi_Channel.CH149);
					channelArray.add(APWifi_Channel.CH153);
					channelArray.add(APWifi_Channel.CH157);
					channelArray.add(APWifi_Channel.CH161);
				}else{					
					channelArray.add(APWifi_Channel.CH10);
					channelArray.add(APWifi_Channel.CH11);
					channelArray.add(APWifi_Channel.CH12);
					channelArray.add(APWifi_Channel.CH13);
				}
				break;
				
			case 4:
				if(is5G) {
					channelArray.add(APWifi_Channel.CH36);
					channelArray.add(APWifi_Channel.CH40); 
					channelArray.add(APWifi_Channel.CH44);
					channelArray.add(APWifi_Channel.CH48);
					channelArray.add(APWifi_Channel.CH149);
					channelArray.add(APWifi_Channel.CH153);
					channelArray.add(APWifi_Channel.CH157);
					channelArray.add(APWifi_Channel.CH161);
				}else {
					// Case 4 offers CH14 alone for non-5G, so the result is just [Auto, CH14].
					channelArray.add(APWifi_Channel.CH14);
				}
				break;
				
			case 5:
				if(is5G) {
					channelArray.add(APWifi_Channel.CH36);
					channelArray.add(APWifi_Channel.CH40); 
					channelArray.add(APWifi_Channel.CH44);
					channelArray.add(APWifi_Channel.CH48);
					channelArray.add(APWifi_Channel.CH149);
					channelArray.add(APWifi_Channel.CH153);
					channelArray.add(APWifi_Channel.CH157);
					channelArray.add(APWifi_Channel.CH161);
				}else {
					channelArray.add(APWifi_Channel.CH1);
					channelArray.add(APWifi_Channel.CH2);
					channelArray.add(APWifi_Channel.CH3);
					channelArray.add(APWifi_Channel.CH4);
					channelArray.add(APWifi_Channel.CH5);
					channelArray.add(APWifi_Channel.CH6);
					channelArray.add(APWifi_Channel.CH7);
					channelArray.add(APWifi_Channel.CH8);
					channelArray.add(APWifi_Channel.CH9);
					channelArray.add(APWifi_Channel.CH10);
					channelArray.add(APWifi_Channel.CH11);
					channelArray.add(APWifi_Channel.CH12);
					channelArray.add(APWifi_Channel.CH13);
					channelArray.add(APWifi_Channel.CH14);
				}
				break;
				
			// Case 6 is the only case whose 5G list stops at 48, leaving four channels. Its non-5G
			// list is 3 to 9.
			case 6:
				if(is5G) {
					channelArray.add(APWifi_Channel.CH36);
					channelArray.add(APWifi_Channel.CH40); 
					channelArray.add(APWifi_Channel.CH44);
					channelArray.add(APWifi_Channel.CH48);
				}else {
					channelArray.add(APWifi_Channel.CH3);
					channelArray.add(APWifi_Channel.CH4);
					channelArray.add(APWifi_Channel.CH5);
					channelArray.add(APWifi_Channel.CH6);
					channelArray.add(APWifi_Channel.CH7);
					channelArray.add(APWifi_Channel.CH8);
					channelArray.add(APWifi_Channel.CH9);
				}
				break;
				
			case 7:
				if(is5G) {
					channelArray.add(APWifi_Channel.CH36);
					channelArray.add(APWifi_Channel.CH40); 
					channelArray.add(APWifi_Channel.CH44);
					channelArray.add(APWifi_Channel.CH48);
					channelArray.add(APWifi_Channel.CH149);
					channelArray.add(APWifi_Channel.CH153);
					channelArray.add(APWifi_Channel.CH157);
					channelArray.add(APWifi_Channel.CH161);
				}else {
					channelArray.add(APWifi_Channel.CH5);
					channelArray.add(APWifi_Channel.CH6);
					channelArray.add(APWifi_Channel.CH7);
					channelArray.add(APWifi_Channel.CH8);
					channelArray.add(APWifi_Channel.CH9);
					channelArray.add(APWifi_Channel.CH10);
					channelArray.add(APWifi_Channel.CH11);
					channelArray.add(APWifi_Channel.CH12);
					channelArray.add(APWifi_Channel.CH13);
				}
				break;
		}
		
		return channelArray;
	}
	
	
	/**
	 * Gives the same result as getChannel(String) for a non-null title. Here the constant's title
	 * is the receiver, so a null argument returns null instead of throwing.
	 */
	public static APWifi_Channel getAPWifi_Channel(String APWifi_Ch_title) {
		for (APWifi_Channel c : APWifi_Channel.values()) {
			if(c.getTitle().equals(APWifi_Ch_title)) {
				return c;
			}
		}
		return null;
	}
	
	
}
