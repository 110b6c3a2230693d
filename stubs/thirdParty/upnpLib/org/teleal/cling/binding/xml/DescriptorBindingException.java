package thirdParty.upnpLib.org.teleal.cling.binding.xml;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * A description that cannot be read as a UPnP description.
 */
public class DescriptorBindingException extends Exception
{
	public DescriptorBindingException(String message)
	{
		super(message);
	}
}
