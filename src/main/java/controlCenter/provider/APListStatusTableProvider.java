/*
 * Supplies rows and cell text for an AP status table and reacts to double clicks on it. It keeps
 * its own row list and repeats each add, replace and remove on the bound TableViewer, which must
 * be set before those calls. getElements gives the viewer a snapshot array of that list. A double
 * click finds the clicked row's position and, through an enclosing CompositeContentManager,
 * selects the matching row in the left AP list and runs that list's selection listener.
 */
package controlCenter.provider;

import controlCenter.composite.CompositeContentManager;

import java.util.ArrayList;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class APListStatusTableProvider extends LabelProvider implements IStructuredContentProvider, ITableLabelProvider, IDoubleClickListener 
{

  /**
   * Column numbers start at 1 (Index=1 up to ConnectingTime=8), so column 0 matches no case in
   * getColumnText and shows empty text for element rows.
   */
  private final int Index = 1;
  private final int Channel = Index+1;
  private final int Upload = Channel+1;
  private final int Download = Upload+1;
  private final int OnlineUsers = Download+1;
  private final int CPU = OnlineUsers+1;
  private final int Memory = CPU+1;
  private final int ConnectingTime = Memory+1;

  private TableViewer tableViewer;
  private ArrayList<Object> elements = new ArrayList<Object>();

  /**
   * Default constructor
   */
  public APListStatusTableProvider() {
    this(null);
  }


  /**
   * Constructor <b><i>APListStatusTableProvider</i></b>
   * @param tableViewer TableViewer for this
   */
  public APListStatusTableProvider(TableViewer tableViewer) {
    this.tableViewer = tableViewer;
  }


  /**
   * Returns true both when no viewer is bound (after dispose or the default constructor) and when
   * the viewer's table widget is disposed.
   */
  public boolean isDispose() 
  {
	  if (null != this.tableViewer) {
		 return this.tableViewer.getTable().isDisposed();
	  }

	  return true;
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
   */
  public void dispose() {
    elements.clear();
    // With the viewer dropped, any later add, update or remove needs setTableViewer first.
    tableViewer = null;
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
   */
  public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
   */
  public Object[] getElements(Object inputElement) {
    // Copies into a fresh array so the viewer gets a snapshot that later list changes do not
    // alter.
    Object[] objects = new Object[elements.size()];
    elements.toArray(objects);

    return objects;
  }


  public void clear()
  {
	  // Each removal goes through removeElement on the first entry, so the viewer drops each row
	  // along with the list entry; the loop ends once the list is empty.
	  while(elements.size() > 0) {
		  this.removeElement((APListStatusElement)elements.get(0));
	  }
  }


  /*
   * (non-Javadoc)
   * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
   */
  public String getColumnText(Object element, int columnIndex) {
    String result = "";
    if (element instanceof APListStatusElement) {
      APListStatusElement tableElement = (APListStatusElement) element;

      switch (columnIndex) {
        case Index:
          result = tableElement.getIndex() + "";
          break;
        case Channel:
          result = tableElement.getChannel() + "";
          break;
        case Upload:
          result = tableElement.getUploadTraffic();
          break;
        case Download:
          result = tableElement.getDownloadTraffic();
          break;
        case OnlineUsers:
              result = tableElement.getOnlineUsers() + "";
              break;
        case CPU:
          result = tableElement.getCPU();
          break;
        case Memory:
          result = tableElement.getMemory();
          break;
        case ConnectingTime:
          result = tableElement.getWorkTime();
          break;
      }
    } else {
      // Rows added through addElement(String) show the string itself in every column.
      result = (String) element;
    }

    return result;
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
   */
  public Image getColumnImage(Object element, int columnIndex) {
    Image result = null;
    return result;
  }

  /**
   * @param tableViewer the tableViewer to set
   */
  public void setTableViewer(TableViewer tableViewer) {
    this.tableViewer = tableViewer;
  }

  /**
   * @param tableElement
   */
  public synchronized void addElement(APListStatusElement tableElement) 
  {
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
  public synchronized void updateItme(APListStatusElement tableElement, int indext) 
  {
	// An index at or past the list size is ignored. Otherwise the slot is replaced and the viewer
	// relabels the given element.
	if(elements.size() > indext){
	    elements.set(indext, tableElement);
	    tableViewer.update(tableElement, null);
	}
  }

  /**
   * @param tableElement
   */
  public void removeElement(APListStatusElement tableElement) {
    elements.remove(tableElement);
    tableViewer.remove(tableElement);
  }
  
  /**
   * @param index
   */
  public Object getElement(int index) {
    return ((index < elements.size()) ? elements.get(index) : null);
  }

	@Override
	public void doubleClick(DoubleClickEvent event) {
		StructuredSelection treeSelection = (StructuredSelection) event.getSelection();
		APListStatusElement selectObj = (APListStatusElement)treeSelection.getFirstElement();
		int num = 0;
		
		// Scans with equals for the clicked element, so num ends as its list position, or as the
		// list size when it is absent.
		for (num = 0; num < this.elements.size(); num++) {
			if (this.elements.get(num).equals(selectObj)) {
				break;
			}
		}
		
		// selection not found in the list
		if (num >= this.elements.size()) {
			return;
		}
		
		Composite parent = this.tableViewer.getTable().getParent();
		// Walks up the widget parents; the loop stops before the topmost composite, whose parent
		// is null, so that one is never tested.
		while (null != parent.getParent()) {
			if (parent instanceof CompositeContentManager) {
				CompositeContentManager ccm = (CompositeContentManager) parent;
				int deviceListNum = ccm.leftAPList.tableViewer.getTable().getItemCount();
				int statusListNum = this.tableViewer.getTable().getItemCount();
				// Rows are matched only when the left list has exactly one more row than this
				// table, and row num here maps to row num+1 there. For example, with 5 left rows
				// and 4 status rows, a double click on status row 2 selects left row 3.
				if (deviceListNum-1 == statusListNum) {
					ccm.leftAPList.tableViewer.getTable().select(num+1);
					SelectionChangedEvent changeEvent = new SelectionChangedEvent(ccm.leftAPList.tableViewer, ccm.leftAPList.tableViewer.getSelection());
					// Table.select sends no selection event, so the left list's listener is called
					// directly with an event built from its new selection.
					ccm.leftAPList.tableSelectionChangedListener.selectionChanged(changeEvent);
				}
			}
			parent = parent.getParent();
		}
	}
}
