/*
 * Names the seven weekdays; ordinals run Sunday 0 to Saturday 6.
 */
package zalvoVel.enumDef.Schedule;

public enum ScheduleWeekly
{
	Sunday,
	Monday,
	Tuesday,
	Wednesday,
	Thursday,
	Friday,
	Saturday;
}
