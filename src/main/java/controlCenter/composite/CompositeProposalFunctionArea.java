/*
 * Builds an SWT side panel that lists proposal files and lets the user create, load, edit, save
 * and send them to access points. On construction it lays out a series selector, action buttons
 * and a three-column table, then fills the table with each file in the proposal folder whose name
 * contains ".proposal" after its first character, without parsing them. Selecting, creating or
 * loading a row sets loadedIndex and goes through loadProposalTrigger, which parses the file into
 * proposalParser and syncs the series combo with the file's ROM ID. The PaintItem listener marks
 * the loaded row with a check icon. loadedIndex, proposalParser and the Edit/Save button states
 * are shared by all handlers and change together, while the public inform* methods are empty or
 * print-only hooks for a subclass to override.
 */
package controlCenter.composite;

import zalvoVel.XML.XMLDevice;

import controlCenter.proposal.PopupFileNameInputListener;
import controlCenter.proposal.PopupFileNameInputWindow;
import controlCenter.proposal.ProposalParser;
import controlCenter.tools.AMITTools;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DragDetectEvent;
import org.eclipse.swt.events.DragDetectListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Table rows hold an empty cell, the display name and the full file path in columns 0, 1 and 2;
 * column 2 is the key for duplicate checks and for parsing.
 */
public class CompositeProposalFunctionArea extends Composite {
	///////////Constant Values
	private final int buttonDistance = 0;
	/**
	 * Allowance for the vertical scroll bar: subtracted from properWidth when sizing controls and
	 * added to the minimum scroll height.
	 */
	private final int scrollBarWidth = 15;
	/**
	 * Height kept for the table below its top edge when computing the scroll composite's minimum
	 * size.
	 */
	private final int properTableHight = 400;
	/**
	 * When true a third column holds each row's file path; it is not given a width here, so the
	 * path stays out of sight.
	 */
	private final boolean invisibleColumnStorage = true;
	/**
	 * When true column 0 is created as a spacer, which puts name and path in columns 1 and 2, the
	 * indexes hardcoded throughout this class.
	 */
	private final boolean emptyFirstColumn = true;
	private final boolean hideFileNameField = true;
	///////////Readable Constants
	public final String proposalFolderPath = "config/ProposalFile/";
	/**
	 * Template files parsed and re-exported when a new proposal is not created empty.
	 */
	public final String defaultAPWDataPath = "config/APW_default_data.dat";
	public final String defaultAPCDataPath = "config/APC_default_data.dat";
	/**
	 * One row per product series: display name, then three ROM IDs. Index 1 is the ID written when
	 * a series is chosen, while selectProductFromROMID accepts any of indexes 1 to 3. Row order
	 * must match the series indexes from the New dialog and the switch in buttonNewClickEvent (0
	 * for APW, 1 for APC).
	 */
	public final static String[][] ProductName_ROMID = {
				{AMITTools.getCustomModelNameFromSeries("APW Series"), "DDC6E3710001" ,"AAA6E3710001" ,"AAA6E3705001"} ,
				{AMITTools.getCustomModelNameFromSeries("APC Series"), "DDC6E3711001" ,"AAA6E3711001" ,"AAA6E3706001"}};
	
	/**
	 * Set by drag detection and cleared on the next mouse-up over the table; a mouse-up outside
	 * the table while set removes the selected row.
	 */
	private boolean isDragging = false;
	/**
	 * Parser of the loaded proposal, or null when nothing is loaded; Save, Save as and Apply to
	 * APs all require it.
	 */
	public ProposalParser proposalParser = null;
	
	/**
	 * Row index of the loaded proposal, -1 for none; it must be recomputed whenever rows above it
	 * are removed.
	 */
	public int loadedIndex = -1;
	/**
	 * Panel width the controls are sized for when the constructor runs.
	 */
	public int properWidth = 200;

