package zalvoVel.ssdp;

import controlCenter.tools.AMITTools;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.LinkedHashMap;
import java.util.Map;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.UpnpServiceConfiguration;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamRequestMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamResponseMessage;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolCreationException;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolFactory;
import thirdParty.upnpLib.org.teleal.cling.protocol.ReceivingAsync;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.DatagramIOConfigurationImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.StreamClientImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramIO;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.InitializationException;

/**
 * Router over the interfaces the network address factory lists: per interface a DatagramIO for
 * the search and its unicast replies, and one socket on port 1900 that joins 239.255.255.250 on
 * each of them for the NOTIFY messages. With no interface listed nothing is bound or joined.
 */
public class AMITRouterImpl implements Router
{
	private final UpnpServiceConfiguration configuration;
	private final ProtocolFactory protocolFactory;
	private final StreamClientImpl streamClient = new StreamClientImpl();
	
	/**
	 * Keyed by interface name, so the interface of a search built later still finds its socket.
	 */
	private final Map<String, DatagramIO> datagramIOs = new LinkedHashMap<String, DatagramIO>();
	private MulticastSocket notifySocket;

	public AMITRouterImpl(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory)
	{
		this.configuration = configuration;
		this.protocolFactory = protocolFactory;
		
		NetworkInterface[] networkInterfaces;
		try
		{
			networkInterfaces = configuration.createNetworkAddressFactory().getNetworkInterfaces();
		}
		catch (InitializationException e)
		{
			System.err.println(AMITTools.getCurrentTimeString(true) + e.getMessage());
			// With no interface list, no socket exists: datagramIOs stays empty and notifySocket
			// null, so sends are dropped and shutdown does nothing.
			return;
		}
		
		for (NetworkInterface networkInterface : networkInterfaces)
		{
			try
			{
				DatagramIO datagramIO = configuration.createDatagramIO(networkInterface);
				// Only an interface whose init succeeded is put in the map.
				datagramIO.init(this);
				datagramIOs.put(networkInterface.getName(), datagramIO);
			}
			catch (InitializationException e)
			{
				// The other interfaces are still used.
				System.err.println(AMITTools.getCurrentTimeString(true) + e.getMessage());
			}
		}
		
		if (networkInterfaces.length > 0)
		{
			try
			{
				// Created unbound so that SO_REUSEADDR can be set before bind. This lets other
				// programs on the host share port 1900.
				notifySocket = new MulticastSocket(null);
				notifySocket.setReuseAddress(true);
				// Wildcard address on port 1900, where NOTIFY messages arrive.
				notifySocket.bind(new InetSocketAddress(AMITOutgoingSearchRequest.SSDP_PORT));
				InetSocketAddress group = new InetSocketAddress(AMITOutgoingSearchRequest.SSDP_ADDRESS, AMITOutgoingSearchRequest.SSDP_PORT);
				for (NetworkInterface networkInterface : networkInterfaces)
				{
					// One join per interface, so NOTIFYs from any listed interface reach this
					// single socket.
					notifySocket.joinGroup(group, networkInterface);
				}
			}
			catch (IOException e)
			{
				// Searches still work; only the NOTIFY messages are missed.
				System.err.println(AMITTools.getCurrentTimeString(true) + "Could not join the SSDP group: " + e);
				// A join that fails after the bind closes the socket, so setUpnpService starts no
				// reader for it.
				if (notifySocket != null)
				{
					notifySocket.close();
					notifySocket = null;
				}
			}
		}
	}

	/**
	 * Called once the service is built: only then do the sockets start handing datagrams to the
	 * protocol factory, whose protocols work on that service.
	 */
	public void setUpnpService(UpnpService upnpService)
	{
		for (Map.Entry<String, DatagramIO> entry : datagramIOs.entrySet())
		{
			// Threads are named after the interface, for example "SSDP eth0".
			startDaemon(entry.getValue(), "SSDP " + entry.getKey());
		}
		if (notifySocket != null)
		{
			// Daemon threads do not keep the JVM alive after the window closes.
			startDaemon(this::receiveNotifications, "SSDP multicast");
		}
	}

	/**
	 * Runs the protocol for the datagram on the async executor; a datagram without protocol is
	 * dropped.
	 */
	@Override
	public void received(IncomingDatagramMessage message)
	{
		try
		{
			ReceivingAsync protocol = protocolFactory.createReceivingAsync(message);
			if (protocol != null)
			{
				// Protocols run on the executor so that the receiving thread can read the next
				// datagram straight away.
				configuration.getAsyncProtocolExecutor().execute(protocol);
			}
		}
		catch (ProtocolCreationException e)
		{
			// Not a message this program handles.
		}
	}

	/**
	 * A search leaves by the socket of its interface. The program sends no other datagram.
	 */
	@Override
	public void send(OutgoingDatagramMessage message)
	{
		if (message instanceof AMITOutgoingSearchRequest)
		{
			// A search from an interface whose socket failed to open is dropped without notice.
			DatagramIO datagramIO = datagramIOs.get(((AMITOutgoingSearchRequest) message).getNetworkInterface().getName());
			if (datagramIO != null)
			{
				datagramIO.send(message);
			}
		}
	}

	@Override
	public StreamResponseMessage send(StreamRequestMessage message)
	{
		return streamClient.sendRequest(message);
	}

	@Override
	public void shutdown()
	{
		for (DatagramIO datagramIO : datagramIOs.values())
		{
			datagramIO.stop();
		}
		if (notifySocket != null)
		{
			// Closing the socket ends the loop in receiveNotifications.
			notifySocket.close();
		}
	}

	private void receiveNotifications()
	{
		// The size limit comes from a fresh default configuration, not from the configuration
		// passed to this router.
		AMITDatagramIOImpl.receive(notifySocket, new DatagramIOConfigurationImpl().getMaxDatagramBytes(), this);
	}

	private static void startDaemon(Runnable runnable, String name)
	{
		Thread thread = new Thread(runnable, name);
		thread.setDaemon(true);
		thread.start();
	}
}
