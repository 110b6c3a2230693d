/*
 * Serves as both content and label provider for a map-list table. It keeps its own element list in
 * step with a TableViewer, which may be supplied later through setTableViewer. Rows can be
 * MAPListTableElement objects or plain strings.
 */
package controlCenter.provider;

import java.util.ArrayList;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;

public class MAPListTableProvider extends LabelProvider implements
		IStructuredContentProvider, ITableLabelProvider {
	private final int MAP = 1;
    private TableViewer tableViewer;
    private ArrayList<Object> elements = new ArrayList<Object>();
    
	public MAPListTableProvider(){
		// Without a viewer, setTableViewer must be called before addElement or updateItme, because
		// both call the viewer directly.
		this(null);
	}
	public MAPListTableProvider(TableViewer tableViewer){
		this.tableViewer = tableViewer;
	}

	@Override
	public void dispose() {
		// Clears the rows and drops the viewer, so adding rows afterwards needs another
		// setTableViewer call.
		this.elements.clear();
		this.tableViewer = null;
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

	}

	@Override
	public Object[] getElements(Object inputElement) {
		Object[] objects = new Object[this.elements.size()];
		elements.toArray(objects);
		return objects;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		if(element instanceof MAPListTableElement){
			MAPListTableElement tableElement = (MAPListTableElement) element;
			switch (columnIndex){
				// Only column 1 shows the name; column 0 and every other column are blank.
				case MAP:
					return tableElement.getName();
				default:
					return "";
			}
		}
		else 
			return "";
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
	public void setTableViewer(TableViewer tableViewer){
		this.tableViewer = tableViewer;
	}
	
	public void addElement(MAPListTableElement tableElement) {
		this.elements.add(tableElement);
		this.tableViewer.add(tableElement);
	}
	
	public void addElement(String all) {
		this.elements.add(all);
		// Strings added here are listed by getElements but show empty text in every column.
		this.tableViewer.add(all);
	}
	
	public void updateItme(MAPListTableElement tableElement, int indext)
	{
		this.elements.set(indext, tableElement);
		this.tableViewer.update(tableElement, null);
	}
}
