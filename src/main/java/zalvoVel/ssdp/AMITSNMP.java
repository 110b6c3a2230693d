/*
 * Getter and setter pairs for extra per-device attributes: SNMP status, MIB location, M-SEARCH and
 * mandatory-notify flags, MAC, device name and model.
 */
package zalvoVel.ssdp;

public interface AMITSNMP
{
	public void setSNMP_STA(String SNMP_STA);
	
	public String getSNMP_STA();
	
	
	public void setMIB_LOCATION(String MIB_LOCATION);
	
	public String getMIB_LOCATION();
	
	
	public boolean isMSearch();
	
	/**
	 * The boolean overload is the setter; the no-argument form reads the flag.
	 */
	public void isMSearch(boolean mSearch);
	
	
	boolean isMandatoryNotify();
	
	void isMandatoryNotify(boolean bMandatoryNotify);
	
	
	public void setMAC(String MAC);
	
	public String getMAC();
	
	
	public void setDeviceName(String DeviceName);
	
	public String getDeviceName();
	
	
	public void setModel(String Model);
	
	public String getModel();
}
