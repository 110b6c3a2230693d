package thirdParty.upnpLib.org.teleal.cling.model.types;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name, with only what the project and this replacement use.
 */

/**
 * Unique device name: the identifier after "uuid:". Two UDNs with the same identifier are equal,
 * so a UDN serves as a map key.
 */
public class UDN
{
	private static final String PREFIX = "uuid:";

	private final String identifier;

	private UDN(String identifier)
	{
		this.identifier = identifier;
	}

	/**
	 * Reads "uuid:&lt;identifier&gt;"; a text without that prefix is taken as the identifier itself.
	 */
	public static UDN valueOf(String udn)
	{
		String text = udn.trim();
		if (text.regionMatches(true, 0, PREFIX, 0, PREFIX.length()))
		{
			text = text.substring(PREFIX.length());
		}
		return new UDN(text);
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof UDN && identifier.equals(((UDN) other).identifier);
	}

	@Override
	public int hashCode()
	{
		return identifier.hashCode();
	}

	@Override
	public String toString()
	{
		return PREFIX + identifier;
	}
}
