package thirdParty.upnpLib.org.teleal.cling.protocol.async;

import java.net.MalformedURLException;
import java.net.URL;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpHeaders;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;
import thirdParty.upnpLib.org.teleal.cling.protocol.ReceivingAsync;
import zalvoVel.ssdp.AMITRetrieveRemoteDescriptors;

/*
 * Small replacement written for this project: what ReceivingSearchResponse and
 * ReceivingNotification share.
 */

/**
 * A device's announcement (search reply or NOTIFY). Besides the SSDP headers it reads the
 * project's headers
 * <pre>
 * SNMP_STA, MIB_LOCATION   (handed over by the protocol factory)
 * MAC: the device's MAC address
 * DEVICE_NAME: the device's name
 * MODEL: the device's model
 * </pre>
 * A missing header leaves its field null.
 */
abstract class ReceivingAnnouncement<O> extends ReceivingAsync<O>
{
	static final String MAC = "MAC";

	static final String DEVICE_NAME = "DEVICE_NAME";

	static final String MODEL = "MODEL";

	private static final String ROOT_DEVICE_SUFFIX = "::upnp:rootdevice";

	private final String snmpSta;

	private final String mibLocation;

	ReceivingAnnouncement(UpnpService upnpService, IncomingDatagramMessage<O> inputMessage, String snmpSta, String mibLocation)
	{
		super(upnpService, inputMessage);
		this.snmpSta = snmpSta;
		this.mibLocation = mibLocation;
	}

	/**
	 * The UDN of the USN header ("uuid:&lt;id&gt;" or "uuid:&lt;id&gt;::&lt;type&gt;"), or null.
	 */
	UDN readUdn()
	{
		String usn = getInputMessage().getHeaders().getFirstHeader("USN");
		if (usn == null || !usn.regionMatches(true, 0, "uuid:", 0, 5))
		{
			return null;
		}
		int end = usn.indexOf("::");
		return UDN.valueOf(end < 0 ? usn : usn.substring(0, end));
	}

	/**
	 * The identity the announcement tells of, or null when its USN, LOCATION or
	 * CACHE-CONTROL: max-age is missing or cannot be read.
	 */
	RemoteDeviceIdentity readIdentity(boolean mSearch)
	{
		UpnpHeaders headers = getInputMessage().getHeaders();
		UDN udn = readUdn();
		int maxAge = readMaxAge(headers.getFirstHeader("CACHE-CONTROL"));
		String location = headers.getFirstHeader("LOCATION");
		if (udn == null || maxAge < 0 || location == null)
		{
			return null;
		}
		URL descriptorURL;
		try
		{
			descriptorURL = new URL(location);
		}
		catch (MalformedURLException e)
		{
			return null;
		}

		RemoteDeviceIdentity identity = new RemoteDeviceIdentity(udn, maxAge, descriptorURL);
		identity.setSNMP_STA(snmpSta);
		identity.setMIB_LOCATION(mibLocation);
		identity.isMSearch(mSearch);
		identity.setMAC(headers.getFirstHeader(MAC));
		identity.setDeviceName(headers.getFirstHeader(DEVICE_NAME));
		identity.setModel(headers.getFirstHeader(MODEL));
		return identity;
	}

	/**
	 * A known UDN is renewed in the registry; a new one is described (and then added) by the
	 * project's AMITRetrieveRemoteDescriptors, here on this protocol's thread.
	 */
	void announce(RemoteDeviceIdentity identity)
	{
		if (getUpnpService().getRegistry().update(identity))
		{
			return;
		}
		String usn = getInputMessage().getHeaders().getFirstHeader("USN");
		boolean rootDevice = usn.toLowerCase().endsWith(ROOT_DEVICE_SUFFIX);
		// This runs inline, unlike Cling's notification and search-response protocols, which hand
		// it to the async protocol executor.
		new AMITRetrieveRemoteDescriptors(getUpnpService(), new RemoteDevice(identity), rootDevice, snmpSta != null).run();
	}

	/**
	 * The seconds of "max-age=N" among the CACHE-CONTROL directives, or -1.
	 */
	private static int readMaxAge(String cacheControl)
	{
		if (cacheControl == null)
		{
			return -1;
		}
		for (String directive : cacheControl.split(","))
		{
			String[] parts = directive.split("=", 2);
			if (parts.length == 2 && parts[0].trim().equalsIgnoreCase("max-age"))
			{
				try
				{
					return Integer.parseInt(parts[1].trim());
				}
				catch (NumberFormatException e)
				{
					return -1;
				}
			}
		}
		return -1;
	}
}
