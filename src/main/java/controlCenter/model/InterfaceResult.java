/*
 * Holds one interface's data as twenty-two string fields and exposes each one as a bean property.
 * Values arrive in one of two ways: all at once through the long constructor, or one at a time
 * through the setters. setInterfaceResult fills a row by column number, 1 to 22, in the same order
 * as the constructor's parameters. Each setter keeps the old value, stores the new one and passes
 * both to firePropertyChange from AbstractModelObject. The property name it uses matches its
 * getter, so listeners registered there see every change made after construction. Nothing is
 * parsed or checked: counters, statuses and addresses all stay text.
 */
package controlCenter.model;

public class InterfaceResult extends AbstractModelObject {

	/**
	 * Every field starts as the empty string, so a getter returns "" rather than null for a value
	 * never set. Only the long constructor, or a setter given null, can put null here.
	 */
	private String m_Index		= "";
	private String m_Descr		= "";
	private String m_Type		= "";
	private String m_Mtu		= "";
	private String m_Speed		= "";
	private String m_PhyAddress = "";
	
	private String m_AdminStatus = "";
	private String m_OperStatus	= "";
	private String m_LastChanges = "";
	
	/**
	 * The In and Out fields mirror each other. Their order here matches columns 10 to 15 and 16 to
	 * 21 in setInterfaceResult.
	 */
	private String m_InOctets	= "";
	private String m_InUcastPkts = "";
	private String m_InNUcastPkts = "";
	private String m_InDiscards = "";
	private String m_InErrors 	= "";
	private String m_InUnknownProtos = "";
	
	private String m_OutOctets	= "";
	private String m_OutUcastPkts = "";
	private String m_OutNUcastPkts = "";
	private String m_OutDiscards = "";
	private String m_OutErrors 	= "";
	private String m_OutQLen 	= "";
	
	private String m_Specific 	= "";
	
	/**
	 * Leaves every field empty. Callers then fill it through the setters or setInterfaceResult,
	 * which notify listeners as they go.
	 */
	public InterfaceResult() {
	}
	
	/**
	 * Sets only the index and leaves the other twenty-one fields empty, for a row whose remaining
	 * columns are filled afterwards by setInterfaceResult.
	 */
	public InterfaceResult(String index) {
		m_Index = index;
	}
	
	public InterfaceResult(String index, 
							String descr, 
							String type, 
							String mtu, 
							String speed, String phyAddress, String adminStatus, String operStatus, String lastChanges,
							String inOctets, String inUcastPkts, String inNUcastPkts, String inDiscards, String inErrors, String inUnknownProtos, 
							String outOctets, String outUcastPkts, String outNUcastPkts, String outDiscards, String outErrors, String outQLen,
							String specific){
		// Fields are assigned directly rather than through the setters, so no property change
		// events fire during construction and every argument, null included, is stored as given.
		m_Index 		= index;
		m_Descr 		= descr;
		m_Type 			= type;
		m_Mtu 			= mtu;
		m_Speed 		= speed;
		m_PhyAddress 	= phyAddress;
		
		m_AdminStatus	= adminStatus;
		m_OperStatus	= operStatus;
		m_LastChanges	= lastChanges;
		
		m_InOctets		= inOctets;
		m_InUcastPkts	= inUcastPkts;
		m_InNUcastPkts	= inNUcastPkts;
		m_InDiscards	= inDiscards;
		m_InErrors		= inErrors;
		m_InUnknownProtos = inUnknownProtos;
		
		m_OutOctets		= outOctets;
		m_OutUcastPkts	= outUcastPkts;
		m_OutNUcastPkts = outNUcastPkts;
		m_OutDiscards	= outDiscards;
		m_OutErrors		= outErrors;
		m_OutQLen 		= outQLen;
		
		m_Specific		= specific;
	}
	
	public String getIndex() {
		return m_Index;
	}

	public void setIndex(final String value) {
		// Keeping the previous value before overwriting lets the event carry both old and new
		// values. The same three steps repeat in every setter below.
		final String oldValue = m_Index;
		m_Index = value;
		// Listeners keyed on the property name depend on this exact string, so renaming the getter
		// without changing it, or the reverse, breaks that link.
		firePropertyChange("index", oldValue, value);
	}

