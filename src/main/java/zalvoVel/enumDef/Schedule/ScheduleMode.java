/*
 * Lists schedule modes: weekly, interval and a test mode.
 */
package zalvoVel.enumDef.Schedule;

public enum ScheduleMode
{
	Weekly,
	Interval,
	TEST;
}
