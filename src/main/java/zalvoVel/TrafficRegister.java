/*
 * Callbacks reporting each stage of interface registration: started, succeeded and failed.
 */
package zalvoVel;

public interface TrafficRegister {

	public void onRegistering();
	
	public void onSuccess();
	
	public void onFailure();
}
