/*
 * Shows a 24 px spinner that rotates an image while started. start schedules a Timer that queues a
 * redraw on the UI thread every 80 ms, and each paint draws the image rotated by the current angle
 * and then advances it 10 degrees. The widget starts hidden, becomes visible when started, is
 * hidden again by stop, and stops itself on dispose; show(second) starts it and schedules stop
 * after that many seconds.
 */
package controlCenter.composite.custom;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Composite;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomLoadingImage extends Composite {
	
	/**
	 * Used as the rotation pivot: 24/2 = 12 puts the centre at (12,12).
	 */
	public int propoerWidth = 24;
	private Timer animationTimer = null;
	private int angle = 0;
	private boolean isStarted = false;
	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public CustomLoadingImage(Composite parent, int style) {
		super(parent, style);
		
		this.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				GC gc = e.gc;
				Transform transform = new Transform(CustomLoadingImage.this.getDisplay());
				transform.translate(0+propoerWidth/2, 0+propoerWidth/2);
				transform.rotate(angle);
				transform.translate(0-propoerWidth/2, 0-propoerWidth/2);
				gc.setTransform(transform);
				gc.drawImage(SWTResourceManager.getImage(this.getClass(), "/images/loading_ring_24x24.png"), 0, 0);
				transform.dispose();
				// The angle advances per paint, not per tick, so any extra repaint also turns it.
				// At 80 ms ticks a full turn takes 36 ticks, about 2.9 s.
				angle += 10;
				if (angle >= 360)
					angle = 0;
			}
		});
		
		this.setVisible(false);
		
		this.addDisposeListener(new DisposeListener(){
			@Override
			public void widgetDisposed(DisposeEvent event) {
				stop();
			}
		});
	}
	
	public void start(){
		if ( !isStarted ){
			isStarted = true;
			animationTimer = new Timer();
			animationTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					CustomLoadingImage.this.getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							if ( !CustomLoadingImage.this.isDisposed()) {
								CustomLoadingImage.this.redraw();
							}
						}
					});
				}
			}, 0, 80);
			
			CustomLoadingImage.this.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					if ( !CustomLoadingImage.this.isDisposed()) {
						CustomLoadingImage.this.setVisible(true);
					}
				}
			});
		}
		
	}
	public void stop(){
		if ( isStarted ){
			if ( animationTimer != null ){
				animationTimer.cancel();
				animationTimer.purge();
				animationTimer = null;
			}
			isStarted = false;
			// With syncExec, a caller off the UI thread, such as the close timer in show, waits
			// until the widget is hidden.
			CustomLoadingImage.this.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					if ( !CustomLoadingImage.this.isDisposed()) {
						CustomLoadingImage.this.setVisible(false);
					}
				}
			});
		}
	}
	public void show(int second){
		// Does nothing when already started, so no second close timer is scheduled.
		if( !isStarted ){
			this.start();
			Timer closeTimer = new Timer();
			closeTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					stop();
				}
			}, second*1000);
		}
	}
}
