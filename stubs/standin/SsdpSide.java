package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/*
 * Discovery side of the stand-in AP, written for this project: a plain stand-in of a device for
 * tests, not a rebuilt access point. It speaks just enough SSDP for the program's search.
 */

/**
 * One stand-in AP on the discovery side. It answers every M-SEARCH for ssdp:all or
 * upnp:rootdevice that reaches 239.255.255.250:1900 on the interface holding its address, at
 * once and by a unicast reply from that address:
 * <pre>
 * HTTP/1.1 200 OK
 * CACHE-CONTROL: max-age=&lt;maxAgeSeconds&gt;
 * EXT:
 * LOCATION: http://&lt;address&gt;:49152/description.xml
 * SERVER: Linux UPnP/1.0 StandInAP/1.0
 * ST: upnp:rootdevice
 * USN: uuid:&lt;id&gt;::upnp:rootdevice
 * SNMP_STA: &lt;snmpSta&gt;
 * MIB_LOCATION: 1.3.6.1.4.1.12823
 * MAC: &lt;mac&gt;
 * DEVICE_NAME: &lt;name&gt;
 * MODEL: &lt;model&gt;
 * </pre>
 * It serves its UDA 1.0 device description at LOCATION, and sends NOTIFY ssdp:byebye when it
 * stops. The id is made from the MAC, so an AP keeps its UDN from one run to the next.
 */
public class SsdpSide
{
	private static final String SSDP_ADDRESS = "239.255.255.250";
	private static final int SSDP_PORT = 1900;
	private static final int HTTP_PORT = 49152;
	private static final String DESCRIPTION_PATH = "/description.xml";
	private static final String MIB_LOCATION = "1.3.6.1.4.1.12823";

	private final InetAddress address;
	private final String mac;
	private final String name;
	private final String model;
	private final int snmpSta;
	private final int maxAgeSeconds;
	private final String udn;

	/** Joined to the SSDP group: the searches come in here. */
	private MulticastSocket searchSocket;
	/** Bound to the AP's address: the replies and the byebye leave by it. */
	private MulticastSocket sendSocket;
	private HttpServer httpServer;

	public SsdpSide(InetAddress address, String mac, String name, String model, int snmpSta, int maxAgeSeconds)
	{
		this.address = address;
		this.mac = mac;
		this.name = name;
		this.model = model;
		this.snmpSta = snmpSta;
		this.maxAgeSeconds = maxAgeSeconds;
		this.udn = "uuid:" + UUID.nameUUIDFromBytes(("stand-in AP " + mac).getBytes(StandardCharsets.UTF_8));
	}

	public void start() throws IOException
	{
		NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
		if (networkInterface == null)
		{
			throw new IOException("No interface holds " + address.getHostAddress());
		}

		httpServer = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 0);
		httpServer.createContext(DESCRIPTION_PATH, exchange -> {
			byte[] body = description().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		httpServer.start();

		sendSocket = new MulticastSocket(new InetSocketAddress(address, 0));
		sendSocket.setNetworkInterface(networkInterface);
		sendSocket.setTimeToLive(4);

		searchSocket = new MulticastSocket(null);
		searchSocket.setReuseAddress(true);
		searchSocket.bind(new InetSocketAddress(SSDP_PORT));
		searchSocket.joinGroup(new InetSocketAddress(SSDP_ADDRESS, SSDP_PORT), networkInterface);

		Thread thread = new Thread(this::answerSearches, "SSDP " + address.getHostAddress());
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Sends ssdp:byebye, then closes the sockets and the description server.
	 */
	public void stop()
	{
		try
		{
			send("NOTIFY * HTTP/1.1\r\n"
					+ "HOST: " + SSDP_ADDRESS + ":" + SSDP_PORT + "\r\n"
					+ "NT: upnp:rootdevice\r\n"
					+ "NTS: ssdp:byebye\r\n"
					+ "USN: " + udn + "::upnp:rootdevice\r\n"
					+ "\r\n", new InetSocketAddress(SSDP_ADDRESS, SSDP_PORT));
		}
		catch (IOException e)
		{
			System.err.println(address.getHostAddress() + ": byebye not sent: " + e);
		}
		searchSocket.close();
		sendSocket.close();
		httpServer.stop(0);
	}

	private void answerSearches()
	{
		byte[] buffer = new byte[4096];
		while (!searchSocket.isClosed())
		{
			try
			{
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				searchSocket.receive(packet);
				String[] lines = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split("\r?\n");
				if (!lines[0].startsWith("M-SEARCH "))
				{
					continue;
				}
				String st = null;
				for (String line : lines)
				{
					int colon = line.indexOf(':');
					if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("ST"))
					{
						st = line.substring(colon + 1).trim();
					}
				}
				if ("ssdp:all".equals(st) || "upnp:rootdevice".equals(st))
				{
					send(reply(), packet.getSocketAddress());
				}
			}
			catch (IOException e)
			{
				// Closed by stop(): the loop ends. Otherwise the next datagram is read.
			}
		}
	}

	private String reply()
	{
		return "HTTP/1.1 200 OK\r\n"
				+ "CACHE-CONTROL: max-age=" + maxAgeSeconds + "\r\n"
				+ "EXT:\r\n"
				+ "LOCATION: http://" + address.getHostAddress() + ":" + HTTP_PORT + DESCRIPTION_PATH + "\r\n"
				+ "SERVER: Linux UPnP/1.0 StandInAP/1.0\r\n"
				+ "ST: upnp:rootdevice\r\n"
				+ "USN: " + udn + "::upnp:rootdevice\r\n"
				+ "SNMP_STA: " + snmpSta + "\r\n"
				+ "MIB_LOCATION: " + MIB_LOCATION + "\r\n"
				+ "MAC: " + mac + "\r\n"
				+ "DEVICE_NAME: " + name + "\r\n"
				+ "MODEL: " + model + "\r\n"
				+ "\r\n";
	}

	private String description()
	{
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
				+ "  <specVersion><major>1</major><minor>0</minor></specVersion>\n"
				+ "  <device>\n"
				+ "    <deviceType>urn:schemas-upnp-org:device:Basic:1</deviceType>\n"
				+ "    <friendlyName>" + xml(name) + "</friendlyName>\n"
				+ "    <manufacturer>Stand-in</manufacturer>\n"
				+ "    <modelName>" + xml(model) + "</modelName>\n"
				+ "    <serialNumber>" + xml(mac) + "</serialNumber>\n"
				+ "    <UDN>" + udn + "</UDN>\n"
				+ "  </device>\n"
				+ "</root>\n";
	}

	private void send(String message, SocketAddress to) throws IOException
	{
		byte[] data = message.getBytes(StandardCharsets.UTF_8);
		sendSocket.send(new DatagramPacket(data, data.length, to));
	}

	private static String xml(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
