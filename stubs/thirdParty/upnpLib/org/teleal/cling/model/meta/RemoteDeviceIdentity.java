package thirdParty.upnpLib.org.teleal.cling.model.meta;

import java.net.URL;

import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;
import zalvoVel.ssdp.AMITSNMP;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name, with the project's AMITSNMP fields.
 *
 * Where the fields come from (see protocol.async.ReceivingAnnouncement): UDN from the USN header,
 * the descriptor URL from LOCATION, the max age from CACHE-CONTROL: max-age, SNMP_STA and
 * MIB_LOCATION from the headers of those names, and
 *     MAC        from the header  MAC
 *     DeviceName from the header  DEVICE_NAME
 *     Model      from the header  MODEL
 * of the search reply or the NOTIFY. The M-SEARCH flag is set for a search reply, not for a
 * NOTIFY; the mandatory-notify flag is set by the registry when a renewal brings SNMP_STA,
 * MIB_LOCATION, MAC, DeviceName or Model values other than those it held.
 */

/**
 * What identifies a device found on the network, and how long its announcement holds.
 */
public class RemoteDeviceIdentity implements AMITSNMP
{
	/**
	 * This stub does not override equals, so identities compare by reference, unlike the library,
	 * whose device identities are equal when their UDNs are.
	 */
	private final UDN udn;

	private final int maxAgeSeconds;

	private final URL descriptorURL;

	private String snmpSta;

	private String mibLocation;

	private boolean mSearch;

	private boolean mandatoryNotify;

	private String mac;

	private String deviceName;

	private String model;

	public RemoteDeviceIdentity(UDN udn, int maxAgeSeconds, URL descriptorURL)
	{
		this.udn = udn;
		this.maxAgeSeconds = maxAgeSeconds;
		this.descriptorURL = descriptorURL;
	}

	public UDN getUdn()
	{
		return udn;
	}

	/**
	 * How many seconds the announcement holds without a renewal.
	 */
	public int getMaxAgeSeconds()
	{
		return maxAgeSeconds;
	}

	/**
	 * Where the device description is served (the LOCATION header).
	 */
	public URL getDescriptorURL()
	{
		return descriptorURL;
	}

	@Override
	public void setSNMP_STA(String SNMP_STA)
	{
		this.snmpSta = SNMP_STA;
	}

	@Override
	public String getSNMP_STA()
	{
		return snmpSta;
	}

	@Override
	public void setMIB_LOCATION(String MIB_LOCATION)
	{
		this.mibLocation = MIB_LOCATION;
	}

	@Override
	public String getMIB_LOCATION()
	{
		return mibLocation;
	}

	@Override
	public boolean isMSearch()
	{
		return mSearch;
	}

	@Override
	public void isMSearch(boolean mSearch)
	{
		this.mSearch = mSearch;
	}

	@Override
	public boolean isMandatoryNotify()
	{
		return mandatoryNotify;
	}

	@Override
	public void isMandatoryNotify(boolean bMandatoryNotify)
	{
		this.mandatoryNotify = bMandatoryNotify;
	}

	@Override
	public void setMAC(String MAC)
	{
		this.mac = MAC;
	}

	@Override
	public String getMAC()
	{
		return mac;
	}

	@Override
	public void setDeviceName(String DeviceName)
	{
		this.deviceName = DeviceName;
	}

	@Override
	public String getDeviceName()
	{
		return deviceName;
	}

	@Override
	public void setModel(String Model)
	{
		this.model = Model;
	}

	@Override
	public String getModel()
	{
		return model;
	}

	@Override
	public String toString()
	{
		return udn + ", descriptor " + descriptorURL + ", max-age " + maxAgeSeconds + ", SNMP_STA " + snmpSta;
	}
}
