/*
 * Extends a Zest graph with a background map image, a scale for that image, and a right-click menu
 * that changes with the selection. setMap loads a file, scales its first frame and swaps it into
 * an image figure. setMapScale reloads the remembered path at the new scale. Selecting nothing
 * rebuilds the default menu, and selecting a MapNode_AP rebuilds a menu whose Detail item opens
 * the status popup beside that node. Any other selection hides the menu.
 */
package controlCenter.map;

import controlCenter.tools.AMITTools;

import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef4.zest.core.widgets.Graph;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class MapGraph extends Graph
{
	public final static int Node_Type_AP = 1;
	public final static int Node_Type_Router = 2;
	
	private float scale = 1;
	private int properWidth = 200;
	private int properHeight = 200;
	
	private ImageFigure mapImage = null;
	private String mapImagePath = null;
	
	private Menu graphMenu = null;
	
	public MapGraph(Composite parent, int style)
	{
		super(parent, style);
		
		/**
		 * Add menu when clicked right key.
		 */
		graphMenu = new Menu(this);
		this.setMenu(graphMenu);
		
		createDefaultGraphMenu();
		
		/**
		 * Map image initial.
		 */
		mapImage = new ImageFigure();
		
		// Index 0 makes the map the first child of the root figure, so it is painted before, and
		// therefore beneath, the rest of the graph.
		this.getLightweightSystem().getRootFigure().add(mapImage, 0);
		
		/**
		 * Map image attribute config.
		 */
		mapImage.setAlignment(PositionConstants.NORTH_WEST);
		
		this.addSelectionListener(new SelectionAdapter()
		{			
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				if(e.item == null)
				{
					createDefaultGraphMenu();
				}
				else if(e.item instanceof MapNode_AP)
				{
					// Rebuild the menu for the selected AP node.
					createAPNodeMenu( (MapNode_AP) e.item);
				}
				else
				{
					graphMenu.setVisible(false);
				}
			}
		});
	}
	
	public int getProperWidth()
	{
		return properWidth;
	}
	
	public int getProperHeight()
	{
		return properHeight;
	}
	
	/**
	 * Reloads from the last successfully loaded path. Before any map has loaded, that path is null
	 * and setMap ignores it, but the new scale is still kept for the next setMap.
	 */
	public void setMapScale(float inputScale)
	{
		if(scale != inputScale)
		{
			scale = inputScale;
			
			setMap(mapImagePath);
		}
	}
	
	public void setMap(String mapPath)
	{
		if(mapPath!= null)
		{
			// Only the first frame of the file is used. An SWTException from an unreadable file
			// becomes an empty frame array, which sends the load into the error branch below.
			ImageLoader imageLoader = new ImageLoader();
			ImageData[] tempData;
			try
			{
				tempData = imageLoader.load(mapPath);
			}
			catch (SWTException loadException)
			{
				tempData = new ImageData[0];
			}
			ImageData imageData = (tempData.length > 0) ? tempData[0] : null;
			Image image = (imageData != null) ? new  Image(getDisplay(), imageData) : null;
			
			if(image != null)
			{
				// Remembered only on success, so setMapScale always reloads the last image that
				// actually loaded.
				mapImagePath = mapPath;
				
				// Example: an 800 by 600 map at scale 0.5 becomes 400 by 300. The unscaled image
				// is disposed as soon as the scaled copy exists.
				int scaledWidth = (int) (image.getImageData().width * scale);
				int scaledHeight = (int) (image.getImageData().height * scale);
				
				Image scaledImage = new Image(getDisplay(), 
						image.getImageData().scaledTo(scaledWidth, scaledHeight));
				
				image.dispose();
				
				// The previous map image is released only once the new one has loaded, so a
				// failed load keeps the current map.
				if(mapImage.getImage() != null)
				{
					mapImage.getImage().dispose();
				}
				mapImage.setImage(scaledImage);
			}
			else
			{
				System.err.println(AMITTools.getCurrentTimeString(true) + 
						"Map can't get image from path: " + mapPath);
			}
		}
	}
	
	public void addMapNode(String name, int type)
	{
		
	}
	
	public void addMapNode(String name, int mapNodeType, Double positionX, Double positionY)
	{
		
	}
	
	private void createDefaultGraphMenu()
	{
		// Items are disposed from the last index down, so each remaining index stays valid while
		// the menu shrinks.
		for(int i = graphMenu.getItemCount() - 1; i >= 0; i--)
		{
			graphMenu.getItem(i).dispose();
		}
		
		/**
		 * Detail menu
		 */		
		MenuItem defaultItem = new MenuItem(graphMenu, SWT.PUSH);
		defaultItem.setText("Detail");
		defaultItem.addSelectionListener(new SelectionAdapter() 
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				System.out.println("Detail - Graph");
			}
		});
	}
	
	private void createAPNodeMenu(MapNode_AP apNode)
	{
		for(int i = graphMenu.getItemCount() - 1; i >= 0; i--)
		{
			graphMenu.getItem(i).dispose();
		}
		
		/**
		 * Detail menu
		 */		
		MenuItem defaultItem = new MenuItem(graphMenu, SWT.PUSH);
		defaultItem.setText("Detail");
		defaultItem.addSelectionListener(new SelectionAdapter() 
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				System.out.println("Detail - Node: " + 
						(apNode.getAP() != null ? apNode.getAP().deviceName : "null"));
				
				// Starts from the graph's position in its parent and adds each ancestor's position
				// until the shell is reached, which gives the graph's offset within the shell. The
				// shell's own position is not added. A null parent met before the shell ends the
				// walk with a warning.
				int x = getLocation().x;
				int y = getLocation().y;
				
				Shell masterParent = getShell();
				Composite target = getParent(); 
				
				while(masterParent != target)
				{
					if(target == null)
					{
						System.out.println(AMITTools.getCurrentTimeString(false) +
								"Warning: Map menu get parent loop is null?");
						break;
					}
					
					x += target.getLocation().x;
					y += target.getLocation().y;
					
					target =  target.getParent();
				}				

				// Moves the point to the node's top-right corner, so the popup appears beside the
				// node. Example: a graph offset of (10, 50) and a node at (100, 20) that is 60
				// wide give (170, 70).
				x += apNode.getLocation().x + apNode.getSize().width;
				y += apNode.getLocation().y;
				
				MapAPWindow.PopupStatusWindow(getShell(), true, apNode, new Point(x, y));
			}
		});
	}
}
