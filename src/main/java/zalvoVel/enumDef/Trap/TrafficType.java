package zalvoVel.enumDef.Trap;

public enum TrafficType 
{
	Upload("1.3.6.1.2.1.2.2.1.16"), 
	Download("1.3.6.1.2.1.2.2.1.10"), 
	CPU("1.3.6.1.4.1.12823.3.3.9.5.6.2.11.0"),
	Memory("1.3.6.1.4.1.12823.3.3.9.5.6.2");
	
	private String oid = null;
	
	private TrafficType(String oid)
	{
		this.oid = oid;
	}
	
	public String getOID()
	{
		return oid;
	}
	
	public void setOID(String oid)
	{
		this.oid = oid;
	}
	
	/**
	 * Drops the last OID component and returns the type with the shortest OID containing that parent. For
	 * example, 1.3.6.1.2.1.2.2.1.10.3 gives parent 1.3.6.1.2.1.2.2.1.10, which selects Download.
	 * An oid without a dot throws.
	 */
	public static TrafficType getTrafficType(String oid)
	{
		String parentOid = oid.substring(0, oid.lastIndexOf("."));
		TrafficType match = null;
		for(TrafficType type:TrafficType.values())
		{
			if(type.getOID().contains(parentOid) && (match == null || type.getOID().length() < match.getOID().length()))
			{
				match = type;
			}
		}
		return match;
	}
}
