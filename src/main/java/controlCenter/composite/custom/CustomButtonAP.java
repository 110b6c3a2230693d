/*
 * Adds a sliding panel under the button that shows online and offline counts. The panel is a
 * sibling composite in the same FormLayout parent. It is opened or closed by a background thread
 * that steps its bottom attachment offset one pixel at a time and asks the UI thread to relayout
 * after each step. Hovering opens and closes the panel while the button is off, and turning the
 * button on opens it. Colours, images and disposal are forwarded to the panel.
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

public class CustomButtonAP extends CustomButtom {
	/**
	 * Always true, so every animation branch below runs.
	 */
	private final boolean _useAnimation = true;
	/**
	 * Total animation time in milliseconds, split across one-pixel steps.
	 */
	private final int animeDuration = 200;
	/**
	 * Each new animation first interrupts this thread if it is still alive.
	 */
	private Thread animeThread = null;
	private ExtraDataComposite hiddenView = null;

	class ExtraDataComposite extends Composite {
		public CLabel lineLabel_1 = null;
		public CLabel lineLabel_2 = null;
		/**
		 * Offset in pixels at which the panel counts as fully open.
		 */
		public int properHight = 40;
		private int onlineCount = 0;
		private int offlineCount = 0;

		public ExtraDataComposite(Composite parent, int style) {
			super(parent, style);
			// Layout
			setLayout(new FillLayout(SWT.VERTICAL));

			// Line 1
			lineLabel_1 = new CLabel(this, SWT.CENTER);
			lineLabel_1.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			lineLabel_1.setText("Online:" + onlineCount);
			// Line 2
			lineLabel_2 = new CLabel(this, SWT.CENTER);
			lineLabel_2.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
			lineLabel_2.setText("Offline:" + offlineCount);
		}

		public void setOnlineCount(int online) {
			onlineCount = online;
			lineLabel_1.setText("Online:" + onlineCount);
		}

		public void setOfflineCount(int offline) {
			offlineCount = offline;
			lineLabel_2.setText("Offline:" + offlineCount);
		}

		@Override
		public void setBackground(Color color) {
			super.setBackground(color);
			if (lineLabel_1 != null || lineLabel_1 != null) {
				lineLabel_1.setBackground(color);
				lineLabel_2.setBackground(color);
			}
		}
	}

	public CustomButtonAP(Composite parent, int style) {
		super(parent, style);

		// Created on the parent rather than inside the button, so the parent's FormLayout places
		// it and it is not disposed with the button.
		hiddenView = new ExtraDataComposite(parent, style);
		hiddenView.setBackground(getBackground());
	}

	private void hiddenViewAnimation(boolean isShow) {
		// Needs the FormData built in setLayoutData; without a FormLayout parent nothing moves.
		if (getParent().getLayout() instanceof FormLayout) {
			// Thread for animation
			final FormData hiddenData = (FormData) hiddenView.getLayoutData();
			final boolean isShowFlag = isShow;
			animeThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Step value
					int diff = isShowFlag ? hiddenView.properHight - hiddenData.bottom.offset
							: hiddenData.bottom.offset;
					// Pixels left to travel, for example 30 when opening from an offset of 10 with
					// a height of 40.
					if (diff > 0) {
						// Integer milliseconds per step: 200/40 gives 5, 200/30 gives 6, and any
						// distance above 200 gives 0.
						int fragment = animeDuration / diff;
						while (isShowFlag ? hiddenData.bottom.offset < hiddenView.properHight
								: hiddenData.bottom.offset > 0) {
							try {
								hiddenData.bottom.offset += isShowFlag ? 1 : -1;
								// Layout must run on the UI thread, so each step posts it
								// asynchronously.
								Display.getDefault().asyncExec(new Runnable() {
									@Override
									public void run() {
										getParent().layout();
									}
								});
								Thread.sleep(fragment);
							} catch (InterruptedException e) {
								// An interrupted run stops at its current offset, and the next
								// animation measures its distance from there.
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
		// The superclass constructor calls setBackground before hiddenView is assigned, hence the
		// null check.
		if (hiddenView != null) {
			hiddenView.setBackground(color);
		}
	}

	@Override
	public void setImage(Image image) {
		super.setImage(image);
		if (hiddenView != null) {
			// Whatever image the button gets, the panel always receives the same fixed background
			// image.
			hiddenView.setBackgroundImage(
					SWTResourceManager.getImage(getClass(), "/images/menuButton_extra_90x40.png"));
		}
	}

	@Override
	public void setLayoutData(Object layoutData) {
		super.setLayoutData(layoutData);
		// The panel overlaps the button bottom by 4 pixels and is inset 10 pixels on each side.
		if (hiddenView != null && FormData.class.isAssignableFrom(layoutData.getClass())) {
			FormData data = new FormData();
			data.top = new FormAttachment(this, -4, SWT.BOTTOM);
			data.left = new FormAttachment(this, 10, SWT.LEFT);
			data.right = new FormAttachment(this, -10, SWT.RIGHT);
			data.bottom = new FormAttachment(hiddenView, 0, SWT.TOP);
			hiddenView.setLayoutData(data);
			// Place above this button in drawing order
			hiddenView.moveAbove(this);
		}
	}

	@Override
	public void setToggleValue(boolean input) {
		// Every programmatic change stops any running animation before starting a new one.
		super.setToggleValue(input);
		// setToggleValue(false) is what closes the panel after the button was on.
		if (_useAnimation) {
			// Set CLabel layout bottom offset
			if (animeThread != null && animeThread.isAlive()) {
				animeThread.interrupt();
			}
			hiddenViewAnimation(input);
		}
	}

	@Override
	public void touchUpInside(MouseEvent event) {
		// Do nothing for now, will overwrite this.
	}

	@Override
	public void toggleValueChanged(MouseEvent event, boolean value) {
		// Do nothing for now, will overwrite this.
	}

	@Override
	public void informToggleChanged(boolean value) {
		if (_useAnimation) {
			// Only turning on animates here; closing is left to setToggleValue and mouse exit.
			if (value) {
				// Set CLabel layout bottom offset
				if (animeThread != null && animeThread.isAlive()) {
					animeThread.interrupt();
				}
				hiddenViewAnimation(true);
			}
		}
	}

	@Override
	public void mouseEnterEvent(MouseEvent event) {
		if (_useAnimation) {
			// An on button keeps its panel open, so hover animations only run while it is off;
			// layout data must already be set.
			if (FormData.class.isAssignableFrom(getLayoutData().getClass()) && !getToggleValue()) {
				if (animeThread != null && animeThread.isAlive()) {
					animeThread.interrupt();
				}
				hiddenViewAnimation(true);
			}
		}
	}

	@Override
	public void mouseExitEvent(MouseEvent event) {
		if (_useAnimation) {
			if (FormData.class.isAssignableFrom(getLayoutData().getClass()) && !getToggleValue()) {
				if (animeThread != null && animeThread.isAlive()) {
					animeThread.interrupt();
				}
				hiddenViewAnimation(false);
			}
		}
	}

	public void setOnlineCount(int online) {
		// Counts go to the panel's labels.
		if (hiddenView != null) {
			hiddenView.setOnlineCount(online);
		}
	}

	public void setOfflineCount(int offline) {
		if (hiddenView != null) {
			hiddenView.setOfflineCount(offline);
		}
	}
}
