/*
 * Feeds a JFace tree viewer from TreeGroupInterface nodes, handing child, parent and has-children
 * lookups to the nodes themselves.
 */
package controlCenter.provider;

import controlCenter.model.TreeGroupInterface;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class GroupTreeContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		// The input node itself is not shown as a row; its children become the top-level rows.
		return this.getChildren(inputElement);
	}
	
	@Override
	public Object[] getChildren(Object parentElement) {
		// Any element that is not a TreeGroupInterface fails here with ClassCastException.
		return ((TreeGroupInterface)parentElement).getChildren().toArray();
	}

	@Override
	public Object getParent(Object element) {
		return ((TreeGroupInterface)element).getParent();
	}

	@Override
	public boolean hasChildren(Object element) {
		return ((TreeGroupInterface)element).hasChildren();
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		System.out.println("-----Group Input Changed-----");
	}

	@Override
	public void dispose() {
	}
}
