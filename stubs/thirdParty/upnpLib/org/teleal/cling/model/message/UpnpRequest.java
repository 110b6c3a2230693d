package thirdParty.upnpLib.org.teleal.cling.model.message;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name, with only the methods the project sends or receives.
 */

/**
 * The request line of a message: its method.
 */
public class UpnpRequest
{
	public enum Method
	{
		GET("GET"),
		MSEARCH("M-SEARCH"),
		NOTIFY("NOTIFY");

		private final String httpName;

		private Method(String httpName)
		{
			this.httpName = httpName;
		}

		/**
		 * The method as written on the request line.
		 */
		public String getHttpName()
		{
			return httpName;
		}

		/**
		 * The method written so on a request line, or null for any other.
		 */
		public static Method getByHttpName(String httpName)
		{
			// Gives null for any other name in this stub, unlike the library, which returns
			// Method.UNKNOWN.
			for (Method method : values())
			{
				if (method.httpName.equalsIgnoreCase(httpName))
				{
					return method;
				}
			}
			return null;
		}
	}

	private final Method method;

	public UpnpRequest(Method method)
	{
		this.method = method;
	}

	public Method getMethod()
	{
		return method;
	}

	@Override
	public String toString()
	{
		return method.getHttpName();
	}
}
