package thirdParty.upnpLib.org.teleal.cling.protocol;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * A protocol that handles one received datagram when run.
 */
public abstract class ReceivingAsync<O> implements Runnable
{
	private final UpnpService upnpService;

	private final IncomingDatagramMessage<O> inputMessage;

	protected ReceivingAsync(UpnpService upnpService, IncomingDatagramMessage<O> inputMessage)
	{
		this.upnpService = upnpService;
		this.inputMessage = inputMessage;
	}

	public UpnpService getUpnpService()
	{
		return upnpService;
	}

	public IncomingDatagramMessage<O> getInputMessage()
	{
		return inputMessage;
	}

	@Override
	public void run()
	{
		// In this stub execute runs at once, unlike the library, which first calls
		// waitBeforeExecution and skips execute when it returns false.
		execute();
	}

	protected abstract void execute();
}