	private Table proposalTable = null;
	private Text fileNameField = null;
	private Combo romIDSelector = null;
	private Button btnEdit = null;
	private Button btnSave = null;
	
	public CompositeProposalFunctionArea(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());

		// Vertical scrolling only; the minimum height comes from the table's resize listener.
		ScrolledComposite scrollComposite = new ScrolledComposite(this, SWT.BORDER | SWT.V_SCROLL);
		scrollComposite.setExpandVertical(true);
		scrollComposite.setExpandHorizontal(true);
		scrollComposite.setLayout(new FillLayout());
		
		Composite contentComposite = new Composite(scrollComposite, SWT.BORDER);
		contentComposite.setLayout(new FormLayout());
		scrollComposite.setContent(contentComposite);
		
		romIDSelector = new Combo(contentComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		romIDSelector.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		FormData selectorData = new FormData();
		selectorData.top = new FormAttachment(0 , 5);
		selectorData.left = new FormAttachment(0 , 5);
		// Attaching the right edge to the combo's own left edge fixes its width: 200 - 15 - 10 =
		// 175 pixels.
		selectorData.right = new FormAttachment(romIDSelector , properWidth - scrollBarWidth - 10 , SWT.LEFT);
		romIDSelector.setLayoutData(selectorData);
		romIDSelector.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Sends the series name and the first ROM ID of the chosen row, so switching
				// series always writes index 1 of that row.
				productROMIDChangedTrigger(romIDSelector.getText(),ProductName_ROMID[romIDSelector.getSelectionIndex()][1]);
			}
		});
		
		String[] dStrings = new String[ProductName_ROMID.length];
		for(int i = 0; i < dStrings.length; i++){
			dStrings[i] = ProductName_ROMID[i][0];
		}
		romIDSelector.setItems(dStrings);
		// Disabled at start; selectProductFromROMID still changes its selection in code when a
		// proposal loads.
		romIDSelector.setEnabled(false);
		
		Label textSeparator = new Label(contentComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
		FormData tSeparatorFormData = new FormData();
		tSeparatorFormData.top = new FormAttachment(romIDSelector , 5);
		tSeparatorFormData.left = new FormAttachment(0);
		tSeparatorFormData.right = new FormAttachment(100);
		textSeparator.setLayoutData(tSeparatorFormData);
		
		Button btnNew = new Button(contentComposite, SWT.PUSH);
		btnNew.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		btnNew.setText("New");
		FormData newFormData = new FormData();
		newFormData.top = new FormAttachment(textSeparator , 2);
		newFormData.left = new FormAttachment(0, 0);
		// Self-attached width of (200 - 15) / 2 = 92 pixels with integer division; Load gets the
		// same width to its right.
		newFormData.right = new FormAttachment(btnNew, (properWidth - scrollBarWidth) / 2, SWT.LEFT);
		btnNew.setLayoutData(newFormData);
		btnNew.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {buttonNewClickEvent(e);}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});

		Button btnLoad = new Button(contentComposite, SWT.PUSH);
		btnLoad.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		btnLoad.setText("Load");
		FormData loadFormData = new FormData();
		loadFormData.top = new FormAttachment(btnNew , buttonDistance, SWT.TOP);
		loadFormData.left = new FormAttachment(btnNew , 0, SWT.RIGHT);
		loadFormData.right = new FormAttachment(btnLoad, (properWidth - scrollBarWidth) / 2, SWT.LEFT);
		btnLoad.setLayoutData(loadFormData);
		btnLoad.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {buttonLoadClickEvent(e);}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		btnEdit = new Button(contentComposite, SWT.PUSH);
		btnEdit.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		btnEdit.setText("Edit");
		btnEdit.setEnabled(false);
		FormData editFormData = new FormData();
		// Edit sits under Load and copies New's left and right edges, forming a second row of two
		// buttons with Save.
		editFormData.top = new FormAttachment(btnLoad , 0);
		editFormData.left = new FormAttachment(btnNew, 0, SWT.LEFT);
		editFormData.right = new FormAttachment(btnNew, 0, SWT.RIGHT);
		btnEdit.setLayoutData(editFormData);
		btnEdit.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
				// Entering edit mode leaves Save as the only enabled button of the pair, and
				// saving re-enables Edit.
				btnEdit.setEnabled(false);btnSave.setEnabled(true);
				informProposalEdit(true);
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});

		btnSave = new Button(contentComposite, SWT.PUSH);
		btnSave.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		btnSave.setText("Save");
		btnSave.setEnabled(false);
		FormData saveFormData = new FormData();
		saveFormData.top = new FormAttachment(btnLoad, 0);
		saveFormData.left = new FormAttachment(btnLoad , 0, SWT.LEFT);
		saveFormData.right = new FormAttachment(btnLoad , 0, SWT.RIGHT);
		btnSave.setLayoutData(saveFormData);
		btnSave.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {buttonSaveClickEvent(e);}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		Button btnSaveAs = new Button(contentComposite, SWT.PUSH);
		btnSaveAs.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		btnSaveAs.setText("Save as");
		// Hidden but still laid out: it shares Save's top and width, so Apply to APs, attached
		// below it, lands under the Edit/Save row.
		btnSaveAs.setVisible(false);
		FormData saveAsFormData = new FormData();
		saveAsFormData.top = new FormAttachment(btnSave , buttonDistance, SWT.TOP);
		saveAsFormData.left = new FormAttachment(btnLoad , 0, SWT.LEFT);
		saveAsFormData.right = new FormAttachment(btnLoad , 0, SWT.RIGHT);
		btnSaveAs.setLayoutData(saveAsFormData);
		btnSaveAs.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {buttonSaveAsClickEvent(e);}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		Button btnSend = new Button(contentComposite, SWT.PUSH);
		btnSend.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		btnSend.setText("Apply to APs");
		FormData sendFormData = new FormData();
		sendFormData.top = new FormAttachment(btnSaveAs, 0);
		sendFormData.left = new FormAttachment(btnNew , 0, SWT.LEFT);
		// Width 185 spans both button columns.
		sendFormData.right = new FormAttachment(btnSend , properWidth - scrollBarWidth, SWT.LEFT);
		btnSend.setLayoutData(sendFormData);
		btnSend.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {buttonSendClickEvent(e);}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		Label separator = new Label(contentComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
		FormData separatorFormData = new FormData();
		separatorFormData.top = new FormAttachment(btnSend , 2);
		separatorFormData.left = new FormAttachment(0);
		separatorFormData.right = new FormAttachment(100);
		separator.setLayoutData(separatorFormData);

		proposalTable = new Table(contentComposite, SWT.BORDER | SWT.FULL_SELECTION);
		proposalTable.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		proposalTable.setHeaderVisible(true);
		proposalTable.setLinesVisible(true);
		Menu tMenu = new Menu(proposalTable);
		MenuItem mItem = new MenuItem(tMenu, SWT.PUSH);
		mItem.setText("Remove");
		mItem.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Removal from the context menu deletes the file on disk as well as the row,
				// unlike drag-out removal, which keeps the file.
				if(proposalTable.getSelectionIndex() != -1)deleteProposal(proposalTable.getSelectionIndex(),true);
			}
		});
		proposalTable.setMenu(tMenu);
		FormData tableFormData = new FormData();
		tableFormData.top = new FormAttachment(separator , 5);
		tableFormData.left = new FormAttachment(btnNew , 5, SWT.LEFT);
		// The table is inset 5 pixels inside the outer edges of New and Load and stretches to 5
		// pixels above the bottom of the content.
		tableFormData.right = new FormAttachment(btnLoad , - 5, SWT.RIGHT);
		tableFormData.bottom = new FormAttachment(100 , - 5);
		proposalTable.setLayoutData(tableFormData);
		final ScrolledComposite fScrollPointer = scrollComposite;
		proposalTable.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event event) {
				Table table = (Table)event.widget;
				// Keeps room for the table's top offset plus 400 pixels and the scroll-bar
				// allowance; a table at y = 120 gives a minimum height of 535, below which the
				// view scrolls.
				fScrollPointer.setMinSize(table.getParent().getSize().x , table.getBounds().y + properTableHight + scrollBarWidth);
				if(table.getColumnCount() > 0) {
					// Column 1 is stretched to the whole table width, leaving columns 0 and 2 at
					// their initial widths.
					TableColumn column = table.getColumn(1);
					column.setWidth(table.getBounds().width);
				}
			}
		});
		
		proposalTable.addListener(SWT.PaintItem, new Listener() {
			@Override
			public void handleEvent(Event event) {
			    Image image = SWTResourceManager.getImage(TableItem.class, "/images/check_icon_18.png");
				if(loadedIndex >= 0 && event.item.equals(proposalTable.getItem(loadedIndex))) {
					// Draws the check icon scaled to a square of the row height at the cell's
					// origin, only for the row at loadedIndex.
					event.gc.drawImage(image, 0, 0, image.getBounds().width , image.getBounds().height, event.x, event.y, event.height, event.height);
				}
			}
		});

		proposalTable.addDragDetectListener(new DragDetectListener() {
			public void dragDetected(DragDetectEvent e) {
				// A second drag detect before the mouse-up clears the flag is only logged; the
				// flag is set again either way.
				if(isDragging) System.out.println(AMITTools.getCurrentTimeString(false) + "Debug: Drag delete function logical error!!!");
				isDragging = true;
			}
		});
		
		proposalTable.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
				if(isDragging){
					// Coordinates are relative to the table, so anything outside 0..width by
					// 0..height counts as dropped outside; the single bars evaluate every test.
					if(e.x < 0 |
					   e.x > proposalTable.getBounds().width |
					   e.y < 0 |
					   e.y > proposalTable.getBounds().height) {
						// With no selection getSelectionIndex gives -1, and then nothing is
						// removed.
						if(proposalTable.getSelectionIndex() != -1)deleteProposal(proposalTable.getSelectionIndex(),false);
					}
					// Cleared whether or not a row was removed, so the next drag starts fresh.
					isDragging = false;
				}
			}
			public void mouseDown(MouseEvent e) {}
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		proposalTable.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Clicking a row always reparses it, even if it is already the loaded one.
				TableItem item = proposalTable.getItem(proposalTable.getSelectionIndex());
				if(item != null) {
					loadProposal(item);
				}
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		if(emptyFirstColumn) {
			TableColumn emptyColumn = new TableColumn(proposalTable, SWT.BORDER | SWT.CENTER);
			emptyColumn.setMoveable(false);
			emptyColumn.setResizable(false);
			emptyColumn.setText("You can't see me");
		}
		TableColumn column = new TableColumn(proposalTable, SWT.BORDER | SWT.CENTER);
		column.setAlignment(SWT.CENTER);
		column.setMoveable(false);
		column.setResizable(false);
		column.setText("Proposal Name");
		if(invisibleColumnStorage) {
			TableColumn invisiblecColumn = new TableColumn(proposalTable, SWT.BORDER | SWT.CENTER);
			invisiblecColumn.setAlignment(SWT.CENTER);
			invisiblecColumn.setMoveable(false);
			invisiblecColumn.setResizable(false);
		}
		proposalTable.removeAll();
		
		File folder = new File(proposalFolderPath);
		if(folder.exists()){
			// File.list gives no guaranteed order, and rows appear in whatever order it returns.
			String[] proposalName = folder.list();
			for(int fileIndex = 0; fileIndex < proposalName.length; fileIndex++){
				String fileName = proposalName[fileIndex];
				// Matches ".proposal" anywhere after the first character, so a file named just
				// ".proposal" is skipped while "a.proposal.bak" is listed.
				if(fileName.indexOf(".proposal") > 0){
					String pathKey = "/";
					// OS type 0 uses backslash separators
					if(AMITTools.getCurrentOSType() == 0)pathKey = "\\";
					// Rows are only added here; a file is parsed when its row is selected.
					loadProposalDataOnly(folder.getAbsolutePath() + pathKey + fileName);
				}
			}
		}else{
			// mkdir creates only the last directory, so if config itself is missing the folder
			// stays absent.
			folder.mkdir();
		}
	}
	
	/**
	 * Offers the series names from ProductName_ROMID and lets the popup callback create the file
	 * and load it.
	 */
	public void buttonNewClickEvent(MouseEvent event) {
		String[] seriesName = new String[ProductName_ROMID.length];
		for(int i = 0; i < seriesName.length; i++){seriesName[i] = ProductName_ROMID[i][0];}

		PopupFileNameInputWindow.Popup(getShell(), seriesName, new PopupFileNameInputListener(){
			@Override
			public boolean userEnterFileName(String fileName, int seriesIndex, boolean isEmty) {
				// loadProposal receives the absolute form of this path, the same form the startup
				// scan stores, so its duplicate check can match rows.
				String fullPath = proposalFolderPath + fileName + ".proposal";
				File file = new File(fullPath);
				if(!file.exists()) {
					if(isEmty) {
						ProposalParser newParser = new ProposalParser(file.getAbsolutePath());
						// An empty file takes the chosen series' first ROM ID.
						newParser.setROMID(ProductName_ROMID[seriesIndex][1]);
						newParser.exportEmptyFile();
						loadProposal(file.getAbsolutePath());
					}else {
						String defaultDataPath = null;
						// The series index picks a template; any index other than 1 falls back to
						// the APW data.
						switch(seriesIndex) {
							case 0:
								defaultDataPath = defaultAPWDataPath;
								break;
							case 1:
								defaultDataPath = defaultAPCDataPath;
								break;
							default: defaultDataPath = defaultAPWDataPath;
						}
						ProposalParser newParser = new ProposalParser(defaultDataPath);
						// setROMID is not called on this path, unlike the empty case, so the
						// exported file carries what the parser read from the template.
						newParser.parseWithoutCache();
						newParser.exportFile(fullPath);
						loadProposal(file.getAbsolutePath());
					}
					// true reports the name as accepted; false is returned when a file with that
					// name already exists.
					return true;
				}else{
					return false;
				}
			}
		});
	}
	
	/**
	 * open() returns null on cancel, which loadProposal(String) ignores.
	 */
	public void buttonLoadClickEvent(MouseEvent event) {
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		dialog.setFilterPath(proposalFolderPath);
		dialog.setFilterExtensions(new String[] { "*.proposal" });
		dialog.setText("Please select a proposal file");
		String path = dialog.open();		
		loadProposal(path);
	}
	
	public void buttonSaveClickEvent(MouseEvent event) {
		if(proposalParser != null) {
			// The hook runs before export, so anything it changes in proposalParser is written to
			// the file.
			informButtonWillSave();
			// Export happens only when a row is marked loaded; edit mode is left either way.
			if(loadedIndex >= 0) {
				proposalParser.exportFile();
			}
			informProposalEdit(false);
			btnEdit.setEnabled(true);btnSave.setEnabled(false);
		}else {
			System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: you must load before save.");
		}
	}
	
	//Hook called before the loaded proposal is written to file.
	public void informButtonWillSave() {
		
	}
	public void buttonSaveAsClickEvent(MouseEvent event) {
		if(proposalParser != null) {
			informButtonWillSaveAs();
			FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
			dialog.setFilterPath(proposalFolderPath);
			dialog.setFilterExtensions(new String[] { "*.proposal" });
			dialog.open();
			// The target directory is read from the dialog's filter path and joined with the
			// chosen file name using "/".
			String path = dialog.getFilterPath();
			if(path != null && path.length() > 0 && path != proposalFolderPath){
				String fullPath = path + "/" + dialog.getFileName();
				int foundIndex = -1;
				TableItem[] itemList = proposalTable.getItems();
				for(TableItem item : itemList) {
					// If the target path is already listed, that row is reloaded after export
					// instead of being added again, which loadProposal(String) would refuse with a
					// warning.
					if(item.getText(2).equals(fullPath)) {
						foundIndex = proposalTable.indexOf(item);
						break;
					}
				}

				proposalParser.exportFile(fullPath);
				if(foundIndex != -1){
					TableItem item = proposalTable.getItem(foundIndex);
					if(item != null) loadProposal(item);
				}else{
					loadProposal(fullPath);
				}
			}
		}else {
			System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: you must load before save.");
		}
	}
	public void informButtonWillSaveAs() {
		
	}
	
	public void buttonSendClickEvent(MouseEvent event) {
		// Needs both a loaded proposal and at least one entry from XMLDevice.loadWhite();
		// otherwise a warning dialog is shown.
		if(proposalParser == null) {
			MessageDialog warnDialog = new MessageDialog(getShell(),"Warning",null,
					"Please select(click) a proposal.",
					MessageDialog.WARNING,new String[] {"OK"},0);
			warnDialog.open();
		}else {
			XMLDevice devices = new XMLDevice();
			if(devices.loadWhite().size() > 0) {
				Shell sendWinsow = new Shell(getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
				sendWinsow.setLayout(new FillLayout());
				sendWinsow.setText("Apply to APs");
				sendWinsow.setSize(400, 600);
				
				ArrayList<String[]> proposalDatas = new ArrayList<String[]>();
				// Every listed proposal is passed as a {name, path} pair, not just the loaded one;
				// the loaded parser goes in separately.
				for(TableItem item:proposalTable.getItems()) {
					proposalDatas.add(new String[] {item.getText(1) , item.getText(2)});
				}
				
				CompositeSendProposal sendComposite = new CompositeSendProposal(sendWinsow, SWT.BORDER , 
						proposalDatas, new ProposalSendThread(getShell()), proposalParser);
				sendWinsow.setSize(sendComposite.properWidth, sendComposite.properHight);
				// Centers the window over the parent shell: a parent at x = 100 with width 800 and
				// a 400-wide window gives x = 100 + (800 - 400) / 2 = 300.
				sendWinsow.setLocation(
						getShell().getLocation().x + (getShell().getSize().x - sendWinsow.getSize().x) / 2, 
						getShell().getLocation().y + (getShell().getSize().y - sendWinsow.getSize().y) / 2);
				sendWinsow.open();
			}else {
				MessageDialog warnDialog = new MessageDialog(getShell(),"Warning",null,
						"Empty AP list.",
						MessageDialog.WARNING,new String[] {"OK"},0);
				warnDialog.open();
				System.out.println(AMITTools.getCurrentTimeString(false) + "Ignore send event: Empty device.");
			}
		}
	}
	
	/**
	 * Loading by row goes through the index so that loadedIndex decides which row is marked.
	 */
	private void loadProposal(TableItem selectItem) {loadProposal(proposalTable.indexOf(selectItem));}
	private void loadProposal(int selectIndex) {
		int oldIndex = loadedIndex;
		loadedIndex = selectIndex;
		// The redraw comes before parsing, so the check icon follows loadedIndex even when the
		// parse then fails.
		proposalTable.redraw();
		// loadProposalTrigger reads the new item's path, so callers must pass a valid row index.
		loadProposalTrigger(oldIndex >= 0 ? proposalTable.getItem(oldIndex) : null , loadedIndex >= 0 ? proposalTable.getItem(loadedIndex) : null);
	}
	
	private void loadProposal(String filePath) {
		if(filePath != null) {
			File file = new File(filePath);
			String fullName = file.getName();
			// The display name is the text before the first dot: "site.v2.proposal" becomes
			// "site".
			int dotIndex = fullName.indexOf(".");
			String fileName = dotIndex != -1 ? fullName.substring(0, dotIndex) : fullName;

			TableItem[] itemList = proposalTable.getItems();
			for(TableItem item : itemList) {
				// Exact string match on the stored path, so the same file spelled differently
				// (relative against absolute) is not caught.
				if(item.getText(2).equals(filePath)) {
					MessageDialog warnDialog = new MessageDialog(getShell(),"Warning",null,
							"Warning: This file is already in list!!",
							MessageDialog.WARNING,new String[] {"OK"},0);
					warnDialog.open();
					return;
				}
			}
			
			TableItem item = new TableItem(proposalTable, SWT.NONE);
			item.setText(new String[] {"", fileName , filePath});

			int oldIndex = loadedIndex;
			// The new row is appended last, and loadedIndex points at it before parsing.
			loadedIndex = proposalTable.indexOf(item);
			loadProposalTrigger(oldIndex >= 0 ? proposalTable.getItem(oldIndex) : null , item);
			
			proposalTable.redraw();
		}
	}
	/**
	 * Same row creation as loadProposal(String) but with no duplicate check, no change to
	 * loadedIndex and no parse; the startup scan uses it.
	 */
	private void loadProposalDataOnly(String filePath) {
		if(filePath != null) {
			File file = new File(filePath);
			String fullName = file.getName();
			int dotIndex = fullName.indexOf(".");
			String fileName = dotIndex != -1 ? fullName.substring(0, dotIndex) : fullName;
			
			TableItem item = new TableItem(proposalTable, SWT.NONE);
			item.setText(new String[] {"", fileName , filePath});
			
			proposalTable.redraw();
		}
	}
	
	/**
	 * Replaces proposalParser with a fresh parser for the item's path. On success Edit is enabled
	 * and Save disabled, the hooks hear of the load and of leaving edit mode, and the combo is
	 * synced to the file's ROM ID. On failure only a warning shows; proposalParser still holds the
	 * new parser, and buttons and loadedIndex stay as the caller left them.
	 */
	private boolean loadProposalTrigger(TableItem oldItem , TableItem loadItem) {
		proposalParser = new ProposalParser(loadItem.getText(2));
		if(proposalParser.parseWithoutCache()){
			btnEdit.setEnabled(true);btnSave.setEnabled(false);
			informLoadProposal(oldItem , loadItem);
			informProposalEdit(false);
			selectProductFromROMID(proposalParser.getROMID());
			return true;
		}else{
			MessageDialog warnDialog = new MessageDialog(getShell(),"Warning",null,
					"Warning: Data parse failed. Invalid proposal file?",
					MessageDialog.WARNING,new String[] {"OK"},0);
			warnDialog.open();
			return false;
		}
	}
	
	private void deleteProposal(int tableIndex , boolean deleteFile) {
		// The loaded TableItem is captured before removal so its new index can be found
		// afterwards: with rows 0 to 3 and row 2 loaded, removing row 0 makes indexOf return 1.
		TableItem loadedItem = loadedIndex >= 0 ? proposalTable.getItem(loadedIndex) : null;
		boolean isDeleteLoaded = tableIndex == loadedIndex;
		// A path is kept only when the removed row is the loaded one, and it then triggers
		// deleteLoadedProposal after removal.
		String oldPath = isDeleteLoaded ? proposalTable.getItem(loadedIndex).getText(2) : null;
		
		if(deleteFile){
			File file = new File(proposalTable.getItem(tableIndex).getText(2));
			// Only regular files are deleted; the result of delete() is not checked, and the row
			// is removed either way.
			if(file.exists() && file.isFile()) file.delete();
		}
		proposalTable.remove(tableIndex);

		if(loadedItem != null) {
			loadedIndex = proposalTable.indexOf(loadedItem);
			if(oldPath != null) deleteLoadedProposal(oldPath);
		}
	}
	
	//Hook for subclasses to update their own GUI when a proposal is loaded.
	public void informLoadProposal(TableItem oldItem , TableItem loadItem) {
		System.out.println(AMITTools.getCurrentTimeString(false) + "Old:" + oldItem + " New:" + loadItem);
	}
	public void informProposalEdit(boolean isEdit) {
		
	}
	
	/**
	 * Resets the loaded state: no parser, no combo selection, Edit and Save disabled, then the
	 * hook runs.
	 */
	public void deleteLoadedProposal(String filePath) {
		proposalParser = null;
		romIDSelector.deselectAll();
		btnEdit.setEnabled(false);btnSave.setEnabled(false);
		informDeleteLoadedProposal(filePath);
	}
	public void informDeleteLoadedProposal(String filePath) {
		System.out.println(AMITTools.getCurrentTimeString(false) + "(Need OverWrite) Delete: " + filePath);
	}
	
	/**
	 * Scans each series row's ROM IDs (indexes 1 to 3); the first match selects that series in the
	 * combo and writes the ID back to the parser. An unknown ID only logs an error and leaves the
	 * combo as it was.
	 */
	private void selectProductFromROMID(String ID) {
		for(int i = 0; i < ProductName_ROMID.length; i++) {
			String[] strings = ProductName_ROMID[i];
			for(int j = 1; j < strings.length; j++){
				if(strings[j].equals(ID)) {
					romIDSelector.select(i);
					proposalParser.setROMID(ID);
					return;
				}
			}
		}
		System.err.println(AMITTools.getCurrentTimeString(true) + "Error: Unknow ROMID - " + ID);
	}
	
	private void productROMIDChangedTrigger(String productName , String romID) {
		// Ignored when nothing is loaded; otherwise the parser's ROM ID changes before the hook
		// runs.
		if(proposalParser != null) {
			proposalParser.setROMID(romID);
			informSelectedProductROMIDChanged(productName , romID);
		}
	}
	
	//SET ROMID to proposalParser already. This function just send a notify signal to GUI.
	public void informSelectedProductROMIDChanged(String productName , String romID) {
		System.out.println(AMITTools.getCurrentTimeString(false) + "(Need OverWrite) Select:" + productName + " " + romID);
	}
	
	/**
	 * Returns a push button that keeps itself horizontally centered in a FormLayout parent, or
	 * null for any other layout.
	 */
	public Button createCentralizeButton(Composite parent , String name) {
		if(FormLayout.class.isAssignableFrom(parent.getLayout().getClass())){
			Button btn = new Button(parent, SWT.PUSH);
			btn.setText(name != null ? name : "Button");
			btn.addListener(SWT.Resize, new Listener() {
				public void handleEvent(Event event) {
					Button button = Button.class.isAssignableFrom(event.widget.getClass()) ? (Button)event.widget : null;
					if (button != null) {
						// Existing FormData is reused, so top and bottom attachments set by the
						// caller are kept.
						FormData btnFormData = button.getLayoutData() != null && FormData.class.isAssignableFrom(button.getLayoutData().getClass()) ? 
								(FormData)button.getLayoutData() : new FormData();
						// Offsets of half the current width around the 50% line: an 80-pixel
						// button gets left at 50% - 40 and right at 50% + 40.
						btnFormData.left = new FormAttachment(50 , -1 * button.getBounds().width / 2);
						btnFormData.right = new FormAttachment(50 , button.getBounds().width / 2);
						button.setLayoutData(btnFormData);
					}
				}
			});
			return btn;
		}else {
			System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: parnet layout not FormLayout!!");
			return null;
		}
	}
}
