package thirdParty.upnpLib.org.teleal.cling.transport.spi;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * The network side could not be set up (interfaces not listed, a socket not opened).
 */
public class InitializationException extends RuntimeException
{
	public InitializationException(String message)
	{
		super(message);
	}

	public InitializationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
