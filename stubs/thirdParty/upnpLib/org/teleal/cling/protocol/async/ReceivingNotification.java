package thirdParty.upnpLib.org.teleal.cling.protocol.async;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name, with the project's second constructor. The headers read are listed in
 * ReceivingAnnouncement (MAC, DEVICE_NAME, MODEL).
 */

/**
 * A NOTIFY: with NTS ssdp:alive a new device is described and added, a known one renewed; with
 * ssdp:byebye the device is removed. Any other NTS is ignored.
 */
public class ReceivingNotification extends ReceivingAnnouncement<UpnpRequest>
{
	public ReceivingNotification(UpnpService upnpService, IncomingDatagramMessage<UpnpRequest> inputMessage)
	{
		this(upnpService, inputMessage, null, null);
	}

	/**
	 * With the NOTIFY's SNMP_STA and MIB_LOCATION header values.
	 */
	public ReceivingNotification(UpnpService upnpService, IncomingDatagramMessage<UpnpRequest> inputMessage,
			String snmpSta, String mibLocation)
	{
		super(upnpService, inputMessage, snmpSta, mibLocation);
	}

	@Override
	protected void execute()
	{
		String nts = getInputMessage().getHeaders().getFirstHeader("NTS");
		if ("ssdp:byebye".equalsIgnoreCase(nts))
		{
			UDN udn = readUdn();
			if (udn != null)
			{
				getUpnpService().getRegistry().removeDevice(udn);
			}
		}
		else if ("ssdp:alive".equalsIgnoreCase(nts))
		{
			RemoteDeviceIdentity identity = readIdentity(false);
			if (identity != null)
			{
				announce(identity);
			}
		}
	}
}
