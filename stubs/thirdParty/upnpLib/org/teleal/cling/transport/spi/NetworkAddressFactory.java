package thirdParty.upnpLib.org.teleal.cling.transport.spi;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name, with only what the project calls.
 */

/**
 * The network interfaces SSDP may use: those that are up, are not loopback, and hold a
 * site-local (10/8, 172.16/12, 192.168/16) or link-local (169.254/16) IPv4 address. On a machine
 * without such an interface the list is empty, and nothing is bound, joined or sent.
 */
public class NetworkAddressFactory
{
	private final NetworkInterface[] networkInterfaces;

	public NetworkAddressFactory() throws InitializationException
	{
		List<NetworkInterface> found = new ArrayList<NetworkInterface>();
		try
		{
			Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
			if (all != null)
			{
				for (NetworkInterface networkInterface : Collections.list(all))
				{
					if (networkInterface.isUp() && !networkInterface.isLoopback() && hasLanAddress(networkInterface))
					{
						found.add(networkInterface);
					}
				}
			}
		}
		catch (SocketException e)
		{
			throw new InitializationException("Could not list the network interfaces: " + e, e);
		}
		// An empty list is kept, while Cling's factory throws InitializationException when no
		// usable interface is found.
		networkInterfaces = found.toArray(new NetworkInterface[0]);
	}

	public NetworkInterface[] getNetworkInterfaces()
	{
		return networkInterfaces;
	}

	private static boolean hasLanAddress(NetworkInterface networkInterface)
	{
		for (InetAddress address : Collections.list(networkInterface.getInetAddresses()))
		{
			if (address instanceof Inet4Address && (address.isSiteLocalAddress() || address.isLinkLocalAddress()))
			{
				return true;
			}
		}
		return false;
	}
}
