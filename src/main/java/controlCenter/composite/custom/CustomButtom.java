/*
 * A label that acts as a clickable button, switching between a normal and a highlight look
 * (background, text colour, image) as the mouse goes down and up. On release, a plain button fires
 * touchUpInside. When the style includes SWT.TOGGLE, the on/off state is updated according to the
 * toggle type, and informToggleChanged and toggleValueChanged are fired. Subclasses react by
 * overriding the empty or logging hook methods at the end.
 */
package controlCenter.composite.custom;

import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * @description Custom button
 * 
 */
public class CustomButtom extends CLabel {

	/**
	 * Toggle type values
	 */
	public static int SEGMENT = 0;
	public static int SWITCH = 1;
	public static int SEGMENT_RELOAD = 2;

	/**
	 * Normal properties
	 */
	private int cButtonStyle = 0;
	/**
	 * Only changes when the style includes SWT.TOGGLE; plain buttons always leave it false.
	 */
	private boolean isOn = false;
	private Image normalImage = null;
	private Image highLightImage = null;

	/**
	 * Save info properties
	 */
	private Color normalColor = SWTResourceManager.getColor(175, 150, 235);
	private Color highLightColor = SWTResourceManager.getColor(200, 175, 255);
	private Color normalFontColor = SWTResourceManager.getColor(SWT.COLOR_BLACK);
	private Color highLightFontColor = SWTResourceManager.getColor(SWT.COLOR_BLACK);
	/**
	 * Starts at 0, which equals SEGMENT, so a toggle button behaves as a segment until
	 * setToggleType is called.
	 */
	private int toggleType = 0;

	/**
	 * Storage key property, default is <default>
	 */
	public String key = "default";

