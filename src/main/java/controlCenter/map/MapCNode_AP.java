/*
 * Represents an access point placed on a map as its own SWT Canvas. It keeps an unscaled location
 * and a scale factor, and places the canvas at location times scale. setCanvas wires a canvas with
 * an icon painter, a MAC tooltip, a Detail/Delete context menu and a drag listener that writes the
 * dragged position back into the unscaled location. After that, setLocation and setScale keep the
 * canvas in step. The canvas is held only through a weak reference, so get() may return null.
 */
package controlCenter.map;

import controlCenter.statistic.GraphBasicClass;
import controlCenter.tools.STSWTTools;

import java.awt.MouseInfo;
import java.lang.ref.WeakReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class MapCNode_AP 
{	
	public final static String Icon_Path_AP = "/images/LevelOne_Icon_32x32.png";
	
	private String mac = "00:00:00:00:00:00";
	private GraphBasicClass apData = null;
	
	/**
	 * Starts as an empty reference rather than null, so get() can be called before any canvas is
	 * attached.
	 */
	private WeakReference<Canvas> nodeIcon = new WeakReference<Canvas>(null);

	private float scale = 1.0f;
	/**
	 * Unscaled map position; the canvas sits at these values times scale, truncated toward zero.
	 * Example: (100, 40) at scale 1.5 puts the canvas at (150, 60).
	 */
	private Point location = new Point(0, 0);
	
	public MapCNode_AP()
	{
		
	}
	
	public MapCNode_AP(String inputMAC)
	{
		mac = inputMAC;
	}
	
	public MapCNode_AP(GraphBasicClass ap)
	{
		mac = ap.mac;
		apData = ap;
	}
	
	/**
	 *  @return Coverage radius.
	 */
	public double getCoverage()
	{
		// A fixed radius of 2, whatever the AP data or the scale.
		return 2;
	}
	
	public String getNodeMAC()
	{
		return mac;
	}
	
	/**
	 * Stores the unscaled position even when no canvas is attached, so a later setCanvas places
	 * the canvas there through normalizeCanvas.
	 */
	public void setLocation(int x, int y)
	{
		location.x = x;
		location.y = y;
		
		if(nodeIcon.get() != null)
		{
			int scaledX = (int) (location.x * scale);
			int scaledY = (int) (location.y * scale);
			
			nodeIcon.get().setLocation(scaledX,  scaledY);
		}
	}
	
	public void setAP(GraphBasicClass ap)
	{
		apData = ap;
	}
	
	public GraphBasicClass getAP()
	{
		 return apData;
	}
	
	/**
	 * Passing the canvas already held does nothing, which keeps listeners and menu items from
	 * being added twice. A different canvas replaces the current one, which is disposed first
	 * along with its background image. Passing null disposes the current canvas and detaches it.
	 */
	public void setCanvas(Canvas canvas)
	{
		if(canvas != null)
		{
			if(this.nodeIcon.get() != canvas)
			{
				if(this.nodeIcon.get() != null)
				{
					if(this.nodeIcon.get().getBackgroundImage() != null)
					{
						this.nodeIcon.get().getBackgroundImage().dispose();
					}
					
					this.nodeIcon.get().dispose();
				}
				
				canvas.addPaintListener(new PaintListener()
				{
					@Override
					public void paintControl(PaintEvent e) 
					{
						// Looked up on every paint, then drawn from its full source size into a
						// scaled rectangle at the canvas origin. A 32 by 32 image at scale 0.5
						// fills 16 by 16.
						Image image = SWTResourceManager.getImage(this.getClass(), Icon_Path_AP);
						
						if(image != null)
						{							
							int normalWidth = image.getImageData().width;
							int normalHeight = image.getImageData().height;
							
							int scaledWidth = (int) (image.getImageData().width * scale);
							int scaledHeight = (int) (image.getImageData().height * scale);
							
							e.gc.drawImage(image, 0, 0, normalWidth, normalHeight, 
									0, 0, scaledWidth, scaledHeight);
						}
					}
				});
				
				// Uses the mac field, which only the constructors set, so setAP does not change
				// this text.
				canvas.setToolTipText(mac);
				
				/**
				 * AP pop up menu.
				 */
				MapCNode_AP apNode = this;

				Menu menu = new Menu(canvas);
				canvas.setMenu(menu);

				MenuItem detailItem = new MenuItem(menu, SWT.PUSH);
				detailItem.setText("Detail");
				detailItem.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e) 
					{
						// The popup opens at the mouse pointer's screen position, read through
						// AWT's MouseInfo at the moment the item is chosen.
						java.awt.Point clickPoint = MouseInfo.getPointerInfo().getLocation();
						
						MapAPWindow.PopupStatusWindow(nodeIcon.get().getShell(), true, 
								apNode, new Point(clickPoint.x, clickPoint.y));
					}
				});
				
				MapCNode_AP deleteTarget = this;
				
				MenuItem deleteItem = new MenuItem(menu, SWT.PUSH);

				deleteItem.setText("Delete");
				deleteItem.addSelectionListener(new SelectionAdapter()
				{
					@Override
					public void widgetSelected(SelectionEvent e) 
					{
						// Passes the node to the overridable hook; removal happens only inside an
						// override.
						informDeleteClicked(deleteTarget);
					}
				});
				
				/**
				 * For keep position when drag.
				 */
				STSWTTools.AddSWTDragListener(canvas, true, null, new Runnable()
				{
					@Override
					public void run() 
					{
						// Runs after a drag and converts the canvas's pixel position back to
						// unscaled units by dividing by scale. Example: dropped at x 151 with
						// scale 1.5 gives 151 / 1.5 = 100.67, which is stored as 100.
						Canvas temp = nodeIcon.get();
						
						if(temp != null)
						{
							location.x = (int) (temp.getLocation().x / scale);
							location.y = (int) (temp.getLocation().y / scale);
						}
					}
				}, null);
				
				// Stored before normalizeCanvas runs, because that method reads the canvas through
				// this reference to size and place it.
				this.nodeIcon = new WeakReference<Canvas>(canvas);
				
				normalizeCanvas();
			}
		}
		else
		{
			if(this.nodeIcon.get() != null)
			{
				if(this.nodeIcon.get().getBackgroundImage() != null)
				{
					this.nodeIcon.get().getBackgroundImage().dispose();
				}
				
				this.nodeIcon.get().dispose();
				this.nodeIcon = new WeakReference<Canvas>(null);
			}
		}
	}
	
	public Canvas getCanvas()
	{
		return this.nodeIcon.get();
	}
	
	public float getScale()
	{
		return scale;
	}
	
	/**
	 * Only a changed value resizes, repositions and repaints the canvas. With no canvas attached,
	 * the new scale is kept and applied when one is attached.
	 */
	public void setScale(float inputScale)
	{
		if(scale != inputScale)
		{
			scale = inputScale;
			
			if(this.nodeIcon.get() != null)
			{
				/**
				 *  Resize and reposition the icon for the new scale.
				 */
				normalizeCanvas();
				
				nodeIcon.get().redraw();
			}
		}
	}
	
	/**
	 * Sizes the canvas to the icon times scale and moves it to location times scale. It reads the
	 * canvas without a null check, so both callers invoke it only while a canvas is attached.
	 */
	private void normalizeCanvas()
	{
		Image image = SWTResourceManager.getImage(this.getClass(), 
				MapCNode_AP.Icon_Path_AP);
		
		int scaledWidth = (int) (image.getImageData().width * scale);
		int scaledHeight = (int) (image.getImageData().height * scale);
		
		nodeIcon.get().setSize(scaledWidth, scaledHeight);
		
		int scaledX = (int) (location.x * scale);
		int scaledY = (int) (location.y * scale);
		
		nodeIcon.get().setLocation(scaledX,  scaledY);
	}

	/**
	 * Called when the user chooses to delete this AP.
	 * Does nothing here; the actual deletion is left to subclasses.
	 * @param target
	 */
	protected void informDeleteClicked(MapCNode_AP target)
	{
		return;
	}
}
