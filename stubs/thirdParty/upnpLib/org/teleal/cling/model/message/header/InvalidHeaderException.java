package thirdParty.upnpLib.org.teleal.cling.model.message.header;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * A header text that its header class cannot read.
 */
public class InvalidHeaderException extends RuntimeException
{
	public InvalidHeaderException(String message)
	{
		super(message);
	}
}
