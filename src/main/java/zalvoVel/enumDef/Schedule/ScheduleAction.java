/*
 * Binds each schedulable action to an OID string, read per constant or through a static switch.
 */
package zalvoVel.enumDef.Schedule;

public enum ScheduleAction
{
	Reboot("1.3.6.1.4.1.12823.1.3.9.21.1.0")
	;
	
	private String oid;
	
	ScheduleAction(String oid)
	{
		this.oid = oid;
	}
	
	public String getOID()
	{
		return this.oid;
	}
	
	public static final String getOID(ScheduleAction scheduleAction)
	{
		switch(scheduleAction)
		{
			case Reboot:
				return "1.3.6.1.4.1.12823.1.3.9.21.1.0";
		}
		// A null argument throws before this.
		return null;
	}
}
