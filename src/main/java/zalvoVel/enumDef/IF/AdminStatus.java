/*
 * Interface administrative states keyed by codes 1 to 3; getAdminStatus returns null for any other
 * code.
 */
package zalvoVel.enumDef.IF;

public enum AdminStatus {
	up(1), down(2), testing(3),
	;
	private int index;
	private AdminStatus(int index){
		this.index = index;
	}
	public int getIndex(){
		return index;
	}
	public static AdminStatus getAdminStatus(int AdminStatus){
		switch(AdminStatus){
		case 1: return up;
		case 2: return down;
		case 3: return testing;
		default : return null;
		}
	}
}
