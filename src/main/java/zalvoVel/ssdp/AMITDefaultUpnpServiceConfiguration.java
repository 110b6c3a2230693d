/*
 * Default UPnP configuration, except that each network interface gets an AMITDatagramIOImpl built
 * with a fresh default datagram configuration.
 */
package zalvoVel.ssdp;

import java.net.NetworkInterface;

import thirdParty.upnpLib.org.teleal.cling.DefaultUpnpServiceConfiguration;
import thirdParty.upnpLib.org.teleal.cling.transport.impl.DatagramIOConfigurationImpl;
import thirdParty.upnpLib.org.teleal.cling.transport.spi.DatagramIO;

public class AMITDefaultUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration
{
	@Override
    public DatagramIO createDatagramIO(NetworkInterface iface)
    {
        return new AMITDatagramIOImpl(new DatagramIOConfigurationImpl(), iface);
    }
}
