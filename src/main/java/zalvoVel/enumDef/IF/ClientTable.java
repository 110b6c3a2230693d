/*
 * SNMP OIDs for associated-station counts and per-radio client tables. setValue writes to the
 * single shared constant and returns it so a lookup and an assignment can chain.
 */
package zalvoVel.enumDef.IF;

public enum ClientTable {
	APAssociatedStationAP1(".1.3.6.1.4.1.12823.3.3.9.5.6.2.9.0"), 
	APAssociatedStationAP2(".1.3.6.1.4.1.12823.3.3.9.5.6.2.10.0"),
	AP1AllCli(".1.3.6.1.4.1.12823.3.3.9.5.6.2.41.1.2"),
	AP2AllCli(".1.3.6.1.4.1.12823.3.3.9.5.6.2.42.1.2"),
	;
	private String oid;
	
	private String value;
	
	private ClientTable(String oid){
		this.oid = oid;
	}

	public String getOID() {
		return oid;
	}
	
	public String getValue(){
		return value;
	}

	public ClientTable setValue(String value) {
		this.value = value;
		return this;
	}
}
