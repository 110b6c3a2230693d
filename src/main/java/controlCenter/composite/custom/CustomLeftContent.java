/*
 * Shows a searchable table of string rows: a read-only combo picks which column to search, a
 * search bar re-filters on every key event, and the table below lists the rows whose chosen cell
 * starts with the typed text. Subclasses supply the headers and the selection listener through
 * fetchColumnHeader and fetchSelectionListener. Callers push rows with updateTableData and
 * optional per-row state flags with setAliveSymbol. Each of these, like every combo change or
 * keystroke, rebuilds the table through searchTableDataFromKey. Column 0 of the table is hidden
 * and holds each row's index in the stored data, so a visible row can be traced back after
 * filtering.
 */
package controlCenter.composite.custom;

import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomLeftContent extends Composite implements FontChangeListener{
	// public member variable of CustomLeftContent class
	public static final int TYPE_APs_LIST = 0;			// The selector of CustomLeftContent is for APs
	public static final int TYPE_USERs_LIST = 1;		// The selector of CustomLeftContent is for Users
	public static final int TYPE_Account_LIST = 2;		// The selector of CustomLeftContent is for Account manager
	/**
	 * Added to the table's 5 px gap below the search bar: with OS type 0 the gap becomes 5-6 = -1
	 * px, otherwise 5-4 = 1 px.
	 */
	private final int tableAdjust = (AMITTools.getCurrentOSType() == 0) ? -6 : -4;
	
	// member variable of CustomLeftContent class
	private ArrayList<ArrayList<String>> storeData = new ArrayList<ArrayList<String>>();
	/**
	 * Flags matched to storeData rows by position, where storeData holds one list of cells per row
	 * and cell j is shown in table column j+1. A flag of 1 shows a green circle and 2 a yellow
	 * one; 0, any other value, or a row past the array's end shows grey, and a null array shows no
	 * image.
	 */
	private int[] storeDataState = null;
	public String key = null;

	// ui component
	private Combo searchTypeSelector = null;
	private CustomSearchBar searchTextField = null;
	private Table dataListTable = null;
	
	// boolean
	private boolean isSingle = false;
	
	/**
	 * Create the left content layout.
	 * @param parent The parent composite.
	 * @param style The style of the composite.
	 */
	public CustomLeftContent(Composite parent, int style) {
		super(parent, style);
		setLayout(new FormLayout());
		
		// Without SWT.SINGLE in the style, an extra "All" row with hidden index -1 always sits
		// first in the table.
		isSingle = ((style & SWT.SINGLE) > 0) ? true : false;
		
		searchTypeSelector = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		searchTypeSelector.setFont(AMITTools.getProperFont(this.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData selectorData = new FormData();
		// The combo's top inset is 3 px when the OS type is 0 and 0 otherwise; its bottom is fixed
		// at 30 px.
		selectorData.top = new FormAttachment(0, ((AMITTools.getCurrentOSType() == 0) ? (5-2) : 0));
		selectorData.bottom = new FormAttachment(0, 30);
		selectorData.left = new FormAttachment(0, 5);
		searchTypeSelector.setLayoutData(selectorData);
		// fetchColumnHeader runs during this constructor, so an override runs before the
		// subclass's own field initializers and must not rely on them. Combo item i selects cell i
		// of each stored row.
		searchTypeSelector.setItems(this.fetchColumnHeader());
		searchTypeSelector.select(0);
		searchTypeSelector.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Changing the searched column re-filters with the text already typed.
				searchTableDataFromKey(searchTextField.getContentString());
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// Enter, Backspace and every other key all re-run the search with the bar's current text.
		searchTextField = new CustomSearchBar(this, SWT.NONE) {
			@Override
			public void informKeyEventEnter(KeyEvent event) {
				searchTableDataFromKey(this.getContentString());
			}
			@Override
			public void informKeyEventBS(KeyEvent event) {
				searchTableDataFromKey(this.getContentString());
			}
			@Override
			public void informKeyEventElse(KeyEvent event) {
				searchTableDataFromKey(this.getContentString());
			}
		};
		FormData textFieldData = new FormData();
		textFieldData.top = new FormAttachment(0);
		textFieldData.left  = new FormAttachment(searchTypeSelector);
		textFieldData.right = new FormAttachment(100);
		// Attaching the bottom to the bar's own top edge plus 30 gives the bar a fixed 30 px
		// height.
		textFieldData.bottom = new FormAttachment(searchTextField, 30, SWT.TOP);
		searchTextField.setLayoutData(textFieldData);
		
		// move the search field below the selector when the composite is too narrow
		addListener(SWT.Resize, new Listener(){
			public void handleEvent(Event event) {
				CustomLeftContent container = (event.widget instanceof CustomLeftContent) ? (CustomLeftContent)event.widget : null;
				if ( container != null){
					FormData formData = (FormData) searchTextField.getLayoutData();
					// When wide enough, the bar sits right of the selector on the top row; when
					// narrower, it drops under the selector at the left edge. Each branch rewrites
					// the attachments only when they are not already in that arrangement.
					if ( container.getBounds().width >= searchTypeSelector.getBounds().width){
						if (formData.left.control != searchTypeSelector){
							formData.top = new FormAttachment(0);
							formData.left  = new FormAttachment(searchTypeSelector);
						}
					} else {
						if (formData.top.control != searchTypeSelector){
							formData.top = new FormAttachment(searchTypeSelector);
							formData.left = new FormAttachment(0);
						}
					}
				}
			}
		});
		
		dataListTable = new Table(this, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		dataListTable.setHeaderVisible(true);
		dataListTable.setLinesVisible(true);
		dataListTable.setFont(AMITTools.getProperFont(this.getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
		FormData tableListData = new FormData();
		tableListData.top = new FormAttachment(searchTextField, 5+this.tableAdjust);
		tableListData.left = new FormAttachment(0, 5);
		tableListData.right = new FormAttachment(100, -5);
		tableListData.bottom = new FormAttachment(100, -5);
		dataListTable.setLayoutData(tableListData);
		
		// hidden column 0 holds the row index of the stored data
		TableColumn invisibleColumn = new TableColumn(dataListTable, SWT.LEFT);
		invisibleColumn.setMoveable(false);
		invisibleColumn.setResizable(false);
		// Width 0 and no resizing keep this column out of view, yet it still carries the row index
		// text that searchTableDataFromKey writes.
		invisibleColumn.setWidth(0);
		invisibleColumn.setText("You can't see me!");
		
		String[] columnHeader = this.fetchColumnHeader();
		for (int i=0; i<columnHeader.length; i++){
			TableColumn column = new TableColumn(dataListTable, SWT.CENTER);
			column.setAlignment(SWT.CENTER);
			column.setText(columnHeader[i]);
			column.setMoveable(false);
			// Several headers get resizable 80 px columns; a single header gets a fixed column
			// that the resize listener below sizes.
			if (columnHeader.length != 1){
				column.setResizable(true);
				column.setWidth(80);
			} else {
				column.setResizable(false);
			}
		}
		
		if (columnHeader.length == 1){
			dataListTable.addListener(SWT.Resize, new Listener(){
				public void handleEvent(Event event) {
					if (dataListTable == event.widget){
						// Column 1 is then the only visible column, so it follows the table's full
						// width.
						dataListTable.getColumn(1).setWidth(dataListTable.getBounds().width);
					}
				}
			});
		}
		
		dataListTable.addListener(SWT.Selection, this.fetchSelectionListener());
		
		if ( !isSingle ){
			//create "ALL" option
			TableItem itemAll = new TableItem(dataListTable, SWT.NONE);
			itemAll.setText(0, "-1");
			for (int i=0; i<columnHeader.length; i++){
				itemAll.setText(i+1, "All");
			}
		}
		
		FontChangeListenerManager.getDefault().addToObserverList(this);
		this.addDisposeListener(new DisposeListener(){
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// e.widget is this composite, which is why the cast to FontChangeListener holds.
				FontChangeListenerManager.getDefault().removeFromObserverList((FontChangeListener)e.widget);
			}
		});
	}
	/**
	 * Sets fixed widths on visible columns 1..n. The column count includes the hidden column, so
	 * it must match the type: 5 with TYPE_APs_LIST, 4 with TYPE_USERs_LIST, 3 with
	 * TYPE_Account_LIST. Any other pairing only prints an error and changes nothing.
	 */
	public void fitColumnSize(int type){
		if (dataListTable.getColumnCount() == 5){
			if (type == CustomLeftContent.TYPE_APs_LIST){
				dataListTable.getColumn(1).setWidth(145);
				dataListTable.getColumn(2).setWidth(130);
				dataListTable.getColumn(3).setWidth(120);
				dataListTable.getColumn(4).setWidth(130);
			} else {
				System.err.println(AMITTools.getCurrentTimeString(true)+this.getClass()+" fitColumnSize Error: Invalid type input.");
			}
		} else if (dataListTable.getColumnCount() == 4){
			if (type == CustomLeftContent.TYPE_USERs_LIST){
				dataListTable.getColumn(1).setWidth(145);
				dataListTable.getColumn(2).setWidth(130);
				dataListTable.getColumn(3).setWidth(120);
			} else {
				System.err.println(AMITTools.getCurrentTimeString(true)+this.getClass()+" fitColumnSize Error: Invalid type input.");
			}
		} else if (dataListTable.getColumnCount() == 3) {
			if (type == CustomLeftContent.TYPE_Account_LIST){
				dataListTable.getColumn(1).setWidth(130);
				dataListTable.getColumn(2).setWidth(145);
			} else {
				System.err.println(AMITTools.getCurrentTimeString(true)+this.getClass()+" fitColumnSize Error: Invalid type input.");
			}
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true)+this.getClass()+" fitColumnSize Error: Invalid column count.");
		}
	}
	public void setAliveSymbol(int[] stateFlags){
		// The array is kept as given, not copied, and the table is rebuilt at once so the icons in
		// column 1 reflect it.
		this.storeDataState = stateFlags;
		this.searchTableDataFromKey(searchTextField.getContentString());
	}
	
	// Public function which may be override
	/**
	 * Must be override. The implementation need to return the column header array.
	 * @return The array of the column header name.
	 */
	public String[] fetchColumnHeader(){
		return new String[]{"First Column"};
	}
	/**
	 * Must be override. The implementation need to return the selection listener for table selection.
	 * @return The listener for table selection.
	 */
	public Listener fetchSelectionListener() {
		// The default listener prints the text of column 1 of the selected item with a timestamp.
		return new Listener(){
			@Override
			public void handleEvent(Event event) {
				TableItem item = (event.item instanceof TableItem) ? (TableItem)event.item : null;
				System.out.println(AMITTools.getCurrentTimeString(false)+item.getText(1));
			}
		};
	}
	
	// Private function
	private void searchTableDataFromKey(String key){
		// cIndex indexes directly into each row's cells, so every stored row needs at least as
		// many cells as there are headers.
		int cIndex = searchTypeSelector.getSelectionIndex();
		int columnCount = this.fetchColumnHeader().length;
		
		// Every call clears the table and rebuilds it from storeData, re-adding the All row first
		// unless single.
		dataListTable.removeAll();
		if ( !isSingle ){
			//create "ALL" option
			TableItem itemAll = new TableItem(dataListTable, SWT.NONE);
			itemAll.setText(0, "-1");
			for (int i=0; i<columnCount; i++){
				itemAll.setText(i+1, "All");
			}
		}

		// A non-empty key keeps only rows whose searched cell starts with the key,
		// case-insensitively and taken literally through Pattern.quote. For example, key "ap"
		// keeps "AP-01" but drops "myAP", whose first match starts at 2. An empty key lists every
		// row.
		if ( key.length() > 0 ){
			for (int i=0; i<storeData.size(); i++){
				ArrayList<String> itemData = storeData.get(i);
				Pattern p = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
				// cIndex is the selector index, so every stored row must have at least as many
				// entries as there are headers. A null cell is matched as empty text.
				Matcher m = p.matcher(itemData.get(cIndex) == null ? "" : itemData.get(cIndex));
				if( m.find()  && (m.start()==0)){
					//create in the list
					TableItem item = new TableItem(dataListTable, SWT.NONE);
					// The one-argument setText fills hidden column 0 with the row's position in
					// storeData, found by indexOf.
					item.setText(storeData.indexOf(itemData) + "");
					if (this.storeDataState == null){
						// The status icon always goes in column 1, beside the first data cell.
						item.setImage(1, null);
					} else {
						if (i >= this.storeDataState.length){
							item.setImage(1, SWTResourceManager.getImage(TableItem.class, "/images/circle_grey_24.png"));
						} else {
							if (this.storeDataState[i] == 1){
								item.setImage(1, SWTResourceManager.getImage(TableItem.class, "/images/circle_green_24.png"));
							} else if (this.storeDataState[i] == 0){
								item.setImage(1, SWTResourceManager.getImage(TableItem.class, "/images/circle_grey_24.png"));
							} else if (this.storeDataState[i] == 2){
								item.setImage(1, SWTResourceManager.getImage(TableItem.class, "/images/circle_yellow_24.png"));
							} else {
								item.setImage(1, SWTResourceManager.getImage(TableItem.class, "/images/circle_grey_24.png"));
							}
						}
					}
					// Cell j goes to column j+1 because column 0 is hidden.
					for (int j=0; j<itemData.size(); j++){
						item.setText(j+1, itemData.get(j) == null ? "" : itemData.get(j));
					}
				}
			}
		} else {								// insert all data
			for (int i=0; i<storeData.size(); i++){
				ArrayList<String> itemData = storeData.get(i);
				TableItem item = new TableItem(dataListTable, SWT.NONE);
				item.setText(storeData.indexOf(itemData) + "");
				if (this.storeDataState == null){
					item.setImage(1, null);
				} else {
					if (i >= this.storeDataState.length){
						item.setImage(1, SWTResourceManager.getImage(TableItem.class, "/images/circle_grey_24.png"));
					} else {
						if (this.storeDataState[i] == 1){
							item.setImage(1, SWTResourceManager.getImage(TableItem.class, "/images/circle_green_24.png"));
						} else if (this.storeDataState[i] == 0){
							item.setImage(1, SWTResourceManager.getImage(TableItem.class, "/images/circle_grey_24.png"));
						} else if (this.storeDataState[i] == 2){
							item.setImage(1, SWTResourceManager.getImage(TableItem.class, "/images/circle_yellow_24.png"));
						} else {
							item.setImage(1, SWTResourceManager.getImage(TableItem.class, "/images/circle_grey_24.png"));
						}
					}
				}
				for (int j=0; j<itemData.size(); j++){
					// Null cells show as empty text here too, but this branch also logs each one
					// with its cell index.
					if(itemData.get(j) != null){
						item.setText(j+1, itemData.get(j));
					}else{
						item.setText(j+1, "");
						System.err.println(AMITTools.getCurrentTimeString(true)+"Custom Left content Error... null input? (j = "+j+")");
					}
				}
			}
		}
	}
	
	// Public function
	public void updateTableData(String[][] input){
		// Non-null input replaces all stored rows with copies of its rows, then re-applies the
		// current search text. storeDataState is left as is and keeps applying by position to the
		// new rows.
		if (input != null){
			storeData.clear();
			for (int i=0; i<input.length; i++){
				String[] inputData = input[i];
				ArrayList<String> itemData = new ArrayList<String>();
				for (int j=0; j<inputData.length; j++){
					itemData.add(inputData[j]);
				}
				storeData.add(itemData);
			}
			this.searchTableDataFromKey(searchTextField.getContentString());
		} else {
			// Null input clears the rows and the search text, leaving only the All row, or an
			// empty table when single.
			storeData.clear();
			searchTextField.setContentString("");
			this.searchTableDataFromKey(searchTextField.getContentString());
		}
	}
	
	public boolean isSingle(){
		return this.isSingle;
	}
	public int getDataListSelection(){
		// The returned table position counts the All row and follows the current filter; the
		// stored-data index of that row is in hidden column 0.
		return dataListTable.getSelectionIndex();
	}
	public void setDataListSelection(int index){
		// Valid positions run from 0 to itemCount-1, counting the All row; anything else only
		// prints an error.
		if( index < this.dataListTable.getItemCount() && index >= 0 ){
			this.dataListTable.setSelection(index);
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true)+this.getClass()+" setDataListSelection Error: invalid input...");
		}
	}
	@Override
	public void fontSizeChanged() {
		// Only the table font follows font-size changes; the combo keeps its constructor font.
		this.dataListTable.setFont(AMITTools.getProperFont(this.getDisplay(), AMITTools.FontSize_Content, SWT.NONE));
	}
	
}
