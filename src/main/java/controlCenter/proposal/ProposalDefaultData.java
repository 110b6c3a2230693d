package controlCenter.proposal;

import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.action.setting.SNMPSetting;
import controlCenter.composite.CompositeProposalFunctionArea;

import java.io.File;

/**
 * Writes the default proposals that the Proposal page's "New" copies when it is not asked for an
 * empty one. Each value is what the General, WiFi and WiFi Advanced pages show by default, in the
 * encoding their setUIValue reads; where a fresh page would leave a field empty or switched off,
 * a valid value is chosen instead, so that the proposal can be applied to an AP as it is.
 */
public class ProposalDefaultData
{
	/**
	 * The same paths as CompositeProposalFunctionArea.defaultAPWDataPath and defaultAPCDataPath,
	 * relative to the working directory.
	 */
	private static final String APW_PATH = "config/APW_default_data.dat";
	private static final String APC_PATH = "config/APC_default_data.dat";
	
	/**
	 * The WiFi page's AP Number combo offers "AP 1" to "AP 8", stored as table rows 1 to 8.
	 */
	private static final int ROWS = 8;
	
	/**
	 * LAN block. DHCP, because one static address applied to several APs would clash; the static
	 * addresses stay unset, with masks that the General page accepts.
	 */
	private static final Object[][] LAN = {
		{APSetting.BasicAPModeCNTType, "0"},
		{APSetting.BasicLanIpAddress, "0.0.0.0"},
		{APSetting.BasicSubnetMask, "255.255.255.0"},
		{APSetting.BasicAPModeGateway, "0.0.0.0"},
		{APSetting.BasicAPModePriDNS, "0.0.0.0"},
		{APSetting.BasicAPModeSecDNS, "0.0.0.0"},
		{APSetting.BasicAPModeLanIpAddress, "0.0.0.0"},
		{APSetting.BasicAPModeSubnetMask, "255.255.255.0"}};
	
	/**
	 * Wireless_24 block, by the band 1 names; Wireless_50 takes the same values for the BasicAP2
	 * twins. Table settings are written once for each row.
	 */
	private static final Object[][] WIRELESS = {
		{APSetting.BasicAP1WirelessModuleEnable, "1"},
		{APSetting.BasicAP1WirelessOpMode, "1"},				// AP Only Mode
		{APSetting.BasicAP1NmuberEnable, "1"},					// AP 1 on; rows 2 to 8 get "0"
		{APSetting.BasicAP1NetworkIdSsid, "default"},
		{APSetting.BasicAP1Channel, "0"},						// Auto
		{APSetting.BasicAP1WirelessMode, "6"},					// N only, the combo's first item
		{APSetting.BasicAP1BasicRate, "15"},					// what N only gives
		{APSetting.BasicAP1FixedTxMode, "HT"},					// what N only gives
		{APSetting.BasicAP1BandWidth, "0"},						// 20MHz
		{APSetting.BasicAP1Authentication, "0"},				// Open
		{APSetting.BasicAP1Encryption, "0"},					// None
		{APSetting.BasicAP1IEEE8021X, "0"},
		{APSetting.BasicAP1WepKeyIndex, "1"},
		{APSetting.BasicAP1WepKey1Type, "0"},					// HEX
		{APSetting.BasicAP1WepKey1, "1234567890"},
		{APSetting.BasicAP1WepKey2Type, "0"},
		{APSetting.BasicAP1WepKey2, "1234567890"},
		{APSetting.BasicAP1WepKey3Type, "0"},
		{APSetting.BasicAP1WepKey3, "1234567890"},
		{APSetting.BasicAP1WepKey4Type, "0"},
		{APSetting.BasicAP1WepKey4, "1234567890"},
		{APSetting.BasicAP1PreshareKey, "1234567890"},
		{APSetting.BasicAP1RadiusServerIP, "0.0.0.0"},
		{APSetting.BasicAP1RadiusPort, "1812"},
		{APSetting.BasicAP1RadiusSharedKey, "1234567890"},
		{APSetting.BasicAP1SsidBroadcast, "0"},					// broadcast on: the page sends "0" when ticked
		{APSetting.BasicAP1WlanPartition, "0"},
		{APSetting.BasicAP1VLANIDEnable, "0"},
		{APSetting.BasicAP1VLANIDValue, "3"},					// lowest of (3~4094)
		{APSetting.BasicAP1MaxStationEnable, "0"},
		{APSetting.BasicAP1MaxStationValue, "16"},				// highest of (1~16)
		{APSetting.BasicAP1WirelessSchedule, "0"},
		{APSetting.BasicAP1LazyModeEnable, "0"},
		{APSetting.BasicAP1GreenAPEnable, "0"},
		{APSetting.BasicAP1DestinationAPMAC, "00:00:00:00:00:00"},
		{APSetting.BasicAP1RAMMAC_1, "00-00-00-00-00-00"},		// shown empty
		{APSetting.BasicAP1RAMMAC_2, "00-00-00-00-00-00"},
		{APSetting.BasicAP1RAMMAC_3, "00-00-00-00-00-00"},
		{APSetting.BasicAP1RAMMAC_4, "00-00-00-00-00-00"},
		{APSetting.BasicAP1RegulatoryDomain, "0"},				// US(1-11)
		{APSetting.BasicAP1BeaconInterval, "100"},
		{APSetting.BasicAP1TransmitPower, "100"},				// Unlimited
		{APSetting.BasicAP1RTSThreshold, "2347"},
		{APSetting.BasicAP1Fragmentation, "2346"},
		{APSetting.BasicAP1DTIMInterval, "1"},
		{APSetting.BasicAP1WMMCapable, "1"},					// ticked
		{APSetting.BasicAP1TXRates, "60"},						// Best
		{APSetting.BasicAP1Isolation, "1"},						// On, the combo's first item
		{APSetting.BasicAP1ShortGI, "1"}};
	