	public String getDescr() {
		return m_Descr;
	}

	public void setDescr(final String value) {
		final String oldValue = m_Descr;
		m_Descr = value;
		firePropertyChange("descr", oldValue, value);
	}

	public String getType() {
		return m_Type;
	}

	public void setType(final String value) {
		final String oldValue = m_Type;
		m_Type = value;
		firePropertyChange("type", oldValue, value);
	}

	public String getMtu() {
		return m_Mtu;
	}

	public void setMtu(final String value) {
		final String oldValue = m_Mtu;
		m_Mtu = value;
		firePropertyChange("mtu", oldValue, value);
	}
	
	public String getSpeed() {
		return m_Speed;
	}

	public void setSpeed(final String value) {
		final String oldValue = m_Speed;
		m_Speed = value;
		firePropertyChange("speed", oldValue, value);
	}
	
	public String getPhyAddress() {
		return m_PhyAddress;
	}

	public void setPhyAddress(final String value) {
		final String oldValue = m_PhyAddress;
		m_PhyAddress = value;
		// The name "phyAddress" is the getter name getPhyAddress without "get" and with its first
		// letter lowered, as every property name in this class is.
		firePropertyChange("phyAddress", oldValue, value);
	}
	
	public String getAdminStatus() {
		return m_AdminStatus;
	}

	public void setAdminStatus(final String value) {
		final String oldValue = m_AdminStatus;
		m_AdminStatus = value;
		firePropertyChange("adminStatus", oldValue, value);
	}
	
	public String getOperStatus() {
		return m_OperStatus;
	}

	public void setOperStatus(final String value) {
		final String oldValue = m_OperStatus;
		m_OperStatus = value;
		firePropertyChange("operStatus", oldValue, value);
	}
	
	public String getLastChanges() {
		return m_LastChanges;
	}

	public void setLastChanges(final String value) {
		final String oldValue = m_LastChanges;
		m_LastChanges = value;
		firePropertyChange("lastChanges", oldValue, value);
	}

	public String getInOctets() {
		return m_InOctets;
	}

	public void setInOctets(final String value) {
		final String oldValue = m_InOctets;
		m_InOctets = value;
		firePropertyChange("inOctets", oldValue, value);
	}
	
	public String getInUcastPkts() {
		return m_InUcastPkts;
	}

	public void setInUcastPkts(final String value) {
		final String oldValue = m_InUcastPkts;
		m_InUcastPkts = value;
		firePropertyChange("inUcastPkts", oldValue, value);
	}
	
	public String getInNUcastPkts() {
		return m_InNUcastPkts;
	}

	public void setInNUcastPkts(final String value) {
		final String oldValue = m_InNUcastPkts;
		m_InNUcastPkts = value;
		firePropertyChange("inNUcastPkts", oldValue, value);
	}
	
	public String getInDiscards() {
		return m_InDiscards;
	}

	public void setInDiscards(final String value) {
		final String oldValue = m_InDiscards;
		m_InDiscards = value;
		firePropertyChange("inDiscards", oldValue, value);
	}
	
	public String getInErrors() {
		return m_InErrors;
	}

	public void setInErrors(final String value) {
		final String oldValue = m_InErrors;
		m_InErrors = value;
		firePropertyChange("inErrors", oldValue, value);
	}
	
	public String getInUnknownProtos() {
		return m_InUnknownProtos;
	}

	public void setInUnknownProtos(final String value) {
		final String oldValue = m_InUnknownProtos;
		m_InUnknownProtos = value;
		firePropertyChange("inUnknownProtos", oldValue, value);
	}
	
	public String getOutOctets() {
		return m_OutOctets;
	}

	public void setOutOctets(final String value) {
		final String oldValue = m_OutOctets;
		m_OutOctets = value;
		firePropertyChange("outOctets", oldValue, value);
	}
	
	public String getOutUcastPkts() {
		return m_OutUcastPkts;
	}

