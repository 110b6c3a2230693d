/*
 * Builds a bordered tab folder with five tabs (Information, Device, WiFi, Client, Interface), each
 * holding a scrolled composite that wraps one query panel, and starts an SNMPQuery for a panel
 * when the user switches to its tab. The constructor builds each panel through a view helper that
 * stores it in a static field. The static tabSelector maps a tab's text to one of those fields and
 * passes it, with DeviceList.deviceListIndex, to a new SNMPQuery. The listener remembers the last
 * tab text in tab, so only a real change of tab dispatches, and each dispatch first calls Stop on
 * SNMPQuery.ifPageThread.
 */
package controlCenter.composite;

import controlCenter.action.query.SNMPQuery;
import controlCenter.device.DeviceList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CompositeInformation extends NormalizeComposite {
    public CTabFolder tabInformationFolder;
    
    /* to handle tab item switch event */
    private static CompositeSNMPInfoQuery compositeSNMPInfo = null;
    /**
     * These panel fields are static so the static tabSelector can reach them. Each is assigned by
     * its view helper, so they stay null until a CompositeInformation is constructed, and each
     * later construction replaces them with the newer panels.
     */
    private static CompositeSNMPIfQuery compositeSNMPIF = null;
    private static CompositeDeviceInfo compositeDeviceInfo = null;
    private static CompositeDeviceWiFi compositeDeviceWiFi = null;
    private static CompositeDeviceClient compositeDeviceClient = null;
    /**
     * Text of the currently selected tab, which the listener compares against to skip re-selection
     * of the same tab; it is set at the end of the constructor, so it starts as "Information".
     */
    private String tab = null;
    
    public CompositeInformation (Composite parent, int style) {
        super(parent, style);
        setLayout(new FormLayout());
        
        // Fills the parent edge to edge, 0% to 100% on each side; the FormData only takes effect
        // when the parent is laid out by a FormLayout.
        FormData fd_compositeInformation = new FormData();
        fd_compositeInformation.top = new FormAttachment(0);
        fd_compositeInformation.left = new FormAttachment(0);
        fd_compositeInformation.bottom = new FormAttachment(100);
        fd_compositeInformation.right = new FormAttachment(100);
        this.setLayoutData(fd_compositeInformation);

        tabInformationFolder = new CTabFolder(this, SWT.BORDER);
        tabInformationFolder.setSimple(true);
        tabInformationFolder.setTabHeight(30);
        // Tabs are 30 pixels tall and labelled in a 16 point bold font obtained from
        // SWTResourceManager.
        tabInformationFolder.setFont(SWTResourceManager.getFont(tabInformationFolder.getFont().toString(), 16, SWT.BOLD));
        // Unselected tabs get a vertical gradient from white to gray, with the single percent
        // value 100 marking where gray is reached.
        tabInformationFolder.setBackground(new Color[] {SWTResourceManager.getColor(SWT.COLOR_WHITE), SWTResourceManager.getColor(SWT.COLOR_GRAY)}, new int[] {100}, true);
        tabInformationFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
        
        FormData fd_tabInformationFolder = new FormData();
        // Insets the folder 10 pixels from every edge: offset +10 at 0% and -10 at 100%.
        fd_tabInformationFolder.top = new FormAttachment(0, 10);
        fd_tabInformationFolder.left = new FormAttachment(0, 10);
        fd_tabInformationFolder.bottom = new FormAttachment(100, -10);
        fd_tabInformationFolder.right = new FormAttachment(100, -10);
        tabInformationFolder.setLayoutData(fd_tabInformationFolder);
        
        // Runs on user tab changes; SWT does not send selection events for the programmatic
        // setSelection(0) below, so tab is already set when the first event arrives.
        tabInformationFolder.addSelectionListener(
            new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    CTabItem tabItem = (CTabItem) e.item;
                    // Clicking the tab that is already selected matches the remembered text, so no
                    // new query starts.
                    if (!tab.equals(tabItem.getText())) {
                        tab = tabItem.getText();
                        tabSelector(tab);
                    }
                }
            }
        );
        
        /*
         * tab information
         */
        CTabItem tbtmSNMPInfo = new CTabItem(tabInformationFolder, SWT.NONE);
        tbtmSNMPInfo.setText("Information");
        createSNMPInfoView(tbtmSNMPInfo);
        
        /* 
         * tab device
         */
        CTabItem tbtmDeviceInfo = new CTabItem(tabInformationFolder, SWT.NONE);
        tbtmDeviceInfo.setText("Device");
        createDeviceInfoView(tbtmDeviceInfo);
        
        /* 
         * tab wifi
         */
        CTabItem tbtmDeviceWiFi = new CTabItem(tabInformationFolder, SWT.NONE);
        tbtmDeviceWiFi.setText("WiFi");
        createDeviceWiFiView(tbtmDeviceWiFi);
        
        /* 
         * tab client
         */
        CTabItem tbtmDeviceClient = new CTabItem(tabInformationFolder, SWT.NONE);
        tbtmDeviceClient.setText("Client");
        createDeviceClientView(tbtmDeviceClient);
        
        /* 
         * tab interface
         */
        CTabItem tbtmSNMPIF = new CTabItem(tabInformationFolder, SWT.NONE);
        tbtmSNMPIF.setText("Interface");
        createSNMPIFView(tbtmSNMPIF);
        
        // Selects the first tab, Information, and records its text; no query is started here, only
        // the listener calls tabSelector.
        tabInformationFolder.setSelection(0);
        tab = tabInformationFolder.getItem(tabInformationFolder.getSelectionIndex()).getText();
    }
    
    /**
     * Static, so it can be called without an instance; e.g. tabSelector("WiFi") passes
     * compositeDeviceWiFi and the current DeviceList.deviceListIndex to a new SNMPQuery.
     */
    public static void tabSelector(String tab) {
        // Runs before the switch for every name, including ones that fall to default, so Stop is
        // called even when no new query follows.
        SNMPQuery.ifPageThread.Stop();
        
        switch (tab) {
        case "Information":
            // Case labels must equal the tab texts set in the constructor; a renamed tab would
            // match no case and start no query.
            new SNMPQuery(compositeSNMPInfo, DeviceList.deviceListIndex);
            break;
        case "Interface":
            new SNMPQuery(compositeSNMPIF, DeviceList.deviceListIndex);
            break;
        case "Device":
            new SNMPQuery(compositeDeviceInfo, DeviceList.deviceListIndex);
            break;
        case "WiFi":
            new SNMPQuery(compositeDeviceWiFi, DeviceList.deviceListIndex);
            break;
        case "Client":
            new SNMPQuery(compositeDeviceClient, DeviceList.deviceListIndex);
            break;
        default:
            break;
        }
        
    }
    
    private void createSNMPInfoView(CTabItem tabmSNMPInfo) {
        
        ScrolledComposite scrolledCompositeSNMPInfo;
        // The parent is tabInformationFolder because CTabItem.setControl, at the end of this
        // method, requires the control's parent to be the item's folder.
        scrolledCompositeSNMPInfo = new ScrolledComposite(tabInformationFolder, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        // With both expand flags set, the panel is stretched to fill the viewport, and scroll bars
        // appear only when the viewport is smaller than the minimum size set below.
        scrolledCompositeSNMPInfo.setExpandHorizontal(true);
        scrolledCompositeSNMPInfo.setExpandVertical(true);
        
        compositeSNMPInfo = new CompositeSNMPInfoQuery(scrolledCompositeSNMPInfo, SWT.NONE);
        FormData fd_compositeSNMPInfo = new FormData();
        fd_compositeSNMPInfo.top = new FormAttachment(0);
        fd_compositeSNMPInfo.left = new FormAttachment(0);
        fd_compositeSNMPInfo.bottom = new FormAttachment(100);
        fd_compositeSNMPInfo.right = new FormAttachment(100);
        compositeSNMPInfo.setLayoutData(fd_compositeSNMPInfo);
        scrolledCompositeSNMPInfo.setContent(compositeSNMPInfo);
        
        // The minimum size is the panel's preferred size plus 20 pixels of height; e.g. a
        // preferred 600 by 400 panel gives 600 by 420, leaving 20 pixels below the content.
        Point point = compositeSNMPInfo.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        scrolledCompositeSNMPInfo.setMinSize(point.x, point.y + 20);

        tabmSNMPInfo.setControl(scrolledCompositeSNMPInfo);
    }
    
    /**
     * Same steps as createSNMPInfoView, for the CompositeDeviceInfo panel that the Device case of
     * tabSelector queries.
     */
    private void createDeviceInfoView(CTabItem tbtmDeviceInfo) {

        ScrolledComposite scrolledCompositeDeviceInfo;
        scrolledCompositeDeviceInfo = new ScrolledComposite(tabInformationFolder, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        scrolledCompositeDeviceInfo.setExpandHorizontal(true);
        scrolledCompositeDeviceInfo.setExpandVertical(true);

        compositeDeviceInfo = new CompositeDeviceInfo(scrolledCompositeDeviceInfo, SWT.NONE);
        FormData fd_compositeDeviceInfo = new FormData();
        fd_compositeDeviceInfo.top = new FormAttachment(0);
        fd_compositeDeviceInfo.left = new FormAttachment(0);
        fd_compositeDeviceInfo.bottom = new FormAttachment(100);
        fd_compositeDeviceInfo.right = new FormAttachment(100);
        compositeDeviceInfo.setLayoutData(fd_compositeDeviceInfo);
        scrolledCompositeDeviceInfo.setContent(compositeDeviceInfo);
        
        Point point = compositeDeviceInfo.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        scrolledCompositeDeviceInfo.setMinSize(point.x, point.y + 20);

        tbtmDeviceInfo.setControl(scrolledCompositeDeviceInfo);
    }
    
    /**
     * Same steps again, for the panel used by the WiFi case.
     */
    private void createDeviceWiFiView(CTabItem tbtmDeviceWiFi) {

        ScrolledComposite scrolledCompositeDeviceWiFi;
        scrolledCompositeDeviceWiFi = new ScrolledComposite(tabInformationFolder, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        scrolledCompositeDeviceWiFi.setExpandHorizontal(true);
        scrolledCompositeDeviceWiFi.setExpandVertical(true);

        compositeDeviceWiFi = new CompositeDeviceWiFi(scrolledCompositeDeviceWiFi, SWT.NONE);
        FormData fd_compositeDeviceWiFi = new FormData();
        fd_compositeDeviceWiFi.top = new FormAttachment(0);
        fd_compositeDeviceWiFi.left = new FormAttachment(0);
        fd_compositeDeviceWiFi.bottom = new FormAttachment(100);
        fd_compositeDeviceWiFi.right = new FormAttachment(100);
        compositeDeviceWiFi.setLayoutData(fd_compositeDeviceWiFi);
        scrolledCompositeDeviceWiFi.setContent(compositeDeviceWiFi);
        
        Point point = compositeDeviceWiFi.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        scrolledCompositeDeviceWiFi.setMinSize(point.x, point.y + 20);

        tbtmDeviceWiFi.setControl(scrolledCompositeDeviceWiFi);
    }
    
    /**
     * Same steps again, for the panel used by the Client case.
     */
    private void createDeviceClientView(CTabItem tbtmDeviceClient) {

        ScrolledComposite scrolledCompositeDeviceClient;
        scrolledCompositeDeviceClient = new ScrolledComposite(tabInformationFolder, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        scrolledCompositeDeviceClient.setExpandHorizontal(true);
        scrolledCompositeDeviceClient.setExpandVertical(true);

        compositeDeviceClient = new CompositeDeviceClient(scrolledCompositeDeviceClient, SWT.NONE);
        FormData fd_compositeDeviceClient = new FormData();
        fd_compositeDeviceClient.top = new FormAttachment(0);
        fd_compositeDeviceClient.left = new FormAttachment(0);
        fd_compositeDeviceClient.bottom = new FormAttachment(100);
        fd_compositeDeviceClient.right = new FormAttachment(100);
        compositeDeviceClient.setLayoutData(fd_compositeDeviceClient);
        scrolledCompositeDeviceClient.setContent(compositeDeviceClient);
        
        Point point = compositeDeviceClient.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        scrolledCompositeDeviceClient.setMinSize(point.x, point.y + 20);

        tbtmDeviceClient.setControl(scrolledCompositeDeviceClient);
    }
    
    /**
     * Same steps again, for the interface panel, which is added as the last tab even though its
     * case comes second in tabSelector.
     */
    private void createSNMPIFView(CTabItem tbtmSNMPIF) {
        
        ScrolledComposite scrolledCompositeSNMPIF;
        scrolledCompositeSNMPIF = new ScrolledComposite(tabInformationFolder, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        scrolledCompositeSNMPIF.setExpandHorizontal(true);
        scrolledCompositeSNMPIF.setExpandVertical(true);
        
        compositeSNMPIF = new CompositeSNMPIfQuery(scrolledCompositeSNMPIF, SWT.NONE);
        FormData fd_compositeSNMPIF = new FormData();
        fd_compositeSNMPIF.top = new FormAttachment(0);
        fd_compositeSNMPIF.left = new FormAttachment(0);
        fd_compositeSNMPIF.bottom = new FormAttachment(100);
        fd_compositeSNMPIF.right = new FormAttachment(100);
        compositeSNMPIF.setLayoutData(fd_compositeSNMPIF);
        scrolledCompositeSNMPIF.setContent(compositeSNMPIF);
        
        Point point = compositeSNMPIF.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        scrolledCompositeSNMPIF.setMinSize(point.x, point.y + 20);

        tbtmSNMPIF.setControl(scrolledCompositeSNMPIF);
    }
}
