/*
 * Single callback that is handed the selected BasicClass items as a list.
 */
package controlCenter.account;

import zalvoVel.BasicClass;

import java.util.ArrayList;

public interface APsSelectorListener {
	public void apsSelection(ArrayList<BasicClass> selectedAPs);
}
