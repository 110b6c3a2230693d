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
			// The Timer is held only in this local variable.
			Timer CheckAliveTimer = new Timer(basic.deviceName);
		}
		
	}

	private class CheckAliveTimerTask extends TimerTask {

		@Override
		public void run() {
			
		}
	}
}
