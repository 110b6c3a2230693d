/*
 * Builds a scrollable MAC control settings page inside a tab item: an enable check box, allow and
 * deny radio buttons, a log alert check box and an editable three-column table of MAC rules. The
 * constructor calls createInfoPage to build the page composite, makes it the scrolled content,
 * sizes the scroll area from it and then hands itself to the tab item. In the table, a TableViewer
 * with a cell modifier edits MACControlTableElement objects held by MACControlTableProvider, which
 * is both content and label provider. MAC edits are kept only when CompositeWirelessSettings.isMAC
 * accepts the hyphen-split text.
 */
package controlCenter.composite;

import controlCenter.proposal.ProposalParser;
import controlCenter.provider.MACControlTableElement;
import controlCenter.provider.MACControlTableProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Being a ScrolledComposite itself, it needs no wrapper; its parent must be the tab item's
 * CTabFolder, because the constructor ends with tabItem.setControl(this).
 */
public class CompositeMACControlSettings extends ScrolledComposite {
    
    /**
     * Set only through the four-argument constructor; the three-argument one leaves it false.
     */
    private boolean isProposal = false;
    
    /**
     * Holds every widget of the page; it is null until createInfoPage runs, which is why the
     * constructor calls that method before setContent and computeSize.
     */
    private Composite compositeMACControlPage;
    
    private Button buttonMACControl;
    private Button buttonAllow;
    private Button buttonDeny;
    private Button buttonLogAlert;
    
    /* The column titles of table of MAC control entries */
    public static final String DEFAULT = "Default";
    public static final String ID = "ID";
    public static final String MAC = "MAC Address";
    public static final String ENABLE = "Enable";
    /**
     * The property array includes DEFAULT ahead of ID, but the table has only three columns, ID,
     * MAC and Enable. The viewer matches properties to columns by position, so it is given only
     * ID, MAC and Enable, in column order.
     */
    public static final String[] columnNames = {
        DEFAULT,
        ID,
        MAC,
        ENABLE
    };
    
    /* table of rule list */
    private TableViewer tableViewer;

    /**
     * Delegates with isProposal set to false.
     */
    public CompositeMACControlSettings (Composite parent, int style, CTabItem tabItem) {
        this(parent, style, tabItem, false);
    }

    public CompositeMACControlSettings (Composite parent, int style, CTabItem tabItem, boolean isProposal) {
        super(parent, style);
        
        this.isProposal = isProposal;

        // The expand flags stretch the page to the viewport when the viewport is larger than the
        // minimum size; the FormData fills the parent when the parent uses FormLayout.
        setExpandHorizontal(true);
        setExpandVertical(true);
        
        FormData fd_compositeWirelessSettings = new FormData();
        fd_compositeWirelessSettings.top = new FormAttachment(0);
        fd_compositeWirelessSettings.left = new FormAttachment(0);
        fd_compositeWirelessSettings.bottom = new FormAttachment(100);
        fd_compositeWirelessSettings.right = new FormAttachment(100);
        setLayoutData(fd_compositeWirelessSettings);
        setLayout(new FormLayout());
        
        createInfoPage(this);
        
        setContent(compositeMACControlPage);
        
        // The minimum scroll size is the page's preferred size plus 20 pixels of height; e.g. a
        // preferred 900 by 800 page gives 900 by 820.
        Point point = compositeMACControlPage.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        setMinSize(point.x, point.y + 20);
        
        /* Register this composite to tab item */
        tabItem.setControl(this);
    }
    
