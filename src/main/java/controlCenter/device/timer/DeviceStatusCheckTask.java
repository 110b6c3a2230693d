/*
 * Runs on a timer and scans the shared device list for the first device whose timestamp is more
 * than liveTime milliseconds old. That device is written back into the list and the tree group,
 * and the scan stops; the tree viewer is refreshed whether or not a device matched.
 */
package controlCenter.device.timer;

import zalvoVel.BasicClass;

import controlCenter.composite.CompositeDeviceList;
import controlCenter.device.DeviceList;

import java.util.TimerTask;

public class DeviceStatusCheckTask extends TimerTask {

	/**
	 * Age limit in milliseconds: at systime 100000, a timestamp of 60000 gives 40000, which
	 * exceeds 31000 and matches.
	 */
	private long liveTime = 31000;

	@Override
	public void run() {	
		long systime = System.currentTimeMillis();
		
		for ( int i = 0 ; i < DeviceList.deviceArray.size() ; i++ ) {
			BasicClass tmpDevice = DeviceList.deviceArray.get(i);
			
			System.out.print(tmpDevice.deviceName + " : " + tmpDevice.address);
			
			System.out.println(" systime(" + systime + ") - device.timestamp(" + tmpDevice.timestamp + ") = " + (systime - tmpDevice.timestamp) / 1000.0);	
			if (systime - tmpDevice.timestamp > liveTime) {
				DeviceList.deviceArray.set(i, tmpDevice);
				DeviceList.treeGroup.setDevices(DeviceList.deviceArray.get(i), tmpDevice);
				break;
			}
		}
		CompositeDeviceList.RefreshTreeViewer();
	}

}
