/*
 * Builds a statistics panel with two parts: a 30-pixel gradient strip holding APs and Users toggle
 * buttons, and below it a scrolled page book with one table page per button, keyed by the button's
 * key string. toggleCButton records which button is selected, turning the previous one off; when a
 * button turns on, it shows that page, selects the first row and reports the index through
 * informTagSelection. The panel joins the GraphDataManager singleton's observer list in the
 * constructor and leaves it on dispose. Update callbacks refresh the matching table on the UI
 * thread and keep the selected row. The Users button starts hidden.
 */
package controlCenter.composite.custom;

import controlCenter.composite.NormalizeComposite;
import controlCenter.observer.GraphDataObserver;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.forms.widgets.ScrolledPageBook;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Statistic view with an APs/Users selector and a page book of left contents.
 */
public class CustomLContentStatistic extends Composite implements GraphDataObserver {

	// inner objects
	private final boolean useTabs = false;
	private ScrolledPageBook pageBook = null;
	private CustomButtom cAPButton = null;
	private CustomButtom cUserButtom = null;
	/**
	 * The toggle that is currently on, or null when none is; toggleCButton reads and updates it to
	 * decide which page to show.
	 */
	private CustomButtom selectedCButton = null;

	private CustomLeftContent apsLeftContent = null;
	private CustomLeftContent userLeftContent = null;

	private NormalizeComposite selectorContainer = null;

	public CustomLContentStatistic(Composite parent, int style) {
		super(parent, style);

		/** true form layout */
		this.setLayout(new FormLayout());

		// register as graph data observer to receive events
		GraphDataManager.getDefault().addToObserverList(this);
		
		// construct a common background
		final Color commonColor = new org.eclipse.swt.graphics.Color(getDisplay(), 16, 89, 166);

		// BUTTONS CONTAINER
		selectorContainer = new NormalizeComposite(this, SWT.NONE) {

			// Fills the top half with a gradient between commonColor and fColor and the bottom
			// half with the reverse. The +1 on the lower height covers the row lost when an odd
			// height is halved: for height 31 the top gets 15 rows and the bottom starts at 15
			// with 16 rows.
			@Override
			public void drawBackgroundWhenResize(GC gc, Composite composite) {
				org.eclipse.swt.graphics.Color fColor = new org.eclipse.swt.graphics.Color(getDisplay(), 16, 89, 166);
				org.eclipse.swt.graphics.Color sColor = commonColor;

				gc.setForeground(sColor);
				gc.setBackground(fColor);
				gc.fillGradientRectangle(0, 0, composite.getBounds().width, composite.getBounds().height/2, true);

				gc.setForeground(fColor);
				gc.setBackground(sColor);
				gc.fillGradientRectangle(0, composite.getBounds().height/2, composite.getBounds().width, composite.getBounds().height/2 + 1, true);
			}
		};
		selectorContainer.setLayout(new FormLayout());
		FormData sContainerData = new FormData();
		sContainerData.top = new FormAttachment(0);
		sContainerData.left = new FormAttachment(0);
		sContainerData.right = new FormAttachment(100);
		// Tying the bottom to the strip's own top with offset 30 fixes its height at 30 px;
		// hideSelector sets this offset to 0 to collapse the strip.
		sContainerData.bottom = new FormAttachment(selectorContainer, 30, SWT.TOP);
		selectorContainer.setLayoutData(sContainerData);

		// BUTTONS
		cAPButton = new CustomButtom(selectorContainer, SWT.TOGGLE) {
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value) {
				toggleCButton(cAPButton, value);
			}
		};
		cAPButton.key = "APs";
		cAPButton.setNormalColor(null);// set null to force using image.
		cAPButton.setHighLightColor(null);// set null to force using image.
		cAPButton.setNormalImage(
				SWTResourceManager.getImage(cAPButton.getClass(), "/images/SL_APs_80x25_off.png"));
		cAPButton.setHighLighImage(
				SWTResourceManager.getImage(cAPButton.getClass(), "/images/SL_APs_80x25_on.png"));
		cAPButton.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData cAPFormData = new FormData();
		cAPFormData.top = new FormAttachment(0, 5);
		cAPFormData.left = new FormAttachment(0, 5);
		// The same self-attachment gives a fixed width of 90 px, starting 5 px in from the strip's
		// left.
		cAPFormData.right = new FormAttachment(cAPButton, 90, SWT.LEFT);
		cAPFormData.bottom = new FormAttachment(100);
		cAPButton.setLayoutData(cAPFormData);

