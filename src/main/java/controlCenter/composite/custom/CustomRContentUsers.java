/*
 * Builds a right-side panel with one "Status" tab that holds a six-column table of connected
 * clients. Callers replace the whole table, either with a list whose rows are numbered from 1 or
 * with one client shown at a zero-based index plus one. The panel adds itself to
 * FontChangeListenerManager when built and removes itself when disposed, so fontSizeChanged
 * reapplies the content font to the tab folder and table only while the panel exists. It relies on
 * the FormLayout fixed by CustomRightContent to place the tab folder.
 */
package controlCenter.composite.custom;

import controlCenter.observer.FontChangeListener;
import controlCenter.observer.FontChangeListenerManager;
import controlCenter.statistic.GraphBasicClient;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomRContentUsers extends CustomRightContent implements
		FontChangeListener {
	/**
	 * Created in the constructor and given the only tab; fontSizeChanged refreshes its font.
	 */
	private CTabFolder tabFolder = null;
	/**
	 * Built by createStatusComposite during construction; both updateUserTable overloads clear it
	 * before filling it, so it only ever shows the latest update.
	 */
	private Table userDataTable = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            parent composite
	 * @param style
	 *            SWT style
	 */
	public CustomRContentUsers(Composite parent, int style) {
		super(parent, style);

		// Create tab folder
		tabFolder = new CTabFolder(this, SWT.BORDER);
		tabFolder.setSimple(false);
		tabFolder.setTabHeight(35);
		// Tab background runs as a gradient from white to gray over 100 percent of the height,
		// since the last argument makes it vertical.
		tabFolder.setBackground(new Color[] {
				SWTResourceManager.getColor(SWT.COLOR_WHITE),
				SWTResourceManager.getColor(SWT.COLOR_GRAY) }, new int[] { 100 }, true);
		tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(
				35));
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(),
				AMITTools.FontSize_Content, SWT.NONE));

		// Form control for tab folder
		FormData tabFolderFormData = new FormData();
		// Offsets of 5 and -5 against 0 and 100 percent inset the tab folder by 5 px on every
		// side; these attachments work only because the parent class fixes a FormLayout.
		tabFolderFormData.top = new FormAttachment(0, 5);
		tabFolderFormData.left = new FormAttachment(0, 5);
		tabFolderFormData.right = new FormAttachment(100, -5);
		tabFolderFormData.bottom = new FormAttachment(100, -5);
		tabFolder.setLayoutData(tabFolderFormData);

		// Setup status content
		createStatusComposite(tabFolder);

		// Initial setting
		tabFolder.setSelection(0);

		// Add this listener to list
		FontChangeListenerManager.getDefault().addToObserverList(this);
		// e.widget is this panel, which implements FontChangeListener, so the cast holds; removing
		// it keeps the manager from calling fontSizeChanged on disposed widgets.
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Remove this listener from listener list
				FontChangeListenerManager.getDefault().removeFromObserverList(
						(FontChangeListener) e.widget);
			}
		});
	}

	/**
	 * Create status table.
	 * 
	 * @param parent
	 *            parent composite
	 */
	private void createStatusComposite(CTabFolder parent) {
		// Setup composite
		Composite statusComposite = new Composite(parent, SWT.NONE);
		statusComposite.setLayout(new FillLayout());

		// Tab item creation
		CTabItem statusTabItem = new CTabItem(parent, SWT.NONE);
		statusTabItem.setText("  Status  ");
		statusTabItem.setControl(statusComposite);

		userDataTable = new Table(statusComposite, 32768);
		userDataTable.setFont(AMITTools.getProperFont(getDisplay(),
				AMITTools.FontSize_Content, SWT.NONE));
		userDataTable.setHeaderVisible(true);
		userDataTable.setLinesVisible(true);
		// This first column has width 0 and can't be resized or moved, so its text is never seen;
		// the visible row number comes from the Index column.
		TableColumn invisibleColumn = new TableColumn(userDataTable, SWT.CENTER);
		invisibleColumn.setText("");
		invisibleColumn.setMoveable(false);
		invisibleColumn.setResizable(false);
		invisibleColumn.setWidth(0);
		TableColumn indexColumn = new TableColumn(userDataTable, SWT.CENTER);
		indexColumn.setText("Index");
		indexColumn.setMoveable(false);
		indexColumn.setResizable(false);
		indexColumn.setWidth(104);
		TableColumn wirelessModeColumn = new TableColumn(userDataTable,
				SWT.CENTER);
		wirelessModeColumn.setText("Wireless Mode");
		wirelessModeColumn.setMoveable(false);
		wirelessModeColumn.setResizable(false);
		wirelessModeColumn.setWidth(154);
		TableColumn singnalColumn = new TableColumn(userDataTable, SWT.CENTER);
		singnalColumn.setText("Signal Strength");
		singnalColumn.setMoveable(false);
		singnalColumn.setResizable(false);
		singnalColumn.setWidth(154);
		TableColumn rxtxColumn = new TableColumn(userDataTable, SWT.CENTER);
		rxtxColumn.setText("Rate");
		rxtxColumn.setMoveable(false);
		rxtxColumn.setResizable(false);
		rxtxColumn.setWidth(154);
		TableColumn connectionTimeColumn = new TableColumn(userDataTable,
				SWT.CENTER);
		connectionTimeColumn.setText("Connecting time");
		connectionTimeColumn.setMoveable(false);
		connectionTimeColumn.setResizable(false);
		connectionTimeColumn.setWidth(144);
	}

	/**
	 * Replace table content with the given user list.
	 * 
	 * @param userList
	 *            current user list
	 */
	public void updateUserTable(ArrayList<GraphBasicClient> userList) {
		// Remove original data
		userDataTable.removeAll();

		// Construct data
		for (int i = 0; i < userList.size(); i++) {
			// userList must not be null; an empty list leaves the table with no rows.
			GraphBasicClient user = userList.get(i);

			TableItem tItem = new TableItem(userDataTable, SWT.NONE);
			// i is zero-based, so a list of three clients shows rows 1, 2 and 3 in list order,
			// written to both the hidden and the Index column.
			tItem.setText(0, "" + (i + 1));
			tItem.setText(1, "" + (i + 1));
			tItem.setText(2, user.mode);
			tItem.setText(3, user.signal);
			tItem.setText(4, user.rate);
			tItem.setText(5, user.connectionTime);
		}
	}

	/**
	 * Replace table content with a single user.
	 * 
	 * @param singleUser
	 *            single user object
	 * @param index
	 *            user index
	 */
	public void updateUserTable(GraphBasicClient singleUser, int index) {
		// Remove original data
		userDataTable.removeAll();

		// Construct data
		TableItem tItem = new TableItem(userDataTable, SWT.NONE);
		// index is zero-based: index 4 shows as "5", and the table ends with exactly one row.
		tItem.setText(0, "" + (index + 1));
		tItem.setText(1, "" + (index + 1));
		tItem.setText(2, singleUser.mode);
		tItem.setText(3, singleUser.signal);
		tItem.setText(4, singleUser.rate);
		tItem.setText(5, singleUser.connectionTime);
	}

	@Override
	public void fontSizeChanged() {
		// Uses the same size constant as the constructor, so a changed font setting in AMITTools
		// reaches both widgets.
		tabFolder.setFont(AMITTools.getProperFont(getDisplay(),
				AMITTools.FontSize_Content, SWT.NONE));
		userDataTable.setFont(AMITTools.getProperFont(getDisplay(),
				AMITTools.FontSize_Content, SWT.NONE));
	}
}
