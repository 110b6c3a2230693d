package thirdParty.upnpLib.org.teleal.cling;

import thirdParty.upnpLib.org.teleal.cling.controlpoint.ControlPoint;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolFactory;
import thirdParty.upnpLib.org.teleal.cling.registry.Registry;
import thirdParty.upnpLib.org.teleal.cling.registry.RegistryListener;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name. The protocol factory, router and control point come from the subclass.
 */

/**
 * Builds the service in this order: configuration, protocol factory (createProtocolFactory),
 * registry with the given listeners, router (createRouter), control point (createControlPoint).
 */
public abstract class UpnpServiceImpl implements UpnpService
{
	private final UpnpServiceConfiguration configuration;

	private final ProtocolFactory protocolFactory;

	private final Registry registry;

	private final Router router;

	private final ControlPoint controlPoint;

	public UpnpServiceImpl(RegistryListener... registryListeners)
	{
		this(new DefaultUpnpServiceConfiguration(), registryListeners);
	}

	public UpnpServiceImpl(UpnpServiceConfiguration configuration, RegistryListener... registryListeners)
	{
		this.configuration = configuration;
		protocolFactory = createProtocolFactory();
		registry = new Registry();
		for (RegistryListener registryListener : registryListeners)
		{
			registry.addListener(registryListener);
		}
		router = createRouter(protocolFactory, registry);
		controlPoint = createControlPoint(protocolFactory, registry);
	}

	/**
	 * Abstract in this stub, unlike the library, whose service supplies default protocol factory,
	 * router and control point.
	 */
	protected abstract ProtocolFactory createProtocolFactory();

	protected abstract Router createRouter(ProtocolFactory protocolFactory, Registry registry);

	protected abstract ControlPoint createControlPoint(ProtocolFactory protocolFactory, Registry registry);

	@Override
	public UpnpServiceConfiguration getConfiguration()
	{
		return configuration;
	}

	@Override
	public ControlPoint getControlPoint()
	{
		return controlPoint;
	}

	@Override
	public Registry getRegistry()
	{
		return registry;
	}

	@Override
	public Router getRouter()
	{
		return router;
	}

	@Override
	public void shutdown()
	{
		// Unlike the library's shutdown, this one does not shut down the configuration.
		router.shutdown();
		registry.shutdown();
	}
}
