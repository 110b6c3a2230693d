package thirdParty.upnpLib.org.teleal.cling.model.message;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name, with only what the project and this replacement use.
 */

/**
 * A message: its request or response line (the operation), its headers and its body.
 */
public abstract class UpnpMessage<O>
{
	private final O operation;

	private final UpnpHeaders headers = new UpnpHeaders();

	private String body;

	protected UpnpMessage(O operation)
	{
		this.operation = operation;
	}

	public O getOperation()
	{
		return operation;
	}

	public UpnpHeaders getHeaders()
	{
		return headers;
	}

	/**
	 * The body as text, or null when the message has none.
	 */
	public String getBodyString()
	{
		return body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	@Override
	public String toString()
	{
		return "(" + getClass().getSimpleName() + ") " + operation;
	}
}
