package thirdParty.upnpLib.org.teleal.cling.model.message.header;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name, with only what the project calls and overrides.
 */

/**
 * A typed message header: a value, and the text form a subclass reads and writes.
 */
public abstract class UpnpHeader<T>
{
	private T value;

	public T getValue()
	{
		return value;
	}

	public void setValue(T value)
	{
		this.value = value;
	}

	/**
	 * Sets the value from the header's text.
	 */
	public abstract void setString(String s) throws InvalidHeaderException;

	/**
	 * The value as the header's text.
	 */
	public abstract String getString();
}
