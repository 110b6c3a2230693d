package thirdParty.upnpLib.org.teleal.cling.transport.impl;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * Settings of a datagram socket.
 */
public class DatagramIOConfigurationImpl
{
	/**
	 * The time-to-live of the multicast datagrams sent (UDA 1.0 asks for 4).
	 */
	public int getTimeToLive()
	{
		return 4;
	}

	/**
	 * The size of the receive buffer; a longer datagram is cut there.
	 */
	public int getMaxDatagramBytes()
	{
		// Cling's default is 640.
		return 4096;
	}
}
