/*
 * Holds one trap entry as five strings: date, source, type, severity and description. All start
 * empty, since no constructor sets them. Each setter saves the old value in a local variable named
 * like the property, stores the new one and passes both to firePropertyChange.
 */
package controlCenter.model;

public class TrapResult extends AbstractModelObject {

	private String m_Date			 = "";
	private String m_Source 		 = "";
	private String m_Type    		 = "";
	private String m_Severity 		 = "";
	private String m_Description	 = "";

	public String getDate() {
		return m_Date;
	}
	
	public void setDate(final String d) {
		// The date is kept as text; nothing here parses or orders it.
		final String Date = m_Date;
		m_Date = d;
		firePropertyChange("date", Date, m_Date);
	}

	public String getSource() {
		return m_Source;
	}
	
	public void setSource(final String t) {
		final String Source = m_Source;
		m_Source = t;
		firePropertyChange("source", Source, m_Source);
	}

	public String getType() {
		return m_Type;
	}

	public void setType(final String t) {
		final String Type = m_Type;
		m_Type = t;
		firePropertyChange("type", Type, m_Type);
	}

	public String getSeverity() {
		return m_Severity;
	}
	
	public void setSeverity(final String i) {
		final String Severity = m_Severity;
		m_Severity = i;
		firePropertyChange("severity", Severity, m_Severity);
	}

	public String getDescription() {
		return m_Description;
	}

	public void setDescription(final String t) {
		final String Description = m_Description;
		m_Description = t;
		firePropertyChange("description", Description, m_Description);
	}

}