	public CustomButtom(Composite parent, int style) {
		super(parent, style);
		setAlignment(SWT.CENTER);
		setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_L, SWT.BOLD));
		// The style is kept so the mouse handlers and setToggleValue can test the SWT.TOGGLE bit.
		cButtonStyle = style;
		setBackground(normalColor);
		setForeground(normalFontColor);
		addMouseTrackListener(new MouseTrackListener() {
			@Override
			public void mouseHover(MouseEvent e) {
				// Do nothing...
			}

			@Override
			public void mouseExit(MouseEvent e) {
				mouseExitEvent(e);
			}

			@Override
			public void mouseEnter(MouseEvent e) {
				mouseEnterEvent(e);
			}
		});
		addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent e) {
				if ((cButtonStyle & SWT.TOGGLE) > 0) {
					// Event coordinates are relative to the label, so a release dragged off the
					// button (for example x of 95 on a 90-wide button) changes no state.
					if (e.x >= 0 && e.x <= getBounds().width && e.y >= 0 && e.y <= getBounds().height) {
						if (toggleType == SWITCH) {
							isOn = !isOn;
							informToggleChanged(isOn);
							toggleValueChanged(e, isOn);
						} else if (toggleType == SEGMENT) {
							if (!isOn) {
								isOn = !isOn;
								informToggleChanged(isOn);
								toggleValueChanged(e, isOn);
							}
						} else if (toggleType == SEGMENT_RELOAD) {
							if (!isOn) {
								isOn = !isOn;
								informToggleChanged(isOn);
								toggleValueChanged(e, isOn);
							}
							else {
								// Clicking an already-on reload segment keeps it on and fires
								// toggleValueReload instead of a value change.
								toggleValueReload();
							}
						}
					}
					// Repaints from isOn even after an outside release, undoing the highlight
					// applied in mouseDown.
					if (isOn) {
						setBackground(highLightColor);
						setForeground(highLightFontColor);
						setImage(highLightImage);
					} else {
						setBackground(normalColor);
						setForeground(normalFontColor);
						setImage(normalImage);
					}
				} else {
					// The normal look is restored before touchUpInside runs, so the handler sees
					// the button already released.
					setBackground(normalColor);
					setForeground(normalFontColor);
					setImage(normalImage);
					if (e.x >= 0 && e.x <= getBounds().width && e.y >= 0 && e.y <= getBounds().height) {
						touchUpInside(e);
					}
				}
			}

			@Override
			public void mouseDown(MouseEvent e) {
				if ((cButtonStyle & SWT.TOGGLE) > 0) {
					setBackground(highLightColor);
					setForeground(highLightFontColor);
					setImage(highLightImage);
				} else {
					setBackground(highLightColor);
					setForeground(highLightFontColor);
					setImage(highLightImage);
				}
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// Do nothing for double click
			}

		});
	}

	public void dispose() {
		super.dispose();
	}

	public int getToggleType() {
		return this.toggleType;
	}

	public void setToggleType(int type) {
		// Any other value is ignored and the current type is kept.
		if (type == SEGMENT || type == SEGMENT_RELOAD|| type == SWITCH)
			this.toggleType = type;
	}

	public boolean getToggleValue() {
		return this.isOn;
	}

	public void setToggleValue(boolean input) {
		// Setting the current value returns early, so informToggleChanged is not fired twice for
		// one state.
		if (input == isOn) {
			return;
		}
		if ((cButtonStyle & SWT.TOGGLE) > 0) {
			isOn = input;
			if (isOn) {
				setBackground(highLightColor);
				setForeground(highLightFontColor);
				setImage(highLightImage);
			} else {
				setBackground(normalColor);
				setForeground(normalFontColor);
				setImage(normalImage);
			}
			// Programmatic changes fire only informToggleChanged; toggleValueChanged follows
			// clicks alone.
			informToggleChanged(isOn);
		}
	}

	public void toggle() {
		setToggleValue(!this.isOn);
	}

	public int getCBStyle() {
		return cButtonStyle;
	}

	public void setNormalColor(Color color) {
		this.normalColor = color;
		// Normal colours and images are applied at once; the highlight setters take effect at the
		// next highlight.
		this.setBackground(this.normalColor);
	}

	public void setNormalFontColor(Color color) {
		this.normalFontColor = color;
		this.setForeground(this.normalFontColor);
	}

	public void setHighLightColor(Color color) {
		this.highLightColor = color;
	}

	public void setHighLightFontColor(Color color) {
		this.highLightFontColor = color;
	}

	public void setNormalImage(Image image) {
		this.normalImage = image;
		this.setImage(this.normalImage);
	}

	public void setHighLighImage(Image image) {
		this.highLightImage = image;
	}

	/**
	 * This method is called mouse move enter me.
	 * 
	 * @param event
	 */
	public void mouseEnterEvent(MouseEvent event) {
	}

	/**
	 * This method is called mouse move exit me.
	 * 
	 * @param event
	 */
	public void mouseExitEvent(MouseEvent event) {
	}

	/**
	 * This method is called to inform that the toggle value changed.
	 * 
	 * @param value
	 */
	public void informToggleChanged(boolean value) {
	}

	/**
	 * This method is called when click this button up in scope.
	 * 
	 * @param event
	 */
	public void touchUpInside(MouseEvent event) {
		// The default only logs; subclasses override it to act on a click.
		System.out.println(AMITTools.getCurrentTimeString(false) + "Need overwrite: touch up inside.");
	}

	/**
	 * This method is called when click this button up in scope and the toggle value
	 * is changed.
	 * 
	 * @param event
	 */
	public void toggleValueChanged(MouseEvent event, boolean value) {
		// The default only logs the new value.
		System.out.println(AMITTools.getCurrentTimeString(false) + "Need overwrite: toggle value " + (value ? "On." : "Off."));
	}
	
	/**
	 * This method is called when click this button up in scope while a
	 * segment-reload button is already on.
	 */
	public void toggleValueReload() {
		// The default only logs.
		System.out.println(AMITTools.getCurrentTimeString(false) + "Need overwrite: toggle value reloaded");
	}
}