		cUserButtom = new CustomButtom(selectorContainer, SWT.TOGGLE) {
			@Override
			public void toggleValueChanged(MouseEvent event, boolean value) {
				toggleCButton(cUserButtom, value);
			}
		};
		cUserButtom.key = "Users";
		cUserButtom.setNormalColor(null);// set null to force using image.
		cUserButtom.setHighLightColor(null);// set null to force using image.
		cUserButtom.setNormalImage(SWTResourceManager.getImage(cUserButtom.getClass(),
				"/images/SL_Users_80x25_off.png"));
		cUserButtom.setHighLighImage(SWTResourceManager.getImage(cUserButtom.getClass(),
				"/images/SL_Users_80x25_on.png"));
		cUserButtom.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		// Hidden from the start; its page is still registered, so making the button visible is
		// enough to reach it.
		cUserButtom.setVisible(false);
		FormData cUserFormData = new FormData();
		cUserFormData.top = new FormAttachment(0, 5);
		// Attached to the APs button's right edge, so the two buttons sit side by side.
		cUserFormData.left = new FormAttachment(cAPButton);
		cUserFormData.right = new FormAttachment(cUserButtom, 90, SWT.LEFT);
		cUserFormData.bottom = new FormAttachment(100);
		cUserButtom.setLayoutData(cUserFormData);

		// Records the APs button as selected and turns it on, matching the page shown by default
		// below.
		selectedCButton = cAPButton;
		cAPButton.toggle();

		Composite pageBookContainer = new Composite(this, SWT.NONE);
		FillLayout pbContainLayout = new FillLayout();
		pageBookContainer.setLayout(pbContainLayout);
		pageBookContainer.setBackground(commonColor);
		
		// Container below the selector
		FormData pbContainerData = new FormData();
		// Takes everything under the selector strip, so collapsing the strip gives this area the
		// full height.
		pbContainerData.top = new FormAttachment(selectorContainer);
		pbContainerData.left = new FormAttachment(0);
		pbContainerData.right = new FormAttachment(100);
		pbContainerData.bottom = new FormAttachment(100);
		pageBookContainer.setLayoutData(pbContainerData);
		
		// CONTENT
		pageBook = new ScrolledPageBook(pageBookContainer);

		// AP PAGE
		apsLeftContent = new CustomLeftContent(pageBook.getContainer(), SWT.NONE) {
			@Override
			public String[] fetchColumnHeader() {
				// programType 0 picks the longer header labels; any other value uses the short
				// ones.
				if ( AMITTools.programType == 0 ) {
					return new String[] { "AP Name", "MAC Address", "IP Address", "Model" };
				}else {
					return new String[] { "Name", "MAC", "IP", "Model" };					
				}
			}

			@Override
			public Listener fetchSelectionListener() {
				return fetchAPsSelectionListener();
			}
		};
		// First fill from the manager's current data; later refreshes arrive through
		// graphData_APsUpdated.
		apsLeftContent.updateTableData(GraphDataManager.getDefault().getAPsLeftTableData());
		apsLeftContent.setAliveSymbol(GraphDataManager.getDefault().getAPsStatusData());
		apsLeftContent.fitColumnSize(0);
		apsLeftContent.setDataListSelection(0);
		apsLeftContent.setBackground(commonColor);

		// Pages are keyed by the button's key string, so toggleCButton can show a page from the
		// selected button alone.
		pageBook.registerPage(cAPButton.key, apsLeftContent);

		// USERS PAGE
		userLeftContent = new CustomLeftContent(pageBook.getContainer(), SWT.NONE) {
			@Override
			public String[] fetchColumnHeader() {
				return new String[] { "MAC Address", "SSID", "AP Name" };
			}

			@Override
			public Listener fetchSelectionListener() {
				return fetchUsersSelectionListener();
			}
		};
		userLeftContent.updateTableData(GraphDataManager.getDefault().getUsersLeftTableData());
		userLeftContent.fitColumnSize(1);
		userLeftContent.setDataListSelection(0);
		userLeftContent.setBackground(commonColor);

		pageBook.registerPage(cUserButtom.key, userLeftContent);
		
		// showPage.
		pageBook.showPage(cAPButton.key);

