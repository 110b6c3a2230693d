package thirdParty.upnpLib.org.teleal.cling.transport.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;

import thirdParty.upnpLib.org.teleal.cling.model.message.StreamRequestMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamResponseMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpResponse;

/*
 * Small replacement written for this project: the HTTP client behind Router.send(
 * StreamRequestMessage), on java.net.HttpURLConnection. Only GET is used.
 */

/**
 * Sends an HTTP request straight to its host (no proxy) and reads the response body as UTF-8, the
 * encoding UPnP descriptions use.
 */
public class StreamClientImpl
{
	private static final int CONNECT_TIMEOUT_MILLIS = 5000;

	private static final int READ_TIMEOUT_MILLIS = 10000;

	/**
	 * The response, or null when the host could not be reached or stopped answering.
	 */
	public StreamResponseMessage sendRequest(StreamRequestMessage request)
	{
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) request.getUrl().openConnection(Proxy.NO_PROXY);
			connection.setRequestMethod(request.getOperation().getMethod().getHttpName());
			connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
			connection.setReadTimeout(READ_TIMEOUT_MILLIS);

			int statusCode = connection.getResponseCode();
			StreamResponseMessage response = new StreamResponseMessage(new UpnpResponse(statusCode, connection.getResponseMessage()));
			if (connection.getContentType() != null)
			{
				response.getHeaders().add("Content-Type", connection.getContentType());
			}
			InputStream body = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (body != null)
			{
				try (InputStream in = body)
				{
					response.setBody(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				}
			}
			return response;
		}
		catch (IOException e)
		{
			return null;
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}
}
