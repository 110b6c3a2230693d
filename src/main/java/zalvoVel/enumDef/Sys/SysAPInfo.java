/*
 * Describes system information items by display title, dotted OID, a type code and a short id, and
 * resolves an input string back to an item. The lookup checks constants in declaration order and
 * returns the first that matches. A match is an exact title, OID or short id, an input whose
 * character at the OID's length is a dot after containing the OID, or an input one character
 * longer than the short id.
 */
package zalvoVel.enumDef.Sys;

public enum SysAPInfo
{
	SysModelName("Model Name", ".1.3.6.1.4.1.12823.3.3.9.5.6.1.1.0", "s", "SysModelName"),
	SysWLANMAC("AP WLAN MAC Address", ".1.3.6.1.4.1.12823.3.3.9.5.6.1.3.0", "s", "SysWLANMAC"),
	SysLANMAC("AP LAN MAC Address", ".1.3.6.1.4.1.12823.3.3.9.5.6.1.4.0", "s", "SysLANMAC"),
	SysWANMAC("AP WAN MAC Address", ".1.3.6.1.4.1.12823.3.3.9.5.6.1.5.0", "s", "SysWANMAC"),
	APMACAddress("AP MAC Address", ".1.3.6.1.4.1.12823.3.3.9.5.6.2.3.0", "s", "APMACAddress");
	
	private String title;
	private String oid;
	private String type;
	private String csid;
	
	SysAPInfo(String title, String oid, String type, String csid)
	{
		this.title = title;
		this.oid = oid;
		this.type = type;
		this.csid = csid;
	}
	
	public String getTitle()
	{
		return this.title;
	}
	
	public String getOID()
	{
		return this.oid;
	}
	
	public String getType()
	{
		return this.type;
	}
	
	public String getCSID()
	{
		return this.csid;
	}
	
	public static final SysAPInfo getSysACInfo(String str)
	{
		for(SysAPInfo sysAPInfo:values())
    	{
    		if(sysAPInfo.getTitle().equals(str) || sysAPInfo.getOID().equals(str) || sysAPInfo.getCSID().equals(str))
    		{
    			return sysAPInfo;
    		}
    		
    		if(str.contains(sysAPInfo.getOID()))
    		{
    			// split("") gives one string per character, so indexing by OID length reads the
    			// character after an OID at the start, e.g. the model OID plus ".1" matches.
    			String[] tmpStrs = str.split("");
    			if(tmpStrs.length > sysAPInfo.getOID().length() && tmpStrs[sysAPInfo.getOID().length()].equals("."))
    			{
    				return sysAPInfo;
    			}
    		}
    		else if(sysAPInfo.getCSID().equals(str.substring(0, str.length() - 1)))
			{
				return sysAPInfo;
			}
    	}
		
		return null;
	}
}
