/*
 * Shows a modal, borderless 64x64 shell centred on a parent and clipped to a ring, whose image
 * spins while shown. show opens the shell and starts a Timer that queues a redraw every 50 ms.
 * Each paint draws the image rotated about (32,32) and advances the angle 20 degrees, giving a
 * full turn every 18 ticks, 0.9 s. stop closes the shell on the UI thread and cancels the timer.
 */
package controlCenter.composite.custom;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class CustomLoadingRing {
	
	private boolean isShowed = false;
	private Shell window = null;
	private Composite circle = null;
	
	private Timer animationTimer = null;
	private int angle = 0;
	
	/**
	 * Create the window of the composite.
	 * @param parent 	The parent shell of the window shell.
	 * @param style		The style of the window shell.
	 */
	public CustomLoadingRing(Shell parent, int style) {
		window = new Shell(parent, SWT.NO_TRIM | SWT.APPLICATION_MODAL);
		window.setBackgroundMode(SWT.INHERIT_DEFAULT);
		window.setLayout(new FillLayout());
		window.setSize(64, 64);
		// Centres on the parent: a parent at x 100 with width 800 gives 100 + (800-64)/2 = 468.
		window.setLocation(
				parent.getBounds().x + (parent.getBounds().width-window.getBounds().width)/2,
				parent.getBounds().y + (parent.getBounds().height-window.getBounds().height)/2);
		
		circle = new Composite(window, SWT.DOUBLE_BUFFERED);
		circle.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				GC gc = e.gc;
				Transform transform = new Transform(circle.getDisplay());
				transform.translate(32, 32);
				transform.rotate(angle);
				transform.translate(-32, -32);
				gc.setTransform(transform);
				gc.drawImage(SWTResourceManager.getImage(this.getClass(), "/images/loading_ring_64x64.png"), 0, 0);
				transform.dispose();
				angle += 20;
				if (angle >= 360)
					angle = 0;
			}
		});
		
		// clip the shell to a ring shape
		Region region = new Region();
		region.add(createCircle(32, 32, 32));
		// Outer radius 32 minus inner radius 23 leaves a ring 9 px wide; the hole and the corners
		// are cut out of the shell.
		region.subtract(createCircle(23, 32, 32));
		window.setRegion(region);
	}
	
	public void show() {
		if ( !isShowed ){
			isShowed = true;
			window.open();
			
			animationTimer = new Timer();
			animationTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					circle.getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							// A timer tick queued after the window closes can reach a disposed
							// composite, so skip the redraw in that case.
							if (!circle.isDisposed())
								circle.redraw();
						}
					});
				}
			}, 0, 50);
		}
	}
	
	public void stop() {
		if ( isShowed ) {
			window.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					// Closing is queued with asyncExec, so stop returns before the shell is gone.
					window.close();
				}
			});
			if ( animationTimer != null ) {
				animationTimer.cancel();
				animationTimer.purge();
				animationTimer = null;
			}
		}
	}
	
	private int[] createCircle(int radius, int centerX, int centerY) {
		// Builds a 360-point polygon, one vertex per degree, as interleaved x,y pairs in 720 ints.
		// Coordinates are truncated to int, so at radius 32 around (32,32), 0 degrees gives
		// (64,32) and 90 degrees gives (32,64).
		int[] points = new int[720];
		for (int i = 0; i < 360; i++) {
			points[i * 2] = centerX + (int)(radius * Math.cos(Math.toRadians(i)));
			points[i * 2 + 1] = centerY + (int)(radius * Math.sin(Math.toRadians(i)));
		}
		return points;
	}
	
	// --- public static method ----------------------------------------
	public static CustomLoadingRing CreateLoadingRing(Shell parent){
		// Builds a ring over the given parent; nothing appears until show is called.
		CustomLoadingRing output = new CustomLoadingRing(parent, SWT.NO_TRIM | SWT.ON_TOP | SWT.APPLICATION_MODAL);
		return output;
	}
}
