/*
 * Shows a modal dialog that lists a snapshot of the APs from GraphDataManager, one row per AP with
 * a check box. When Send is released, it hands the checked APs to an APsSelectorListener. Both
 * entry points build the same table, columns and Send handler, and differ only in which rows get
 * an enabled check box. Row i, check box i in checkBoxList and entry i of the copied AP list share
 * one index, and the Send handler relies on that to map boxes to APs. The listener is called once,
 * with each chosen entry wrapped in a new BasicClass, and then the dialog closes.
 */
package controlCenter.account;

import zalvoVel.BasicClass;

import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class PopupAPsSelectorWindow {	
	/**
	 * If parent or the listener is null, this logs to standard error and returns, so no dialog
	 * opens. A null title falls back to a fixed default. A row's box is enabled only when its AP
	 * is alive and not changing. For example, alive=true with changing=false enables it, while
	 * alive=false or changing=true leaves it greyed.
	 */
	public static void Popup(final Shell parent, String title, final APsSelectorListener apsSelectorListener){
		//check null
		if(parent==null || apsSelectorListener==null){
			System.err.println(AMITTools.getCurrentTimeString(true) + PopupAPsSelectorWindow.class + " Popup Error: null input!");
			return;
		}
		//final variable
		final Shell popWinsow;
		final Table apsTable;
		final TableColumn checkBoxColumn;
		TableItem tableItem; 
		TableEditor editor;
		final TableColumn apNameColumn;
		final TableColumn apMacColumn;
		final TableColumn modelColumn;
		final TableColumn noColumn;
		final ArrayList<GraphBasicClass> apsList;
		final Button sendButton;
		final ArrayList<Button> checkBoxList;
		final FormData tableFormData;
		final FormData sendFormData;
		Button checkButton;
		//setting window
		popWinsow = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		popWinsow.setLayout(new FormLayout());
		popWinsow.setText(title==null?"Default title":title);
		final int defaultWidth = 415;
		final int defaultHeight = 480;
		popWinsow.setSize(defaultWidth, defaultHeight);
		// Centers the dialog over the parent. With the parent at x=100 and 1000 wide, x = 100 +
		// (1000 - 415) / 2 = 392 after integer division, and y is found the same way. The formula
		// reads the size set just above, so setSize must run first.
		popWinsow.setLocation(parent.getLocation().x+(parent.getSize().x-popWinsow.getSize().x)/2, parent.getLocation().y+(parent.getSize().y-popWinsow.getSize().y)/2);

		//table
		apsTable = new Table(popWinsow, SWT.BORDER | SWT.HIDE_SELECTION);
		apsTable.setHeaderVisible(true);
		apsTable.setLinesVisible(true);
		apsTable.setFont(AMITTools.getProperFont(popWinsow.getDisplay(),AMITTools.FontSize_Content,SWT.NONE));
		
		tableFormData = new FormData();//up, left, right, down
		tableFormData.top = new FormAttachment(0,5);
		tableFormData.left = new FormAttachment(0,5);
		tableFormData.right = new FormAttachment(100,-5);
		// The table fills down to 90% of the dialog's height. The Send button attaches to the
		// table's bottom edge, so changing this also moves the button.
		tableFormData.bottom = new FormAttachment(90);
		apsTable.setLayoutData(tableFormData);

		//table column

		//	^-----------hidden index
		noColumn =  new TableColumn(apsTable, SWT.CENTER);
		noColumn.setText("");
		noColumn.setWidth(0);
		noColumn.setResizable(false);
		noColumn.setMoveable(false);

		//	^-----------checkBox
		checkBoxColumn = new TableColumn(apsTable, SWT.CENTER);
		checkBoxColumn.setText("");
		// This 25 is only a starting width, because each loop pass resets it to the packed check
		// box width.
		checkBoxColumn.setWidth(25);
		checkBoxColumn.setResizable(false);
		checkBoxColumn.setMoveable(false);
	
		//	^-----------apName
		apNameColumn = new TableColumn(apsTable, SWT.CENTER);
		apNameColumn.setText(AMITTools.programType==0?"AP Name":"Name");
		apNameColumn.setWidth(130);
		apNameColumn.setResizable(false);
		apNameColumn.setMoveable(false);
		
		//	^-----------macAddress
		apMacColumn = new TableColumn(apsTable, SWT.CENTER);
		apMacColumn.setText(AMITTools.programType==0?"MAC Address":"MAC");
		apMacColumn.setWidth(130);
		apMacColumn.setResizable(false);
		apMacColumn.setMoveable(false);
		
		//	^-----------model
		modelColumn = new TableColumn(apsTable, SWT.CENTER);
		modelColumn.setText("Model");
		modelColumn.setWidth(120);
		modelColumn.setResizable(false);
		modelColumn.setMoveable(false);
		
		//table items
		apsList = new ArrayList<GraphBasicClass>(GraphDataManager.getDefault().getAPsList());
		//	^----------item data
		checkBoxList = new ArrayList<Button>();
		for(int i=0;i<apsList.size();i++){
			tableItem = new TableItem(apsTable, SWT.NONE);
			// setText(String) writes column 0, the hidden index column. Name, MAC and model go
			// into columns 2 to 4, which leaves column 1 for the check box editor.
			tableItem.setText(""+i);
			tableItem.setText(2, apsList.get(i).deviceName);
			tableItem.setText(3, apsList.get(i).mac);
			tableItem.setText(4, apsList.get(i).model);
			
			// Each check box is a child of the table and is placed over column 1 of its row by the
			// TableEditor below. It is added to checkBoxList in row order.
			checkButton = new Button(apsTable, SWT.CHECK);
			checkButton.setText("");
			checkBoxList.add(checkButton);
			// pack() must run before the box's size is read for the column width and the editor's
			// minimum width.
			checkButton.pack();
			checkButton.setEnabled(!(apsList.get(i).isChangeing() || !apsList.get(i).isAlive()));
			checkBoxColumn.setWidth(checkButton.getSize().x);

			editor = new TableEditor(apsTable);
			editor.grabHorizontal = true;
			editor.minimumWidth = checkButton.getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			editor.setEditor(checkButton, tableItem, 1);
		}
		
		sendButton = new Button(popWinsow, SWT.PUSH);
		sendButton.setFont(AMITTools.getProperFont(popWinsow.getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		sendButton.setText("Send");
		sendFormData = new FormData();
		sendFormData.top = new FormAttachment(apsTable,5);
		sendFormData.left = new FormAttachment(0,5);
		sendFormData.right = new FormAttachment(100,-5);
		sendFormData.bottom = new FormAttachment(100,-5);
		sendButton.setLayoutData(sendFormData);
		sendButton.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent e) {
				// The handler acts on mouse-up, and only when the pointer is still inside the
				// button, whose own coordinates start at 0,0. For a 400x30 button, a release at
				// (410, 10) does nothing, so dragging off the button cancels the send.
				Button target = (Button)e.widget;
				Rectangle bound = new Rectangle(0,0,target.getBounds().width,target.getBounds().height);
		        if(bound.contains(e.x, e.y)){//in range
		        	boolean isSelected = false;
					for(int i=0;i<checkBoxList.size();i++){
						if(checkBoxList.get(i).getSelection()){
							isSelected = true;
							break;
						}
					}
					// With nothing checked, the handler returns without calling the listener and
					// the dialog stays open.
					if(!isSelected){
						return;
					}
					//--->if not: Construct selection data
					final ArrayList<BasicClass> output = new ArrayList<BasicClass>();
					// The copy used to build the rows is reused here, so each box maps to the AP
					// shown in its row.
					final ArrayList<GraphBasicClass> aps = apsList;
					// The output follows row order, so the listener receives the checked APs in
					// the order they appear in the table.
					for(int i=0;i<checkBoxList.size();i++){
						if(checkBoxList.get(i).getSelection()){
							output.add(new BasicClass(aps.get(i)));
						}
					}
					apsSelectorListener.apsSelection(output);
					// The dialog closes only after a non-empty selection has been passed to the
					// listener.
					popWinsow.close();
		        }
			}
			@Override
			public void mouseDown(MouseEvent e) {}
			@Override
			public void mouseDoubleClick(MouseEvent e) {}
		});
		// open() shows the dialog and returns, and no event loop runs here. This method therefore
		// returns before any selection is made, and results arrive only through the listener.
		popWinsow.open();
	}
	/**
	 * Builds the same dialog as Popup, with a stricter rule for enabling a box. The AP's model
	 * must match the model name that AMITTools.getModelNameFromROMID derives from romid_Condition,
	 * and the AP must also be alive and not changing.
	 */
	public static void PopupAndCheckROMID(final Shell parent, String title, final APsSelectorListener apsSelectorListener, String romid_Condition){
		//check null
		if(parent==null || apsSelectorListener==null){
			System.err.println(AMITTools.getCurrentTimeString(true) + PopupAPsSelectorWindow.class + " Popup Error: null input!");
			return;
		}
		//final variable
		final Shell popWinsow;
		final Table apsTable;
		final TableColumn checkBoxColumn;
		TableItem tableItem; 
		TableEditor editor;
		final TableColumn apNameColumn;
		final TableColumn apMacColumn;
		final TableColumn modelColumn;
		final TableColumn noColumn;
		final ArrayList<GraphBasicClass> apsList;
		final Button sendButton;
		final ArrayList<Button> checkBoxList;
		final FormData tableFormData;
		final FormData sendFormData;
		Button checkButton;
		//setting window
		popWinsow = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		popWinsow.setLayout(new FormLayout());
		popWinsow.setText(title==null?"Default title":title);
		final int defaultWidth = 415;
		final int defaultHeight = 480;
		popWinsow.setSize(defaultWidth, defaultHeight);
		popWinsow.setLocation(parent.getLocation().x+(parent.getSize().x-popWinsow.getSize().x)/2, parent.getLocation().y+(parent.getSize().y-popWinsow.getSize().y)/2);

		//table
		apsTable = new Table(popWinsow, SWT.BORDER | SWT.HIDE_SELECTION);
		apsTable.setHeaderVisible(true);
		apsTable.setLinesVisible(true);
		apsTable.setFont(AMITTools.getProperFont(popWinsow.getDisplay(),AMITTools.FontSize_Content,SWT.NONE));
		
		tableFormData = new FormData();//up, left, right, down
		tableFormData.top = new FormAttachment(0,5);
		tableFormData.left = new FormAttachment(0,5);
		tableFormData.right = new FormAttachment(100,-5);
		tableFormData.bottom = new FormAttachment(90);
		apsTable.setLayoutData(tableFormData);

		//table column

		//	^-----------hidden index
		noColumn =  new TableColumn(apsTable, SWT.CENTER);
		noColumn.setText("");
		noColumn.setWidth(0);
		noColumn.setResizable(false);
		noColumn.setMoveable(false);

		//	^-----------checkBox
		checkBoxColumn = new TableColumn(apsTable, SWT.CENTER);
		checkBoxColumn.setText("");
		checkBoxColumn.setWidth(25);
		checkBoxColumn.setResizable(false);
		checkBoxColumn.setMoveable(false);
	
		//	^-----------apName
		apNameColumn = new TableColumn(apsTable, SWT.CENTER);
		apNameColumn.setText(AMITTools.programType==0?"AP Name":"Name");
		apNameColumn.setWidth(130);
		apNameColumn.setResizable(false);
		apNameColumn.setMoveable(false);
		
		//	^-----------macAddress
		apMacColumn = new TableColumn(apsTable, SWT.CENTER);
		apMacColumn.setText(AMITTools.programType==0?"MAC Address":"MAC");
		apMacColumn.setWidth(130);
		apMacColumn.setResizable(false);
		apMacColumn.setMoveable(false);
		
		//	^-----------model
		modelColumn = new TableColumn(apsTable, SWT.CENTER);
		modelColumn.setText("Model");
		modelColumn.setWidth(120);
		modelColumn.setResizable(false);
		modelColumn.setMoveable(false);
		
		//table items
		apsList = new ArrayList<GraphBasicClass>(GraphDataManager.getDefault().getAPsList());
		//	^----------item data
		checkBoxList = new ArrayList<Button>();
		for(int i=0;i<apsList.size();i++){
			tableItem = new TableItem(apsTable, SWT.NONE);
			tableItem.setText(""+i);
			tableItem.setText(2, apsList.get(i).deviceName);
			tableItem.setText(3, apsList.get(i).mac);
			tableItem.setText(4, apsList.get(i).model);
			
			checkButton = new Button(apsTable, SWT.CHECK);
			checkButton.setText("");
			checkBoxList.add(checkButton);
			checkButton.pack();
			String modelNameFromROMID = AMITTools.getModelNameFromROMID(romid_Condition);
			// Underscores in the AP's model become hyphens before the exact, case-sensitive
			// comparison. So a model stored as A_B matches a ROMID model of A-B, while any other
			// difference disables the box.
			String modelNameOfMe = apsList.get(i).model.replaceAll("_", "-");//make the model names comparable
			checkButton.setEnabled(modelNameFromROMID.equals(modelNameOfMe) && !apsList.get(i).isChangeing()&& apsList.get(i).isAlive());
			checkBoxColumn.setWidth(checkButton.getSize().x);

			editor = new TableEditor(apsTable);
			editor.grabHorizontal = true;
			editor.minimumWidth = checkButton.getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			editor.setEditor(checkButton, tableItem, 1);
		}
		
		sendButton = new Button(popWinsow, SWT.PUSH);
		sendButton.setFont(AMITTools.getProperFont(popWinsow.getDisplay(),AMITTools.FontSize_S,SWT.NONE));
		sendButton.setText("Send");
		sendFormData = new FormData();
		sendFormData.top = new FormAttachment(apsTable,5);
		sendFormData.left = new FormAttachment(0,5);
		sendFormData.right = new FormAttachment(100,-5);
		sendFormData.bottom = new FormAttachment(100,-5);
		sendButton.setLayoutData(sendFormData);
		sendButton.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent e) {
				Button target = (Button)e.widget;
				Rectangle bound = new Rectangle(0,0,target.getBounds().width,target.getBounds().height);
		        if(bound.contains(e.x, e.y)){//in range
		        	boolean isSelected = false;
					for(int i=0;i<checkBoxList.size();i++){
						if(checkBoxList.get(i).getSelection()){
							isSelected = true;
							break;
						}
					}
					if(!isSelected){
						return;
					}
					//--->if not: Construct selection data
					final ArrayList<BasicClass> output = new ArrayList<BasicClass>();
					final ArrayList<GraphBasicClass> aps = apsList;
					for(int i=0;i<checkBoxList.size();i++){
						if(checkBoxList.get(i).getSelection()){
							output.add(new BasicClass(aps.get(i)));
						}
					}
					apsSelectorListener.apsSelection(output);
					popWinsow.close();
		        }
			}
			@Override
			public void mouseDown(MouseEvent e) {}
			@Override
			public void mouseDoubleClick(MouseEvent e) {}
		});
		popWinsow.open();
	}
}
