package thirdParty.upnpLib.org.teleal.cling.protocol;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.binding.xml.DescriptorBindingException;
import thirdParty.upnpLib.org.teleal.cling.model.ValidationException;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name. How a device is fetched and described is left to the subclass.
 */

/**
 * Describes a device known from its announcement, and adds it to the registry.
 */
public abstract class RetrieveRemoteDescriptors implements Runnable
{
	private final UpnpService upnpService;

	/**
	 * The device rd is kept by the subclass, which describes it.
	 */
	public RetrieveRemoteDescriptors(UpnpService upnpService, RemoteDevice rd)
	{
		// rd is dropped here; Cling's class keeps it for its own run().
		this.upnpService = upnpService;
	}

	public UpnpService getUpnpService()
	{
		return upnpService;
	}

	/**
	 * Fetches the device description.
	 */
	protected abstract void describe();

	/**
	 * Reads the fetched description.
	 */
	protected abstract void describe(String descriptorXML);

	/**
	 * This replacement reads no service descriptions, so the device comes back as it is.
	 */
	protected RemoteDevice describeServices(RemoteDevice currentDevice)
		throws DescriptorBindingException, ValidationException
	{
		return currentDevice;
	}
}
