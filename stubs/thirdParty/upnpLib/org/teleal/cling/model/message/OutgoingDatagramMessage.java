package thirdParty.upnpLib.org.teleal.cling.model.message;

import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name. The program sends only requests by datagram, so only requests are written.
 */

/**
 * An SSDP request to be sent by datagram to one destination.
 */
public abstract class OutgoingDatagramMessage extends UpnpMessage<UpnpRequest>
{
	private final InetSocketAddress destination;

	protected OutgoingDatagramMessage(UpnpRequest operation, InetSocketAddress destination)
	{
		super(operation);
		this.destination = destination;
	}

	/**
	 * "METHOD * HTTP/1.1", the headers and an empty line, addressed to the destination.
	 */
	public DatagramPacket toDatagramPacket()
	{
		StringBuilder text = new StringBuilder();
		text.append(getOperation().getMethod().getHttpName()).append(" * HTTP/1.1\r\n");
		getHeaders().writeTo(text);
		text.append("\r\n");
		byte[] data = text.toString().getBytes(StandardCharsets.UTF_8);
		return new DatagramPacket(data, data.length, destination);
	}
}
