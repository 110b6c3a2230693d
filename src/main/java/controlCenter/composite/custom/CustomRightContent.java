package controlCenter.composite.custom;

import controlCenter.tools.AMITTools;

import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

/**
 * Composite in right side of the GUI
 * 
 */
public class CustomRightContent extends Composite {
	public CustomRightContent(Composite parent, int style) {
		super(parent, style);
		// super.setLayout is used because the override below rejects every later call.
		super.setLayout(new FormLayout());
	}

	/**
	 * The layout is fixed; any call is ignored and only logs to stderr, so FormData is the only
	 * way to place children.
	 */
	@Override
	public void setLayout(Layout layout) {
		System.err
				.println(AMITTools.getCurrentTimeString(true)
						+ "Error: CustomRightComtent has fixed layout. (FormLayout)");
	}

	/**
	 * Left list item has been selected. This function will be notified with
	 * true index which is normally translated from other indexes
	 * 
	 * @param trueIndex
	 *            selected true index in left list
	 */
	public void leftSelectTrueIndex(int trueIndex) {
	}
}
