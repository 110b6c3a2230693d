/*
 * Runs scheduled actions on timers keyed by schedule ID. start() builds one java.util.Timer per
 * ID, schedules either a weekly repeat or a fixed interval, and records the timer in a static map
 * that all instances share. stop() cancels the timer and drops it from the map. When the task
 * fires it reads the schedule: for the Reboot action it sends an SNMP set to each listed device,
 * and in TEST mode it removes its own map entry.
 */
package zalvoVel;

import zalvoVel.enumDef.Schedule.ScheduleAction;
import zalvoVel.enumDef.Schedule.ScheduleMode;
import zalvoVel.enumDef.Schedule.ScheduleWeekly;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ScheduleTimer {

	/**
	 * Shared across all instances. While an ID is present here, start() does nothing for that ID
	 * until stop() removes it.
	 */
	public static HashMap<String , Timer> scheduleHashMap = new HashMap<String , Timer>();

	public void start(ScheduleInfo scheduleInfo){

		if(!scheduleHashMap.containsKey(scheduleInfo.ID)){
			Timer timer = new Timer(scheduleInfo.ID);
			if(ScheduleMode.valueOf(scheduleInfo.Mode) == ScheduleMode.Weekly){
				Calendar calendar = Calendar.getInstance();
				int nowDay = calendar.get(Calendar.DAY_OF_WEEK);
				// Maps the weekday enum to Calendar's 1-based DAY_OF_WEEK by ordinal, so the
				// enum's first constant lines up with Calendar value 1.
				int targetDay = ScheduleWeekly.valueOf(scheduleInfo.Week).ordinal() + 1 ;
				// Example: today is Friday (6) and the target is Monday (2). i steps through 7, 1
				// and 2, so day ends at 3.
				int day = 0;
				// count the days until the target weekday, wrapping Saturday back to Sunday
				for(int i = nowDay ; i != targetDay; ++day){
					i++;
					if(i == 8)i=1;
				}

				long nowTime = scheduleInfo.getMilliSeconds(0, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
				long targetTime = scheduleInfo.getMilliSeconds(scheduleInfo.Time);
				long gapDay = scheduleInfo.getMilliSeconds(day, 0, 0, 0);
				long firstDelay = gapDay + (targetTime - nowTime);
				// The target is today but its time has already passed (day 0, negative gap), so
				// the first run moves one week on. The period is always seven days.
				if(firstDelay < 0) firstDelay += scheduleInfo.getMilliSeconds(7, 0, 0, 0);
				timer.schedule(new ScheduleTimerTask(scheduleInfo), firstDelay, scheduleInfo.getMilliSeconds(7, 0, 0, 0));
			}else if(ScheduleMode.valueOf(scheduleInfo.Mode) == ScheduleMode.Interval){
				// Interval mode uses the same value for the first delay and the period, so the
				// first run comes one interval after start.
				timer.schedule(new ScheduleTimerTask(scheduleInfo), scheduleInfo.getMilliSeconds(scheduleInfo.Time),scheduleInfo.getMilliSeconds(scheduleInfo.Time));
			}
			// Any other mode still stores the timer, but with no task scheduled.
			scheduleHashMap.put(scheduleInfo.ID, timer);
		}
	}

	public void stop(ScheduleInfo scheduleInfo){

		if(scheduleHashMap.containsKey(scheduleInfo.ID)){
			// cancel() discards pending runs, and removing the entry lets the same ID be started
			// again.
			scheduleHashMap.get(scheduleInfo.ID).cancel();
			scheduleHashMap.get(scheduleInfo.ID).purge();
			scheduleHashMap.remove(scheduleInfo.ID);
		}
	}

	private class ScheduleTimerTask extends TimerTask{

		private ScheduleInfo scheduleInfo;
		public ScheduleTimerTask(ScheduleInfo scheduleInfo) {
			this.scheduleInfo = scheduleInfo;
		}

		@Override
		public void run() {
			if(ScheduleAction.valueOf(scheduleInfo.OID) == ScheduleAction.Reboot){
				// With no devices, the timer for this ID is cancelled but stays in the map, so
				// start() keeps ignoring the ID until stop() is called.
				if(scheduleInfo.basicClasses.size() == 0){
					if(scheduleHashMap.containsKey(scheduleInfo.ID))scheduleHashMap.get(scheduleInfo.ID).cancel();
					return;
				}
				for(BasicClass basicClass : scheduleInfo.basicClasses){
					SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
					try {
						snmp4j_AMIT.Set(ScheduleAction.getOID(ScheduleAction.Reboot), "1");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if(ScheduleMode.valueOf(scheduleInfo.Mode) == ScheduleMode.TEST)scheduleHashMap.remove(scheduleInfo.ID);
		}
	}
}
