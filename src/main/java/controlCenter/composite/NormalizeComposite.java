/*
 * Paints its background as an image that is rebuilt on every resize. The resize listener first
 * calls the resizeEvent hook. For a non-empty size it then draws a new image through
 * drawBackgroundWhenResize, installs it and disposes the previous one. Subclasses can override
 * both hooks.
 */
package controlCenter.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class NormalizeComposite extends Composite 
{

	private Image backgroundImage;

	public NormalizeComposite(Composite parent, int style) 
	{
		super(parent, style);
				
		// Rebuild the background image to match the new size
		addListener(SWT.Resize, new Listener() 
		{
			@Override	
			public void handleEvent(Event e) 
			{
				if( NormalizeComposite.class.isAssignableFrom(e.widget.getClass()))
				{
					NormalizeComposite view = (NormalizeComposite) e.widget;
					view.resizeEvent(e);
					// A zero width or height returns before an image is built, since SWT rejects
					// an image with an empty dimension.
					if(view.getBounds().width == 0 || view.getBounds().height == 0)
					{
						return;
					}
							
			
					Image image =new Image(view.getDisplay(),view.getBounds().width,view.getBounds().height);
					GC gc =new GC(image);
					view.drawBackgroundWhenResize(gc,view);
					gc.dispose();
					view.setBackgroundImage(image);	
					// The old image is disposed only after the new one is installed, so the widget
					// never holds a disposed background.
					if(view.backgroundImage != null && !view.backgroundImage.isDisposed())
					{
						view.backgroundImage.dispose();
					}
					view.backgroundImage = image;
				}			
			}
		});

	}
	

	public void drawBackgroundWhenResize(GC gc,Composite composite)
	{		
		// Fills the whole composite with a fixed color of red 46, green 46 and blue 155.
		Color bColor = new Color(Display.getCurrent(),46,46,155);
		gc.setBackground(bColor);
		gc.fillRectangle(0, 0,  
				composite.getBounds().width,  
				composite.getBounds().height); 
	}
	
	public void resizeEvent(Event e)
	{		
	}
	
}
