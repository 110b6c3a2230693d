package controlCenter.composite.custom;

import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Label drawn from an image that swaps to a highlight image while pressed and reports a release
 * inside its bounds.
 */
public class CustomImageButton extends CLabel {

	// inner objects
	/** Customed image button uses an image instead of normal colored background */
	private Image normalBackgroundImage = SWTResourceManager.getImage(CustomImageButton.class, "/images/button_test_off.png");
	/*Image highlight button - this value highly depends on image resource.*/
	private Image highlightBackgroundImage = SWTResourceManager.getImage(CustomImageButton.class, "/images/button_test_on.png");
	
	/*value is for setting size. real size is in the image resource*/
	public int properWidth = 120;
	/*value is for setting size. real size is in the image resource*/
	public int properHeight = 40;

	public CustomImageButton(Composite parent, int style) {
		super(parent, style | SWT.CENTER);

		// read image size and set to "properWidth" and "properHeight"
		properWidth = normalBackgroundImage.getBounds().width;
		properHeight = normalBackgroundImage.getBounds().height;
		
		// beautiful the button
		setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_L, SWT.NONE));

		setImage(normalBackgroundImage);

		addMouseListener(new MouseListener() {

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
				// mouse down, set to highlight
				setImage(highlightBackgroundImage);
			}

			@Override
			public void mouseUp(MouseEvent e) {
				// mouse up, check if touch up inside.
				Rectangle bound = ((CustomImageButton) e.widget).getBounds();
				// Mouse coordinates are relative to the widget, so its bounds are rebased to the
				// origin before the hit test.
				Rectangle trueBound = new Rectangle(0, 0, bound.width, bound.height);
				if (trueBound.contains(e.x, e.y)) {
					touchupInside(e);
				}

				//mouse up, set to normal image no matter if inside the button
				setImage(normalBackgroundImage);
			}
		});
		
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Subclasses release their own resources by overriding finish, which runs on
				// disposal.
				finish();
			}
		});
	}
	
	/** set the normal state background image.
	 * @param image
	 */
	public void setNormalBackGroundImage(Image image) {
		// A null image is only logged and leaves the current image in place.
		if (image != null) {
			//set with given image
			normalBackgroundImage = image;

			//set immediately
			setImage(normalBackgroundImage);
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() 
						+ " setNormalBackGroundImage Error: null input.");
		}
	}

	/** set the highlight state background image.
	 * @param image
	 */
	public void setHighLightBackGroundImage(Image image) {
		if (image != null) {
			//set with given image
			highlightBackgroundImage = image;	
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() 
					+ " setHighLightBackGroundImage Error: null input.");
		}
	}
	
	/*finish the button.*/
	public void finish() { }

	/** register your touch up inside events on this function (by overwriting).
	 * @param event
	 */
	public void touchupInside(MouseEvent event) { }

}
