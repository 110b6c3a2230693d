package thirdParty.upnpLib.org.teleal.cling.controlpoint;

import thirdParty.upnpLib.org.teleal.cling.UpnpServiceConfiguration;
import thirdParty.upnpLib.org.teleal.cling.model.message.header.STAllHeader;
import thirdParty.upnpLib.org.teleal.cling.model.message.header.UpnpHeader;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolFactory;
import thirdParty.upnpLib.org.teleal.cling.registry.Registry;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name. How a search is sent is left to the subclass.
 */

/**
 * A control point of one service; search(int) searches for all devices.
 */
public abstract class ControlPointImpl implements ControlPoint
{
	private final UpnpServiceConfiguration configuration;

	private final ProtocolFactory protocolFactory;

	/**
	 * The registry is taken for the subclasses' signature; the answers reach it through the
	 * protocols, not through the control point.
	 */
	public ControlPointImpl(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory, Registry registry)
	{
		this.configuration = configuration;
		this.protocolFactory = protocolFactory;
	}

	public UpnpServiceConfiguration getConfiguration()
	{
		return configuration;
	}

	public ProtocolFactory getProtocolFactory()
	{
		return protocolFactory;
	}

	@Override
	public void search(int mxSeconds)
	{
		search(new STAllHeader(), mxSeconds);
	}

	/**
	 * Searches for the given target.
	 */
	public abstract void search(UpnpHeader searchType, int mxSeconds);
}
