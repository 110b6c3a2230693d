package thirdParty.upnpLib.org.teleal.cling.model.message;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name, with only what the project and this replacement use.
 */

/**
 * The status line of a response.
 */
public class UpnpResponse
{
	private final int statusCode;

	private final String statusMessage;

	public UpnpResponse(int statusCode, String statusMessage)
	{
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	/**
	 * True for any status other than 1xx and 2xx.
	 */
	public boolean isFailed()
	{
		return statusCode >= 300;
	}

	@Override
	public String toString()
	{
		return statusCode + " " + statusMessage;
	}
}
