package thirdParty.upnpLib.org.teleal.cling.transport;

import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamRequestMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamResponseMessage;

/*
 * Small replacement written for this project: stands in for the UPnP library's interface of
 * this name, with the calls the project makes and implements.
 */

/**
 * The network side of the UPnP service: sends datagrams and HTTP requests, and passes the
 * datagrams received to the protocols.
 */
public interface Router
{
	void send(OutgoingDatagramMessage message);

	/**
	 * Sends an HTTP request and waits for the response; null when none could be had.
	 */
	StreamResponseMessage send(StreamRequestMessage message);

	/**
	 * Called by a DatagramIO for every datagram it received and could read.
	 */
	void received(IncomingDatagramMessage message);

	/**
	 * Closes every socket; nothing is sent or received afterwards.
	 */
	void shutdown();
}
