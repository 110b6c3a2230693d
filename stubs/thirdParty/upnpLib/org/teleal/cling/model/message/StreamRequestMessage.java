package thirdParty.upnpLib.org.teleal.cling.model.message;

import java.net.URL;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * An HTTP request for one URL.
 */
public class StreamRequestMessage extends UpnpMessage<UpnpRequest>
{
	private final URL url;

	public StreamRequestMessage(UpnpRequest.Method method, URL url)
	{
		super(new UpnpRequest(method));
		this.url = url;
	}

	public URL getUrl()
	{
		return url;
	}

	@Override
	public String toString()
	{
		return super.toString() + " " + url;
	}
}
