package thirdParty.upnpLib.org.teleal.cling.binding.xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import thirdParty.upnpLib.org.teleal.cling.model.ValidationError;
import thirdParty.upnpLib.org.teleal.cling.model.ValidationException;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;

/*
 * Small replacement written for this project: stands in for the UPnP library's binder of UDA 1.0
 * device descriptions. It reads the root device's plain fields; service lists, icons and embedded
 * devices are not read.
 */

/**
 * Reads a UDA 1.0 device description:
 * <pre>
 * &lt;root xmlns="urn:schemas-upnp-org:device-1-0"&gt;
 *   &lt;specVersion&gt;...&lt;/specVersion&gt;
 *   &lt;device&gt;
 *     &lt;deviceType&gt;...&lt;/deviceType&gt; &lt;friendlyName&gt;...&lt;/friendlyName&gt;
 *     &lt;manufacturer&gt;...&lt;/manufacturer&gt; &lt;modelName&gt;...&lt;/modelName&gt;
 *     &lt;UDN&gt;uuid:...&lt;/UDN&gt; (and other fields)
 *   &lt;/device&gt;
 * &lt;/root&gt;
 * </pre>
 */
public class DeviceDescriptorBinder
{
	/**
	 * The fields UDA 1.0 requires of every device.
	 */
	private static final String[] REQUIRED = { "deviceType", "friendlyName", "manufacturer", "modelName", "UDN" };

	/**
	 * Returns a new, described device: UDN from the description, max age and descriptor URL from
	 * the undescribed device's identity. The identity's other fields are not carried over.
	 */
	public RemoteDevice describe(RemoteDevice undescribedDevice, String descriptorXml)
		throws DescriptorBindingException, ValidationException
	{
		if (descriptorXml == null)
		{
			throw new DescriptorBindingException("No device description of " + undescribedDevice);
		}

		Document document;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(descriptorXml)));
		}
		catch (ParserConfigurationException | SAXException | IOException e)
		{
			throw new DescriptorBindingException("Could not read the device description of " + undescribedDevice + ": " + e);
		}

		Element root = document.getDocumentElement();
		Element device = "root".equals(root.getLocalName()) ? childElement(root, "device") : null;
		if (device == null)
		{
			throw new DescriptorBindingException("No <root><device> in the description of " + undescribedDevice);
		}

		// Every child element that holds only text is a plain field.
		Map<String, String> details = new LinkedHashMap<String, String>();
		for (Node child = device.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child instanceof Element && childElement((Element) child, null) == null)
			{
				details.put(child.getLocalName(), child.getTextContent().trim());
			}
		}

		List<ValidationError> errors = new ArrayList<ValidationError>();
		for (String field : REQUIRED)
		{
			String value = details.get(field);
			if (value == null || value.length() == 0)
			{
				errors.add(new ValidationError("no " + field));
			}
		}
		if (!errors.isEmpty())
		{
			throw new ValidationException("Invalid device description of " + undescribedDevice, errors);
		}

		RemoteDeviceIdentity announced = undescribedDevice.getIdentity();
		RemoteDeviceIdentity identity = new RemoteDeviceIdentity(UDN.valueOf(details.get("UDN")),
				announced.getMaxAgeSeconds(), announced.getDescriptorURL());
		return new RemoteDevice(identity, details);
	}

	/**
	 * The first child element with this local name (any name when null), or null.
	 */
	private static Element childElement(Element parent, String localName)
	{
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child instanceof Element && (localName == null || localName.equals(child.getLocalName())))
			{
				return (Element) child;
			}
		}
		return null;
	}
}
