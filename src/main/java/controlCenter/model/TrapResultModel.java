/*
 * Keeps a static list of TrapResult entries, shared by every instance. It fires a "trapResults"
 * event after each change, passing the list itself as the new value.
 */
package controlCenter.model;

import java.util.ArrayList;

public class TrapResultModel extends AbstractModelObject {
	private static final ArrayList<TrapResult> m_TrapResults = new ArrayList<TrapResult>();

	public void addTrapResult(TrapResult value) {
		m_TrapResults.add(value);
		firePropertyChange("trapResults", null, m_TrapResults);
	}

	public void setTrapResult(int nIndex, TrapResult value) {
		// Replacing needs an existing slot; an index outside 0 to size minus 1 throws.
		m_TrapResults.set(nIndex, value);
		firePropertyChange("trapResults", null, m_TrapResults);
	}
	
	public void removeTrapResult(TrapResult value){
		m_TrapResults.remove(value);
		firePropertyChange("trapResults", null, m_TrapResults);
	}
	
	public void clearTrapResult() {
		m_TrapResults.clear();
		firePropertyChange("trapResults", null, m_TrapResults);
	}

	public ArrayList<TrapResult> getTrapResults() {
		return m_TrapResults;
	}
}
