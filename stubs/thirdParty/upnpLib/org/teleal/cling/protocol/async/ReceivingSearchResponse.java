package thirdParty.upnpLib.org.teleal.cling.protocol.async;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpResponse;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name, with the project's second constructor. The headers read are listed in
 * ReceivingAnnouncement (MAC, DEVICE_NAME, MODEL).
 */

/**
 * A device's reply to a search: its identity is marked as found by M-SEARCH; a new device is
 * described and added, a known one renewed.
 */
public class ReceivingSearchResponse extends ReceivingAnnouncement<UpnpResponse>
{
	public ReceivingSearchResponse(UpnpService upnpService, IncomingDatagramMessage<UpnpResponse> inputMessage)
	{
		this(upnpService, inputMessage, null, null);
	}

	/**
	 * With the reply's SNMP_STA and MIB_LOCATION header values.
	 */
	public ReceivingSearchResponse(UpnpService upnpService, IncomingDatagramMessage<UpnpResponse> inputMessage,
			String snmpSta, String mibLocation)
	{
		super(upnpService, inputMessage, snmpSta, mibLocation);
	}

	@Override
	protected void execute()
	{
		if (getInputMessage().getOperation().isFailed())
		{
			return;
		}
		RemoteDeviceIdentity identity = readIdentity(true);
		if (identity != null)
		{
			announce(identity);
		}
	}
}
