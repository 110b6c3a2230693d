/*
 * Control point that replaces the inherited search with an AMITSendingSearch, while everything
 * else comes from ControlPointImpl.
 */
package zalvoVel.ssdp;

import thirdParty.upnpLib.org.teleal.cling.UpnpServiceConfiguration;
import thirdParty.upnpLib.org.teleal.cling.controlpoint.ControlPointImpl;
import thirdParty.upnpLib.org.teleal.cling.model.message.header.UpnpHeader;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolFactory;
import thirdParty.upnpLib.org.teleal.cling.registry.Registry;

public class AMITControlPointImpl extends ControlPointImpl
{
	public AMITControlPointImpl(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory, Registry registry)
	{
		super(configuration, protocolFactory, registry);
	}
	
	@Override
    public void search(UpnpHeader searchType, int mxSeconds)
    {
        AMITSendingSearch amitSendingSearch = new AMITSendingSearch(getProtocolFactory().getUpnpService(), searchType, mxSeconds);
        // Handed to the configuration's asynchronous executor, so search returns at once and the
        // sending runs off the calling thread.
        getConfiguration()
                .getAsyncProtocolExecutor()
                .execute(amitSendingSearch);
    }
}
