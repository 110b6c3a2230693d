/*
 * Labels the rows of the main table, which can be BasicClass devices or String arrays. Devices
 * show their address and device name in columns 1 and 2, and arrays show one entry per column for
 * the first four columns.
 */
package controlCenter.provider;

import zalvoVel.BasicClass;

import controlCenter.SNMP_Main;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class MainTableLabelProvider extends LabelProvider implements ITableLabelProvider {
	private final Image aliveIcon = SWTResourceManager.getImage(SNMP_Main.class, "/images/circle_green_32.png");
	private final Image deadIcon = SWTResourceManager.getImage(SNMP_Main.class, "/images/circle_grey_32.png");
	
	public Image getColumnImage(Object element, int columnIndex) {
		if(element instanceof BasicClass){
			BasicClass bc = (BasicClass)element;
		}
		// Every element and column gets the image from the inherited getImage.
		return super.getImage(element);
	}
	
	public String getColumnText(Object element, int columnIndex) {
		if(element instanceof BasicClass){
			BasicClass device = (BasicClass)element;
			switch (columnIndex){
			case 0:
				return null;
			case 1:
				return device.address;
			case 2:
				return device.deviceName;
			}
		}else if(element instanceof String[]){
			String[] result = (String[]) element;
			switch (columnIndex){
			case 0:
				return result[0];
			case 1:
				return result[1];
			case 2:
				return result[2];
			case 3:
				return result[3];
			}
		}
		// Reached by other element types and by column indexes past the handled ones; for example,
		// column 3 of a BasicClass shows its toString(), while column 0 shows null.
		return element.toString();
	}
}
