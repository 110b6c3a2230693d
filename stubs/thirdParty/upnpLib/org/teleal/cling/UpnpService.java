package thirdParty.upnpLib.org.teleal.cling;

import thirdParty.upnpLib.org.teleal.cling.controlpoint.ControlPoint;
import thirdParty.upnpLib.org.teleal.cling.registry.Registry;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;

/*
 * Small replacement written for this project: stands in for the UPnP library's interface of
 * this name, with only what the project calls.
 */

/**
 * A UPnP control point service: its configuration, registry, router and control point.
 */
public interface UpnpService
{
	UpnpServiceConfiguration getConfiguration();

	ControlPoint getControlPoint();

	Registry getRegistry();

	Router getRouter();

	/**
	 * Closes the router's sockets and stops the registry's expiry checks.
	 */
	void shutdown();
}
