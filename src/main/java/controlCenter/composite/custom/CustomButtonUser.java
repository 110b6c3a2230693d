/*
 * Adds to the custom toggle button a small panel that slides out below the button to show a user
 * count; the panel is created as a sibling in the same parent. setLayoutData places the panel with
 * a FormData whose bottom attachment points at the panel's own top, so bottom.offset is its
 * visible height. Hover and toggle changes start a background thread that steps that offset one
 * pixel at a time and asks the UI thread to re-layout the parent. Any running animation thread is
 * interrupted before a new one starts.
 */
package controlCenter.composite.custom;

import controlCenter.tools.AMITTools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomButtonUser extends CustomButtom {
	private final boolean _useAnimation = true;
	private final int animeDuration = 200; // total animation time in ms, use positive
	private Thread animeThread = null;
	/**
	 * Assigned in the constructor body, so it is still null while the superclass constructor runs;
	 * the overrides that touch it check for null for that reason.
	 */
	private CustomButtonUser.ExtraDataComposite hiddenView = null;

	public CustomButtonUser(Composite parent, int style) {
		super(parent, style);

		hiddenView = new ExtraDataComposite(parent, style);
		hiddenView.setBackground(getBackground());
		
	}

	/**
	 * Works only when the parent uses FormLayout, because the panel's layout data is cast to
	 * FormData; otherwise it logs and does nothing. isShow true slides toward properHight, false
	 * slides toward zero.
	 */
	private void hiddenViewAnimation(final boolean isShow) {
		if (getParent().getLayout() instanceof FormLayout) {
			final FormData hiddenData;
			hiddenData = (FormData) hiddenView.getLayoutData();
			final boolean isShowFlag = isShow;

			// execute animation.
			animeThread = new Thread(new Runnable() {
				@Override
				public void run() {

					// Pixels left to travel: when showing with offset 10 and properHight 40 this
					// is 30; when hiding it is the current offset. Zero means the panel is already
					// at the target, so the thread does no work.
					int from = isShowFlag ? (hiddenView.properHight - hiddenData.bottom.offset) : hiddenData.bottom.offset;
					
					if (from > 0) {
						// Delay per pixel by integer division, e.g. 200 / 30 = 6 ms; a distance
						// over 200 pixels gives 0, so the steps then run without pause.
						int fragment = animeDuration / from;
						
						// slide the hidden view one pixel per step
						while (isShowFlag ? (hiddenData.bottom.offset < hiddenView.properHight) : (hiddenData.bottom.offset > 0)) {
							try {
								hiddenData.bottom.offset += isShowFlag ? 1 : -1;
								// Layout has to run on the UI thread, so each step queues a
								// re-layout there instead of calling it from this thread.
								Display.getDefault().asyncExec(new Runnable() {
									@Override
									public void run() {
										getParent().layout();
									}
								});
								Thread.sleep(fragment);
							} catch (InterruptedException e) {
								// An interrupt during sleep ends this animation and leaves the
								// offset where it stopped; the next animation starts from that
								// point.
								break;
							}
						}
					}
				}
			});
			animeThread.start();
		} else {
			System.err.println(AMITTools.getCurrentTimeString(true) + "Error: Parent not formLayout.");
		}
	}

	@Override
	public void dispose() {
		if (hiddenView != null) {
			hiddenView.dispose();
		}
		super.dispose();
	}

	@Override
	public void setBackground(Color color) {
		super.setBackground(color);
		if (hiddenView != null) {
			hiddenView.setBackground(color);
		}
	}

	@Override
	public void setImage(Image image) {
		super.setImage(image);
		if (hiddenView != null) {
			hiddenView.setBackgroundImage(
						SWTResourceManager.getImage(this.getClass(), "/images/menuButton_extra_90x40.png"));
		}
	}

	@Override
	public void setToggleValue(boolean input) {
		// Toggling on shows the panel and toggling off hides it.
		super.setToggleValue(input);
		if (animeThread != null && animeThread.isAlive()) {
			animeThread.interrupt();
		}
		hiddenViewAnimation(input);
	}

	@Override
	public void setLayoutData(Object layoutData) {
		super.setLayoutData(layoutData);
		
		if ( hiddenView != null ) {
			if (FormData.class.isAssignableFrom(layoutData.getClass())) {
				FormData data = new FormData();
				// The panel's top sits 4 px above the button's bottom edge and is inset 10 px on
				// each side; its bottom is tied to its own top, so bottom.offset, 0 in a new
				// FormData, is the height the animation changes.
				data.top = new FormAttachment(this, -4, SWT.BOTTOM);
				data.left = new FormAttachment(this, 10, SWT.LEFT);
				data.right = new FormAttachment(this, -10, SWT.RIGHT);
				data.bottom = new FormAttachment(hiddenView, 0, SWT.TOP);
				hiddenView.setLayoutData(data);
				// Puts the panel above the button in drawing order, so the panel is drawn on top
				// where the two overlap.
				hiddenView.moveAbove(CustomButtonUser.this);
			}
		}
	}

	@Override
	public void touchUpInside(MouseEvent event) {
	}

	@Override
	public void toggleValueChanged(MouseEvent event, boolean value) {
	}

	@Override
	public void informToggleChanged(boolean value) {
		// Only a switch to on is acted on; a switch to off leaves the panel as it is.
		if (value) {
			if (animeThread != null && animeThread.isAlive()) {
				animeThread.interrupt();
			}
			hiddenViewAnimation(true);
		}
	}

	@Override
	public void mouseEnterEvent(MouseEvent event) {
		if (FormData.class.isAssignableFrom(getLayoutData().getClass())) {
			// While the button is toggled on the panel stays open, so hovering slides it only when
			// the button is off.
			if (!getToggleValue()) {
					if (animeThread != null && animeThread.isAlive()) {
						animeThread.interrupt();
					}
					hiddenViewAnimation(true);
			}
		}
	}

	@Override
	public void mouseExitEvent(MouseEvent event) {
		if (FormData.class.isAssignableFrom(getLayoutData().getClass())) {
			if (!getToggleValue()) {
					if (animeThread != null && animeThread.isAlive()) {
						animeThread.interrupt();
					}
					hiddenViewAnimation(false);
			}
		}
	}
	
	/**
	 * Forwards to the panel, which posts the label update to the UI thread.
	 */
	public void setUserCount(int count) {
		if (hiddenView != null) {
			hiddenView.setUserCount(count);
		}
	}
	
	class ExtraDataComposite extends Composite {
		public CLabel lineLabel_1 = null;

		/**
		 * Full height in pixels that the panel slides open to.
		 */
		public int properHight = 40;
		
		private int userCount = 0;
		
		public ExtraDataComposite(Composite parent, int style) {
			super(parent, style);

			this.setLayout(new FillLayout(SWT.VERTICAL));

			lineLabel_1 = new CLabel(this, SWT.CENTER);
			lineLabel_1.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NONE));
			lineLabel_1.setText("Current:" + userCount);
		}

		public void setUserCount(int count) {
			if (!this.isDisposed()) {
				// Posted asynchronously so that callers off the UI thread can change the count;
				// the label is checked again for disposal because it may be gone by the time the
				// runnable runs.
				getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						if (!lineLabel_1.isDisposed()) {
							userCount = count;
							lineLabel_1.setText("Current:" + userCount);
						}
					}
				});
			} 
		}
		
		@Override
		public void setBackground(Color color) {
			super.setBackground(color);
			if (lineLabel_1 != null || lineLabel_1 != null) {
				lineLabel_1.setBackground(color);
			}
		}
	}

}
