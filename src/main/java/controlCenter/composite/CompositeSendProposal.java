/*
 * Builds a dialog body that pairs the proposal entries passed in with the access point list held
 * by GraphDataManager. Each row carries a check box, which a TableEditor places over column 1. A
 * hidden column 0 in each table stores the row's position in its source list, so a displayed row
 * can be mapped back to its data. Device check boxes are disabled unless the device's model
 * contains the string chosen from the parser's ROM ID, the device is alive and it is not changing.
 * Pressing Apply hands the parser's file path and every checked device to the send thread, starts
 * it and closes the shell.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;

import controlCenter.proposal.ProposalParser;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;


class CompositeSendProposal extends Composite 
{
	final boolean simpleStyle = true;
	final boolean singleProposalFlag = true;
	/**
	 * Public size hints; the constructor replaces these 400 by 600 defaults with 545 by 400.
	 */
	public int properWidth = 400;
	public int properHight = 600;
	
	/**
	 * Rows as string arrays; element 0 is shown as the proposal name and element 1 as the file
	 * path, so each array needs at least two entries.
	 */
	private java.util.ArrayList<String[]> proposalData = null;
	
	private Table leftProposalTable = null;
	private Table rightProposalTable = null;
	private Table rightAPTable = null;

	
	public CompositeSendProposal(Composite parent, int style,
								final ArrayList<String[]> data, 
								final ProposalSendThread sendThread,
								final ProposalParser proposalParser)
	{
		super(parent, style);
		setLayout(new FormLayout());
		
		proposalData = data;
			

	    properWidth = 545;
		properHight = 400 ;

		leftProposalTable = new Table(this, SWT.FULL_SELECTION | SWT.BORDER|SWT.MULTI);
		leftProposalTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		leftProposalTable.setHeaderVisible(true);
		leftProposalTable.setLinesVisible(true);
		final FormData lpFormData = new FormData();
		lpFormData.top = new FormAttachment(0,10);
		lpFormData.left = new FormAttachment(0,10);
		lpFormData.right = new FormAttachment(leftProposalTable,0,SWT.LEFT);
		
		int tableheight;
		tableheight = 90;
			
		// Numerator 90 puts the bottom at 90 percent of the parent's height less 10 pixels, so a
		// parent 400 pixels high puts it at 350.
		lpFormData.bottom = new FormAttachment(tableheight,-10);
		leftProposalTable.setLayoutData(lpFormData);

		// Check boxes for the proposal rows, kept in row order.
		final java.util.ArrayList<Button> proposalCBList = new java.util.ArrayList<Button>();
		
		// Hidden column holding the row index
		final TableColumn pInvisibleColumn = new TableColumn(leftProposalTable, SWT.NONE);
		pInvisibleColumn.setText("Not seen!!");
		pInvisibleColumn.setResizable(false);
		pInvisibleColumn.setMoveable(false);
		pInvisibleColumn.setWidth(0);			
				
		
		final TableColumn pCheckBoxColumn = new TableColumn(leftProposalTable, SWT.NONE);
		pCheckBoxColumn.setText("");
		pCheckBoxColumn.setResizable(false);
		pCheckBoxColumn.setMoveable(false);
		pCheckBoxColumn.setWidth(25);
		
		
				
				

		final TableColumn proposalColumn = new TableColumn(leftProposalTable, SWT.CENTER | SWT.BORDER);
		proposalColumn.setText("Proposal list");
		proposalColumn.setResizable(false);
		proposalColumn.setMoveable(false);
		proposalColumn.setWidth(140);


		final TableColumn pLocationColumn = new TableColumn(leftProposalTable, SWT.CENTER | SWT.BORDER);
		pLocationColumn.setText("File path");
		pLocationColumn.setResizable(false);
		pLocationColumn.setMoveable(false);
		// Zero width keeps the file path in the row without showing it.
		pLocationColumn.setWidth(0);
				
		// Each entry becomes a row with its index in column 0, its name in column 2 and its path
		// in column 3; column 1 is left empty for the check box.
		for(int i=0 ; i < data.size() && singleProposalFlag ; ++i)
		{
			final TableItem tableItem = new TableItem(leftProposalTable, SWT.NONE);
			
			tableItem.setText(0, i + "");
			tableItem.setText(2, data.get(i)[0]);
			tableItem.setText(3, data.get(i)[1]);

			final Button checkButton = new Button(leftProposalTable, SWT.CHECK);
			checkButton.setText("");
			proposalCBList.add(checkButton);
			checkButton.pack();

			// The check box column is sized to the packed button so the editor fits it exactly.
			pCheckBoxColumn.setWidth(checkButton.getSize().x);
			final TableEditor editor = new TableEditor(leftProposalTable);
			editor.grabHorizontal = true;
			editor.minimumWidth = checkButton.getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			// The editor overlays the button on column 1 of this row; the button is a child of the
			// table, not of the item.
			editor.setEditor(checkButton, tableItem, 1);
		}
		
		
		rightAPTable = new Table(this, SWT.FULL_SELECTION | SWT.BORDER|SWT.MULTI);
		rightAPTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		rightAPTable.setHeaderVisible(true);
		rightAPTable.setLinesVisible(true);
		final FormData rapFormData = new FormData();
		rapFormData.top = new FormAttachment(leftProposalTable,0,SWT.TOP);
		rapFormData.left = new FormAttachment(leftProposalTable,0);
		rapFormData.right = new FormAttachment(rightAPTable,525,SWT.LEFT);
		// Uses the same 90 percent bottom as the proposal table, so both tables end at the same
		// height.
		rapFormData.bottom = new FormAttachment(tableheight,-10);
		rightAPTable.setLayoutData(rapFormData);

		// Device check boxes; position i matches row i of rightAPTable, and the Apply handler
		// relies on that.
		final java.util.ArrayList<Button> apsCBList = new java.util.ArrayList<Button>();
		
		// Hidden column holding the device index
		final TableColumn apInvisibleColumn = new TableColumn(rightAPTable, SWT.NONE);
		apInvisibleColumn.setText("Not seen!!");
		apInvisibleColumn.setResizable(false);
		apInvisibleColumn.setMoveable(false);
		apInvisibleColumn.setWidth(0);			
				
		final TableColumn apCheckBoxColumn = new TableColumn(rightAPTable, SWT.NONE);
		apCheckBoxColumn.setText("");
		apCheckBoxColumn.setResizable(false);
		apCheckBoxColumn.setMoveable(false);
		apCheckBoxColumn.setWidth(25);
		
		
		final TableColumn apsNameColumn = new TableColumn(rightAPTable, SWT.CENTER | SWT.BORDER);
		apsNameColumn.setText(AMITTools.programType == 0  ? "AP Name" : "Name");
		apsNameColumn.setResizable(false);
		apsNameColumn.setMoveable(false);
		apsNameColumn.setWidth(120);

		final TableColumn apsModelColumn = new TableColumn(rightAPTable, SWT.CENTER | SWT.BORDER);
		apsModelColumn.setText("Model");
		apsModelColumn.setResizable(false);
		apsModelColumn.setMoveable(false);
		apsModelColumn.setWidth(120);

		final TableColumn apsIPColumn = new TableColumn(rightAPTable, SWT.CENTER | SWT.BORDER);
		apsIPColumn.setText( AMITTools.programType== 0  ? "IP address" : "IP");
		apsIPColumn.setResizable(false);
		apsIPColumn.setMoveable(false);
		apsIPColumn.setWidth(130);

		final TableColumn apsMacColumn = new TableColumn(rightAPTable, SWT.CENTER | SWT.BORDER);
		apsMacColumn.setText( AMITTools.programType== 0  ? "MAC Address" : "MAC");
		apsMacColumn.setResizable(false);
		apsMacColumn.setMoveable(false);
		apsMacColumn.setWidth(130);

				   
		// Only devices whose model matches the proposal's ROM ID can be selected
		String modelString = "WrongType";
	    // ROM IDs in row 0 of ProductName_ROMID select one model string and those in row 1 select
	    // another, with programType 0 picking the first spelling of each; any other ROM ID keeps
	    // the default string.
	    if (proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[0][1]) ||
	    		proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[0][2]) ) {
	    	if( AMITTools.programType == 0)
         		modelString = "APW";
         	else
         		modelString = "WAP-615";
         	
	    }
	    else if ( proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[1][1]) ||
	    		proposalParser.getROMID().equals(CompositeProposalFunctionArea.ProductName_ROMID[1][2]) ) {
	    	if (AMITTools.programType == 0)	
         		modelString = "APC";
         	else
         		modelString = "WAP-610";
	    }
		// Fetched once, so the rows reflect the list as it is when the dialog is built.
		java.util.ArrayList<GraphBasicClass> apsList = GraphDataManager.getDefault().getAPsList();
			
		for(int i=0; i<apsList.size(); i++)
		{
            final TableItem tableItem = new TableItem(rightAPTable, SWT.NONE);

            // The list position stored here is later parsed back to look up the device.
            tableItem.setText( 0, "" + i );
            tableItem.setText(2, apsList.get(i).deviceName );
            tableItem.setText(3, apsList.get(i).model);
            tableItem.setText(4, apsList.get(i).address);
            tableItem.setText(5, apsList.get(i).mac );
                        
            final Button checkButton = new Button(rightAPTable, SWT.CHECK);
            checkButton.setText("");
        
			apsCBList.add(checkButton);
			checkButton.pack();
                
                

		
			// A device is selectable only when its model contains modelString, it is alive and it
			// is not changing; a disabled box can't be checked by the user, so that device never
			// reaches the send list.
			if(!apsList.get(i).model.contains(modelString) || !apsList.get(i).isAlive() 
			||	apsList.get(i).isChangeing())
				checkButton.setEnabled(false);

			apCheckBoxColumn.setWidth(checkButton.getSize().x);
			final TableEditor editor = new TableEditor(rightAPTable);
			editor.grabHorizontal = true;
			editor.minimumWidth = checkButton.getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			editor.setEditor(checkButton, tableItem, 1);
		}
	
		final Button sendButton = new Button(this, SWT.PUSH);
		sendButton.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		sendButton.setText("Apply");
		FormData sButtonFormData = new FormData();
		sButtonFormData.top = new FormAttachment(leftProposalTable,5);
		sButtonFormData.left = new FormAttachment(leftProposalTable,0,SWT.LEFT);
		sButtonFormData.right = new FormAttachment(rightAPTable,0,SWT.RIGHT);
		// The button spans both tables horizontally and fills the space below them down to 5
		// pixels above the bottom.
		sButtonFormData.bottom = new FormAttachment(100,-5);
		sendButton.setLayoutData(sButtonFormData);

		sendButton.addListener(SWT.Selection, new Listener()
		{
            public void handleEvent(Event event)
            {
				boolean isSelected =false;
				
				// This first pass only checks whether any device box is selected.
				for(Button cb: apsCBList) 
				{
					if(cb.getSelection())
					{
						isSelected = true;
					}
				}		
				// With no device checked, or no devices at all, the click does nothing and the
				// dialog stays open.
				if (!isSelected || apsCBList.size() == 0)
					return;
				
			    // The path and all devices are queued before start is called.
			    sendThread.addProposalPath(proposalParser.getFile().getAbsolutePath());					
				for (int i=0;i<apsCBList.size();i++) {
					if(apsCBList.get(i).getSelection()) {
						// Column 0 text gives the device's index in the manager's list; that index
						// is parsed, and the entry found for it is wrapped in a BasicClass for the
						// thread.
						BasicClass target = new BasicClass(
								(GraphDataManager.getDefault().getGraphBasicClass(Integer.parseInt(
										rightAPTable.getItem(i).getText(0)))));
						sendThread.addDevice(target);
					}
				}
				sendThread.start(); 

				// Closing the shell disposes this composite after the thread has been started.
				getShell().close();	
            }
        });
	}
}
