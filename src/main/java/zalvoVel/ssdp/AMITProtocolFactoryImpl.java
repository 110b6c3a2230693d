/*
 * Builds SSDP receiving protocols for incoming UDP datagrams and carries two custom headers
 * through to them. It reads SNMP_STA and MIB_LOCATION from each message first. A NOTIFY request is
 * kept only if it is a byebye or a supported service advertisement, and M-SEARCH requests are
 * always handled. A search response is kept only if it advertises a supported service. When both
 * custom headers are present, their values are passed into the created protocol.
 */
package zalvoVel.ssdp;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.message.IncomingDatagramMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpResponse;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolCreationException;
import thirdParty.upnpLib.org.teleal.cling.protocol.ProtocolFactoryImpl;
import thirdParty.upnpLib.org.teleal.cling.protocol.ReceivingAsync;
import thirdParty.upnpLib.org.teleal.cling.protocol.async.ReceivingNotification;
import thirdParty.upnpLib.org.teleal.cling.protocol.async.ReceivingSearch;
import thirdParty.upnpLib.org.teleal.cling.protocol.async.ReceivingSearchResponse;

public class AMITProtocolFactoryImpl
	extends ProtocolFactoryImpl
{
	/**
	 * Header names looked up on every datagram; the constants hold the exact header text.
	 */
	private final String SNMP_STA = "SNMP_STA";
	private final String MIB_LOCATION = "MIB_LOCATION";

	public AMITProtocolFactoryImpl(UpnpService upnpService)
	{
		super(upnpService);
	}
		
	@Override
	public ReceivingAsync createReceivingAsync
		(IncomingDatagramMessage message) throws ProtocolCreationException
	{
		// Both headers are read before the request/response split so that both branches can use
		// them; either may be null.
		String snmpSta = message.getHeaders().getFirstHeader(SNMP_STA);
		String mibLocation = message.getHeaders().getFirstHeader(MIB_LOCATION);

		// Requests and responses need different protocol classes, so the generic operation type
		// decides the branch and the cast below.
		if (message.getOperation() instanceof UpnpRequest)
		{
			IncomingDatagramMessage<UpnpRequest> incomingRequest
				= (IncomingDatagramMessage<UpnpRequest>) message;
	
			switch (incomingRequest.getOperation().getMethod())
			{
				case NOTIFY:
					// Both headers must be present to use the extended constructor; if only one is
					// present, the plain constructor is used and the header that was present is
					// dropped.
					if(snmpSta != null && mibLocation != null)
					{
						// Null means no protocol is created. For example, an alive NOTIFY for an
						// unsupported service is neither byebye nor supported, so it gets null.
						return !isByeBye(incomingRequest) && !isSupportedServiceAdvertisement(incomingRequest) ? null
								: new ReceivingNotification(getUpnpService(), incomingRequest, snmpSta, mibLocation);
					}
					else return !isByeBye(incomingRequest) && !isSupportedServiceAdvertisement(incomingRequest) ? null
								: new ReceivingNotification(getUpnpService(), incomingRequest);
				// Searches are never filtered by service type, unlike NOTIFY.
				case MSEARCH:
					return new ReceivingSearch(getUpnpService(), incomingRequest);
				// Any other request method leaves the if-block and reaches the exception below.
				default:
					break;
			}				
		}
		else if (message.getOperation() instanceof UpnpResponse)
		{
			IncomingDatagramMessage<UpnpResponse> incomingResponse
					= (IncomingDatagramMessage<UpnpResponse>) message;
			// Responses apply the same both-headers rule as NOTIFY.
			if(snmpSta != null && mibLocation != null)
			{
				return isSupportedServiceAdvertisement(incomingResponse)
						? new ReceivingSearchResponse(getUpnpService(), incomingResponse, snmpSta, mibLocation) : null;
			}
			else return isSupportedServiceAdvertisement(incomingResponse)
						? new ReceivingSearchResponse(getUpnpService(), incomingResponse) : null;
		}
		
		// Only reached for request methods other than NOTIFY and M-SEARCH, or for an operation
		// that is neither a request nor a response.
		throw new ProtocolCreationException("Protocol for incoming datagram message not found: " + message);
	}
}
