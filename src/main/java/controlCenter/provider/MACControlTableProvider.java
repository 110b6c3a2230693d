/*
 * Acts as both content and label provider for the MAC control table. It keeps its own list of
 * MACControlTableElement rows, and addElement and updateItme change that list and the TableViewer
 * together. Column text comes straight from each element's values array, and the Enable column
 * shows a checked or unchecked image.
 */
package controlCenter.provider;

import controlCenter.composite.CompositeMACControlSettings;

import java.util.ArrayList;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class MACControlTableProvider extends LabelProvider implements
		IStructuredContentProvider, ITableLabelProvider {
	private final String CHECKED = "icons/checked.gif";
	private final String UNCHECKED = "icons/unchecked_nick.gif";
	private TableViewer tableViewer;
	/**
	 * Rows are kept in insertion order. The viewer's input is ignored, so this list alone decides
	 * what getElements returns.
	 */
	private ArrayList<Object> elements = new ArrayList<Object>();
	private Image checkedImage;
	private Image uncheckedImage;

	public MACControlTableProvider(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}

	@Override
	public void dispose() {
		if (checkedImage != null) {
			checkedImage.dispose();
			checkedImage = null;
		}
		if (uncheckedImage != null) {
			uncheckedImage.dispose();
			uncheckedImage = null;
		}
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
		MACControlTableElement tableElement = (MACControlTableElement) element;
		// columnIndex must be 0 to 2, the size of the values array; a higher index throws
		// ArrayIndexOutOfBoundsException.
		String str = tableElement.getValues()[columnIndex];
		return str;
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		// locate the "Enable" column, falling back to index 2
		int enableIndex = 2;
		// For example, with columnNames {"ID","MAC","Enable"} the loop stops at i = 2; with no
		// "Enable" entry, index 2 is kept.
		for (int i = 0; i < CompositeMACControlSettings.columnNames.length; i++)
			if (CompositeMACControlSettings.columnNames[i].equals("Enable")) {
				enableIndex = i;
				break;
			}

		// Each Image is created once on first use and disposed in dispose().
		if (columnIndex != enableIndex)
			return null;
		if (((MACControlTableElement) element).getEnable()) {
			if (checkedImage == null)
				checkedImage = new Image(Display.getDefault(), CHECKED);
			return checkedImage;
		}
		if (uncheckedImage == null)
			uncheckedImage = new Image(Display.getDefault(), UNCHECKED);
		return uncheckedImage;
	}

	public void addElement(MACControlTableElement tableElement) {
		this.elements.add(tableElement);
		this.tableViewer.add(tableElement);
	}
	
	public void updateItme(MACControlTableElement tableElement, int indext)
	{
		// indext must be an existing position in the list, or set throws; the viewer then
		// refreshes only the row for the given element.
		this.elements.set(indext, tableElement);
		this.tableViewer.update(tableElement, null);
	}
}
