package thirdParty.upnpLib.org.teleal.cling;

import java.net.NetworkInterface;
import java.util.concurrent.Executor;

import thirdParty.upnpLib.org.teleal.cling.binding.xml.DeviceDescriptorBinder;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramIO;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.NetworkAddressFactory;

/*
 * Small replacement written for this project: stands in for the UPnP library's interface of
 * this name, with only what the project calls and overrides.
 */

/**
 * What a UPnP service is built from.
 */
public interface UpnpServiceConfiguration
{
	/**
	 * Runs the protocols: searches, received datagrams, description retrievals.
	 */
	Executor getAsyncProtocolExecutor();

	/**
	 * Lists the network interfaces to use, as they are now.
	 */
	NetworkAddressFactory createNetworkAddressFactory();

	DeviceDescriptorBinder getDeviceDescriptorBinderUDA10();

	/**
	 * The datagram socket for one listed interface.
	 */
	DatagramIO createDatagramIO(NetworkInterface networkInterface);
}
