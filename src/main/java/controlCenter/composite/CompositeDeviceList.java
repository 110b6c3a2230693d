/*
 * Builds a side panel that lists devices in a one-column JFace tree under a 30 px "AP List"
 * header, with a gradient-painted toolbar of five actions from the ButtonAction_Manager pinned to
 * the bottom. The toolbar is built first because its measured width sets the tree column's width.
 * Selecting a device node copies that device's index into DeviceList.deviceListIndex. The viewer
 * is kept in a static field, so RefreshTreeViewer, callable from any thread, can refresh it and
 * re-expand it to two levels on the UI thread.
 */
package controlCenter.composite;

import controlCenter.SNMP_Main;
import controlCenter.device.DeviceList;
import controlCenter.manager.ButtonAction_Manager;
import controlCenter.model.Devices;
import controlCenter.provider.GroupTreeContentProvider;
import controlCenter.provider.GroupTreeLabelProvider;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CompositeDeviceList extends NormalizeComposite
{
	/**
	 * Static, so the most recently constructed panel's viewer is the one RefreshTreeViewer
	 * reaches; building a second panel replaces it.
	 */
	public static TreeViewer treeViewerDeviceList;
	/**
	 * Toolbar width in pixels, reused as the tree column width; it stays 0 when the toolbar has no
	 * items.
	 */
	public int toolBarWidth = 0;
		
	public CompositeDeviceList(Composite parent, int style, final ButtonAction_Manager btnManager)
	{
		super(parent, style);
		
		//設定 layout 區域
		setLayout(new FormLayout());

		/******************************
		 * 下邊 (tool bar)
		*******************************/
		//init normalizeComposite (paint background color)
		NormalizeComposite toolsBarContainer = new NormalizeComposite(CompositeDeviceList.this, SWT.NONE)
		{
			// After the first call every later call draws nothing, so the two Color objects are
			// also created only once.
			boolean once = false;
			
			@Override
			public void drawBackgroundWhenResize(GC gc, Composite composite)
			{
				if (!once)
				{
					//set new color
			 		final Color c1 = new Color(Display.getCurrent(), 32, 32, 128);
			 		final Color c2 = new Color(Display.getCurrent(), 128, 128, 218);
			 		
			 		//設定 Gradient background
			 		gc.setForeground(c1);
					gc.setBackground(c2);
			 		// Vertical gradients run from foreground to background: with a height of 40
			 		// the top band 0–10 fades c1 to c2, 10–30 is solid c2, and 30–40 fades back
			 		// from c2 to c1 after the colors are swapped.
			 		gc.fillGradientRectangle(0, 0, composite.getBounds().width, composite.getBounds().height/4, true);
					gc.fillRectangle(0, composite.getBounds().height/4, composite.getBounds().width, composite.getBounds().height/2);
					gc.setForeground(c2);
					gc.setBackground(c1);				
					gc.fillGradientRectangle(0, (composite.getBounds().height*3)/4, composite.getBounds().width, composite.getBounds().height/4, true);
				
					//set draw history flag
					once = true;
				}
			}
		};
		toolsBarContainer.setLayout(new FillLayout(SWT.HORIZONTAL));
		
		/*新增tool bar 按鈕*/
		ToolBarManager tBarManager = new ToolBarManager();
		tBarManager.add(btnManager.actionAddConfig);		
		tBarManager.add(btnManager.actionEditConfig);
		tBarManager.add(btnManager.actionDelConfig);
		tBarManager.add(btnManager.actionDiscover);
		tBarManager.add(btnManager.actionDelAll);
		
		/**顯示 tool bar **/
		tBarManager.createControl(toolsBarContainer);
		// calc toolItem width size
		Control control = toolsBarContainer.getChildren().length>0 ? toolsBarContainer.getChildren()[0]:null;
		//Check Type, cast and get toolBar width, used to set tree column width
		if (ToolBar.class.isAssignableFrom(control.getClass()))
		{
		  // The width assumes every item is as wide as the first: with five items and a first item
		  // 24 px wide, toolBarWidth = 24 × 5 = 120.
		  ToolBar tBar = (ToolBar) control;
		  //multiple toolBarWidth
		  toolBarWidth = (tBar.getItemCount() == 0 ?0:tBar.getItem(0).getBounds().width) * tBar.getItemCount();
		}
		//set control formdata
		FormData barFormData = new FormData();
		// No top attachment, so the container takes its preferred height and sits on the bottom
		// edge across the full width.
		barFormData.left = new FormAttachment(0,0);
		barFormData.bottom = new FormAttachment(100,0);
		barFormData.right = new FormAttachment(100,0);
		toolsBarContainer.setLayoutData(barFormData);
		
		/*******************************
		 * 主區域
		********************************/
		Composite treeViewContainer = new Composite(CompositeDeviceList.this, SWT.NONE);
		treeViewContainer.setLayout(new FormLayout());
		FormData treeContainerFormData = new FormData();
		treeContainerFormData.top = new FormAttachment(0, 0);
		treeContainerFormData.left = new FormAttachment(0, 0);
		treeContainerFormData.right = new FormAttachment(100, 0);
		// A bottom attachment to a control means that control's top edge, so the tree area ends
		// where the toolbar begins.
		treeContainerFormData.bottom = new FormAttachment(toolsBarContainer, 0);
		treeViewContainer.setLayoutData(treeContainerFormData);
		
		// init CLabel
		final Composite treeHeader = new Composite(treeViewContainer, SWT.NONE);		
		// 創建FillLayout treeHeader
		FillLayout compTreeViewLayout = new FillLayout();
		treeHeader.setLayout(compTreeViewLayout);		
		FormData treeHeaderFormData = new FormData();
		treeHeaderFormData.top = new FormAttachment(0, 0);
		treeHeaderFormData.left = new FormAttachment(0, 0);
		treeHeaderFormData.right = new FormAttachment(100, 0);
		// The header is a fixed 30 px band; the tree below starts at its bottom edge.
		treeHeaderFormData.bottom = new FormAttachment(0, 30);
		treeHeader.setLayoutData(treeHeaderFormData);
		
		// 設定 treeHeader 背景顏色
		treeHeader.setBackground(SWTResourceManager.getColor(SWT.COLOR_DARK_GRAY));
		final CLabel label = new CLabel(treeHeader, SWT.BORDER);		
		label.setAlignment(SWT.CENTER);
		label.setFont(SWTResourceManager.getFont(label.getFont().toString(), 20, SWT.BOLD));
     	label.setText("AP List");
     	Color colors[] = {	SWTResourceManager.getColor(SWT.COLOR_WHITE), SWTResourceManager.getColor(SWT.COLOR_GRAY), };
     	// A vertical gradient from white to gray over the full label height.
     	label.setBackground(colors, new int[]  { 100 }, true);   	
     	
		//init TreeViewer
		treeViewerDeviceList = new TreeViewer(treeViewContainer, SWT.FULL_SELECTION | SWT.BORDER);
		FormData treeFormData = new FormData();
		treeFormData.top = new FormAttachment(treeHeader, 0);
		treeFormData.left = new FormAttachment(0, 0);
		treeFormData.right = new FormAttachment(100, 0);
		treeFormData.bottom = new FormAttachment(100, 0);
		treeViewerDeviceList.getControl().setLayoutData(treeFormData);
		//init Tree
		final Tree treeDeviceList = treeViewerDeviceList.getTree();
		treeDeviceList.setHeaderVisible(false);
		treeDeviceList.setLinesVisible(false);
		treeDeviceList.addSelectionListener(new SelectionAdapter() 
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				final TreeItem item = (TreeItem)e.item;
			
				System.out.println("TreeItem = " + item);
				
				// Only device nodes update the shared index; other node types leave it as it was.
				if(item.getData() instanceof Devices)
				{
					Devices device = (Devices)item.getData();
					
					int index = DeviceList.deviceListIndex;
					int treeIndex = Integer.valueOf(device.getIndex());
							
					// Records the selected device's index in the static
					// DeviceList.deviceListIndex, where it stays until another device node is
					// chosen.
					DeviceList.deviceListIndex = Integer.valueOf(device.getIndex());
					
					System.out.println("deviceListIndex = " + DeviceList.deviceListIndex);
				}
				
				// The selected tab's title is read only for the log line below.
				String tabName = controlCenter.SNMP_Main.tabFolder.getItem(controlCenter.SNMP_Main.tabFolder.getSelectionIndex()).getText();
      			System.out.println("tabFolder = " + tabName);
			}
		});
		
		//init Tree column
		TreeViewerColumn treeViewerColumnDeviceList = new TreeViewerColumn(treeViewerDeviceList, SWT.NONE);		
		TreeColumn trclmnDevicelist = treeViewerColumnDeviceList.getColumn();
		trclmnDevicelist.setMoveable(false);
		trclmnDevicelist.setResizable(false);
		// Uses the width measured from the toolbar above, and stays at that width because the
		// column can be neither resized nor moved.
		trclmnDevicelist.setWidth(toolBarWidth);
		trclmnDevicelist.setAlignment(SWT.CENTER);
		trclmnDevicelist.setText("Device List");
		
		treeViewerDeviceList.setLabelProvider(new GroupTreeLabelProvider());
		treeViewerDeviceList.setContentProvider(new GroupTreeContentProvider());		
		// When input is set, nodes up to level 2 open automatically; RefreshTreeViewer repeats
		// this after each refresh.
		treeViewerDeviceList.setAutoExpandLevel(2);
	}
	
	/**
	 * Can be called from any thread: the work is posted with asyncExec to the UI thread and the
	 * call returns at once without waiting for the refresh.
	 */
	public static void RefreshTreeViewer()
	{
		/*和主執行緒同步*/
		final Display display = Display.getDefault();
		display.asyncExec(new Runnable()
		{
			@Override
			public void run()
			{				
					// The panel may be disposed before the posted runnable runs, so the tree is
					// checked first to avoid touching a disposed widget.
					if (!treeViewerDeviceList.getTree().isDisposed()) 
					{
						treeViewerDeviceList.refresh();
						// refresh() rebuilds the nodes from the content provider, and expanding
						// again to level 2 opens any nodes it added.
						treeViewerDeviceList.expandToLevel(2);
					}				
			}
		});
	}

	@Override
	protected void checkSubclass()
	{
		// Disable the check that prevents subclassing of SWT components
	}
}
