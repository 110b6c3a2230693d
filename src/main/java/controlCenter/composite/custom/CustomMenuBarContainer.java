/*
 * Lays out a horizontally scrolling strip of equal-width sub-containers between a left and a right
 * arrow button, showing up to MAX_Show_Count of them at a time. Each sub-container sits in
 * masterContainer at a FormData left offset. Scrolling shifts every offset by one slot width,
 * either in one jump or in 2-pixel steps driven by a java.util.Timer whose ticks are handed to the
 * SWT UI thread. currentLeftIndex, MAX_Show_Count and the offsets are shared state that the
 * scrolling and resizing methods must keep in step. normalizeArrow re-derives arrow visibility
 * from that state after each change.
 */
package controlCenter.composite.custom;

import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomMenuBarContainer extends Composite {
	private final boolean ANIMATED = true;
	private final int animationTimeInterval = 250;
	/**
	 * Also used as the timer period in milliseconds, so one 110-pixel scroll takes 55 ticks of 2
	 * ms each.
	 */
	private final int animationMovePixel = 2;

	/**
	 * Default fits five slots: 2 * 30 + 5 * 110 = 610; suggestProperWidth recomputes it when the
	 * visible count changes.
	 */
	private int containerProperWidth = 610;
	private final int ARROW_Width = 30;
	private final int SubContainer_Width = 110;

	// 最多顯示五個
	private int MAX_Show_Count = 5;
	/**
	 * Index of the first sub-container in view; each one-slot scroll changes it by one and shifts
	 * all left offsets by SubContainer_Width in the opposite direction.
	 */
	private int currentLeftIndex = 0;

	/**
	 * Creation order is position order: before any scrolling, slot i starts at i *
	 * SubContainer_Width.
	 */
	private ArrayList<Composite> subContainers = new ArrayList<Composite>();

	private CustomImageButton leftArrowButton = null;
	private CustomImageButton rightArrowButton = null;
	private Composite masterContainer = null;

	/**
	 * Non-null only while a scroll animation runs; its final tick cancels it and sets it back to
	 * null.
	 */
	private Timer animationTimer = null;

	/**
	 * Create the composite.
	 * 
	 * @param parent
	 * @param style
	 */
	public CustomMenuBarContainer(Composite parent, int style) {
		super(parent, style);
		this.setLayout(new FormLayout());

		/***** leftArrowButton *****/
		// create leftArrowButton
		leftArrowButton = new CustomImageButton(this, SWT.NONE) {
			@Override
			public void touchupInside(MouseEvent event) {
				moveSubContainers(false);
			}
		};
		leftArrowButton.setNormalBackGroundImage(SWTResourceManager
				.getImage(this.getClass(), "/images/arrowL_normal_20x70.png"));
		leftArrowButton.setHighLightBackGroundImage(SWTResourceManager
				.getImage(this.getClass(), "/images/arrowL_high_20x70.png"));
		FormData leftArrowFormData = new FormData();
		leftArrowFormData.left = new FormAttachment(0);
		leftArrowFormData.top = new FormAttachment(0);
		leftArrowFormData.bottom = new FormAttachment(100);
		leftArrowFormData.right = new FormAttachment(0, ARROW_Width);
		leftArrowButton.setLayoutData(leftArrowFormData);
		/***** leftArrowButton END *****/

		/***** rightArrowButton *****/
		rightArrowButton = new CustomImageButton(this, SWT.NONE) {
			@Override
			public void touchupInside(MouseEvent event) {
				moveSubContainers(true);
			}
		};
		rightArrowButton.setNormalBackGroundImage(SWTResourceManager
				.getImage(this.getClass(), "/images/arrowR_normal_20x70.png"));
		rightArrowButton.setHighLightBackGroundImage(SWTResourceManager
				.getImage(this.getClass(), "/images/arrowR_high_20x70.png"));
		FormData rightArrowFormData = new FormData();
		rightArrowFormData.left = new FormAttachment(100, -ARROW_Width);
		rightArrowFormData.top = new FormAttachment(0);
		rightArrowFormData.bottom = new FormAttachment(100);
		rightArrowFormData.right = new FormAttachment(100);
		rightArrowButton.setLayoutData(rightArrowFormData);
		/***** rightArrowButton END *****/

		/***** masterContainer *****/
		masterContainer = new Composite(this, SWT.NONE);
		masterContainer.setLayout(new FormLayout());
		FormData masterContainerFormData = new FormData();
		// Attaching to both arrows makes masterContainer fill exactly the space between them.
		masterContainerFormData.left = new FormAttachment(leftArrowButton);
		masterContainerFormData.right = new FormAttachment(rightArrowButton);
		masterContainerFormData.top = new FormAttachment(0);
		masterContainerFormData.bottom = new FormAttachment(100);
		masterContainer.setLayoutData(masterContainerFormData);
		/***** masterContainer END *****/

		normalizeArrow();
	}

	public int getContainerProperWidth() {
		return containerProperWidth;
	}

	/**
	 * Returns true only when the visible count, and with it the layout, actually changed. The
	 * count is (suggestWidth - 60) / 110 rounded down, so a width of 400 gives 340 / 110 = 3.
	 */
	public boolean suggestProperWidth(int suggestWidth) {
		int suggestCount = (suggestWidth - (ARROW_Width * 2))
				/ SubContainer_Width;
		// 預防空間太少
		if (suggestCount > 0) {
			// 空間有改變
			if (MAX_Show_Count != suggestCount
			// 顯示個數不超過 subContainer 個數時才調整
					&& suggestCount <= subContainers.size()) {
				// 若之前最左邊是1 現在變兩個則代表最左邊變成0
				int countChange = suggestCount - MAX_Show_Count;
				// When more slots fit, the view scrolls back toward index 0 by up to countChange
				// slots so the extra room fills from the left. For example, with 7 containers and
				// 5 shown from index 2, a count of 7 shifts twice to index 0. When shrinking,
				// countChange is negative and the loop is skipped.
				while (countChange > 0) {
					if (currentLeftIndex > 0) {
						for (int i = 0; i < subContainers.size(); i++) {
							Composite subContainer = subContainers.get(i);
							FormData formData = (FormData) subContainer
									.getLayoutData();
							formData.left.offset = formData.left.offset
									+ SubContainer_Width;
						}
						currentLeftIndex--;
					}
					countChange--;
				}

				MAX_Show_Count = suggestCount;
				// A count of 3 gives 60 + 330 = 390.
				containerProperWidth = (ARROW_Width * 2)
						+ (suggestCount * SubContainer_Width);
				masterContainer.layout();
				normalizeArrow();
			} else {
				// Reached when the count is unchanged or exceeds the number of sub-containers;
				// state and layout stay as they were.
				return false;
			}
		} else {
			// 前次為0 又為0 不更改Container
			if (MAX_Show_Count != 0) {
				// Too little room for even one slot: scroll all the way back to index 0, then
				// collapse the count and proper width to zero.
				while (currentLeftIndex > 0) {
					for (int i = 0; i < subContainers.size(); i++) {
						Composite subContainer = subContainers.get(i);
						FormData formData = (FormData) subContainer
								.getLayoutData();
						formData.left.offset = formData.left.offset
								+ SubContainer_Width;
					}
					currentLeftIndex--;
				}
			} else {
				return false;
			}

			MAX_Show_Count = 0;
			containerProperWidth = 0;
			masterContainer.layout();
			normalizeArrow();
		}
		return true;
	}

	public Composite createSubContainer() {
		Composite output = new Composite(masterContainer, SWT.NONE);
		output.setLayout(new FormLayout());

		FormData formData = new FormData();
		formData.top = new FormAttachment(0);
		formData.bottom = new FormAttachment(100);
		// The offset is computed from the container count alone, placing the new slot after those
		// created before it.
		formData.left = new FormAttachment(0, subContainers.size()
				* SubContainer_Width);
		formData.right = new FormAttachment(output, SubContainer_Width,
				SWT.LEFT);
		output.setLayoutData(formData);

		subContainers.add(output);

		normalizeArrow();
		return output;
	}

	private void normalizeArrow() {
		// The left arrow shows when anything lies left of the view. The right arrow shows when
		// containers remain past the last visible slot; for example, 7 containers with 5 shown
		// from index 2 gives 7 > 7, so it is hidden.
		leftArrowButton.setVisible(currentLeftIndex > 0);

		rightArrowButton.setVisible(subContainers.size() > MAX_Show_Count
				+ currentLeftIndex);
	}

	/**
	 * moveRight true advances currentLeftIndex and moves content left by one slot. The index is
	 * not range-checked here; it stays in range because normalizeArrow hides the arrow that would
	 * step past either end.
	 */
	private void moveSubContainers(boolean moveRight) {
		if (subContainers.size() > MAX_Show_Count) {
			if (moveRight) {
				currentLeftIndex++;
				// Arrows are updated before the animation starts, so they reflect the target index
				// at once.
				normalizeArrow();
				if (ANIMATED) {
					// Disabling the composite blocks further arrow clicks until the last tick
					// re-enables it.
					this.setEnabled(false);
					if (animationTimer == null) {
						animationTimer = new Timer();
						animationTimer.schedule(new TimerTask() {
							int frameCount = SubContainer_Width;

							@Override
							public void run() {
								// The TimerTask runs on the timer thread, so offset changes and
								// layout are posted to the UI thread with asyncExec.
								getDisplay().asyncExec(new Runnable() {
									@Override
									public void run() {
										for (int i = 0; i < subContainers
												.size(); i++) {
											Composite subContainer = subContainers
													.get(i);
											FormData formData = (FormData) subContainer
													.getLayoutData();
											formData.left.offset = formData.left.offset
													- animationMovePixel;
										}
										masterContainer.layout();
									}
								});
								// frameCount starts at 110 and falls by 2 per tick, reaching
								// exactly 0 after 55 ticks, when the total shift equals one slot.
								// An odd step size would never hit zero.
								frameCount = frameCount - animationMovePixel;
								if (frameCount == 0) {
									animationTimer.cancel();
									animationTimer = null;
									// syncExec makes the timer thread wait until the UI thread has
									// re-enabled the container.
									getDisplay().syncExec(new Runnable() {
										@Override
										public void run() {
											setEnabled(true);
										}
									});
								}
							}
						}, 0, animationMovePixel);
					} else {
						// A timer left over from an earlier scroll is stopped and logged instead
						// of a new animation being started.
						animationTimer.cancel();
						animationTimer = null;
						System.err.println(AMITTools.getCurrentTimeString(true)
								+ this.getClass()
								+ " moveSubContainers Error: Timer not close!!");
					}
				} else {
					// Without animation, the whole one-slot shift happens in a single layout pass.
					for (int i = 0; i < subContainers.size(); i++) {
						Composite subContainer = subContainers.get(i);
						FormData formData = (FormData) subContainer
								.getLayoutData();
						formData.left.offset = formData.left.offset
								- SubContainer_Width;
					}
					masterContainer.layout();
				}
			} else {
				// Mirrors the right-move branch: the index goes back by one and offsets grow by
				// the same amounts, moving content right.
				currentLeftIndex--;
				normalizeArrow();
				if (ANIMATED) {
					this.setEnabled(false);
					if (animationTimer == null) {
						animationTimer = new Timer();
						animationTimer.schedule(new TimerTask() {
							int frameCount = SubContainer_Width;

							@Override
							public void run() {
								// Same UI-thread hand-off as the right-move animation, but each
								// tick adds 2 pixels to every offset.
								getDisplay().asyncExec(new Runnable() {
									@Override
									public void run() {
										for (int i = 0; i < subContainers
												.size(); i++) {
											Composite subContainer = subContainers
													.get(i);
											FormData formData = (FormData) subContainer
													.getLayoutData();
											formData.left.offset = formData.left.offset
													+ animationMovePixel;
										}
										masterContainer.layout();
									}
								});
								frameCount = frameCount - animationMovePixel;
								if (frameCount == 0) {
									animationTimer.cancel();
									animationTimer = null;
									getDisplay().syncExec(new Runnable() {
										@Override
										public void run() {
											setEnabled(true);
										}
									});
								}
							}
						}, 0, animationMovePixel);
					} else {
						animationTimer.cancel();
						animationTimer = null;
						System.err.println(AMITTools.getCurrentTimeString(true)
								+ this.getClass()
								+ " moveSubContainers Error: Timer not close!!");
					}
				} else {
					// Non-animated left move: every offset grows by one full slot width before a
					// single layout.
					for (int i = 0; i < subContainers.size(); i++) {
						Composite subContainer = subContainers.get(i);
						FormData formData = (FormData) subContainer
								.getLayoutData();
						formData.left.offset = formData.left.offset
								+ SubContainer_Width;
					}
					masterContainer.layout();
				}
			}
		}
	}
}
