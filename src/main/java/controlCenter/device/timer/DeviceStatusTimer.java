package controlCenter.device.timer;

import java.util.Timer;

public class DeviceStatusTimer {

	/**
	 * Static, so every DeviceStatusTimer shares one Timer; once stop cancels it, later start calls
	 * throw IllegalStateException.
	 */
	public static Timer timer = new Timer();
	
	public  void start() {
		 // Runs the check at once, then every 5000 ms.
		 timer.schedule(new DeviceStatusCheckTask(), 0, 5000);
	}
	
	public void stop() {
		timer.cancel();
	}
}
