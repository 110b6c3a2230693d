package thirdParty.upnpLib.org.teleal.cling.model.message;

import java.util.ArrayList;
import java.util.List;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name, with only what the project and this replacement use.
 */

/**
 * The headers of one message, in the order they came or were added. Names are matched without
 * regard to case.
 */
public class UpnpHeaders
{
	private final List<String[]> headers = new ArrayList<String[]>();

	public void add(String name, String value)
	{
		headers.add(new String[] { name, value });
	}

	/**
	 * The value of the first header with this name, or null when there is none.
	 */
	public String getFirstHeader(String name)
	{
		for (String[] header : headers)
		{
			if (header[0].equalsIgnoreCase(name))
			{
				return header[1];
			}
		}
		return null;
	}

	/**
	 * Writes "Name: value" lines, each ended by CRLF.
	 */
	void writeTo(StringBuilder text)
	{
		for (String[] header : headers)
		{
			text.append(header[0]).append(": ").append(header[1]).append("\r\n");
		}
	}

	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder();
		writeTo(text);
		return text.toString();
	}
}
