/*
 * Keeps a list of InterfaceResult rows and fires an "interfaceResults" event after each add,
 * replace, remove or clear. The list is static, so every instance of this class shares the same
 * rows.
 */
package controlCenter.model;

import java.util.ArrayList;

public class InterfaceResultModel extends AbstractModelObject {
	private static final ArrayList<InterfaceResult> m_InterfaceResults = new ArrayList<InterfaceResult>();

	public void addInterfaceResult(InterfaceResult value) {
		m_InterfaceResults.add(value);
		firePropertyChange("interfaceResults", null, m_InterfaceResults);
	}

	public void setInterfaceResult(int nIndex, InterfaceResult value) {
		// nIndex must lie between 0 and size minus 1, or ArrayList throws
		// IndexOutOfBoundsException.
		m_InterfaceResults.set(nIndex, value);
		firePropertyChange("interfaceResults", null, m_InterfaceResults);
	}
	
	public void removeInterfaceResult(InterfaceResult value){
		m_InterfaceResults.remove(value);
		firePropertyChange("interfaceResults", null, m_InterfaceResults);
	}
	
	public void clearInterfaceResult() {
		m_InterfaceResults.clear();
		firePropertyChange("interfaceResults", null, m_InterfaceResults);
	}

	public ArrayList<InterfaceResult> getInterfaceResults() {
		return m_InterfaceResults;
	}
}
