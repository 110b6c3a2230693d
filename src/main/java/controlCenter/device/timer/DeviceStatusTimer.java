package controlCenter.device.timer;

import java.util.Timer;

public class DeviceStatusTimer {

	/**
	 * Static, so every DeviceStatusTimer shares one Timer; start cancels it and puts a fresh one
	 * in its place.
	 */
	public static Timer timer = new Timer();
	
	public  void start() {
		 // Runs the check at once, then every 5000 ms.
		 timer.cancel();
		 timer = new Timer();
		 timer.schedule(new DeviceStatusCheckTask(), 0, 5000);
	}
	
	public void stop() {
		timer.cancel();
	}
}
