/*
 * Names per-band traffic counters by title and OID, each with a shared value set through chaining
 * setValue; getTraffic finds a constant by exact OID only.
 */
package zalvoVel.enumDef.Trap;

public enum Traffic
{
	TotalTraffic("AP Traffic(unit:bytes, 2.4G+5G)", "1.3.6.1.4.1.12823.3.3.9.5.7.10.0"),
	Traffic24("AP 2.4G Traffic(unit: bytes,SSID 8)", "1.3.6.1.4.1.12823.3.3.9.5.7.11.0"),
	Traffic50("AP 5G Traffic(unit: bytes,SSID 8)", "1.3.6.1.4.1.12823.3.3.9.5.7.12.0");
	
	private String title;
	private String oid;
	private String value;
	
	Traffic(String title, String oid)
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
	
	public Traffic setValue(String value)
	{
		this.value = value;
		return this;
	}
	
	public static final Traffic getTraffic(String oid)
    {
    	for(Traffic traffic:values())
    	{
    		// A null oid gives null rather than throwing, because equals is called on the stored
    		// OID.
    		if(traffic.getOID().equals(oid))
    		{
    			return traffic;
    		}
    	}
    	
    	return null;
    }
}
