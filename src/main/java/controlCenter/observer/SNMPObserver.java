/*
 * Callbacks that SNMPObserverManager forwards: device-list updates, alive or dead status changes,
 * and value changes.
 */
package controlCenter.observer;

import zalvoVel.BasicClass;

public interface SNMPObserver {
	public void deviceListDidUpdated();
	public void deviceStatusChanged(BasicClass target, boolean isAlive);
	public void deviceValueChanged(BasicClass target);
}
