/*
 * Keeps a static list of Result objects, shared by all instances, and fires a "results" event
 * after every add, remove or clear. getResults returns that same list object.
 */
package controlCenter.model;

import java.util.ArrayList;

public class ResultModel extends AbstractModelObject {
	private static final ArrayList<Result> m_results = new ArrayList<Result>();

	public void addResult(Result value) {
		m_results.add(value);
		firePropertyChange("results", null, m_results);
	}

	public void removeResult(Result value) {
		m_results.remove(value);
		firePropertyChange("results", null, m_results);
	}

	public void clearResult() {
		m_results.clear();
		firePropertyChange("results", null, m_results);
	}

	public ArrayList<Result> getResults() {
		return m_results;
	}
}
