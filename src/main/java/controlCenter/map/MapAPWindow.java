/*
 * Builds and opens a small modal status popup for an access-point map node: a centred "Status"
 * header above a bordered two-column grid of Model, MAC and IP Address rows. Each overload reads
 * the node's AP data through getAP. When there is none it shows "--", except for the MAC, which
 * falls back to the node's own MAC. The shell is first laid out at a provisional size. Its height
 * is then recomputed from where the last row landed, and it is laid out again, moved to the given
 * point and opened. open returns without running an event loop, so the caller's existing loop
 * drives the popup.
 */
package controlCenter.map;

import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class MapAPWindow 
{
	public static final boolean ADJUST_LOCATION = true;
	
	/**
	 * Shows the popup for a Zest graph node. The node must not be null, since getAP is called on
	 * it unconditionally. The location becomes the shell position exactly as given.
	 */
	public static void PopupStatusWindow(Shell parent, Boolean readOnly, MapNode_AP node, 
			Point location)
	{
		// Evaluated once; every value label below picks either its AP field or its fallback from
		// this flag.
		boolean foundAP = node.getAP() != null;
		
		// APPLICATION_MODAL blocks input to the application's other shells while this one is open.
		// TITLE and CLOSE give it a caption bar and a close button, which is how the user
		// dismisses it.
		Shell popWinsow = new Shell(parent, 
				SWT.TITLE |
				SWT.CLOSE | 
				SWT.BORDER |
				SWT.APPLICATION_MODAL);
		
		popWinsow.setText(foundAP ? node.getAP().deviceName : "--");
		popWinsow.setLayout(new FormLayout());
		// Provisional size. The 260-pixel width is kept and fixes how wide the grid rows lay out.
		// The 200-pixel height is replaced once the real content height has been measured.
		popWinsow.setSize(260, 200);
		
		FormData normalFormData = null;
		
		/* Status Header. */
		Label statusLabel = new Label(popWinsow, SWT.CENTER);
		statusLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		statusLabel.setText("Status");
		
		// A fresh FormData for each control, because one layout data object must not be shared
		// between controls.
		normalFormData = new FormData();
		// The header spans the full width with a 5-pixel inset on the top, left and right.
		normalFormData.top = new FormAttachment(0, 5);
		normalFormData.left = new FormAttachment(0, 5);
		normalFormData.right = new FormAttachment(100, -5);
		
		statusLabel.setLayoutData(normalFormData);
		
		/* Status Container. */
		Composite statusContainer = new Composite(popWinsow, SWT.BORDER);
		// Two columns of unequal width, so each caption label and the value label after it form
		// one row.
		statusContainer.setLayout(new GridLayout(2, false));
		
		normalFormData = new FormData();
		// Attached 5 pixels below the header and inset 5 pixels from the other three edges, so the
		// container fills the rest of the shell and resizes with it.
		normalFormData.top = new FormAttachment(statusLabel, 5);
		normalFormData.left = new FormAttachment(0, 5);
		normalFormData.right = new FormAttachment(100, -5);
		normalFormData.bottom = new FormAttachment(100, -5);

		statusContainer.setLayoutData(normalFormData);
		
		Label modelLabel = new Label(statusContainer, SWT.NONE);
		modelLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		modelLabel.setText("Model:");
		modelLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false));
		
		Label modelValueLabel = new Label(statusContainer, SWT.NONE);
		modelValueLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		modelValueLabel.setText(foundAP ? node.getAP().model : "--");
		modelValueLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false));
		
		Label macLabel = new Label(statusContainer, SWT.NONE);
		macLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		macLabel.setText("MAC:");
		macLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false));
		
		Label macValueLabel = new Label(statusContainer, SWT.NONE);
		macValueLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		// Unlike model and IP, the MAC has a real fallback: without AP data, the MAC stored on the
		// node itself is shown.
		macValueLabel.setText(foundAP ? node.getAP().mac : node.getNodeMAC());
		macValueLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false));
		
		Label ipLabel = new Label(statusContainer, SWT.NONE);
		ipLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		ipLabel.setText("IP Address:");
		ipLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false));
		
		Label ipValueLabel = new Label(statusContainer, SWT.NONE);
		ipValueLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		ipValueLabel.setText(foundAP ? node.getAP().address : "--");
		ipValueLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false));
		
		/* Setup popup window size. */
		popWinsow.layout();
		
		// This must follow the layout call above, which is what places the controls. ipLabel's y
		// is relative to statusContainer, and the container's y is relative to the shell, so their
		// sum plus ipLabel's height is the bottom of the last row. Two 5-pixel allowances are
		// added to that. Example: a container at y 30 and an ipLabel at y 48 that is 15 high give
		// 30 + 48 + 15 + 10 = 103, so the shell becomes 128 high.
		int height = statusContainer.getLocation().y + ipLabel.getLocation().y + ipLabel.getSize().y +
				5 + 5; 
		
		// Extra padding added to the computed content height.
		popWinsow.setSize(popWinsow.getSize().x, height + 25);
		// Lays out again at the new height so the bottom-attached container shrinks to fit the
		// shell.
		popWinsow.layout();
		
		/* Setup the location. */
		popWinsow.setLocation(new Point(location.x, location.y));
		
		/* Open the window at last. */
		popWinsow.open();
	}
	
	/**
	 * Builds the same popup as the overload above, for the canvas-drawn node type. The two bodies
	 * match line for line, so a layout change made in one normally has to be made in the other.
	 */
	public static void PopupStatusWindow(Shell parent, Boolean readOnly, MapCNode_AP node, 
			Point location)
	{
		boolean foundAP = node.getAP() != null;
		
		Shell popWinsow = new Shell(parent, 
				SWT.TITLE |
				SWT.CLOSE | 
				SWT.BORDER |
				SWT.APPLICATION_MODAL);
		
		popWinsow.setText(foundAP ? node.getAP().deviceName : "--");
		popWinsow.setLayout(new FormLayout());
		popWinsow.setSize(260, 200);
		
		FormData normalFormData = null;
		
		/* Status Header. */
		Label statusLabel = new Label(popWinsow, SWT.CENTER);
		statusLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		statusLabel.setText("Status");
		
		normalFormData = new FormData();
		normalFormData.top = new FormAttachment(0, 5);
		normalFormData.left = new FormAttachment(0, 5);
		normalFormData.right = new FormAttachment(100, -5);
		
		statusLabel.setLayoutData(normalFormData);
		
		/* Status Container. */
		Composite statusContainer = new Composite(popWinsow, SWT.BORDER);
		statusContainer.setLayout(new GridLayout(2, false));
		
		normalFormData = new FormData();
		normalFormData.top = new FormAttachment(statusLabel, 5);
		normalFormData.left = new FormAttachment(0, 5);
		normalFormData.right = new FormAttachment(100, -5);
		normalFormData.bottom = new FormAttachment(100, -5);

		statusContainer.setLayoutData(normalFormData);
		
		Label modelLabel = new Label(statusContainer, SWT.NONE);
		modelLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		modelLabel.setText("Model:");
		modelLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false));
		
		Label modelValueLabel = new Label(statusContainer, SWT.NONE);
		modelValueLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		modelValueLabel.setText(foundAP ? node.getAP().model : "--");
		modelValueLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false));
		
		Label macLabel = new Label(statusContainer, SWT.NONE);
		macLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		macLabel.setText("MAC:");
		macLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false));
		
		Label macValueLabel = new Label(statusContainer, SWT.NONE);
		macValueLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		macValueLabel.setText(foundAP ? node.getAP().mac : node.getNodeMAC());
		macValueLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false));
		
		Label ipLabel = new Label(statusContainer, SWT.NONE);
		ipLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		ipLabel.setText("IP Address:");
		ipLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false));
		
		Label ipValueLabel = new Label(statusContainer, SWT.NONE);
		ipValueLabel.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		ipValueLabel.setText(foundAP ? node.getAP().address : "--");
		ipValueLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.BEGINNING, true, false));
		
		/* Setup popup window size. */
		popWinsow.layout();
		
		// Same measurement as in the other overload; it reads ipLabel because that row is the last
		// one added to the grid.
		int height = statusContainer.getLocation().y + ipLabel.getLocation().y + ipLabel.getSize().y +
				5 + 5; 
		
		// Extra padding added to the computed content height.
		popWinsow.setSize(popWinsow.getSize().x, height + 25);
		popWinsow.layout();
		
		/* Setup the location. */
		popWinsow.setLocation(new Point(location.x, location.y));
		
		/* Open the window at last. */
		popWinsow.open();
	}
}
