/*
 * Wires the AMIT protocol factory, router and control point into the UPnP service by overriding
 * its factory methods. The superclass calls these methods while it assembles itself, so the custom
 * SSDP handling applies to every message the service routes.
 */
package zalvoVel.ssdp;

import thirdParty.upnpLib.org.teleal.cling.UpnpServiceConfiguration;
import thirdParty.upnpLib.org.teleal.cling.UpnpServiceImpl;
import thirdParty.upnpLib.org.teleal.cling.controlpoint.ControlPoint;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolFactory;
import thirdParty.upnpLib.org.teleal.cling.registry.Registry;
import thirdParty.upnpLib.org.teleal.cling.registry.RegistryListener;
import thirdParty.upnpLib.org.teleal.cling.transport.Router;

public class AMITUpnpServiceImpl
	extends UpnpServiceImpl
{
	/**
	 * Only this constructor chooses AMITDefaultUpnpServiceConfiguration; the listener-only
	 * constructor leaves the choice of configuration to the superclass.
	 */
	public AMITUpnpServiceImpl()
	{
    	super(new AMITDefaultUpnpServiceConfiguration());
	}

	public AMITUpnpServiceImpl(RegistryListener ... registryListeners)
	{
    	super(registryListeners);
    }
	
	public AMITUpnpServiceImpl(UpnpServiceConfiguration configuration, RegistryListener ... registryListeners)
	{
        super(configuration, registryListeners);
    }
	
	@Override
	protected ProtocolFactory createProtocolFactory()
	{
		// Incoming datagrams are then filtered and carry the SNMP headers, as implemented in
		// AMITProtocolFactoryImpl.
		return new AMITProtocolFactoryImpl(this);
	}
	
    @Override
	protected Router createRouter(ProtocolFactory protocolFactory, Registry registry)
		{
    	AMITRouterImpl routerImpl = new AMITRouterImpl(getConfiguration(), protocolFactory);
    	// The router receives the service back-reference after construction, because its
    	// constructor takes only the configuration and the factory.
    	routerImpl.setUpnpService(this);
    	
        return routerImpl;
    }
	
	@Override
	protected ControlPoint createControlPoint(ProtocolFactory protocolFactory, Registry registry)
	{
        // The registry is passed to the control point, while the router creation ignores its
        // registry argument.
        return new AMITControlPointImpl(getConfiguration(), protocolFactory, registry);
    }
	
}