	public static void CreateDefaultAPWData()
	{
		// The ROM ID is the entry at [0][1] of ProductName_ROMID; CreateDefaultAPCData takes
		// [1][1].
		create(APW_PATH, CompositeProposalFunctionArea.ProductName_ROMID[0][1]);
	}
	
	public static void CreateDefaultAPCData()
	{
		create(APC_PATH, CompositeProposalFunctionArea.ProductName_ROMID[1][1]);
	}
	
	/**
	 * Leaves an existing file alone. Both series offer the same settings, so only the ROM ID
	 * differs between the two files.
	 */
	private static void create(String path, String romID)
	{
		File file = new File(path);
		// An existing file, and any edits made to it, survive every later start.
		if(file.exists())
		{
			return;
		}
		// The path always has the parent "config", which is created here when missing.
		file.getParentFile().mkdirs();
		ProposalParser parser = new ProposalParser(file);
		parser.setROMID(romID);
		// LAN settings are written without a row number.
		for(Object[] entry : LAN)
		{
			put(parser, (APSetting)entry[0], null, (String)entry[1]);
		}
		for(Object[] entry : WIRELESS)
		{
			APSetting setting24 = (APSetting)entry[0];
			// valueOf throws IllegalArgumentException when no such constant exists, so every
			// WIRELESS key needs a BasicAP2 twin. For example, BasicAP1Channel becomes
			// BasicAP2Channel.
			APSetting setting50 = APSetting.valueOf(setting24.name().replace("BasicAP1", "BasicAP2"));
			String value = (String)entry[1];
			// A table setting is written for rows 1 to 8, with keys ending ".1" to ".8". Any other
			// setting is written once, with no row suffix.
			int rows = SNMPSetting.isTable(setting24) ? ROWS : 1;
			for(int row = 1; row <= rows; row++)
			{
				String number = rows > 1 ? Integer.toString(row) : null;
				// Only row 1 keeps the table's "1", so AP 1 is on and AP 2 to 8 are off, in both
				// bands.
				String rowValue = (setting24 == APSetting.BasicAP1NmuberEnable && row > 1) ? "0" : value;
				put(parser, setting24, number, rowValue);
				put(parser, setting50, number, rowValue);
			}
		}
		// Nothing reaches the disk before this call; the file comes into being here.
		parser.exportFile();
	}
	
	/**
	 * Stores one "key type value" line as the proposal cache does: the key is the OID from
	 * "12823." on, with ".row" for table settings.
	 */
	private static void put(ProposalParser parser, APSetting setting, String number, String value)
	{
		String key = number != null ? setting.getOID() + "." + number : setting.getOID();
		// Keeps everything after the dot before "12823.", so "1.3.6.1.4.1.12823.5.1.3" becomes
		// "12823.5.1.3". Without ".12823." indexOf gives -1, and substring(0) keeps the whole key.
		key = key.substring(key.indexOf(".12823.") + 1);
		// The setting chooses its block, and the stored line is "key type value".
		parser.updateData(parser.getBlock(setting), key, key + " " + setting.getType() + " " + value);
	}
}
