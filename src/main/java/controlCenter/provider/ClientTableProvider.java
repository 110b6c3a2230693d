/*
 * Keeps one list of client rows and shows it in any number of TableViewers registered under string
 * keys. Each add, replace or remove changes the list once, then repeats the change on every
 * registered viewer whose table is not disposed. getElements gives each viewer a snapshot array of
 * the same list. Each ClientElement gets an index equal to its position at the time it is added.
 */
package controlCenter.provider;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;

public class ClientTableProvider extends LabelProvider implements IStructuredContentProvider, ITableLabelProvider {

  /**
   * Column numbers run from MAC=1 to WorkTime=10; column 0 matches no case and shows empty text.
   */
  private final int MAC = 1;
  private final int SSID = MAC + 1;
  private final int ConnectingAPName = SSID + 1;
  private final int Index = ConnectingAPName + 1;
  private final int WirelessMode = Index + 1;
  private final int SignalStrength = WirelessMode + 1;
  private final int RxTxRate = SignalStrength + 1;
  private final int Upload = RxTxRate + 1;
  private final int Download = Upload + 1;
  private final int WorkTime = Download + 1;

  /**
   * Viewers are keyed by their content string; putting a viewer under an existing key replaces the
   * earlier one.
   */
  private HashMap<String, TableViewer> tableViewers = new HashMap<String, TableViewer>();
  private ArrayList<Object> elements = new ArrayList<Object>();

  /**
   * Default constructor
   */
  public ClientTableProvider() {
    this(null, null);
  }

  /**
   * Constructor <b><i>ClientTableProvider</i></b>
   * @param content String
   * @param tableViewer TableViewer for this
   */
  public ClientTableProvider(String content, TableViewer tableViewer) {
    // Registers the viewer only when both arguments are non-null, so the default constructor
    // starts with no viewers and putTableViewer must add them.
    if( (content != null) && (tableViewer != null) ) {
      tableViewers.put(content, tableViewer);
    }
  }

  /* (non-Javadoc)
   * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
   */
  public void dispose() {}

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
    Object[] objects = new Object[elements.size()];
    elements.toArray(objects);

    return objects;
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
   */
  public String getColumnText(Object element, int columnIndex) {
    String result = "";

    if (element instanceof ClientElement) {
      ClientElement tableElement = (ClientElement) element;

      switch (columnIndex) {
        case MAC:
          result = tableElement.getMAC();
          break;
        case SSID:
          result = tableElement.getSSID();
          break;
        case ConnectingAPName:
          result = tableElement.getConnectingAPName();
          break;
        case Index:
          result = tableElement.getIndex() + "";
          break;
        case WirelessMode:
          result = tableElement.getWirelessMode();
          break;
        case SignalStrength:
          result = tableElement.getSignalStrength();
          break;
        case RxTxRate:
          result = tableElement.getRxTxRate();
          break;
        case Upload:
          result = tableElement.getUploadTraffic();
          break;
        case Download:
          result = tableElement.getDownloadTraffic();
          break;
        case WorkTime:
          result = tableElement.getConnectingTime();
          break;
      }
    } else {
      // Rows added as plain strings show the string itself in every column.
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
   * @param content the key of the tableViewer
   * @param tableViewer the tableViewer to set
   */
  public void putTableViewer(String content, TableViewer tableViewer) {
    tableViewers.put(content, tableViewer);
  }

  /**
   * @param content the key of the tableViewer to get
   */
  public TableViewer getTableViewer(String content) {
    return tableViewers.get(content);
  }

  /**
   * 
   * @param content
   */
  public void removeTableViewer(String content) {
    tableViewers.remove(content);
  }

  /**
   * @param tableElement
   */
  public synchronized void addElement(ClientElement tableElement) {
    // The index is the list size before the add, which is the new row's position; for example, the
    // third element added to an empty list gets index 2.
    int index = elements.size();
    tableElement.setIndex(index);
    elements.add(tableElement);

    for(String content : tableViewers.keySet()) {
      // Disposed tables are skipped but stay registered until removeTableViewer is called.
      if(!tableViewers.get(content).getTable().isDisposed()) {
        tableViewers.get(content).add(tableElement);
      }
    }
  }

  /**
   * @param s
   */
  public void addElement(String s) {
    elements.add(s);
    for(String content : tableViewers.keySet()) {
      if(!tableViewers.get(content).getTable().isDisposed()) {
        tableViewers.get(content).add(s);
      }
    }
  }

  /**
   * @param tableElement
   * @param indext
   */
  public void updateItme(ClientElement tableElement, int indext) {
    // List.set returns the element previously at indext, and that result decides how the viewers
    // are refreshed; an index outside the list throws IndexOutOfBoundsException.
    Object old = elements.set(indext, tableElement);
    // A new object takes over the index of the element it replaces, so the Index column keeps its
    // value.
    if((old != tableElement) && (old instanceof ClientElement)) {
      tableElement.setIndex(((ClientElement) old).getIndex());
    }
    for(String content : tableViewers.keySet()) {
      if(!tableViewers.get(content).getTable().isDisposed()) {
        // The viewers still hold the replaced object, so a new object needs a full refresh to show
        // up. When the same object is passed back, relabeling just that element is enough.
        if(old != tableElement) {
          tableViewers.get(content).refresh();
        } else {
          tableViewers.get(content).update(tableElement, null);
        }
      }
    }
  }

  /**
   * @param tableElement
   */
  public void removeElement(ClientElement tableElement) {
    // Removes the first entry equal to the argument from the list, and its row from each live
    // viewer.
    elements.remove(tableElement);
    for(String content : tableViewers.keySet()) {
      if(!tableViewers.get(content).getTable().isDisposed()) {
        tableViewers.get(content).remove(tableElement);
      }
    }
  }
}
