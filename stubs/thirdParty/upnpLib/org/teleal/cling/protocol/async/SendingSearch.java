package thirdParty.upnpLib.org.teleal.cling.protocol.async;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.header.UpnpHeader;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name. What is sent is left to the subclass.
 */

/**
 * Sends a search (M-SEARCH) when run.
 */
public abstract class SendingSearch implements Runnable
{
	private final UpnpService upnpService;

	public SendingSearch(UpnpService upnpService)
	{
		this.upnpService = upnpService;
	}

	public UpnpService getUpnpService()
	{
		return upnpService;
	}

	/**
	 * Abstract here; Cling's class searches ssdp:all by default.
	 */
	public abstract UpnpHeader getSearchTarget();

	public abstract int getMxSeconds();

	/**
	 * The pause after each datagram sent.
	 */
	public int getBulkIntervalMilliseconds()
	{
		return 500;
	}

	@Override
	public void run()
	{
		execute();
	}

	protected abstract void execute();
}
