/*
 * Sends SSDP M-SEARCH requests once over every qualifying local IPv4 address. It walks the network
 * interfaces provided by the configuration's address factory. For each link-local or site-local
 * IPv4 address, it sends one AMITOutgoingSearchRequest on that interface. After each send it
 * pauses for the bulk interval. If the address factory cannot be initialized, the search is
 * abandoned and the error is logged.
 */
package zalvoVel.ssdp;

import controlCenter.SNMP_Main;
import controlCenter.tools.AMITTools;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.header.MXHeader;
import thirdParty.upnpLib.org.teleal.cling.model.message.header.STAllHeader;
import thirdParty.upnpLib.org.teleal.cling.model.message.header.UpnpHeader;
import thirdParty.upnpLib.org.teleal.cling.protocol.async.SendingSearch;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.InitializationException;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.NetworkAddressFactory;

public class AMITSendingSearch extends SendingSearch
{
    private final UpnpService upnpService;
    private final UpnpHeader searchTarget;
    private final int mxSeconds;

    /**
     * Defaults to searching all targets with the default MX value.
     */
    public AMITSendingSearch(UpnpService upnpService) {
        this(upnpService, new STAllHeader());
    }

    public AMITSendingSearch(UpnpService upnpService, UpnpHeader searchTarget) {
        this(upnpService, searchTarget, MXHeader.DEFAULT_VALUE);
    }

    /**
     * The service is also kept in a private field, because execute reads the configuration through
     * it.
     */
    public AMITSendingSearch(UpnpService upnpService, UpnpHeader searchTarget, int mxSeconds) {
    	super(upnpService);
    	
        this.upnpService = upnpService;
        this.searchTarget = searchTarget;
        this.mxSeconds = mxSeconds;
    }

    @Override
    public UpnpHeader getSearchTarget() {
        return searchTarget;
    }

    @Override
    public int getMxSeconds() {
        return mxSeconds;
    }

	@Override
	protected void execute()
	{
		try
		{
			// An InitializationException here or during interface listing aborts the whole search
			// rather than one interface.
			NetworkAddressFactory networkAddressFactory = upnpService.getConfiguration().createNetworkAddressFactory();

			for (NetworkInterface networkInterface : networkAddressFactory.getNetworkInterfaces())
			{
				Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
				while (addresses.hasMoreElements())
				{
					InetAddress address = addresses.nextElement();
					
					// Only IPv4 link-local or site-local addresses get a search request
					if (address.getAddress().length == 4
							&& (address.isLinkLocalAddress() || address.isSiteLocalAddress())
							)
					{
						AMITOutgoingSearchRequest msg
						   = new AMITOutgoingSearchRequest(networkInterface, getSearchTarget(), getMxSeconds());
						// With the bound of 1, each qualifying address gets exactly one send
						// followed by one pause.
						for (int bulk = 0; bulk < 1; bulk++)
						{
							try
							{
								getUpnpService().getRouter().send(msg);
								// An interrupt only cuts this pause short; the loop moves on to
								// the next address.
								Thread.sleep(getBulkIntervalMilliseconds());
							}
							catch (InterruptedException ignored) {}
						}
					}
				}
			}
		}
		catch(InitializationException e)
		{
			// The message is logged with a timestamp prefix from AMITTools.
			SNMP_Main.supervisor.DebugLog(true
				, String.format("%1$s%2$s", AMITTools.getCurrentTimeString(true), e.getMessage())
				);
		}
	}

}
