/*
 * Pairs each of three SNMP OIDs with a value string, and Buffer starts with no value.
 */
package zalvoVel.enumDef.SNMPSetting;

public enum ProposalEnum {
	Clean(".1.3.6.1.4.1.12823.3.3.9.5.8.2.0", "2"),
	Buffer(".1.3.6.1.4.1.12823.3.3.9.5.8.3.0", null),
	Execution(".1.3.6.1.4.1.12823.3.3.9.5.8.1.0", "2");
	
	private String oid;
	private String value;
	
	private ProposalEnum(String SnmpOID, String SnmpValue) {
		this.oid = SnmpOID;
		this.value = SnmpValue ;
	}
	
	public String getOID(){
		return this.oid ;
	}
	
	public String getValue(){
		return this.value ;
	}
	
	/**
	 * Changes the value on the shared constant, so every later getValue on it sees the new string.
	 * Returns the constant for chaining.
	 */
	public ProposalEnum setValue(String SnmpValue){
		this.value = SnmpValue;
		return this ;
	}
	

}
