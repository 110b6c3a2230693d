/*
 * Hosts a single Status tab whose table lists wireless clients. The table does not own its data.
 * The constructor walks up to the first CompositeContentManager ancestor and takes the
 * ClientTableProvider already set as input of that manager's device list viewer. It registers this
 * viewer with the provider under the key CompositeUsersInfo and uses the provider as content,
 * label and input. A TableFilter can then narrow the rows to clients with one index; if no such
 * ancestor is found, the table gets no provider and stays empty.
 */
package controlCenter.composite;

import controlCenter.provider.ClientElement;
import controlCenter.provider.ClientTableProvider;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CompositeUsersInfo extends Composite {
		
	private CTabFolder tabFolder;
	/**
	 * Text of the currently selected tab, kept in step by the folder's selection listener.
	 */
	private String tab = "";
	private TableViewer tableViewer;
	

	public CompositeUsersInfo(Composite parent, int style) {
		super(parent, style);
		
		setLayout(new FormLayout());
		
		tabFolder = new CTabFolder(this, SWT.BORDER);
		
		tabFolder.setSimple(false);
		tabFolder.setTabHeight(35);
		tabFolder.setFont( AMITTools.getProperFont(this.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL ));
		// A gradient from white to gray across the full tab height, drawn vertically because the
		// last argument is true.
		tabFolder.setBackground(new Color[]{
				SWTResourceManager.getColor( SWT.COLOR_WHITE ),
				SWTResourceManager.getColor( SWT.COLOR_GRAY )},
				new int[]{100}, true);
		tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT));
		
		FormData fd_tabSettingsFolder = new FormData();
		fd_tabSettingsFolder.top = new FormAttachment( 0, 5 );
		fd_tabSettingsFolder.left = new FormAttachment( 0, 5 );
		fd_tabSettingsFolder.bottom = new FormAttachment( 100, -5 );
		fd_tabSettingsFolder.right = new FormAttachment( 100, -5 );
		tabFolder.setLayoutData(fd_tabSettingsFolder);
		
		tabFolder.addSelectionListener(new SelectionAdapter()
        {
        	@Override
        	public void widgetSelected(SelectionEvent e)
        	{
        		CTabItem tabItem = (CTabItem)e.item;
        		// Only a change of tab text updates the stored name.
        		if (!tab.equals(tabItem.getText()))
				{
        			tab = tabItem.getText();
				}
        	}
        });
		
		CTabItem tbtmGeneralSettings = new CTabItem( tabFolder, SWT.NONE );
		tbtmGeneralSettings.setText("  Status  " );
		createInfoView(tbtmGeneralSettings);
		
		
		tabFolder.setSelection(0);
		
		// Reads back the text of the tab just selected, "  Status  " with its padding.
		tab = tabFolder.getItem(tabFolder.getSelectionIndex()).getText();
	}
	private void createInfoView( CTabItem cTabItem )
	{
		final int INFOVIEW_STYLE = SWT.FULL_SELECTION
	    						 | SWT.BORDER
	    						 | SWT.H_SCROLL | SWT.V_SCROLL
								 | SWT.SINGLE
								 ;
		Table table = new Table( tabFolder, INFOVIEW_STYLE );
		
		table.setFont(AMITTools.getProperFont(this.getDisplay(), AMITTools.FontSize_S, SWT.NORMAL ));
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		
	    table.addListener(SWT.Selection, new Listener()
		{
	    	public void handleEvent(Event event )
			{
	    		
			}
		});
	    
		java.util.ArrayList<String> columns = new java.util.ArrayList<String>();			
		   	columns.add( "" );			
			columns.add( "MAC" );
			columns.add( "SSID" );
			columns.add( "Connecting AP Name" );
			columns.add( "Index" );
	    	columns.add( "Wireless Mode" );
	    	columns.add( "Signal Strength" );
	    	columns.add( "Rx / Tx Rate" );
	    	columns.add( "Upload Traffic" );
	    	columns.add( "Download Traffic" );
	    	columns.add( "Connecting time" );

	    	
		// Each name's position comes from indexOf, which returns the first match, so the names
		// must stay distinct for each column to land at the right index.
		for (String columnName : columns)
		{
			TableColumn tableColumn = new TableColumn( table,
					SWT.NONE, columns.indexOf(columnName));
			tableColumn.setAlignment(SWT.CENTER);
			tableColumn.setText(columnName);
			
			int i = columns.indexOf(columnName);
			// Columns 0 to 3 are fixed in size and place; no width is set for them here.
			if( i== 0 || i==1 || i==2 || i==3 )
			{

				tableColumn.setResizable(false);
				tableColumn.setMoveable(false);
				
			}
			else
			{		
				// The column was inserted at position i, so this index equals i; for example
				// "Index" at 4 gets 60 pixels and "Connecting time" at 10 gets 100.
				switch(table.indexOf(tableColumn))
				{
		          case 0:
		        	   tableColumn.setWidth(0);
		        	   break;
		          case 1:
		        	   tableColumn.setWidth(0);
		               break;
		          case 2:
		        	   tableColumn.setWidth(0);
		               break;
		          case 3:
		        	   tableColumn.setWidth(0);
		               break;
		          case 4:
		        	   tableColumn.setWidth(60);
		               break; 
		          case 5:
		               tableColumn.setWidth(110);
		               break;
				  case 6:
					   tableColumn.setWidth(110);
				       break;
				  case 7:
					   tableColumn.setWidth(110);
					   break;
				  case 8:
					   tableColumn.setWidth(110);
					   break;
				  case 9:
					   tableColumn.setWidth(110);
					   break;
				  case 10:
					   tableColumn.setWidth(100);
					   break;
				  default:
					   tableColumn.setWidth(0);
				       break;
				}
			}
		}

		tableViewer = new TableViewer(table);
		// The column properties reuse the header names, in column order.
		tableViewer.setColumnProperties(columns
				.toArray(new String[columns.size()]));
		
		// Share the client provider of the device list found among the ancestors
		ClientTableProvider tableProvider = null;
		Composite parent = getParent();
		// The loop ends at an ancestor with no parent, so that topmost ancestor is never tested
		// itself.
		while (parent.getParent() != null)
		{
			if( parent instanceof CompositeContentManager)
			{
				CompositeContentManager tmp= (CompositeContentManager) parent;
				CopyOfCompositeDeviceList tmp2 = tmp.leftAPList;
				// The cast assumes the device list viewer's input is a ClientTableProvider; both
				// viewers then use the same provider object.
				tableProvider = (ClientTableProvider) tmp2.tableViewer.getInput();
				// Registering lets the provider reach this viewer under this key.
				tableProvider.putTableViewer( "CompositeUsersInfo", tableViewer );
				break;
			}
			else
			{
				parent = parent.getParent();
			}
		}
		
		if( tableProvider != null )
		{
			tableViewer.setContentProvider(tableProvider);
			tableViewer.setLabelProvider(tableProvider);
			tableViewer.setInput(tableProvider);
			// A new filter starts with index -1, so all client rows show until filter is called.
			TableFilter filter =  new TableFilter();
			tableViewer.addFilter(filter);
		}
	    
		
		
		// The table, created as a child of the folder, becomes the tab's content.
		cTabItem.setControl(table);	
		
}
	
	/**
	 * Row filter on client index; any element that is not a ClientElement is always hidden.
	 */
	protected class TableFilter extends ViewerFilter {

		public static final int ALL = -1;

		/**
		 * A negative value means no restriction, the same as ALL.
		 */
		private int index = -1;

		public TableFilter() {
		}

		/**
		 * Sets the index to keep and refreshes the viewer, so select runs again for every row;
		 * pass ALL to show everything.
		 */
		public void filter(int index) {
			this.index = index;
			tableViewer.refresh();
		}

		@Override
		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			// With index 2, a client whose getIndex is 2 is kept and one whose getIndex is 3 is
			// dropped.
			if (element instanceof ClientElement) {
				if (index >= 0) {
					ClientElement clientElement = (ClientElement) element;
					if (index == clientElement.getIndex()) {
						return true;
					} else {
						return false;
					}
				} else {
					return true;
				}
			} else {
				return false;
			}
		}

	}
}
