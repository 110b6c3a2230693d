package thirdParty.upnpLib.org.teleal.cling;

import java.net.NetworkInterface;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import thirdParty.upnpLib.org.teleal.cling.binding.xml.DeviceDescriptorBinder;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramIO;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.InitializationException;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.NetworkAddressFactory;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name. It brings no datagram socket of its own: the project's subclass supplies one through
 * createDatagramIO.
 */

/**
 * The configuration: a pool of daemon threads for the protocols, the interface rule of
 * NetworkAddressFactory, and the UDA 1.0 device description binder.
 */
public class DefaultUpnpServiceConfiguration implements UpnpServiceConfiguration
{
	private final Executor asyncProtocolExecutor = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "UPnP protocol");
		thread.setDaemon(true);
		return thread;
	});

	private final DeviceDescriptorBinder deviceDescriptorBinderUDA10 = new DeviceDescriptorBinder();

	@Override
	public Executor getAsyncProtocolExecutor()
	{
		return asyncProtocolExecutor;
	}

	@Override
	public NetworkAddressFactory createNetworkAddressFactory()
	{
		return new NetworkAddressFactory();
	}

	@Override
	public DeviceDescriptorBinder getDeviceDescriptorBinderUDA10()
	{
		return deviceDescriptorBinderUDA10;
	}

	@Override
	public DatagramIO createDatagramIO(NetworkInterface networkInterface)
	{
		// Cling's own default configuration builds its datagram socket here; this stub throws
		// instead.
		throw new InitializationException("No datagram socket in the default configuration; a subclass supplies it");
	}
}