		// add dispose listener.
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Removes this panel from the observer list it joined in the constructor.
				if (e.widget instanceof CustomLContentStatistic) {
					GraphDataManager.RemoveFromGraphDataObserver((CustomLContentStatistic) e.widget);
				}
			}
		});
	}

	/**
	 * Uses the layout data set on the selector in the constructor; setting its self-attached
	 * bottom offset to 0 gives the strip zero height, and layout() lets the page book move up.
	 */
	public void hideSelector() {
		FormData formData = ((FormData) selectorContainer.getLayoutData());
		formData.bottom.offset = 0;
		layout();
	}

	/**
	 * Empty handler by default; the APs page gets its selection listener from here, so overriding
	 * this method supplies that table's selection behavior.
	 */
	public Listener fetchAPsSelectionListener() {
		return new Listener() {
			public void handleEvent(Event event) {
			}
		};
	}

	/**
	 * Same role for the Users page's table.
	 */
	public Listener fetchUsersSelectionListener() {
		return new Listener() {
			public void handleEvent(Event event) {
			}
		};
	}
	
	/** 0 for aps, 1 for users, just a virtual function, initialize with nothing.
	 * @param selectedIndex
	 */
	public void informTagSelection(int selectedIndex) { }

	/**
	 * A null target clears any selection. Otherwise, turning on a different button toggles the old
	 * one off and selects the new one, and turning the selected one off leaves nothing selected.
	 * Example: APs is selected and Users is pressed on, so APs is toggled off, selectedCButton
	 * becomes Users, and then the Users page is shown with row 0 selected and
	 * informTagSelection(1) is called. Other combinations only log an error.
	 */
	public void toggleCButton(CustomButtom mainTarget, boolean value) {
		if (mainTarget == null) {
			if (selectedCButton != null) {
				if (selectedCButton.getToggleValue()) {
					selectedCButton.toggle();
				}
			}
			selectedCButton = null;

			return;
		}

		if (selectedCButton != null) {
			if (mainTarget != selectedCButton) {
				if (value) {
					// it is not the selected one, since we do packet select.
					selectedCButton.toggle();
					// register last one and change tab
					selectedCButton = mainTarget;
				} else {
					// this is impossible, since we do packet select.
					System.err.println(
							AMITTools.getCurrentTimeString(true) + "Error: UI function toggleCButton logical error...");
				}
			} else {
				if (value) {
					// this is impossible, since we do packet select.
					System.err.println(
							AMITTools.getCurrentTimeString(true) + "Error: UI function toggleCButton logical error...");
				} else {
					selectedCButton = null;
				}
			}
		} else {
			// With nothing selected, a button switching on simply becomes the selection.
			if (value) {
				selectedCButton = mainTarget;
			} else {
				// only this situation is left; do not throw, let selectedCButton stay null.
				System.err.println(
						AMITTools.getCurrentTimeString(true) + "Error: UI function toggleCButton logical error...");
			}
		}

		// Pages change only when a button turns on; turning one off keeps the current page.
		if ( value ) {
			if ( selectedCButton == cAPButton ) {
				pageBook.showPage(cAPButton.key);
				apsLeftContent.setDataListSelection(0);
				informTagSelection(0);
			}
			else if ( selectedCButton == cUserButtom ){
				pageBook.showPage(cUserButtom.key);	
				userLeftContent.setDataListSelection(0);
				informTagSelection(1);
			}
		}
		
	}

	@Override
	public void graphData_APsUpdated() {
		// May be called off the UI thread, so the table work is posted to the display; the widget
		// may have been disposed by then, hence the check.
		getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (!isDisposed()) {
					// Saves the selected row index and restores it after the table data is
					// replaced, so a refresh keeps the same row index selected.
					int tempSelection = apsLeftContent.getDataListSelection();
					apsLeftContent.updateTableData(GraphDataManager.getDefault().getAPsLeftTableData());
					apsLeftContent.setAliveSymbol(GraphDataManager.getDefault().getAPsStatusData());
					apsLeftContent.setDataListSelection(tempSelection);
				} else {
					System.out.println(
							AMITTools.getCurrentTimeString(false) + "graphData_APsUpdated: target is Disposed...");
				}
			}
		});
	}

	@Override
	public void graphData_ClientUpdated() {
		getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (!isDisposed()) {
					// Same save-and-restore of the selection as for APs; the Users table gets no
					// alive-status update.
					int tempUserSelection = userLeftContent.getDataListSelection();
					userLeftContent.updateTableData(GraphDataManager.getDefault().getUsersLeftTableData());
					userLeftContent.setDataListSelection(tempUserSelection);
				} else {
					System.out.println(
							AMITTools.getCurrentTimeString(false) + "graphData_ClientUpdated: target is Disposed...");
				}
			}
		});
	}
}
