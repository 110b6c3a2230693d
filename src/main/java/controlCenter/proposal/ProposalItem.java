package controlCenter.proposal;

/**
 * One proposal line of the form "oid type [value]", separated by single spaces.
 */
public class ProposalItem {
	private String source;
	private String oid;
	private String type;
	private String value;
	
	public ProposalItem(String source) {
		this.source = source;
		
		// Splitting into at most three fields keeps any further spaces inside the value; fewer
		// than two fields throws ArrayIndexOutOfBoundsException.
		String[] values = source.split(" ", 3);
		
		oid = values[0];
		type = values[1];
		value = values.length > 2 ? values[2] : "";
	}
	
	public String getSource() {
		return source;
	}
	
	public String getOID() {
		return oid;
	}
	
	public String getType() {
		return type;
	}
	
	public String getValue() {
		return value;
	}
	
	/**
	 * "1.3.6 INTEGER 5" becomes "1.3.6,INTEGER,5"; a missing value gives a trailing comma.
	 */
	public String transform() {
		return oid + "," + type + "," + value;
	}
}
