package zalvoVel.ssdp;

import java.net.InetSocketAddress;
import java.net.NetworkInterface;

import thirdParty.upnpLib.org.teleal.cling.model.message.OutgoingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.header.UpnpHeader;

/**
 * M-SEARCH to the SSDP multicast group, sent from one network interface. Besides HOST, MAN, MX and
 * ST it carries the AMITEXTHeader value of that interface in its EXT header.
 */
public class AMITOutgoingSearchRequest extends OutgoingDatagramMessage
{
	public static final String SSDP_ADDRESS = "239.255.255.250";
	public static final int SSDP_PORT = 1900;

	private final NetworkInterface networkInterface;

	public AMITOutgoingSearchRequest(NetworkInterface networkInterface, UpnpHeader searchTarget, int mxSeconds)
	{
		// The destination is the multicast group; the router picks the socket of networkInterface
		// to send it from.
		super(new UpnpRequest(UpnpRequest.Method.MSEARCH), new InetSocketAddress(SSDP_ADDRESS, SSDP_PORT));
		this.networkInterface = networkInterface;
		
		getHeaders().add("HOST", SSDP_ADDRESS + ":" + SSDP_PORT);
		// The quotes belong to the value, as SSDP requires.
		getHeaders().add("MAN", "\"ssdp:discover\"");
		// Devices wait a random time up to this many seconds before replying.
		getHeaders().add("MX", Integer.toString(mxSeconds));
		getHeaders().add("ST", searchTarget.getString());
		// Each interface's request carries its own EXT value.
		getHeaders().add("EXT", new AMITEXTHeader(networkInterface).getString());
	}
	
	/**
	 * The interface the request leaves by.
	 */
	public NetworkInterface getNetworkInterface()
	{
		return networkInterface;
	}
}
