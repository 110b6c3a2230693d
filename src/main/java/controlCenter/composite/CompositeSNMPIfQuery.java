/*
 * Shows a table of per-interface SNMP results with 22 columns, running from index and description
 * through octet, packet, discard and error counters to queue length and a specific field. The
 * constructor only builds the table and its headers. Rows appear once InitDataBinding is called
 * with a model, which binds the model's interfaceResults list to the table rows and 22
 * InterfaceResult bean properties to the columns. Columns and property names are matched by
 * position, so the header order in the constructor and the property array in initDataBindings must
 * change together.
 */
package controlCenter.composite;

import controlCenter.model.InterfaceResult;
import controlCenter.model.InterfaceResultModel;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.databinding.viewers.ObservableMapLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class CompositeSNMPIfQuery extends Composite {
    private Table tableIF;
    /**
     * A static field shared by every instance. It holds the context from whichever instance called
     * InitDataBinding last.
     */
    public static DataBindingContext m_bindingContext;
    /**
     * Public so that callers can reach the viewer directly. InitDataBinding replaces its providers
     * and its input.
     */
    public TableViewer tableViewerIF;

    /**
     * This constructor init the controls on SNMP interfaces query panel.
     * 
     * @param parent
     * @param style
     */
    public CompositeSNMPIfQuery(Composite parent, int style) {
        
        super(parent, style);
        // The table is the only child, so it fills the whole panel.
        FillLayout fillLayout = new FillLayout(SWT.HORIZONTAL);
        setLayout(fillLayout);
        
        // FULL_SELECTION highlights the whole row instead of only the first cell.
        tableViewerIF = new TableViewer(this, SWT.BORDER | SWT.FULL_SELECTION);
        tableIF = tableViewerIF.getTable();
        tableIF.setHeaderVisible(true);
        tableIF.setLinesVisible(true);
        
        // Column order matters because the label provider maps column i to the i-th property name
        // in initDataBindings. This first column shows the index property.
        TableViewerColumn tableViewerColumnIndex = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnIndex = tableViewerColumnIndex.getColumn();
        tblclmnIndex.setWidth(50);
        tblclmnIndex.setText("Index");
        
        TableViewerColumn tableViewerColumnDescr = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnDescr = tableViewerColumnDescr.getColumn();
        tblclmnDescr.setWidth(50);
        tblclmnDescr.setText("Descr");
        
        TableViewerColumn tableViewerColumnType = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnType = tableViewerColumnType.getColumn();
        tblclmnType.setWidth(100);
        tblclmnType.setText("Type");
        
        TableViewerColumn tableViewerColumnMtu = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnMtu = tableViewerColumnMtu.getColumn();
        tblclmnMtu.setWidth(50);
        tblclmnMtu.setText("Mtu");
        
        TableViewerColumn tableViewerColumnSpeed = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnSpeed = tableViewerColumnSpeed.getColumn();
        tblclmnSpeed.setWidth(100);
        tblclmnSpeed.setText("Speed");
        
        // The header text plays no part in binding. This column gets phyAddress because of its
        // position, even though the header reads PhysAddress.
        TableViewerColumn tableViewerColumnPhysAddress = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnPhysAddress = tableViewerColumnPhysAddress.getColumn();
        tblclmnPhysAddress.setWidth(100);
        tblclmnPhysAddress.setText("PhysAddress");
        
        TableViewerColumn tableViewerColumnAdminStatus = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnAdminStatus = tableViewerColumnAdminStatus.getColumn();
        tblclmnAdminStatus.setWidth(80);
        tblclmnAdminStatus.setText("AdminStatus");

        TableViewerColumn tableViewerColumnOperStatus = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnOperStatus = tableViewerColumnOperStatus.getColumn();
        tblclmnOperStatus.setWidth(80);
        tblclmnOperStatus.setText("OperStatus");
        
        // Column 9 shows the lastChanges property.
        TableViewerColumn tableViewerColumnLastChanges = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnLastChanges = tableViewerColumnLastChanges.getColumn();
        tblclmnLastChanges.setWidth(100);
        tblclmnLastChanges.setText("LastChanges");
        
        TableViewerColumn tableViewerColumnInOctets = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnInOctets = tableViewerColumnInOctets.getColumn();
        tblclmnInOctets.setWidth(100);
        tblclmnInOctets.setText("InOctets");
        
        TableViewerColumn tableViewerColumnInUcastPkts = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnInUcastPkts = tableViewerColumnInUcastPkts.getColumn();
        tblclmnInUcastPkts.setWidth(100);
        tblclmnInUcastPkts.setText("InUcastPkts");
        
        TableViewerColumn tableViewerColumnInNUcastPkts = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnInNUcastPkts = tableViewerColumnInNUcastPkts.getColumn();
        tblclmnInNUcastPkts.setWidth(100);
        tblclmnInNUcastPkts.setText("InNUcastPkts");
        
        TableViewerColumn tableViewerColumnInDiscards = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnInDiscards = tableViewerColumnInDiscards.getColumn();
        tblclmnInDiscards.setWidth(100);
        tblclmnInDiscards.setText("InDiscards");
        
        TableViewerColumn tableViewerColumnInErrors = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnInErrors = tableViewerColumnInErrors.getColumn();
        tblclmnInErrors.setWidth(100);
        tblclmnInErrors.setText("InErrors");
        
        // Column 15 shows inUnknownProtos, chosen by position. The header text differs from the
        // property name.
        TableViewerColumn tableViewerColumnUnknownProtos = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnUnknownProtos = tableViewerColumnUnknownProtos.getColumn();
        tblclmnUnknownProtos.setWidth(100);
        tblclmnUnknownProtos.setText("UnknownProtos");
        
        TableViewerColumn tableViewerColumnOutOctets = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnOutOctets = tableViewerColumnOutOctets.getColumn();
        tblclmnOutOctets.setWidth(100);
        tblclmnOutOctets.setText("OutOctets");
        
        TableViewerColumn tableViewerColumnOutUcastPkts = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnOutUcastPkts = tableViewerColumnOutUcastPkts.getColumn();
        tblclmnOutUcastPkts.setWidth(100);
        tblclmnOutUcastPkts.setText("OutUcastPkts");
        
        TableViewerColumn tableViewerColumnOutNUcastPkts = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnOutNUcastPkts = tableViewerColumnOutNUcastPkts.getColumn();
        tblclmnOutNUcastPkts.setWidth(100);
        tblclmnOutNUcastPkts.setText("OutNUcastPkts");
        
        TableViewerColumn tableViewerColumnOutDiscards = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnOutDiscards = tableViewerColumnOutDiscards.getColumn();
        tblclmnOutDiscards.setWidth(100);
        tblclmnOutDiscards.setText("OutDiscards");
        
        TableViewerColumn tableViewerColumnOutErrors = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnOutErrors = tableViewerColumnOutErrors.getColumn();
        tblclmnOutErrors.setWidth(100);
        tblclmnOutErrors.setText("OutErrors");
        
        // Column 21 shows the outQLen property. Only the position links the header to the
        // property, so the differing capitalisation has no effect.
        TableViewerColumn tableViewerColumnOutQlen = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnOutQlen = tableViewerColumnOutQlen.getColumn();
        tblclmnOutQlen.setWidth(100);
        tblclmnOutQlen.setText("OutQlen");
        
        // This last column pairs with the last name in the property array, specific. Adding a
        // column here needs a matching name at the same place in that array.
        TableViewerColumn tableViewerColumnSpecific = new TableViewerColumn(tableViewerIF, SWT.NONE);
        TableColumn tblclmnSpecific = tableViewerColumnSpecific.getColumn();
        tblclmnSpecific.setWidth(100);
        tblclmnSpecific.setText("Specific");
        
    }
    
    /**
     * Call this after construction and before expecting any rows. It builds fresh providers for
     * the viewer and stores the returned context in the static field. Each further call replaces
     * the providers and input with ones bound to the new model.
     */
    public DataBindingContext InitDataBinding(InterfaceResultModel interfaceResultModel) {
        
        m_bindingContext = initDataBindings(interfaceResultModel);
        return m_bindingContext;
    }

    @Override
    protected void checkSubclass() {
        // Disable the check that prevents subclassing of SWT components
    }
    protected DataBindingContext initDataBindings(InterfaceResultModel interfaceResultModel) {
        
        // The table is bound through the viewer's providers below, not through bindings added to
        // this context.
        DataBindingContext bindingContext = new DataBindingContext();
        ObservableListContentProvider listContentProvider = new ObservableListContentProvider();
        // Builds one map per property over the elements the content provider has seen, giving 22
        // maps in all. When those beans fire property change events, the matching cells are
        // refreshed.
        IObservableMap[] observeMaps = BeansObservables.observeMaps(
                listContentProvider.getKnownElements(),
                InterfaceResult.class, 
                new String[]{"index",
                             "descr",
                             "type", 
                             "mtu", 
                             "speed", 
                             "phyAddress",
                             "adminStatus",
                             "operStatus",
                             "lastChanges",
                             "inOctets",
                             "inUcastPkts",
                             "inNUcastPkts",
                             "inDiscards",
                             "inErrors",
                             "inUnknownProtos",
                             "outOctets",
                             "outUcastPkts",
                             "outNUcastPkts",
                             "outDiscards",
                             "outErrors",
                             "outQLen",
                             "specific"});
        // The label provider looks up column i in map i, so observeMaps must stay in column order.
        tableViewerIF.setLabelProvider(new ObservableMapLabelProvider(observeMaps));
        tableViewerIF.setContentProvider(listContentProvider);
        // Rows follow this observed list, so changes to the model's interfaceResults list that are
        // announced through bean events add or remove rows.
        IObservableList interfaceResultModelObserveList = BeanProperties.list("interfaceResults").observe(interfaceResultModel);
        // Input is set last because a JFace viewer requires a content provider before it accepts
        // input.
        tableViewerIF.setInput(interfaceResultModelObserveList);
        return bindingContext;
    }
}
