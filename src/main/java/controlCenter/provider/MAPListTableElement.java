/*
 * A map-list row: a name, copied as the single entry of values; the no-argument constructor names
 * it "Default Map".
 */
package controlCenter.provider;

public class MAPListTableElement {
	private String[] values;
	private String name;
	public MAPListTableElement(){
		this("Default Map");
	}
	public MAPListTableElement(String name) {
		this.values = new String[1];
		this.name = name;
		values[0]=name;
	}
	public String[] getValues() {
		return values;
	}
	public String getName() {
		return name;
	}

}
