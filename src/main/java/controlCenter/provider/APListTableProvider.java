/*
 * Supplies rows, cell text and status icons for a device table of BasicClass devices, and handles
 * in-place name edits. Devices are kept in its own list and mirrored onto the public tableViewer.
 * addElement skips a device whose MAC is already listed, or, when the MAC is empty, whose address
 * is already listed. updateItme copies fresh values into the stored device rather than replacing
 * it, and keeps the table's selection meanwhile. modify builds a renamed copy, passes the old and
 * new devices to XMLDevice.edit, folds the copy back through updateItme and informs
 * SNMPObserverManager.
 */
package controlCenter.provider;

import zalvoVel.BasicClass;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.APStatus;

import controlCenter.SNMP_Main;
import controlCenter.composite.CopyOfCompositeDeviceList;
import controlCenter.observer.SNMPObserverManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class APListTableProvider extends LabelProvider implements IStructuredContentProvider, ITableLabelProvider, ICellModifier 
{
	/**
	 * Column numbers are Name=1, MAC=2, IP=3, Model=4. Column 0 matches no case, so it gets empty
	 * text and no image.
	 */
	private final int IP = 3;
	private final int MAC = IP - 1;
	private final int Model = IP + 1;
	private final int Name = MAC - 1;
	
	public TableViewer tableViewer;
	private ArrayList<Object> elements = new ArrayList<Object>();
	
	/**
	 * Default constructor
	 */
	public APListTableProvider() 
	{
	    this(null);
	}
	
	
	/**
	 * Constructor <b><i>APListTableProvider</i></b>
	 * @param tableViewer TableViewer for this 
	 */
	public APListTableProvider(TableViewer tableViewer) 
	{
	    this.tableViewer = tableViewer;
	}

	
	/* (non-Javadoc)
  	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
  	 */
	public void dispose() {
		elements.clear();
		tableViewer = null;
	}

	
	/* (non-Javadoc) 
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// When the viewer's new input is itself an APListTableProvider, that provider is
		// registered with SNMP_Main.supervisor; any other input is ignored.
		if ( newInput instanceof APListTableProvider ){
			SNMP_Main.supervisor.setAPListTableProvider((APListTableProvider)newInput);
		}
	}

	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object inputElement) {
	    Object[] objects = new Object[elements.size()];
	    elements.toArray(objects);
	
	    return objects;
	 }

	public int getElementIndex(BasicClass element)
	{
		int index = -1;
		// Matches on MAC only. Returns the position of the first device with an equal MAC, or -1
		// when none matches or the list holds only strings.
		for(Object objTmp : this.elements){
			if(objTmp instanceof BasicClass){
				if(((BasicClass)objTmp).mac.equals(element.mac)){
					index = elements.indexOf(objTmp);
					break;
				}
			}
		}
		
		return index;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public String getColumnText(Object element, int columnIndex) {
		String result = "";
		if (element instanceof BasicClass) {
			BasicClass tableElement = (BasicClass) element;
			
	        switch (columnIndex)
	        {
		        case Name:
		        	result = tableElement.deviceName;
		           break;
		        case MAC:
		        	result = tableElement.mac;
		           break;
		        case IP:
		        	result = tableElement.address;
		            break;
		        case Model:
		        	result = tableElement.model;
		            break;
	        }
	     } else {
            result = (String) element;
        }
        
        return result;
  	 }

  	 /* (non-Javadoc)
  	  * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
  	  */
  	 public Image getColumnImage(Object element, int columnIndex) {
  		 Image result = null;
  		 if (element instanceof BasicClass) {
  			 BasicClass tableElement = (BasicClass) element;

  			 switch (columnIndex)
  			 {
		        case Name:
		        	// Only the Name column carries an icon. A blacklisted device is always red.
		        	// For any other device, a log line with its MAC and status is written each
		        	// time this cell is painted, and the icon follows the status.
		        	if(!tableElement.black){
								SNMP_Main.supervisor.Log(false,
										AMITTools.getCurrentTimeString(false) +
										String.format("Device status change = (%2$s)%1$s", tableElement.mac, tableElement.status)
								);
								// 目前设备暂未被纳入黑名单
			        	switch(APStatus.valueOf(tableElement.status)){
								// APStatus.valueOf throws IllegalArgumentException unless status
								// is the exact name of a constant. Offline gives grey; Online,
								// PROPOSAL_Success and Can_config give green; PROPOSAL_Fail gives
								// red; any other constant gives yellow.
								case Offline:
									result = SWTResourceManager.getImage(TableItem.class, "/images/circle_grey_24.png");
									break;
								case Online:
								case PROPOSAL_Success:
								case Can_config:
									result = SWTResourceManager.getImage(TableItem.class, "/images/circle_green_24.png");
			  					break;
			  				case PROPOSAL_Fail:
									result = SWTResourceManager.getImage(TableItem.class, "/images/circle_red_24.png");
									break;
								default:
									result = SWTResourceManager.getImage(TableItem.class, "/images/circle_yellow_24.png");
									break;
			        	}
		        	}
		        	else{
		        		// 目前设备已被纳入黑名单
		        		result = SWTResourceManager.getImage(TableItem.class, "/images/circle_red_24.png");
		        	}
			        break;
  			 }
  		 }
  		 
  		 return result;
  	 }
  	 
  	 
  	  /**
  	 * @param tableViewer the tableViewer to set
  	 */
  	 public void setTableViewer(TableViewer tableViewer) 
  	 {
  		 this.tableViewer = tableViewer;
  	 }
  	 
  	/**
  	 * @param tableElement
  	 */
  	 public void addElement(BasicClass tableElement) 
  	 {
				for(Object objTmp : this.elements){
					if(objTmp instanceof BasicClass){
						BasicClass obj = (BasicClass)objTmp;
						if(obj.mac.equals(tableElement.mac)){
						// 设备的MAC 地址 相同
							if(tableElement.mac.length() ==0 ){
								if(obj.address.equals(tableElement.address)){
									return;
								}
							}
							else{
								return;
							}
						}
					}
				}
					
	  	    elements.add(tableElement);
	  	    tableViewer.add(tableElement);
  	 }

  	 /**
  	 * @param s
  	 */
  	 public void addElement(String s) {
  		 elements.add(s);
  		 tableViewer.add(s);
  	 }
  	 
  	 /**
  	 * @param tableElement
  	 * @param indext
  	 */
  	 public void updateItme(BasicClass tableElement, int indext) 
  	 {
  		 // Negative or past-end positions are ignored. The entry at indext is cast to BasicClass,
  		 // so that slot must not hold a string row.
  		 if((indext >= 0) && (this.elements.size() > indext)){
  			BasicClass oleElement = (BasicClass)this.elements.get(indext);
	  		 // Skipped only when the stored MAC is non-empty, status, available version, address
	  		 // and name all match, and both the stored and the new device are blacklisted; in
	  		 // every other case the update goes on.
	  		 if( (oleElement.mac.length() ==0 )
				 	||
				 	(!oleElement.status.equals(tableElement.status)) 
				 	|| 
				 	(!oleElement.availableVersion.equals(tableElement.availableVersion)) 
				 	|| !oleElement.address.equals(tableElement.address)
				 	|| !oleElement.deviceName.equals(tableElement.deviceName)
				 	|| !oleElement.black || !tableElement.black
				 ){
					 // A device stored as Offline accepts new values only when the incoming status
					 // is Online.
					 if (APStatus.valueOf(oleElement.status) == APStatus.Offline){
						 if(APStatus.valueOf(tableElement.status) != APStatus.Online){
							 return;
						 }
					 }
					 
					 oleElement.status = tableElement.status;
					 oleElement.availableVersion = tableElement.availableVersion;
					 oleElement.address = tableElement.address;
					 oleElement.deviceName = tableElement.deviceName;
					 // MAC and model are taken over only while the stored MAC is empty, so an
					 // entry first listed without a MAC picks them up once and keeps them after
					 // that.
					 if(oleElement.mac.length() ==0){
						 oleElement.mac = tableElement.mac;
						 oleElement.model = tableElement.model;
					 }
					 oleElement.black = tableElement.black;

					 // The table's parent must be a CopyOfCompositeDeviceList. Its selection
					 // listener is detached while the row is relabeled and the previously selected
					 // row is restored, then attached again, so these steps do not reach it.
					 int select = tableViewer.getTable().getSelectionIndex();
					 CopyOfCompositeDeviceList compositeDeviceList = (CopyOfCompositeDeviceList) tableViewer.getTable().getParent();
					 tableViewer.removeSelectionChangedListener(compositeDeviceList.tableSelectionChangedListener);
					 tableViewer.update(oleElement, null);
					 tableViewer.getTable().setSelection(select);
					 tableViewer.addSelectionChangedListener(compositeDeviceList.tableSelectionChangedListener);
				 }
  		 }
  	 }

  	 /**
  	 * @param tableElement
  	 */
  	 public void removeElement(BasicClass tableElement) {
  		 elements.remove(tableElement);
  		 tableViewer.remove(tableElement);
  	 }
  	 
  	 /* (non-Javadoc)
  	  * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)
  	  */
  	 @Override
  	 public boolean canModify(Object element, String property) {
  		 // Every listed property yields false, and the default is false, so no cell is editable
  		 // through this modifier.
  		 boolean result = false;

  		 Object[] properties = tableViewer.getColumnProperties();
  		 for (int i = 0; i < properties.length; i++) {
  			 if (((String)properties[i]).equals(property)) {
  				 switch (i) {
		     		case Name:
		     			result = false;
		     			break;
		     		case MAC:
		     			result = false;
		     			break;
		     		case IP:
		     			result = false;
		     			break;
		     		case Model:
		     			result = false;
		     			break;
  				 }
  			 }
  		 }

  		 return result;
  	 }

  	 /* (non-Javadoc)
  	  * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object, java.lang.String)
  	  */
  	 @Override
  	 public Object getValue(Object element, String property) {
  		 Object result = null;

  		 Object[] properties = tableViewer.getColumnProperties();
  		 for (int i = 0; i < properties.length; i++) {
  			 // A property's position in the column properties is its column number. Only Name
  			 // yields a value (the device name, or the string itself for a string row), and the
  			 // first matching property ends the search.
  			 if (((String)properties[i]).equals(property)) {
  				 switch (i) {
  		 			case Name:
  		 				if( element instanceof BasicClass){
  		 					result = ((BasicClass)element).deviceName;
  		 				}
  		 				else if( element instanceof String){
  		 					result = (String)element;
  		 				}

  		 				break;
  		 			case MAC:
  		 				result = null;
  		 				break;
  		 			case IP:
  		 				result = null;
  		 				break;
  		 			case Model:
  		 				result = null;
  		 				break;				 
  				 }
  				 return result;
  			 }
  		 }

  		 return result;
  	 }

  	 /* (non-Javadoc)
  	  * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object, java.lang.String, java.lang.Object)
  	  */
  	 @Override
  	 public void modify(Object element, String property, Object value) {
  		 // The element passed in is the edited TableItem; rows whose data is not a BasicClass are
  		 // left alone.
  		 TableItem item = (TableItem) element;
  		if (item.getData() instanceof BasicClass){
	  		 XMLDevice xmlDevice = new XMLDevice();
	  		 // The edit goes into a copy so that XMLDevice.edit receives both the stored device
	  		 // and its renamed version.
	  		 BasicClass newDevice = new BasicClass((BasicClass) item.getData());
	
	  		 Object[] properties = tableViewer.getColumnProperties();
	  		 for (int i = 0; i < properties.length; i++) {
	  			 if (((String)properties[i]).equals(property)) {
	  				 switch (i) {
			     		case Name: 
			     			newDevice.deviceName = (String)value;
			     			break;
			     		case MAC: 
			     			break;
			     		case IP: 
				     		break; 
			     		case Model: 
			     			break;           
	  				 }
	  			 }
	  		 }
	  		 xmlDevice.edit((BasicClass) item.getData(), newDevice);
	  		 // The copy is folded into the stored device through updateItme, then setInput with
	  		 // the same input makes the viewer fetch the rows again.
	  		 for(int i = 0; i < elements.size(); i++){
	  			 if (elements.get(i).equals(item.getData())){
	  				 updateItme(newDevice, i);
	  				 tableViewer.setInput(tableViewer.getInput());
	  				 break;
	  			 }
	  		 }
	  		 SNMPObserverManager.getDefault().informDeviceValueChanged(newDevice);
  		 }
  	 }
}
