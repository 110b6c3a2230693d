package thirdParty.upnpLib.org.teleal.cling.protocol;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;

/*
 * Small replacement written for this project: stands in for the UPnP library's interface of
 * this name, with only what the project and this replacement call.
 */

/**
 * Chooses the protocol that handles a received datagram.
 */
public interface ProtocolFactory
{
	UpnpService getUpnpService();

	/**
	 * The protocol for this datagram, or null when it is to be dropped.
	 */
	ReceivingAsync createReceivingAsync(IncomingDatagramMessage message) throws ProtocolCreationException;
}
