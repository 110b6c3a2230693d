package thirdParty.upnpLib.org.teleal.cling.protocol;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name. Which protocol takes a datagram is left to the subclass.
 */

/**
 * A protocol factory of one service, with the tests its subclass uses.
 */
public abstract class ProtocolFactoryImpl implements ProtocolFactory
{
	private final UpnpService upnpService;

	public ProtocolFactoryImpl(UpnpService upnpService)
	{
		this.upnpService = upnpService;
	}

	@Override
	public UpnpService getUpnpService()
	{
		return upnpService;
	}

	/**
	 * True for a NOTIFY with NTS: ssdp:byebye.
	 */
	protected boolean isByeBye(IncomingDatagramMessage<?> message)
	{
		return "ssdp:byebye".equalsIgnoreCase(message.getHeaders().getFirstHeader("NTS"));
	}

	/**
	 * Always true: this replacement keeps no list of wanted device or service types, so every
	 * announcement is taken.
	 */
	protected boolean isSupportedServiceAdvertisement(IncomingDatagramMessage<?> message)
	{
		return true;
	}
}
