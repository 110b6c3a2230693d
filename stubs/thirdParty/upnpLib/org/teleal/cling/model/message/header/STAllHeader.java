package thirdParty.upnpLib.org.teleal.cling.model.message.header;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * The search target that asks every device to answer: <code>ST: ssdp:all</code>.
 */
public class STAllHeader extends UpnpHeader<String>
{
	/**
	 * This stub's value is plain text, unlike the library, whose STAllHeader holds a
	 * NotificationSubtype.
	 */
	private static final String ALL = "ssdp:all";

	public STAllHeader()
	{
		setValue(ALL);
	}

	@Override
	public void setString(String s) throws InvalidHeaderException
	{
		if (!ALL.equals(s))
		{
			throw new InvalidHeaderException("Not " + ALL + ": " + s);
		}
	}

	@Override
	public String getString()
	{
		return getValue();
	}
}
