package thirdParty.upnpLib.org.teleal.cling.protocol;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * No protocol handles a received datagram.
 */
public class ProtocolCreationException extends Exception
{
	public ProtocolCreationException(String message)
	{
		super(message);
	}
}
