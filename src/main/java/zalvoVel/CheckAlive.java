package zalvoVel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base for per-device liveness checks. A Timer named after each device is created for every entry
 * in the list.
 */
public abstract class CheckAlive {

	private HashMap<String, Timer> checkAliveHashMap = new HashMap<String, Timer>();
	
	public void listener (ArrayList<BasicClass> basicList, Object Object) {

		for (BasicClass basic : basicList) {
			// The Timer is kept per device; an earlier one for the same device is cancelled.
			Timer CheckAliveTimer = new Timer(basic.deviceName, true);
			Timer previousTimer = checkAliveHashMap.put(basic.deviceName, CheckAliveTimer);
			if (previousTimer != null) {
				previousTimer.cancel();
			}
		}
		
	}

	private class CheckAliveTimerTask extends TimerTask {

		@Override
		public void run() {
			
		}
	}
}
