package thirdParty.upnpLib.org.teleal.cling.model.message;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * An HTTP response: status, headers and body text.
 */
public class StreamResponseMessage extends UpnpMessage<UpnpResponse>
{
	public StreamResponseMessage(UpnpResponse operation)
	{
		super(operation);
	}

	/**
	 * True when the body is declared as XML text (Content-Type text/xml), as UPnP descriptions
	 * are.
	 */
	public boolean isContentTypeTextUDA()
	{
		String contentType = getHeaders().getFirstHeader("Content-Type");
		return contentType != null && contentType.trim().toLowerCase().startsWith("text/xml");
	}
}