    private void createInfoPage (Composite MACControlSettingsComposite) {
        
        compositeMACControlPage = new Composite(this, SWT.NONE);
        compositeMACControlPage.setLayout(new FormLayout());
        FormData fd_composite = new FormData();
        fd_composite.top = new FormAttachment(0);
        fd_composite.left = new FormAttachment(0);
        fd_composite.bottom = new FormAttachment(100);
        fd_composite.right = new FormAttachment(100);
        compositeMACControlPage.setLayoutData(fd_composite);
        
        /*
         * MAC Control
         */
        Label labelMACControl = new Label(compositeMACControlPage, SWT.NONE);
        // The left column of labels spans x = 120 to 220 pixels; the other labels copy these
        // edges, and each check box sits 10 pixels right of its label.
        FormData fd_lblMACControl = new FormData();
        fd_lblMACControl.top = new FormAttachment(0, 30);
        fd_lblMACControl.left = new FormAttachment(0, 120);
        fd_lblMACControl.right = new FormAttachment(0, 220);
        labelMACControl.setLayoutData(fd_lblMACControl);
        labelMACControl.setText("MAC Control");
        
        buttonMACControl = new Button(compositeMACControlPage, SWT.CHECK);
        FormData fd_buttonMACControl = new FormData();
        fd_buttonMACControl.top = new FormAttachment(labelMACControl, 0, SWT.TOP);
        fd_buttonMACControl.left = new FormAttachment(labelMACControl, 10);
        buttonMACControl.setLayoutData(fd_buttonMACControl);
        buttonMACControl.setText("Enable");
        
        /*
         * Black List / White List
         */
        Label labelBWList = new Label(compositeMACControlPage, SWT.NONE);
        FormData fd_lblBWList = new FormData();
        // This label sits 40 pixels below the MAC Control label, while the group starts only 20
        // below it.
        fd_lblBWList.top = new FormAttachment(labelMACControl, 40);
        fd_lblBWList.left = new FormAttachment(labelMACControl, 0, SWT.LEFT);
        fd_lblBWList.right = new FormAttachment(labelMACControl, 0, SWT.RIGHT);
        labelBWList.setLayoutData(fd_lblBWList);
        labelBWList.setText("Black List / White List");
        
        Group groupBWList = new Group(compositeMACControlPage, SWT.NONE);
        groupBWList.setLayout(new FormLayout());
        FormData fd_groupgroupBWList = new FormData();
        fd_groupgroupBWList.top = new FormAttachment(labelMACControl, 20);
        fd_groupgroupBWList.left = new FormAttachment(labelBWList, 10);
        groupBWList.setLayoutData(fd_groupgroupBWList);
        
        // Both radio buttons share groupBWList as parent, so SWT keeps only one of them selected;
        // Allow starts selected.
        buttonAllow = new Button(groupBWList, SWT.RADIO);
        FormData fd_buttonAllow = new FormData();
        fd_buttonAllow.top = new FormAttachment(0);
        fd_buttonAllow.left = new FormAttachment(0);
        buttonAllow.setLayoutData(fd_buttonAllow);
        buttonAllow.setSelection(true);

        Label labelAllow = new Label(groupBWList, SWT.NONE);
        FormData fd_lblAllow = new FormData();
        fd_lblAllow.top = new FormAttachment(buttonAllow, 0, SWT.TOP);
        fd_lblAllow.left = new FormAttachment(buttonAllow, 10);
        labelAllow.setLayoutData(fd_lblAllow);
        labelAllow.setText("Allow all to pass, except those match the following rules.");
        
        // Deny is placed 5 pixels below Allow and aligned with its left edge.
        buttonDeny = new Button(groupBWList, SWT.RADIO);
        FormData fd_buttonDeny = new FormData();
        fd_buttonDeny.top = new FormAttachment(buttonAllow, 5);
        fd_buttonDeny.left = new FormAttachment(buttonAllow, 0, SWT.LEFT);
        buttonDeny.setLayoutData(fd_buttonDeny);
        
        Label labelDeny = new Label(groupBWList, SWT.NONE);
        FormData fd_lblDeny = new FormData();
        fd_lblDeny.top = new FormAttachment(buttonDeny, 0, SWT.TOP);
        fd_lblDeny.left = new FormAttachment(buttonDeny, 10);
        labelDeny.setLayoutData(fd_lblDeny);
        labelDeny.setText("Deny all to pass, except those match the following rules.");

        /*
         * Log Alert
         */
        Label labelLogAlert = new Label(compositeMACControlPage, SWT.NONE);
        FormData fd_lblLogAlert = new FormData();
        fd_lblLogAlert.top = new FormAttachment(groupBWList, 20);
        fd_lblLogAlert.left = new FormAttachment(labelBWList, 0, SWT.LEFT);
        fd_lblLogAlert.right = new FormAttachment(labelBWList, 0, SWT.RIGHT);
        labelLogAlert.setLayoutData(fd_lblLogAlert);
        labelLogAlert.setText("Log Alert");
        
        buttonLogAlert = new Button(compositeMACControlPage, SWT.CHECK);
        FormData fd_buttonLogAlert = new FormData();
        fd_buttonLogAlert.top = new FormAttachment(labelLogAlert, 0, SWT.TOP);
        fd_buttonLogAlert.left = new FormAttachment(labelLogAlert, 10);
        buttonLogAlert.setLayoutData(fd_buttonLogAlert);
        buttonLogAlert.setText("Enable");
        
        Label lblDivider = new Label(compositeMACControlPage, SWT.HORIZONTAL | SWT.SEPARATOR);
        FormData fd_lblDivider = new FormData();
        fd_lblDivider.top = new FormAttachment(labelLogAlert, 10);
        fd_lblDivider.left = new FormAttachment(compositeMACControlPage, 10);
        fd_lblDivider.right = new FormAttachment(100, -10);
        lblDivider.setLayoutData(fd_lblDivider);
        
        /*
         * Table list composite for MAC rule definition.
         */
        Composite compositeTable = new Composite(compositeMACControlPage, SWT.NONE);
        compositeTable.setLayout(new FormLayout());
        FormData fd_compositeTable = new FormData();
        // The table area starts 20 pixels below the divider and ends 500 pixels below the
        // divider's bottom, a fixed height of 480 pixels. Horizontally it runs from the labels'
        // left edge to the group's right edge.
        fd_compositeTable.top = new FormAttachment(lblDivider, 20);
        fd_compositeTable.left = new FormAttachment(labelMACControl, 0, SWT.LEFT);
        fd_compositeTable.right = new FormAttachment(groupBWList, 0, SWT.RIGHT);
        fd_compositeTable.bottom = new FormAttachment(lblDivider, 500, SWT.BOTTOM);
        compositeTable.setLayoutData(fd_compositeTable);
        
        /* Table for MAC rule definition list */
        int style = SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION;
        Table tableRuleDefinition = new Table(compositeTable, style);
        tableRuleDefinition.setLayout(new FormLayout());
        
        FormData fd_table = new FormData();
        fd_table.top = new FormAttachment(0);
        fd_table.left = new FormAttachment(0);
        fd_table.right = new FormAttachment(100);
        // The bottom at 50% gives the table the upper half of the area, about 240 of the 480
        // pixels.
        fd_table.bottom = new FormAttachment(50);
        tableRuleDefinition.setLayoutData(fd_table);
        
        tableRuleDefinition.setLinesVisible(true);    // show gridline
        // With the header hidden the column texts are not shown. The columns are created at
        // explicit indexes 0 ID, 1 MAC and 2 Enable, which must match the viewer's property array
        // and the cell editor indexes.
        tableRuleDefinition.setHeaderVisible(false);   // hide header
        
        /* ID */
        TableColumn tableColumn = new TableColumn(tableRuleDefinition, SWT.NONE, 0);
        tableColumn.setAlignment(SWT.LEFT);
        tableColumn.setText(ID);
        tableColumn.pack();
        
        /* MAC Address*/
        tableColumn = new TableColumn(tableRuleDefinition, SWT.NONE, 1);
        tableColumn.setAlignment(SWT.LEFT);
        tableColumn.setText(MAC);
        tableColumn.setWidth(200);
        
        /* Enable */
        tableColumn = new TableColumn(tableRuleDefinition, SWT.NONE, 2);
        tableColumn.setAlignment(SWT.CENTER);
        tableColumn.setText(ENABLE);
        tableColumn.pack();
        
        // This listener only prints focus changes to standard error; it changes no state.
        tableRuleDefinition.addFocusListener(new FocusListener() {
            @Override
            public void focusLost(FocusEvent e) {
                System.err.println("focusLost");
            }

            @Override
            public void focusGained(FocusEvent arg0) {
                System.err.println("focusGained");
            }
        });
        
        /* Table viewer */
        tableViewer = new TableViewer(tableRuleDefinition);
        // These strings are what the cell modifier receives as property, so its comparisons with
        // ID, MAC and ENABLE depend on these exact values.
        tableViewer.setColumnProperties(new String[] { ID, MAC, ENABLE });
        
        // Sized from the table's column count, 3 here, so there is one editor per column index.
        CellEditor[] cellEditors = new CellEditor[tableRuleDefinition.getColumnCount()];

        /* ID */
        cellEditors[0] = new TextCellEditor(tableRuleDefinition);
        
        /* MAC Address */
        TextCellEditor textCellEditor = new TextCellEditor(tableRuleDefinition, SWT.CENTER);
        ((Text) textCellEditor.getControl()).setTextLimit(17);
        // The 17-character limit fits six two-character groups joined by five hyphens, e.g.
        // 00-11-22-33-44-55, which is the form modify splits on '-'.
        cellEditors[1] = textCellEditor;
        
        /* Enable/Disable */
        cellEditors[2] = new CheckboxCellEditor(tableRuleDefinition, SWT.CHECK);
        ((CheckboxCellEditor)cellEditors[2]).activate();
        
        // The viewer matches editors to columns by array index.
        tableViewer.setCellEditors(cellEditors);
      
        tableViewer.setCellModifier(new ICellModifier() {
            
            @Override
            public boolean canModify(Object element, String property) {
                // ID is never editable, so the text editor at index 0 never opens; every other
                // property, including one not in the list, is reported editable.
                if (property.equals(ID)) {
                    return false;
                }
                return true;
            }

            @Override
            public Object getValue(Object element, String property) {
                // Returns the type each editor works with: a String for the MAC text editor and a
                // Boolean for the checkbox. The ID Integer is only read, since ID is not editable,
                // and unknown properties give null.
                Object result = null;
                MACControlTableElement tableElement = (MACControlTableElement) element;
                
                if (property.equals(ID))
                    result = new Integer(tableElement.getID());
                else if (property.equals(MAC))
                    result = tableElement.getMAC();
                else if (property.equals(ENABLE))
                    result = new Boolean(tableElement.getEnable());
                return result;
            }

            @Override
            public void modify(Object element, String property, Object value) {
                // The element arrives here as the TableItem rather than the model object, so the
                // model is fetched through getData.
                TableItem tableItem = (TableItem) element;
                MACControlTableElement tableElement = (MACControlTableElement) tableItem.getData();
                
                if (property.equals(MAC)) {
                    String mac = (String) value;
                    // Rejected text is dropped without a message, so the element keeps its old MAC
                    // and the update below redraws it. E.g. "00-11-22-33-44-55" reaches isMAC as
                    // an array of six strings.
                    if (CompositeWirelessSettings.isMAC(mac.split("-"))) {
                        tableElement.setMAC(mac);
                    }
                }
                else if (property.equals(ENABLE))
                    tableElement.setEnable((Boolean) value);
                
                // A null property list makes the viewer refresh every label of the element's row,
                // for accepted and rejected edits alike.
                tableViewer.update(tableElement, null);
            }

        });
        
        // One provider object serves as both content and label provider and is given the viewer
        // itself.
        MACControlTableProvider tableProvider = new MACControlTableProvider(tableViewer);
        tableViewer.setContentProvider(tableProvider);
        tableViewer.setLabelProvider(tableProvider);
        
        
        /* Default rule entries */
        for (int i=1; i<=5 ;i++) {
            // Five starting rules, built from the numbers 1 to 5, are added only after the
            // providers have been set on the viewer.
            MACControlTableElement element = new MACControlTableElement(i);
            tableProvider.addElement(element);
        }
    }
    
    public void readProposal(ProposalParser parser) {
        
    }
}
