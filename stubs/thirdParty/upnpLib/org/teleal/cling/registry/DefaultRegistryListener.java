package thirdParty.upnpLib.org.teleal.cling.registry;

import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * A listener that does nothing; subclasses override the calls they want.
 */
public class DefaultRegistryListener implements RegistryListener
{
	@Override
	public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device)
	{
	}

	@Override
	public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex)
	{
	}

	/**
	 * Empty here; Cling's forwards to deviceAdded(registry, device).
	 */
	@Override
	public void remoteDeviceAdded(Registry registry, RemoteDevice device)
	{
	}

	@Override
	public void remoteDeviceUpdated(Registry registry, RemoteDevice device)
	{
	}

	@Override
	public void remoteDeviceRemoved(Registry registry, RemoteDevice device)
	{
	}

	@Override
	public void localDeviceAdded(Registry registry, LocalDevice device)
	{
	}

	@Override
	public void localDeviceRemoved(Registry registry, LocalDevice device)
	{
	}
}
