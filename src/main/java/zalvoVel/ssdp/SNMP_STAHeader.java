package zalvoVel.ssdp;

import thirdParty.upnpLib.org.teleal.cling.model.message.header.InvalidHeaderException;
import thirdParty.upnpLib.org.teleal.cling.model.message.header.UpnpHeader;

/**
 * <p>
 * The <code>SNMP_STA</code> header, holding an integer value.
 * </p>
 * <p>
 * This header is of the form:
 * </p>
 * <pre>
 * <b>SNMP_STA:</b> <span style="color:blue">&lt;Integer&gt;</span>
 * </pre>
 */
public class SNMP_STAHeader
			extends UpnpHeader<Integer>
{
	 public SNMP_STAHeader()
	 {
	 }
	
	 public SNMP_STAHeader(Integer sta)
	 {
		    setValue(sta);
	 }
	
	 /**
	  * Throws NumberFormatException on text that is not an integer, unlike setString.
	  */
	 public SNMP_STAHeader(String s)
	 {
		 setValue(Integer.parseInt(s));
	 }

	 @Override
	 public void setString(String s)
		    throws InvalidHeaderException
	 {
		    try
		    {
		        setValue(Integer.parseInt(s));
		    }
		    catch (NumberFormatException ex)
		    {
		        // The parse failure is rethrown as a header error, so an invalid incoming header
		        // is reported as such instead of as a number error.
		        throw new InvalidHeaderException("Invalid integer: " + ex.getMessage());
		    }
	}

	@Override
	public String getString()
	{
		// Throws if no value was ever set, as happens with the no-argument constructor.
		return getValue().toString();
	}

}
