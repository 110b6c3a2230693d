package thirdParty.upnpLib.org.teleal.cling.model.message.header;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name; the project only reads its default.
 */

/**
 * The <code>MX</code> header of a search: how many seconds a device may wait before it answers.
 */
public class MXHeader
{
	/**
	 * The wait, in seconds, when a search names none.
	 */
	public static final int DEFAULT_VALUE = 3;
}
