package thirdParty.upnpLib.org.teleal.cling.model.meta;

import java.util.Map;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name. Services are not read: a device is fully described by its device description alone.
 */

/**
 * A device found on the network: its identity (from the announcement) and, once described, the
 * plain fields of its device description (deviceType, friendlyName, UDN, ...).
 */
public class RemoteDevice extends Device
{
	private final RemoteDeviceIdentity identity;

	private final Map<String, String> details;

	/**
	 * A device known only from its announcement, not yet described.
	 */
	public RemoteDevice(RemoteDeviceIdentity identity)
	{
		this(identity, null);
	}

	/**
	 * A described device; details holds the description's plain device fields by element name.
	 */
	public RemoteDevice(RemoteDeviceIdentity identity, Map<String, String> details)
	{
		this.identity = identity;
		this.details = details;
	}

	@Override
	public RemoteDeviceIdentity getIdentity()
	{
		return identity;
	}

	/**
	 * The plain fields of the device description, or null when the device is not described yet.
	 */
	public Map<String, String> getDetails()
	{
		return details;
	}

	@Override
	public boolean isFullyHydrated()
	{
		return details != null;
	}

	@Override
	public String toString()
	{
		return "(RemoteDevice) " + identity + (details != null ? ", " + details.get("friendlyName") : ", not described");
	}
}
