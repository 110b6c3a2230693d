package zalvoVel.ssdp;

import controlCenter.tools.AMITTools;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.Collections;

import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.DatagramIOConfigurationImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramIO;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.InitializationException;

/**
 * UDP socket on the IPv4 link-local or site-local address of one interface: the M-SEARCH leaves
 * by it, and the devices' unicast replies come back to it.
 */
public class AMITDatagramIOImpl implements DatagramIO
{
	private final DatagramIOConfigurationImpl configuration;
	private final NetworkInterface networkInterface;
	
	private Router router;
	private MulticastSocket socket;

	public AMITDatagramIOImpl(DatagramIOConfigurationImpl configuration, NetworkInterface networkInterface)
	{
		this.configuration = configuration;
		this.networkInterface = networkInterface;
	}

	/**
	 * Binds an ephemeral port on the first qualifying address of the interface; multicast sent
	 * from it leaves by this interface.
	 */
	@Override
	public void init(Router router) throws InitializationException
	{
		InetAddress address = null;
		for (InetAddress candidate : Collections.list(networkInterface.getInetAddresses()))
		{
			// IPv6 and other addresses are skipped; the first qualifying address in the
			// interface's own order wins.
			if (candidate instanceof Inet4Address && (candidate.isLinkLocalAddress() || candidate.isSiteLocalAddress()))
			{
				address = candidate;
				break;
			}
		}
		if (address == null)
		{
			throw new InitializationException("No IPv4 link-local or site-local address on " + networkInterface.getName());
		}
		
		try
		{
			// Port 0 lets the system choose a free port. Devices answer the M-SEARCH to this port,
			// not to 1900.
			socket = new MulticastSocket(new InetSocketAddress(address, 0));
			// Makes multicast leave by this interface rather than by whichever one the system's
			// routing picks.
			socket.setNetworkInterface(networkInterface);
			// The configured TTL limits how many router hops the M-SEARCH crosses.
			socket.setTimeToLive(configuration.getTimeToLive());
		}
		catch (IOException e)
		{
			throw new InitializationException("Could not open the SSDP socket on " + address.getHostAddress() + ": " + e, e);
		}
		// Set only once the socket is open; when init throws, the router stays null and run must
		// not be started.
		this.router = router;
	}

	@Override
	public void run()
	{
		receive(socket, configuration.getMaxDatagramBytes(), router);
	}

	/**
	 * Reads until the socket is closed and hands each SSDP datagram to the router; a datagram that
	 * is not SSDP is dropped.
	 */
	static void receive(DatagramSocket socket, int maxDatagramBytes, Router router)
	{
		// One buffer serves every read, and each packet is parsed before the next receive
		// overwrites it. A datagram longer than the buffer is cut off.
		byte[] buffer = new byte[maxDatagramBytes];
		while (!socket.isClosed())
		{
			try
			{
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				IncomingDatagramMessage message = IncomingDatagramMessage.parse(packet);
				if (message != null)
				{
					router.received(message);
				}
			}
			catch (IOException e)
			{
				// Closed by its owner: the loop ends. Otherwise the next datagram is read.
			}
		}
	}

	@Override
	public void send(OutgoingDatagramMessage message)
	{
		try
		{
			socket.send(message.toDatagramPacket());
		}
		catch (IOException e)
		{
			// A failed send is only logged and is not retried.
			System.err.println(AMITTools.getCurrentTimeString(true) + "SSDP send on " + networkInterface.getName() + " failed: " + e);
		}
	}

	@Override
	public void stop()
	{
		// Closing makes the blocked receive throw, and receive's loop then sees the closed socket
		// and ends.
		socket.close();
	}
}
