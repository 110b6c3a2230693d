package controlCenter.tools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/** Simple SWT Tools
 * <p>A total of simple methods called by or call APIs of SWT</p>
 */
public class STSWTTools {
	//--------------------------------------------------
	// CreateSWTDragListener - 省略型
	public static Listener CreateSWTDragListener() { return CreateSWTDragListener(null, null, null); }
	public static Listener CreateSWTDragListener(Runnable extStart, Runnable extMove, Runnable extEnd) { return CreateSWTDragListener(false, extStart, extMove, extEnd); }
	// CreateSWTDragListener
	/** <b>Create SWT Drag Listener</b><br>
	 * <p>create SWT Drag Listener</p>
	 * <p>左鍵拖拉：<br>
	 * 在目標物件被按下時，儲存拖拉狀態及按下位置的X及Y座標，<br>
	 * 放開時再將狀態改成非拖拉，按著移動時，根據按下位置及現在位置運算，並以目前物件位置加上變更大小當作移動結果</p>
	 * @param isBlocked - true - 將元件框在父母的範圍內
	 * @param extStart - 外部接口 - 開始時的callback
	 * @param extMove - 外部接口 - 移動時的callback
	 * @param extEnd - 外部接口 - 結束時的callback
	 * @return Listener - 拖拉接口，需與AddSWTDragListener做配合使用
	 */	
	public static Listener CreateSWTDragListener(boolean isBlocked, Runnable extStart, Runnable extMove, Runnable extEnd) {
		Listener dragListener = new Listener() {
			private boolean isDrag = false;
			private Control target = null;
			private Point oldPoint = new Point(0, 0);
			
			@Override
			public void handleEvent(Event event) {
				switch (event.type) {
					case SWT.MouseDown:
						if (event.button == 1) {
							isDrag = true;
							// Only Control widgets are dragged; for others target stays null and
							// MouseMove does nothing.
							target = Control.class.isAssignableFrom(event.widget.getClass()) ? (Control)event.widget : null;
							oldPoint.x = event.x;
							oldPoint.y = event.y;
							if (extStart != null) extStart.run();
						} break;
					case SWT.MouseUp:
						// Any button release ends a drag and fires extEnd, even without a
						// preceding left press.
						isDrag = false;
						target = null;
						oldPoint.x = 0;
						oldPoint.y = 0;
						if (extEnd != null) extEnd.run();
						break;
					case SWT.MouseMove:
						if (isDrag && target != null) { 
							if (target.getDragDetect()) {
								// Moves by the pointer delta since press; event coordinates are
								// relative to the control, which itself moves, so oldPoint stays
								// the grab point.
								int x = target.getLocation().x + (event.x - oldPoint.x);
								int y = target.getLocation().y + (event.y - oldPoint.y);
								//----- bounds -----
								if (isBlocked) {
									// Clamps so the control stays inside the parent: first capped
									// at the far edge, then at 0, so a control larger than its
									// parent sticks to the top-left corner.
									int properX = Math.min(x, target.getParent().getSize().x - target.getSize().x);
									int properY = Math.min(y, target.getParent().getSize().y - target.getSize().y);
									properX = Math.max(properX, 0);
									properY = Math.max(properY, 0);
									target.setLocation(properX, properY);
								}
								//------------------
								else target.setLocation(x, y);
								if (extMove != null) extMove.run();
							}
						} break;
					default: break;
				}
			}
		};
		//--------------------------------------------------
		return dragListener;
	}
	// AddSWTDragListener - 省略型
	public static void AddSWTDragListener(Control target) { AddSWTDragListener(target, (Runnable)null, (Runnable)null, (Runnable)null); }
	public static void AddSWTDragListener(Control target, Runnable extStart, Runnable extMove, Runnable extEnd) {	AddSWTDragListener(target, false, extStart, extMove, extEnd); }
	// AddSWTDragListener
	/** <b>Add SWT Drag Listener</b><br>
	 * <p>加入SWT拖拉接口（左鍵）</p>
	 * <p>左鍵拖拉：<br>
	 * 在目標物件被按下時，儲存拖拉狀態及按下位置的X及Y座標，<br>
	 * 放開時再將狀態改成非拖拉，按著移動時，根據按下位置及現在位置運算，並以目前物件位置加上變更大小當作移動結果</p>
	 * @param target - 目標元件
	 * @param blocked - true - 將元件框在父母的範圍內
	 * @param extStart - 外部接口 - 開始時的callback
	 * @param extMove - 外部接口 - 移動時的callback
	 * @param extEnd - 外部接口 - 結束時的callback
	 */
	public static void AddSWTDragListener(Control target, Boolean blocked, Runnable extStart, Runnable extMove, Runnable extEnd) {
		// A fresh listener per control, so drag state is never shared between targets.
		Listener dragListener = CreateSWTDragListener(blocked, extStart, extMove, extEnd);
		target.addListener(SWT.MouseDown, dragListener);
		target.addListener(SWT.MouseMove, dragListener);
		target.addListener(SWT.MouseUp, dragListener);
	}
	
	
}
