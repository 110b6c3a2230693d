/*
 * Holds one result as four strings: an OID name, a value, a type and an address with port. Each is
 * a bean property whose setter passes the old and new value to firePropertyChange.
 */
package controlCenter.model;

public class Result extends AbstractModelObject {
	
	private String m_nameOid = "";
	private String m_value = "";
	private String m_type = "";
	private String m_ipPort = "";
	
	public Result() {
	}
	
	/**
	 * Assigns the fields directly, so no events fire during construction and null arguments are
	 * stored as given.
	 */
	public Result(final String nameOid, final String value, final String type, final String ipPort) {
		m_nameOid 	= nameOid;
		m_value 	= value;
		m_type		= type;
		m_ipPort	= ipPort;
	}

	public String getNameOid() {
		return m_nameOid;
	}

	public void setNameOid(final String nameOid) {
		final String oldValue = m_nameOid;
		m_nameOid = nameOid;
		firePropertyChange("nameOid", oldValue, m_nameOid);
	}

	public String getValue() {
		return m_value;
	}

	public void setValue(final String value) {
		final String oldValue = m_value;
		m_value = value;
		firePropertyChange("value", oldValue, m_value);
	}

	public String getType() {
		return m_type;
	}

	public void setType(final String type) {
		final String oldValue = m_type;
		m_type = type;
		firePropertyChange("type", oldValue, m_type);
	}
	
	public String getIPPort() {
		return m_ipPort;
	}

	/**
	 * The event name is "ipPort", not the "IPPort" spelling used in the getter and setter names.
	 */
	public void setIPPort(final String ipPort) {
		final String oldValue = m_ipPort;
		m_ipPort = ipPort;
		firePropertyChange("ipPort", oldValue, m_ipPort);
	}
}
