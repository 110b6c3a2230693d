/*
 * Maps trap kinds to display titles and OIDs, where entries with an empty OID carry @-delimited
 * marker titles instead. Each constant also holds a value set through setValue, which returns the
 * constant for chaining. Enum constants are single shared instances, so that value is seen by
 * every user of the constant and the last write wins. getAMITTrap resolves a string by exact title
 * or OID, or by an OID prefix followed by a dot.
 */
package zalvoVel.enumDef.Trap;

public enum AMITTrap
{
	PROPOSAL("Proposal Receive", "1.3.6.1.4.1.12823.3.3.9.5.10.5.0"),
	PROPOSAL_Receive("@Proposal_Receive@", ""),
	PROPOSAL_Set("@Proposal_Set@", ""),
	PROPOSAL_Success("@Proposal_Success@", ""),
	PROPOSAL_Fail("@Proposal_Fail@", ""),
	Cannot_config("Can’t config", "1.3.6.1.4.1.12823.3.3.9.5.10.6.0"),
	Can_config("Can Config", "1.3.6.1.4.1.12823.3.3.9.5.10.7.0"),
	FTPFWUPGRADE("FTP FWUpgrade", "1.3.6.1.4.1.12823.3.3.9.5.10.8.0"),
	FTPFWUPGRADE_Start("@FTP_FWUpgrade_Start@", ""),
	FTPFWUPGRADE_Retry("@FTP_FWUpgrade_Retry_Get@", ""),
	FTPFWUPGRADE_Fail("@FTP_FWUpgrade_Fail@", ""),
	FTPFWUPGRADE_33("@FTP_FWUpgrade_Bar_33@", ""),
	FTPFWUPGRADE_66("@FTP_FWUpgrade_Bar_66@", ""), 
	FTPFWUPGRADE_100("@FTP_FWUpgrade_Bar_100@", "");
	
	private String title;
	private String oid;
	private String value;
	
	AMITTrap(String title, String oid)
	{
		this.title = title;
		this.oid = oid;
	}
	
	public String getTitle()
	{
		return this.title;
	}
	
	public String getOID()
	{
		return this.oid;
	}
	
	public String getValue()
	{
		return this.value;
	}
	
	public AMITTrap setValue(String value)
	{
		this.value = value;
		return this;
	}
	
	/**
	 * Entries with an empty OID pass contains("") for any str, but match by prefix only a str
	 * that starts with a dot.
	 */
	public static final AMITTrap getAMITTrap(String str)
    {
    	for(AMITTrap amitTrap:values())
    	{
    		// An empty str equals the first empty OID, so it returns PROPOSAL_Receive.
    		if(amitTrap.getTitle().equals(str) || amitTrap.getOID().equals(str))
    		{
    			return amitTrap;
    		}
    		
    		if(str.contains(amitTrap.getOID()))
    		{
    			String[] tmpStrs = str.split("");
    			// The character right after the prefix must be a dot.
    			if(tmpStrs.length > amitTrap.getOID().length() && tmpStrs[amitTrap.getOID().length()].equals("."))
    			{
    				return amitTrap;
    			}
    		}
    	}
    	
    	return null;
    }
}
