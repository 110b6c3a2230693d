package thirdParty.upnpLib.org.teleal.cling.transport.spi;

import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;

/*
 * Small replacement written for this project: stands in for the UPnP library's interface of
 * this name, in the form the project implements.
 */

/**
 * One datagram socket: sends messages, and while run() loops, reads what arrives and passes it to
 * the router.
 */
public interface DatagramIO extends Runnable
{
	/**
	 * Opens the socket; received messages go to router.received(...).
	 */
	void init(Router router) throws InitializationException;

	void send(OutgoingDatagramMessage message);

	/**
	 * Closes the socket, which ends run().
	 */
	void stop();
}
