package thirdParty.upnpLib.org.teleal.cling.controlpoint;

/*
 * Small replacement written for this project: stands in for the UPnP library's interface of
 * this name, with only what the project calls.
 */

/**
 * Searches the network for devices; the answers reach the registry.
 */
public interface ControlPoint
{
	/**
	 * Searches for all devices (ssdp:all), letting them wait up to mxSeconds before they answer.
	 */
	void search(int mxSeconds);
}