	public void setOutUcastPkts(final String value) {
		final String oldValue = m_OutUcastPkts;
		m_OutUcastPkts = value;
		firePropertyChange("outUcastPkts", oldValue, value);
	}
	
	public String getOutNUcastPkts() {
		return m_OutNUcastPkts;
	}

	public void setOutNUcastPkts(final String value) {
		final String oldValue = m_OutNUcastPkts;
		m_OutNUcastPkts = value;
		firePropertyChange("outNUcastPkts", oldValue, value);
	}
	
	public String getOutDiscards() {
		return m_OutDiscards;
	}

	public void setOutDiscards(final String value) {
		final String oldValue = m_OutDiscards;
		m_OutDiscards = value;
		firePropertyChange("outDiscards", oldValue, value);
	}
	
	public String getOutErrors() {
		return m_OutErrors;
	}

	public void setOutErrors(final String value) {
		final String oldValue = m_OutErrors;
		m_OutErrors = value;
		firePropertyChange("outErrors", oldValue, value);
	}
	
	public String getOutQLen() {
		return m_OutQLen;
	}

	public void setOutQLen(final String value) {
		final String oldValue = m_OutQLen;
		m_OutQLen = value;
		firePropertyChange("outQLen", oldValue, value);
	}
	
	public String getSpecific() {
		return m_Specific;
	}

	public void setSpecific(final String value) {
		final String oldValue = m_Specific;
		m_Specific = value;
		// This is the last property; setInterfaceResult reaches it through column 22.
		firePropertyChange("specific", oldValue, value);
	}
	
	/**
	 * Sets the field for the given 1-based column number.
	 */
	public void setInterfaceResult(int nCol, String value){
		//index, descr, type, mtu, speed, phyAddress,
		
		//adminStatus, operStatus, lastChanges,
		
		//inOctets, inUcastPkts, inNUcastPkts, 
		//inDiscards, inErrors, inUnknownProtos, 
		
		//outOctets, outUcastPkts, outNUcastPkts, 
		//outDiscards, outErrors, outQLen,
		
		//specific
		
		switch(nCol)
        {
	        // Column numbers start at 1, not 0. For example, setInterfaceResult(10, "1500") calls
	        // setInOctets("1500"), which fires an "inOctets" event. There is no default branch, so
	        // 0, negative numbers or anything above 22 change nothing and fire no event.
	        case 1:
	        	setIndex(value);
	            break;
	        case 2:
	        	setDescr(value);
	            break;
	        case 3:
	        	setType(value);
	            break;
	        case 4:
	        	setMtu(value);
	            break;
	        case 5:
	        	setSpeed(value);
	            break;
	        case 6:
	        	setPhyAddress(value);
	            break;
	        // Columns 7 to 9 hold the two status fields and lastChanges.
	        case 7:
	        	setAdminStatus(value);
	            break;
	        case 8:
	        	setOperStatus(value);
	            break;
	        case 9:
	        	setLastChanges(value);
	            break;
	        // Columns 10 to 15 are the In values and 16 to 21 the matching Out values, in the same
	        // order as the fields.
	        case 10:
	        	setInOctets(value);
	            break;
	        case 11:
	        	setInUcastPkts(value);
	            break;
	        case 12:
	        	setInNUcastPkts(value);
	            break;
	        case 13:
	        	setInDiscards(value);
	            break;
	        case 14:
	        	setInErrors(value);
	            break;
	        case 15:
	        	setInUnknownProtos(value);
	            break;
	        case 16:
	        	setOutOctets(value);
	            break;
	        case 17:
	        	setOutUcastPkts(value);
	            break;
	        case 18:
	        	setOutNUcastPkts(value);
	            break;
	        case 19:
	        	setOutDiscards(value);
	            break;
	        case 20:
	        	setOutErrors(value);
	            break;
	        case 21:
	        	setOutQLen(value);
	            break;
	        // Column 22 is the final one handled; any column past it is dropped here.
	        case 22:
	        	setSpecific(value);
	            break;
        }
	}
}
