package thirdParty.upnpLib.org.teleal.cling.model.meta;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name, with only what the project calls.
 */

/**
 * A UPnP device as the registry and its listeners see it.
 */
public abstract class Device
{
	/**
	 * The device's identity; a RemoteDevice gives a RemoteDeviceIdentity.
	 */
	public abstract Object getIdentity();

	/**
	 * True once the device's description has been read.
	 */
	public abstract boolean isFullyHydrated();
}
