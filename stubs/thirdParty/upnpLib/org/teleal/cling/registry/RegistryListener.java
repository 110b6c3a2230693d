package thirdParty.upnpLib.org.teleal.cling.registry;

import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;

/*
 * Small replacement written for this project: stands in for the UPnP library's interface of
 * this name, with the calls the project's listeners override.
 */

/**
 * Told of the registry's changes. The calls come on the thread that made the change, never while
 * the registry holds its lock.
 */
public interface RegistryListener
{
	/**
	 * A described device is about to be added (called by whoever described it).
	 */
	void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device);

	/**
	 * A device whose discovery was started could not be added.
	 */
	void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex);

	void remoteDeviceAdded(Registry registry, RemoteDevice device);

	/**
	 * A known device announced itself again (search reply or ssdp:alive); device carries the
	 * new announcement's identity.
	 */
	void remoteDeviceUpdated(Registry registry, RemoteDevice device);

	/**
	 * The device said ssdp:byebye, its max-age ran out, or all devices were removed.
	 */
	void remoteDeviceRemoved(Registry registry, RemoteDevice device);

	void localDeviceAdded(Registry registry, LocalDevice device);

	/**
	 * Cling's interface also has beforeShutdown and afterShutdown; this stub has neither.
	 */
	void localDeviceRemoved(Registry registry, LocalDevice device);
}
