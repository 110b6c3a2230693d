/*
 * Keeps an observable list of ClientResult rows. Each mutator changes the list and then fires
 * "interfaceResults" with a null old value and the list itself as the new value.
 */
package controlCenter.model;

import java.util.ArrayList;

public class ClientResultModel extends AbstractModelObject {

	/**
	 * Static, so every ClientResultModel instance shares and mutates this one list.
	 */
	private static final java.util.ArrayList<ClientResult> m_ClientResults = new java.util.ArrayList<ClientResult>();

	public void addClientResult(ClientResult clientResult){
		m_ClientResults.add(clientResult);
		firePropertyChange("interfaceResults", null, m_ClientResults);
	}

	public void setClientResult(int index, ClientResult clientResult){
		m_ClientResults.set(index, clientResult);
		firePropertyChange("interfaceResults", null, m_ClientResults);
	}

	public void removeClientResult(ClientResult clientResult){
		m_ClientResults.remove(clientResult);
		firePropertyChange("interfaceResults", null, m_ClientResults);
	}

	public void clearClientResult(){
		m_ClientResults.clear();
		firePropertyChange("interfaceResults", null, m_ClientResults);
	}

	/**
	 * Returns the live list, so changes made through it fire no event.
	 */
	public ArrayList<ClientResult> getClientResults() {
		return m_ClientResults;
	}
}
