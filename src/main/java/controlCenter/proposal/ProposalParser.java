/*
 * Loads a device proposal text file into a map from block name (LAN, Wireless_24, Wireless_50) to
 * a map from each line's first space-separated token to the whole line, and tracks a 12-character
 * ROM ID. parser() fills the map and also copies each block into its own file under
 * config/ProposalCache in the working directory, which the Save overloads later concatenate.
 * parseWithoutCache() fills the same map directly and requires the ROM ID on the first line. The
 * get overloads, createBuffer and getBlock read the map, while updateData and exportFile edit it
 * and write it back in the layout parseWithoutCache reads. setFile or setPath, or a constructor
 * with a non-null argument, must run before any parse, since parsing reads this.file and parser()
 * writes into the cache folder.
 */
package controlCenter.proposal;

import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.action.setting.SNMPSetting;
import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ProposalParser
{
	/**
	 * Name of the cache subfolder under config/ that holds one file per block.
	 */
	private final String CACHE = "ProposalCache";
	
	public final String LAN = "LAN";
	public final String WIRELESS24 = "Wireless_24";
	public final String WIRELESS50 = "Wireless_50";
	
	private File file_Cache;
	private File file;
	private String ROMID;
	/**
	 * Block name to (first token of a line to the full line); the whole line is kept so the value
	 * and type tokens can be re-split later.
	 */
	private HashMap<String,HashMap<String,String>> hashMap = new HashMap<String,HashMap<String,String>>();
	
	/**
	 * A null file leaves both file and the cache folder unset, so a later parse fails with an
	 * exception that its catch block prints.
	 */
	public ProposalParser(File file)
	{
		if(file != null)
		{
			setFile(file);
		}
	}
	
	public ProposalParser(String path)
	{
		if(path != null)
		{
			setPath(path);
		}
	}
	
	public void setFile(File file)
	{
		this.file = file;
		File file_project = new File(".");
		// The cache folder is resolved against the working directory, so every instance started
		// from the same directory shares it.
		this.file_Cache = new File(file_project,"config/"+CACHE);
		if(!this.file_Cache.exists())
		{
			this.file_Cache.mkdirs();
		}
	}
	
	public void setPath(String path)
	{
		setFile(new File(path));
	}
	
	public File getFile()
	{
		return this.file;
	}
	
	public String getROMID()
	{
		return this.ROMID;
	}
	
	public void setROMID(String input)
	{
		// Only a 12-character input is stored and any other length is ignored; a null input throws
		// NullPointerException from length().
		if(input.length()==12)
		{
			this.ROMID = input;
		}
	}
	
	public void parser()
	{
		// Clears the map but not ROMID, so a ROM ID found by an earlier parse is kept and the
		// check below skips finding a new one.
		hashMap.clear();
		BufferedReader bufferedReader = null;
		File Blockfile = null;
		BufferedWriter bufferedWriter = null;
		try
		{
			bufferedReader = new BufferedReader(new FileReader(this.file));
			String string = null;
			while((string = bufferedReader.readLine())!=null)
			{
				// each block header starts a new cache file named after the block
				if(string.equals(WIRELESS24)
							||string.equals(WIRELESS50)
							||string.equals(LAN))
					{
					// The previous block's writer is flushed and closed before the next block's
					// file is opened.
					if(bufferedWriter != null)
					{
						bufferedWriter.flush();
						bufferedWriter.close();
					}
					Blockfile = new File(file_Cache,string);
					bufferedWriter = new BufferedWriter(new FileWriter(Blockfile));
				}
				else
				{
					// Any line that is not a header and is 12 characters long is taken as the ROM
					// ID if none is set yet, even a line inside a block.
					if(this.ROMID == null)
					{
						if(string.length() == 12)
						{
							this.ROMID = string;
						}
					}
				}
				// Lines before the first header go to no cache file and no map entry.
				if(bufferedWriter != null)
				{
					// The header line is written too, so each cache file starts with its own block
					// name.
					bufferedWriter.write(string);
					bufferedWriter.newLine();
					// On a header line the block is not yet a key, and string is the block name
					// itself, so this creates the block entry; later lines such as "1.2.3 INTEGER
					// 5" are stored under "1.2.3".
					if(!hashMap.containsKey(Blockfile.getName()))
					{
						hashMap.put(string,new HashMap<String, String>());
					}
					else
					{
						String[] strings = string.split(" ");
						hashMap.get(Blockfile.getName()).put(strings[0],string);
					}
				}
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally 
		{
			try {
				if(bufferedReader != null)
				{
					bufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				bufferedWriter.flush();
				bufferedWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Concatenates the cache file of every block key in the map into one file, in the map's
	 * iteration order.
	 */
	public void Save(String filePath)
	{
		String[] fileName = new String[this.hashMap.keySet().size()];
		int i = 0;
		for(String string:this.hashMap.keySet())
		{
			fileName[i] = string;
			i++;
		}
		Save(filePath, fileName);
	}
	
	/**
	 * Each named cache file is copied line by line into filePath in the order given; an
	 * IOException on any block stops the remaining ones.
	 */
	public void Save(String filePath,String...fileName)
	{
		File file = new File(filePath);
		BufferedWriter bufferedWriter = null;
		BufferedReader bufferedReader = null;
		
		try
		{
			bufferedWriter = new BufferedWriter(new FileWriter(file));
			for(String name:fileName)
			{
				File Blockfile = new File(this.file_Cache,name);
				bufferedReader = new BufferedReader(new FileReader(Blockfile));
				String string = null;
				while((string = bufferedReader.readLine()) != null)
				{
					bufferedWriter.write(string);
					bufferedWriter.newLine();
				}
				bufferedReader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally
		{
			try {
				bufferedWriter.flush();
				bufferedWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stores the caller's map object itself as the block, so later changes to it show in this
	 * parser, then rewrites that block's cache file as a header line followed by every value.
	 */
	public void Save(String fileName,HashMap<String,String> hashMap)
	{
		this.hashMap.put(fileName, hashMap);
		BufferedWriter bufferedWriter = null;
		try
		{
			bufferedWriter = new BufferedWriter(new FileWriter(new File(file_Cache,fileName)));
			bufferedWriter.write(fileName);
			bufferedWriter.newLine();
			for(String key:hashMap.keySet())
			{
				bufferedWriter.write(hashMap.get(key));
				bufferedWriter.newLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally
		{
			try {
				bufferedWriter.flush();
				bufferedWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void clear()
	{
		FolderMassacre(file_Cache);
		// The cache folder itself is made again, for the next parser() to write into.
		file_Cache.mkdirs();
	}
	
	public HashMap<String,String> get(String BlockName)
	{
		return this.hashMap.get(BlockName);
	}
	
	/**
	 * Builds APSetting objects from one block. Each key gets the enterprise prefix .1.3.6.1.4.1.
	 * to form the full OID. Table settings are kept only when the last dotted part of the key
	 * equals index. The value is every token from the third onward, joined by single spaces.
	 */
	public ArrayList<APSetting> get(String BlockName,int index)
	{
		ArrayList<APSetting> settings = new ArrayList<APSetting>();
		HashMap<String,String> hashMap = get(BlockName);
		APSetting setting = null;
		if(hashMap != null)
		{
			for(String key:hashMap.keySet())
			{
				setting = APSetting.getAPSetting(".1.3.6.1.4.1."+key);
				if(setting!=null)
				{
					if(SNMPSetting.isTable(setting))
					{
						// The key's last dotted component is the table row; for example the key
						// "x.y.2" with index 2 matches and its number is set to "2".
						String[] strings = key.split("\\.");
						if(Integer.parseInt(strings[strings.length-1]) == index)
						{
							String[] values = hashMap.get(key).split(" ");
							String totalString = "";
							// Skips the first two tokens, the key and what follows it: "k INTEGER
							// 5 6" gives the value "5 6".
							for(int i = 2;i<values.length;i++)
							{
								if(i!=2)
								{
									totalString += " ";
								}
								totalString += values[i];
							}
							// The wireless mode is inserted at position 2 rather than appended, so
							// it lands after the two settings placed at positions 0 and 1 below.
							if(setting == APSetting.BasicAP1WirelessMode)
							{
								settings.add(2,setting);
								settings.get(2).setValue(totalString);
								settings.get(2).setNumber(strings[strings.length-1]);
							}
							else
							{
								settings.add(setting);
								settings.get(settings.size()-1).setValue(totalString);
								settings.get(settings.size()-1).setNumber(strings[strings.length-1]);
							}
						}
					}
					else
					{
						String[] values = hashMap.get(key).split(" ");
						String totalString = "";
						for(int i = 2;i<values.length;i++)
						{
							if(i!=2)
							{
								totalString += " ";
							}
							totalString += values[i];
						}
						// The CNT type always goes first and the operating mode second, whatever
						// the map's iteration order.
						if(setting == APSetting.BasicAPModeCNTType)
						{
							settings.add(0,setting);
							settings.get(0).setValue(totalString);
							settings.get(0).setNumber(null);
						}
						else if(setting == APSetting.BasicAP1WirelessOpMode)
						{
							settings.add(1,setting);
							settings.get(1).setValue(totalString);
							settings.get(1).setNumber(null);
						}
						else
						{
							settings.add(setting);
							settings.get(settings.size()-1).setValue(totalString);
							settings.get(settings.size()-1).setNumber(null);
						}
					}
				}
	
			}
		}
		return settings;
	}
	
	/**
	 * The block must exist, or the chained get throws NullPointerException; a missing oid in an
	 * existing block returns null.
	 */
	public ProposalItem get(String BlockName,String oid)
	{
		String source = get(BlockName).get(oid);
		if(source==null)
		{
			return null;
		}
		return new ProposalItem(source);
	}
	
	/**
	 * Uses all three blocks, in the order LAN, Wireless_24, Wireless_50.
	 */
	public String[] createBuffer()
	{
		return createBuffer(LAN,WIRELESS24,WIRELESS50);
	}
	
	public String[] createBuffer(String...BlockNames)
	{
		String clapboard = "@AMIT@";
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(this.ROMID+",,"+clapboard);
		ArrayList<String> arrayList = new ArrayList<String>();
		for(String block:BlockNames)
		{
			HashMap<String,String> hashMap = get(block);
			if(hashMap != null)
			{
				for(String key :hashMap.keySet())
				{
					ProposalItem proposalItem = new ProposalItem(hashMap.get(key));
					stringBuilder.append(proposalItem.transform());
					stringBuilder.append(clapboard);
					// split the output into chunks of a little over 3000 characters
					if(stringBuilder.length() > 3000)
					{
						arrayList.add(stringBuilder.toString());
						stringBuilder.delete(0, stringBuilder.length());
					}
				}
			}
		}
		// The header alone is non-empty, so at least one string is always returned.
		if(stringBuilder.length()>0)
		{
			arrayList.add(stringBuilder.toString());
			stringBuilder.delete(0, stringBuilder.length());
		}
		return arrayList.toArray(new String[arrayList.size()]);
	}
	
	/**
	 * Maps each basic setting to the block that holds it: LAN settings, then the AP1 settings for
	 * Wireless_24 and the AP2 settings for Wireless_50. Any other setting returns null.
	 */
	public String getBlock(APSetting apSetting)
	{
		if(apSetting == APSetting.BasicAPModeCNTType||
			apSetting == APSetting.BasicLanIpAddress||
			apSetting == APSetting.BasicSubnetMask||
			apSetting == APSetting.BasicAPModeGateway||
			apSetting == APSetting.BasicAPModePriDNS||
			apSetting == APSetting.BasicAPModeSecDNS||
			apSetting == APSetting.BasicAPModeLanIpAddress||
			apSetting == APSetting.BasicAPModeSubnetMask)
		{
			return LAN;
		}
		else if(apSetting == APSetting.BasicAP1WirelessModuleEnable||
				apSetting == APSetting.BasicAP1NetworkIdSsid||
				apSetting == APSetting.BasicAP1WirelessOpMode||
				apSetting == APSetting.BasicAP1Channel||
				apSetting == APSetting.BasicAP1WirelessMode||
				apSetting == APSetting.BasicAP1Authentication||
				apSetting == APSetting.BasicAP1Encryption||
				
				apSetting == APSetting.BasicAP1WepKeyIndex||
				apSetting == APSetting.BasicAP1WepKey1Type||
				apSetting == APSetting.BasicAP1WepKey1||
				apSetting == APSetting.BasicAP1WepKey2Type||
				apSetting == APSetting.BasicAP1WepKey2||
				apSetting == APSetting.BasicAP1WepKey3Type||
				apSetting == APSetting.BasicAP1WepKey3||
				apSetting == APSetting.BasicAP1WepKey4Type||
				apSetting == APSetting.BasicAP1WepKey4||
				apSetting == APSetting.BasicAP1PreshareKey||
				
				apSetting == APSetting.BasicAP1LazyModeEnable||
				apSetting == APSetting.BasicAP1GreenAPEnable||
				apSetting == APSetting.BasicAP1NmuberEnable||
				
				apSetting == APSetting.BasicAP1WirelessSchedule||
				
				apSetting == APSetting.BasicAP1SsidBroadcast||
				apSetting == APSetting.BasicAP1WlanPartition||
				
				apSetting == APSetting.BasicAP1IEEE8021X||
				
				apSetting == APSetting.BasicAP1RadiusServerIP||
				apSetting == APSetting.BasicAP1RadiusPort||
				apSetting == APSetting.BasicAP1RadiusSharedKey||
				
				apSetting == APSetting.BasicAP1VLANIDEnable||
				apSetting == APSetting.BasicAP1VLANIDValue||
				
				apSetting == APSetting.BasicAP1MaxStationEnable||
				apSetting == APSetting.BasicAP1MaxStationValue||
				apSetting == APSetting.BasicAP1BandWidth||
				apSetting == APSetting.BasicAP1DestinationAPMAC||
				
				apSetting == APSetting.BasicAP1RAMMAC_1||
				apSetting == APSetting.BasicAP1RAMMAC_2||
				apSetting == APSetting.BasicAP1RAMMAC_3||
				apSetting == APSetting.BasicAP1RAMMAC_4||
				
				apSetting == APSetting.BasicAP1BasicRate||
				apSetting == APSetting.BasicAP1FixedTxMode||
				
				apSetting == APSetting.BasicAP1RegulatoryDomain||
				apSetting == APSetting.BasicAP1BeaconInterval||
				apSetting == APSetting.BasicAP1TransmitPower||
				apSetting == APSetting.BasicAP1RTSThreshold||
				apSetting == APSetting.BasicAP1Fragmentation||
				apSetting == APSetting.BasicAP1DTIMInterval||
				apSetting == APSetting.BasicAP1WMMCapable||
				apSetting == APSetting.BasicAP1TXRates||
				apSetting == APSetting.BasicAP1Isolation||
				apSetting == APSetting.BasicAP1ShortGI)
		{
			return WIRELESS24;
		}
		else if(apSetting == APSetting.BasicAP2WirelessModuleEnable||
				apSetting == APSetting.BasicAP2NetworkIdSsid||
				apSetting == APSetting.BasicAP2WirelessOpMode||
				apSetting == APSetting.BasicAP2Channel||
				apSetting == APSetting.BasicAP2WirelessMode||
				apSetting == APSetting.BasicAP2Authentication||
				apSetting == APSetting.BasicAP2Encryption||
				
				apSetting == APSetting.BasicAP2WepKeyIndex||
				apSetting == APSetting.BasicAP2WepKey1Type||
				apSetting == APSetting.BasicAP2WepKey1||
				apSetting == APSetting.BasicAP2WepKey2Type||
				apSetting == APSetting.BasicAP2WepKey2||
				apSetting == APSetting.BasicAP2WepKey3Type||
				apSetting == APSetting.BasicAP2WepKey3||
				apSetting == APSetting.BasicAP2WepKey4Type||
				apSetting == APSetting.BasicAP2WepKey4||
				apSetting == APSetting.BasicAP2PreshareKey||
				
				apSetting == APSetting.BasicAP2LazyModeEnable||
				apSetting == APSetting.BasicAP2GreenAPEnable||
				apSetting == APSetting.BasicAP2NmuberEnable||
				
				apSetting == APSetting.BasicAP2WirelessSchedule||
				
				apSetting == APSetting.BasicAP2SsidBroadcast||
				apSetting == APSetting.BasicAP2WlanPartition||
				
				apSetting == APSetting.BasicAP2IEEE8021X||
				
				apSetting == APSetting.BasicAP2RadiusServerIP||
				apSetting == APSetting.BasicAP2RadiusPort||
				apSetting == APSetting.BasicAP2RadiusSharedKey||
				
				apSetting == APSetting.BasicAP2VLANIDEnable||
				apSetting == APSetting.BasicAP2VLANIDValue||
				
				apSetting == APSetting.BasicAP2MaxStationEnable||
				apSetting == APSetting.BasicAP2MaxStationValue||
				apSetting == APSetting.BasicAP2BandWidth||
				apSetting == APSetting.BasicAP2DestinationAPMAC||
				
				apSetting == APSetting.BasicAP2RAMMAC_1||
				apSetting == APSetting.BasicAP2RAMMAC_2||
				apSetting == APSetting.BasicAP2RAMMAC_3||
				apSetting == APSetting.BasicAP2RAMMAC_4||
				
				apSetting == APSetting.BasicAP2BasicRate||
				apSetting == APSetting.BasicAP2FixedTxMode||
				
				apSetting == APSetting.BasicAP2RegulatoryDomain||
				apSetting == APSetting.BasicAP2BeaconInterval||
				apSetting == APSetting.BasicAP2TransmitPower||
				apSetting == APSetting.BasicAP2RTSThreshold||
				apSetting == APSetting.BasicAP2Fragmentation||
				apSetting == APSetting.BasicAP2DTIMInterval||
				apSetting == APSetting.BasicAP2WMMCapable||
				apSetting == APSetting.BasicAP2TXRates||
				apSetting == APSetting.BasicAP2Isolation||
				apSetting == APSetting.BasicAP2ShortGI)
		{
			return WIRELESS50;
		}
		return null;
	}
	
	/**
	 * Deletes a file or an empty folder directly; if that fails, it deletes the children
	 * recursively and then tries the folder again. If listFiles returns null (not a folder, or an
	 * I/O error), the loop throws NullPointerException, which is caught and printed.
	 */
	public static void FolderMassacre(File file)
	{
		try
		{
			if(file.exists())
			{
				if(!file.delete())
				{
					for(File data : file.listFiles())
					{
						FolderMassacre(data);
					}
					file.delete();
				}
			}
		} 
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Resets the map and ROMID, then reads the file without touching the cache folder. Returns
	 * true only when the first line is a 12-character ROM ID and the whole read succeeds; any
	 * exception returns false.
	 */
	public boolean parseWithoutCache()
	{
		boolean checkROM_ID = true;
		this.hashMap.clear();
		this.ROMID = null;
		try {
			BufferedReader bufferedReader = new BufferedReader(new FileReader(this.file));
			String buff = null;
			HashMap<String,String> blockMap = null;
			if(checkROM_ID == true)
			{
				this.ROMID = bufferedReader.readLine();
				// An empty file makes readLine return null, so this throws; the catch below then
				// returns false.
				if(this.ROMID.length()!=12)
				{
					this.ROMID = null;
					System.err.println(AMITTools.getCurrentTimeString(true)+"ProposalParser Error: Invalid proposal file (can't find ROM_ID)!");
					bufferedReader.close();
					return false;
				}
			}
			while((buff = bufferedReader.readLine())!=null)
			{
				if(buff.equals(WIRELESS24)
						||buff.equals(WIRELESS50)
						||buff.equals(LAN))
				{
					// A repeated header replaces the earlier block with a new empty map, so only
					// the last block with that name survives.
					blockMap = new HashMap<String,String>();
					this.hashMap.put(buff, blockMap);
				}
				else
				{
					// Lines before the first header have no block and are dropped.
					if(blockMap != null)
					{
						String[] strings = buff.split(" ");
						// A line needs at least a key and one more token; a later line with the
						// same key overwrites the earlier one.
						if(strings.length >= 2)
						{
							blockMap.put(strings[0], buff);
						}
						else
						{
							System.err.println(AMITTools.getCurrentTimeString(true)+"Warning: invalid string - ["+buff+"]");
						}
					}
				}
			}
			bufferedReader.close();
			return true;
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Overwrites the loaded file itself with the current map contents.
	 */
	public void exportFile()
	{
		if(this.file != null)
		{
			exportFile(this.file.getPath());
		}
		else
		{
			System.err.println(AMITTools.getCurrentTimeString(true)+"ProposalParser Error: Must load file first before save.");
		}
	}
	
	/**
	 * Writes the same full contents as exportFile() to the loaded file's path.
	 */
	public void exportEmptyFile()
	{
		if(this.file != null)
		{
			exportFile(this.file.getPath());
		}
		else
		{
			System.err.println(AMITTools.getCurrentTimeString(true)+"ProposalParser Error: Must load file first before save.");
		}		
	}
	
	/**
	 * Writes the ROM ID line, if set, then for each block its name followed by its stored lines,
	 * which is the layout parseWithoutCache reads. Block and line order follow HashMap iteration.
	 */
	public void exportFile(String filePath)
	{
		File file = new File(filePath);
		File parentFile = new File(filePath).getAbsoluteFile().getParentFile();
		BufferedWriter bufferedWriter = null;
		// The path is made absolute first, so a bare file name resolves against the working
		// directory.
		if(parentFile.isDirectory())
		{
			try
			{
				bufferedWriter = new BufferedWriter(new FileWriter(file));
				if(this.ROMID != null)
				{
					bufferedWriter.write(this.ROMID);
					bufferedWriter.newLine();
				}
				for(String blockName : this.hashMap.keySet())
				{
					bufferedWriter.write(blockName);
					bufferedWriter.newLine();
					HashMap<String,String> blockMap = this.hashMap.get(blockName);
					for(String key : blockMap.keySet())
					{
						bufferedWriter.write(blockMap.get(key));
						bufferedWriter.newLine();
					}
				}
				bufferedWriter.flush();
				bufferedWriter.close();
				bufferedWriter = null;
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			System.err.println(AMITTools.getCurrentTimeString(true)+"ProposalParser Error: Save to invalid path - "+parentFile.getPath());
		}
	}
	
	/**
	 * Merges one line into a block and creates the block if absent. value should be the whole
	 * line, key first, because exportFile writes it as is and the get overloads split it on
	 * spaces.
	 */
	public void updateData(String blockName, String valueKey, String value)
	{
		if(blockName == null || valueKey == null || value == null)
		{
			System.err.println(AMITTools.getCurrentTimeString(true)+"ProposalParser updateData Error: Input must not be null.");
		}
		else
		{
			HashMap<String, String> blockMap = this.hashMap.get(blockName);
			if(blockMap == null)
			{
				blockMap = new HashMap<String, String>();
				this.hashMap.put(blockName, blockMap);
			}
			blockMap.put(valueKey, value);
		}
	}
	
	/**
	 * Copies every entry into the named block, overwriting existing keys and creating the block if
	 * needed; the input map itself is not stored.
	 */
	public void updateData(String blockName, HashMap<String, String> inputMap)
	{
		if(blockName == null || inputMap == null)
		{
			System.err.println(AMITTools.getCurrentTimeString(true)+"ProposalParser updateData Error: Input must not be null.");
		}
		else
		{
			HashMap<String, String> blockMap = this.hashMap.get(blockName);
			if(blockMap == null)
			{
				blockMap = new HashMap<String, String>();
				this.hashMap.put(blockName, blockMap);
			}
			for(String key : inputMap.keySet())
			{
				blockMap.put(key, inputMap.get(key));
			}
		}
	}
	
	/**
	 * Merges a whole block-to-lines map block by block, with the same overwrite rule as the
	 * single-block form.
	 */
	public void updateData(HashMap<String,HashMap<String, String>> inputMap)
	{
		if(inputMap == null)
		{
			System.err.println(AMITTools.getCurrentTimeString(true)+"ProposalParser updateData Error: Input must not be null.");
		}
		else
		{
			for(String blockKey : inputMap.keySet())
			{
				HashMap<String, String> blockMap = inputMap.get(blockKey);
				
				HashMap<String, String> blockMapTarget = this.hashMap.get(blockKey);
				if(blockMapTarget == null)
				{
					blockMapTarget = new HashMap<String, String>();
					this.hashMap.put(blockKey, blockMapTarget);
				}
				
				for(String key : blockMap.keySet())
				{
					blockMapTarget.put(key, blockMap.get(key));
				}
			}
		}
	}
}
