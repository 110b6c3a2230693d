/*
 * Keeps one shared, lazily created list of SNMPObserver objects and forwards device-list,
 * device-status and device-value events to each of them in registration order. A duplicate add or
 * the removal of an absent observer changes nothing and prints a console warning instead. Close
 * only drops the shared reference, and the next getDefault builds a new manager with an empty
 * list.
 */
package controlCenter.observer;

import zalvoVel.BasicClass;

import java.util.ArrayList;

public class SNMPObserverManager {
	private final static boolean warningLog = true;
	
	private static SNMPObserverManager defaultManager = null;
	
	public final ArrayList<SNMPObserver> observerList = new ArrayList<SNMPObserver>();
	
	public void informDeviceListUpdated() {
		for(int i = 0; i < observerList.size(); i++) {
			observerList.get(i).deviceListDidUpdated();
		}
	}
	
	public void informDeviceStatusChange(BasicClass target, boolean isAlive) {
		for(int i = 0; i < observerList.size(); i++) {
			observerList.get(i).deviceStatusChanged(target, isAlive);
		}
	}
	
	public void informDeviceValueChanged(BasicClass target) {
		for(int i = 0; i < observerList.size(); i++) {
			observerList.get(i).deviceValueChanged(target);
		}
	}
	
	/**
	 * Duplicates are found with equals through indexOf. The list is public, so code that adds to
	 * it directly skips this check.
	 */
	public void addToObserverList(SNMPObserver observer) {
		if(observerList.indexOf(observer) == -1) {
			observerList.add(observer);
		} else {
			System.out.println(this.getClass() + " Warning: alreay in list!");
		}
	}

	public void removeFromObserverList(SNMPObserver observer) {
		if(observerList.indexOf(observer) != -1) {
			observerList.remove(observer);
		} else {
			System.out.println(this.getClass() + " Warning: not in list!");
		}
	}
	
	public static SNMPObserverManager getDefault() {
		if(defaultManager == null) {
			defaultManager = new SNMPObserverManager();
		}
		return defaultManager;
	}
	
	public static void Close() {
		defaultManager = null;
	}
}
