package thirdParty.upnpLib.org.teleal.cling.model.message;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name, and reads SSDP datagrams.
 */

/**
 * A received SSDP datagram: a request (UpnpRequest) or a response (UpnpResponse) with its headers.
 */
public class IncomingDatagramMessage<O> extends UpnpMessage<O>
{
	private final InetAddress sourceAddress;

	private final int sourcePort;

	private IncomingDatagramMessage(O operation, InetAddress sourceAddress, int sourcePort)
	{
		super(operation);
		this.sourceAddress = sourceAddress;
		this.sourcePort = sourcePort;
	}

	/**
	 * Reads a datagram of the form "start line CRLF (Name: value CRLF)* CRLF". The start line is
	 * "HTTP/1.x code text" for a response, or "METHOD * HTTP/1.x" for a GET, M-SEARCH or NOTIFY
	 * request. Header names keep their case (lookups ignore it), values are trimmed, lines
	 * without a colon are skipped. Returns null for any other start line.
	 */
	public static IncomingDatagramMessage<?> parse(DatagramPacket packet)
	{
		String text = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
		String[] lines = text.split("\r?\n");
		String[] start = lines[0].trim().split(" +", 3);
		if (start.length < 2)
		{
			// Unreadable datagrams give null here, unlike the library, whose datagram processor
			// throws UnsupportedDataException for them.
			return null;
		}

		IncomingDatagramMessage<?> message;
		if (start[0].startsWith("HTTP/1."))
		{
			int statusCode;
			try
			{
				statusCode = Integer.parseInt(start[1]);
			}
			catch (NumberFormatException e)
			{
				return null;
			}
			message = new IncomingDatagramMessage<UpnpResponse>(new UpnpResponse(statusCode, start.length > 2 ? start[2] : ""),
					packet.getAddress(), packet.getPort());
		}
		else
		{
			UpnpRequest.Method method = UpnpRequest.Method.getByHttpName(start[0]);
			if (method == null || start.length < 3 || !start[2].startsWith("HTTP/1."))
			{
				return null;
			}
			message = new IncomingDatagramMessage<UpnpRequest>(new UpnpRequest(method), packet.getAddress(), packet.getPort());
		}

		for (int i = 1; i < lines.length && lines[i].length() > 0; i++)
		{
			int colon = lines[i].indexOf(':');
			if (colon > 0)
			{
				message.getHeaders().add(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
			}
		}
		return message;
	}

	@Override
	public String toString()
	{
		return super.toString() + " from " + sourceAddress.getHostAddress() + ":" + sourcePort;
	}
}
