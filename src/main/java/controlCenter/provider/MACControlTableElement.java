/*
 * One MAC table row: an id, a MAC and an enable flag, with a values array of column texts (id,
 * MAC, and an empty third column).
 */
package controlCenter.provider;

public class MACControlTableElement {
	private String[] values;
	private int id;
	private String mac;
	private boolean enable = false;
	public MACControlTableElement(int id){
		this(id,"11-22-33-44-55-66",false);
	}
	public MACControlTableElement(int id, String mac, boolean enable) {
		this.values = new String[3];
		this.id = id;
		this.mac = mac;
		this.enable = enable;
		values[0]=id+"";
		values[1]=mac;
		values[2]="";
	}
	public String[] getValues() {
		return values;
	}
	public int getID() {
		return id;
	}
	public String getMAC() {
		return mac;
	}
	public boolean getEnable() {
		return enable;
	}
	public void setMAC(String mac){
		this.mac = mac;
		// Keeps the MAC column text in step with the field; setEnable changes no column text.
		values[1]= mac;
	}
	public void setEnable(boolean enable){
		this.enable = enable;
	}
}
