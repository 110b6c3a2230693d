package thirdParty.upnpLib.org.teleal.cling.protocol.async;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.protocol.ReceivingAsync;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * A search (M-SEARCH) received, the program's own included. This program publishes no devices,
 * so there is nothing to answer.
 */
public class ReceivingSearch extends ReceivingAsync<UpnpRequest>
{
	public ReceivingSearch(UpnpService upnpService, IncomingDatagramMessage<UpnpRequest> inputMessage)
	{
		super(upnpService, inputMessage);
	}

	/**
	 * Empty; Cling's answers for matching local devices.
	 */
	@Override
	protected void execute()
	{
	}
}
