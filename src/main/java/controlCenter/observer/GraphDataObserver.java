/*
 * Two callbacks announcing graph-data updates, one for APs and one for the client.
 */
package controlCenter.observer;

public interface GraphDataObserver {
	public void graphData_APsUpdated();
	public void graphData_ClientUpdated();
}
