package thirdParty.upnpLib.org.teleal.cling.model;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * One fault found in a device description.
 */
public class ValidationError
{
	/**
	 * Holds only a message, unlike the library, whose validation error also names the class and
	 * property at fault.
	 */
	private final String message;

	public ValidationError(String message)
	{
		this.message = message;
	}

	@Override
	public String toString()
	{
		return message;
	}
}
