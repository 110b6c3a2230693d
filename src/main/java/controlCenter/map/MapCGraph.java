/*
 * Shows a floor-map image in a scrollable view at an adjustable zoom and lets the user place
 * access-point nodes on it, each keyed by a MAC string. Nodes are dragged from a floating table
 * onto the map. The table lists MACs from GraphDataManager that are not yet placed, plus a row
 * that opens a dialog for typing a new MAC. A drop converts the pointer position to unscaled map
 * coordinates and calls addNode, which creates a canvas on mapView and stores the node in
 * node_APs. Every add or delete rebuilds the table, and code that reads or changes node_APs
 * synchronizes on that list. A ruler mode records a line and asks for its real length to set
 * meters per map pixel, which the coverage overlay uses to size its circles.
 */
package controlCenter.map;

import zalvoVel.BasicClass;

import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;
import controlCenter.tools.STSWTTools;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

/**
 * Holds the map state (image, zoom, meters per pixel, interaction mode) and the placed nodes.
 * setMap should succeed before zooming matters, because mapView is sized from the image's pixel
 * size, which stays zero until an image loads.
 */
public class MapCGraph extends ScrolledComposite
{
	
	// ===========================================================================================================
	// ===========================================================================================================
	// ===========================================================================================================
	// Static parts
	// ===========================================================================================================
	// ===========================================================================================================
	// ===========================================================================================================
	public final boolean USE_NEW_DRAWMETHOD = true;
	/**
	 * Interaction modes for setMapType, which accepts only values from 0 to 2. NORMAL enables the
	 * node canvases, DRAG turns on drag detection for mapView and disables the nodes, and DRAWLINE
	 * makes left-button presses draw the ruler line.
	 */
	public static final int MAP_VIEW_NORMAL = 0;
	public static final int MAP_VIEW_DRAG = 1;
	public static final int MAP_VIEW_DRAWLINE = 2;
	/**
	 * Text of the last table row. When this string is dropped, the drop handler opens the create
	 * dialog instead of looking up a MAC.
	 */
	private final String ADD_NEW_NODE_KEY = "Add new node";

	// ===========================================================================================================
	// ===========================================================================================================
	// ===========================================================================================================
	// Instance parts
	// ===========================================================================================================
	// ===========================================================================================================
	// ===========================================================================================================
	private int mapType = MAP_VIEW_NORMAL;
	/**
	 * Zoom factor applied to the image's pixel size. Node positions passed to addNode are unscaled
	 * map coordinates, and the drop handler divides by this value to get them.
	 */
	private float scale = 1.0f;
	/**
	 * Meters per unscaled map pixel. It starts at 0.01 and is replaced when the ruler dialog is
	 * confirmed. The coverage radius in screen pixels is coverage / mapScaleRate * scale.
	 */
	private double mapScaleRate = 0.01;
	private String mapImagePath = null;
	private Image mapImage = null;
	/**
	 * Pixel size of the loaded image. Both stay 0 until setMap succeeds, so mapView stays 0x0
	 * before then.
	 */
	private int origineWidth = 0;
	private int origineHeight = 0;
	/**
	 * Placed nodes in insertion order, with each MAC at most once because both addNode overloads
	 * check before adding. The list also serves as the lock for node access.
	 */
	private ArrayList<MapCNode_AP> node_APs = new ArrayList<MapCNode_AP>();
	
	/**
	 * Content of the scrolled composite, holding mapView and the floating menu.
	 * changeContainerSize keeps it at least as large as the viewport and as large as its
	 * children's extents.
	 */
	private Composite mapContainer = null;
	/**
	 * Surface that paints the map, the ruler line and the coverage circles. Node canvases are its
	 * children, so mapView.getChildren() returns the nodes' canvases.
	 */
	private Composite mapView = null;
	
	// Map ruler about
	private boolean isDrawing = false;
	/**
	 * Keeps a finished ruler line painted after the mouse is released, while the scale dialog is
	 * open. cleanLine resets it when that dialog closes.
	 */
	private boolean fixedLine = false;
	/**
	 * Ruler endpoints in mapView pixels, which are scaled coordinates. The points are mutated in
	 * place rather than replaced.
	 */
	private Point drawStartPoint = new Point(0, 0);
	private Point drawEndPoint = new Point(0, 0);
	
	// Coverage macro
	private boolean isDrawingCoverage = false;
	
	// Fixed menu part
	private Composite addNodeMenu = null;
	/**
	 * The floating menu has a fixed size, and normalizeFixedMenu uses its width to keep it at the
	 * right edge of the visible area.
	 */
	private final int addNodeMenuWidth = 160;
	private final int addNodeMenuHeight = 240;
	private Table addNodeTable = null;
	
	// ===========================================================================================================
	public MapCGraph(Composite parent, int style)
	{
		// Scroll bars are always requested. The rest of the constructor must create addNodeMenu
		// and addNodeTable before setupDragAndDrop runs, because that method attaches a drag
		// source to the table.
		super(parent, style | SWT.H_SCROLL | SWT.V_SCROLL);
		
		// On resize the container is re-fitted so it never becomes smaller than the visible area.
		this.addListener(SWT.Resize, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				changeContainerSize(MapCGraph.this.getSize());
			}
		});
		
		mapContainer = new Composite(this, SWT.NONE);
		mapContainer.setBackground(SWTResourceManager.getColor(SWT.COLOR_DARK_GRAY));
		setContent(mapContainer);
		
		// mapView is double buffered. With the new draw method it also skips background erasing,
		// because the paint listener draws the image itself.
		int mapViewStyle = SWT.DOUBLE_BUFFERED;
		if(USE_NEW_DRAWMETHOD)
		{
			mapViewStyle |= SWT.NO_BACKGROUND | SWT.TRANSPARENT;
		}
		mapView = new Composite(mapContainer, mapViewStyle);
		// Drag detection starts off, matching the initial MAP_VIEW_NORMAL mode.
		mapView.setDragDetect(false);
		mapView.setLocation(0, 0);
		
		// The runnable passed to the drag helper re-fits the container to the children's current
		// bounds.
		STSWTTools.AddSWTDragListener(mapView, null, new Runnable()
		{
			@Override
			public void run()
			{
				changeContainerSize(MapCGraph.this.getSize());
			}
		}, null);
		
		mapView.addPaintListener(new PaintListener()
		{
			@Override
			public void paintControl(PaintEvent e)
			{
				// Draw map
				if(mapImage != null)
				{
					// The whole source image is stretched to the zoomed size; for example, an
					// 800x600 image at scale 1.5 is drawn at 1200x900.
					int scaledWidth = (int)(origineWidth * scale);
					int scaledHeight = (int)(origineHeight * scale);
					e.gc.drawImage(mapImage, 0, 0, origineWidth, origineHeight, 0, 0, scaledWidth, scaledHeight);
				}
				
				// Draw line for drag
				if(mapType == MAP_VIEW_DRAWLINE && (isDrawing || fixedLine))
				{
					e.gc.drawLine(drawStartPoint.x, drawStartPoint.y, drawEndPoint.x, drawEndPoint.y);
				}
				
				// Draw coverage
				if(isDrawingCoverage)
				{
					// Circles are painted in list order on top of the map image, and only for
					// nodes that have a canvas.
					for(int i = 0; i < node_APs.size(); i++)
					{
						Canvas canvas = node_APs.get(i).getCanvas();
						if(canvas != null)
						{
							// The circle center is the middle of the node's canvas. Canvas
							// location and size are already in mapView pixels, so no extra scaling
							// is applied here.
							int centerX = canvas.getLocation().x + (canvas.getSize().x / 2);
							int centerY = canvas.getLocation().y + (canvas.getSize().y / 2);
							// Example: a coverage of 5 with mapScaleRate 0.01 at scale 2 gives (5
							// / 0.01) * 2 = 1000 px.
							int radius = (int)((node_APs.get(i).getCoverage() / mapScaleRate) * scale);
	
							e.gc.setBackground(SWTResourceManager.getColor(SWT.COLOR_BLUE));
							// Alpha 70 out of 255 keeps the map visible under the circles;
							// overlapping circles look darker.
							e.gc.setAlpha(70);
							e.gc.fillOval(centerX - radius, centerY - radius, 2 * radius, 2 * radius);
						}
					}
				}
			}
		});
		
		// Map ruler
		Listener drawLineListener = new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				switch (event.type)
				{
					case SWT.MouseDown:
						// Only the left button starts a line. Start and end are set to the same
						// point, so the new line has length 0 until the mouse moves.
						if(mapType == MAP_VIEW_DRAWLINE && event.button == 1)
						{
							isDrawing = true;
							fixedLine = false;
							drawStartPoint.x = event.x;
							drawStartPoint.y = event.y;
							drawEndPoint.x = event.x;
							drawEndPoint.y = event.y;
							((Composite)event.widget).redraw();
						}
						break;
					case SWT.MouseUp:
						if(mapType == MAP_VIEW_DRAWLINE && event.button == 1)
						{
							isDrawing = false;
							// The length is in scaled pixels. A click without movement gives 0, so
							// no dialog opens and fixedLine stays false.
							double pixel = getLineLength();
							
							if(pixel > 0)
							{
								fixedLine = true;
								// The dialog reads getLineLength later, so the endpoints must stay
								// unchanged until it closes.
								popupMapScaleInputWindwo();
							}
						}
						break;
					case SWT.MouseMove:
						// Move events update the end point only while the left button is held
						// after a press in this mode.
						if(mapType == MAP_VIEW_DRAWLINE && isDrawing)
						{
							drawEndPoint.x = event.x;
							drawEndPoint.y = event.y;
							((Composite)event.widget).redraw();
						}
						break;
				}
			}
		};
		// All three mouse events go to one listener, which tells them apart by event.type.
		mapView.addListener(SWT.MouseUp, drawLineListener);
		mapView.addListener(SWT.MouseDown, drawLineListener);
		mapView.addListener(SWT.MouseMove, drawLineListener);
		
		// Fixed menu
		addNodeMenu = new Composite(mapContainer, SWT.BORDER);
		// FillLayout makes the table fill the whole menu.
		addNodeMenu.setLayout(new FillLayout());
		addNodeMenu.setSize(addNodeMenuWidth, addNodeMenuHeight);
		// Raising the menu above mapView keeps it on top of the map.
		addNodeMenu.moveAbove(mapView);
		// The menu stays hidden until setAddNodeMenuShow(true).
		addNodeMenu.setVisible(false);
		setupAddNodeMenu();
		
		// Fixed menu listeners
		Listener normalizeFixedMenuListener = new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				// Only selection and resize events reposition the menu.
				if(event.type == SWT.Selection ||
					event.type == SWT.Resize)
				{
					normalizeFixedMenu();
				}
			}
		};
		// Moving either scroll bar moves the menu, so it stays fixed relative to the visible area.
		getHorizontalBar().addListener(SWT.Selection, normalizeFixedMenuListener);
		getVerticalBar().addListener(SWT.Selection, normalizeFixedMenuListener);
		
		setupDragAndDrop();
		
		addDisposeListener(new DisposeListener()
		{
			@Override
			public void widgetDisposed(DisposeEvent e)
			{
				// On dispose, the images held by this view are disposed and deleteAllNode clears
				// the nodes and the table.
				if(mapView.getBackgroundImage() != null)
				{
					mapView.getBackgroundImage().dispose();
				}
				if(mapImage != null)
				{
					mapImage.dispose();
				}
				deleteAllNode();
			}
		});
	}
	// ===========================================================================================================
	/**
	 * Always let add node menu between map and scrolledcompoisite
	 */
	private void normalizeFixedMenu()
	{
		int x = 0;
		int y = 0;
		
		// The menu is placed 20 px inside the right edge and 20 px below the top of the visible
		// area. For example, thumb 600, menu width 160 and selection 100 give x = 600 - 160 + 100
		// - 20 = 520.
		x = getHorizontalBar().getThumb() - addNodeMenu.getSize().x + getHorizontalBar().getSelection() - 20;
		y = getVerticalBar().getSelection() + 20;
		
		addNodeMenu.setLocation(x, y);
	}
	// ===========================================================================================================
	public void setAddNodeMenuShow(boolean isShow)
	{
		// Only visibility changes; the position is maintained by normalizeFixedMenu.
		addNodeMenu.setVisible(isShow);
	}
	// ===========================================================================================================
	private void setupAddNodeMenu()
	{
		// Setup addNodeTable
		addNodeTable = new Table(addNodeMenu, SWT.SINGLE
			     											| SWT.H_SCROLL
			     											| SWT.V_SCROLL
			     											| SWT.FULL_SELECTION
			     											| SWT.BORDER);
		// The table allows a single selection, which dragSetData relies on to pick one row.
		addNodeTable.setHeaderVisible(true);
		addNodeTable.setLinesVisible(true);
		addNodeTable.setFont(AMITTools.getProperFont(this.getDisplay(),
			    						 AMITTools.FontSize_Content,
			    						 SWT.NONE));
		addNodeMenu.layout();
		
		// Set TableColumns
		TableColumn invisibleColumn = new TableColumn(addNodeTable, SWT.LEFT);
		invisibleColumn.setMoveable(false);
		invisibleColumn.setResizable(false);
		// Column 0 has zero width and cannot be resized, so only the MAC column shows. Items put
		// their text in column 1.
		invisibleColumn.setWidth(0);
		invisibleColumn.setText("You can't see me!");
		
		TableColumn macColumn = new TableColumn(addNodeTable, SWT.CENTER);
		macColumn.setMoveable(false);
		macColumn.setResizable(false);
		macColumn.setWidth(160);
		macColumn.setText("MAC");
		
		// The table is filled once here, after both columns exist, because items write to column
		// index 1.
		reloadAddNodeTable();
	}
	// ===========================================================================================================
	private void reloadAddNodeTable()
	{
		// The table is rebuilt from scratch on every call, so rows always reflect the current
		// node_APs.
		addNodeTable.removeAll();
		// The available MACs come from GraphDataManager's AP list.
		ArrayList<GraphBasicClass> copyOfList = GraphDataManager.getDefault().copyOfAPsList();
		
		// A MAC is listed only if no placed node has exactly that string; the comparison is
		// case-sensitive.
		for(int i = 0; i < copyOfList.size(); i++)
		{
			boolean isFound = false;
			for(int j = 0; j < node_APs.size(); j++)
			{
				if(node_APs.get(j).getNodeMAC().equals(copyOfList.get(i).mac))
				{
					isFound = true;
					break;
				}
			}
			
			if(!isFound)
			{
				TableItem item = new TableItem(addNodeTable, SWT.NONE);
				item.setText(1, copyOfList.get(i).mac);
			}
		}
		
		// The "Add new node" row is always appended last, even when no other rows exist.
		TableItem item = new TableItem(addNodeTable, SWT.NONE);
		item.setText(1, ADD_NEW_NODE_KEY);
	}
	// ===========================================================================================================
	private void setupDragAndDrop()
	{
		// addNodeTable drag source
		DragSource addNodeDragSource = new DragSource(addNodeTable, DND.DROP_MOVE | DND.DROP_COPY);
		addNodeDragSource.setTransfer(new Transfer[] { TextTransfer.getInstance()});
		addNodeDragSource.addDragListener(new DragSourceListener()
		{
			@Override
			public void dragStart(DragSourceEvent event)
			{
				// The drag image comes from a shared resource cache, which owns and disposes it;
				// dragFinished only drops the reference.
				event.image = SWTResourceManager.getImage(MapCGraph.this.addNodeTable.getClass(),
														  "/images/LevelOne_Icon_32x32.png");
			}
			
			@Override
			public void dragSetData(DragSourceEvent event)
			{
				// The dragged data is column 1 of the selected row, which is either a MAC or
				// ADD_NEW_NODE_KEY.
				event.data = MapCGraph.this.addNodeTable.getItem(MapCGraph.this.addNodeTable.getSelectionIndex()).getText(1);
			}
			
			@Override
			public void dragFinished(DragSourceEvent event)
			{
				// Only the reference is cleared; the image itself is not disposed here.
				if(event.image != null && !event.image.isDisposed())
				{
					event.image = null;
				}
			}
		});
		
		// mapView drop target
		DropTarget mapViewDropTarget = new DropTarget(mapView, DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_DEFAULT);
		mapViewDropTarget.setTransfer(new Transfer[] {TextTransfer.getInstance()});
		mapViewDropTarget.addDropListener(new DropTargetListener()
		{
			
			@Override
			public void dropAccept(DropTargetEvent event)
			{
			}
			
			@Override
			public void drop(DropTargetEvent event)
			{
				System.out.println("Drop get: " + event.data);
				if(event.data instanceof String)
				{
					String mac = (String)event.data;
					// Drop coordinates are display-relative, so mapView's display origin is
					// subtracted and the result divided by scale. For example, origin (100,50),
					// drop at (300,250) and scale 2 give (100,100).
					Point relativePoint = mapView.toDisplay(0, 0);
					int trueX = (int)((event.x - relativePoint.x) / scale);
					int trueY = (int)((event.y - relativePoint.y) / scale);
					// The sentinel row opens the create dialog at the drop point instead of adding
					// a node directly.
					if(mac.equals(ADD_NEW_NODE_KEY))
					{
						popupNodeCreateWindow(trueX, trueY);
					}
					else
					{
						// GraphDataManager is queried with a BasicClass that carries only the MAC.
						BasicClass fakeAP = new BasicClass();
						fakeAP.mac = mac;
						GraphBasicClass ap = GraphDataManager.getDefault().getGraphBasicClass(fakeAP);
						if(ap != null)
						{
							addNode(ap, trueX, trueY);
						}
						else
						{
							System.out.println(AMITTools.getCurrentTimeString(false) + "Warning - can't find this unplaced AP (" 
											   + mac + ")");
							// When the manager has no entry for the MAC, the node is created from
							// the MAC string alone.
							addNode(mac, trueX, trueY);
						}
					}
					
				}
			}
			
			@Override
			public void dragOver(DropTargetEvent event)
			{
			}
			
			@Override
			public void dragOperationChanged(DropTargetEvent event)
			{
			}
			
			@Override
			public void dragLeave(DropTargetEvent event)
			{
				// Leaving the target resets the operation to the default.
				event.detail = DND.DROP_DEFAULT;
			}
			
			@Override
			public void dragEnter(DropTargetEvent event)
			{
				// Entering the target forces a copy operation, so drops are accepted as copies.
				event.detail = DND.DROP_COPY;
			}
		});
	}
	// ===========================================================================================================
	public void cleanLine()
	{
		// Resets both flags and both endpoints, then repaints, which removes the ruler line from
		// the map.
		isDrawing = false;
		fixedLine = false;
		drawStartPoint.x = 0;
		drawStartPoint.y = 0;
		drawEndPoint.x = 0;
		drawEndPoint.y = 0;
		mapView.redraw();
	}
	// ===========================================================================================================
	private double getLineLength()
	{
		// Euclidean distance in mapView pixels; for example, a 3 by 4 offset gives 5.
		int dX = drawEndPoint.x - drawStartPoint.x;
		int dY = drawEndPoint.y - drawStartPoint.y;
		
		return Math.sqrt(Math.pow(dX, 2) + Math.pow(dY, 2));
	}
	// ===========================================================================================================
	public void setMapType(int type)
	{
		// Values outside 0 to 2 are rejected with a warning, and the mode is unchanged.
		if(type >= MAP_VIEW_NORMAL && type <= MAP_VIEW_DRAWLINE)
		{
			// Setting the current mode again does nothing.
			if(mapType != type)
			{
				switch (type)
				{
					case MAP_VIEW_NORMAL:
					{
						// Leaving the ruler mode clears any line, then all node canvases are
						// enabled with drag detection on.
						cleanLine();
						mapView.setDragDetect(false);
						// mapView's children are the node canvases created in addNode.
						Control[] children = mapView.getChildren();
						for(int i = 0; i < children.length; i++)
						{
							children[i].setEnabled(true);
							children[i].setDragDetect(true);
						}
						break;
					}
					case MAP_VIEW_DRAG:
					{
						// Drag mode clears the line, lets mapView detect drags and disables every
						// node canvas.
						cleanLine();
						mapView.setDragDetect(true);
						Control[] children = mapView.getChildren();
						for(int i = 0; i < children.length; i++)
						{
							children[i].setEnabled(false);
							children[i].setDragDetect(false);
						}
						break;
					}
					case MAP_VIEW_DRAWLINE:
					{
						// Ruler mode keeps any existing line and disables the node canvases, like
						// drag mode.
						mapView.setDragDetect(false);
						Control[] children = mapView.getChildren();
						for(int i = 0; i < children.length; i++)
						{
							children[i].setEnabled(false);
							children[i].setDragDetect(false);
						}
						break;
					}
				}
				// The mode changes only after the child controls are updated. addNode reads it to
				// set up new canvases.
				mapType = type;
			}
		}
		else
		{
			System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: MapCGraph wrong map type..." + 
						       "(" + type + ")");
		}
	}
	// ===========================================================================================================
	/**
	 * This method will refresh map immediately.
	 */
	public synchronized void setMapScale(float inputScale)
	{
		// The exact float comparison makes repeated calls with the same value skip all work.
		if(this.scale != inputScale)
		{
			this.scale = inputScale;
			// Redraw stays off while mapView and the nodes change size, and one repaint follows at
			// the end.
			mapView.setRedraw(false);
			
			// Example: origin 1000x500 at scale 0.5 gives mapView 500x250. The container is then
			// re-fitted to the new size.
			int scaledWidth = (int)(this.origineWidth * this.scale);
			int scaledHeight = (int)(this.origineHeight * this.scale);
			mapView.setSize(scaledWidth, scaledHeight);
			changeContainerSize(MapCGraph.this.getSize());
			
			for(int i = 0; i < node_APs.size(); i++)
			{
				// Each node receives the new factor.
				node_APs.get(i).setScale(inputScale);
			}
			
			mapView.setRedraw(true);
			mapView.redraw();
			System.gc();
		}
	}
	// ===========================================================================================================
	public double getMapScaleRate()
	{
		return this.mapScaleRate;
	}
	// ===========================================================================================================
	/**
	 * Thie method must wait until image load complete.
	 */
	public boolean setMap(String mapPath)
	{
		// Returns true only when an image was decoded from the path. A null path or a load failure
		// returns false and keeps the current map.
		boolean isSuccessed = false;
		
		if(mapPath != null)
		{
			ImageLoader imageLoader = new ImageLoader();
			ImageData[] tempData;
			try
			{
				// A load failure (SWTException) becomes an empty array, so it takes the same
				// failure path as a file with no frames.
				tempData = imageLoader.load(mapPath);
			}
			catch (SWTException loadException)
			{
				tempData = new ImageData[0];
			}
			// Only the first frame of a multi-frame image is used.
			ImageData imageData = tempData.length > 0 ? tempData[0] : null;
			Image image = (imageData != null) ? new Image(getDisplay(), imageData) : null;
			
			if(image != null)
			{
				mapImagePath = mapPath;
				origineWidth = image.getImageData().width;
				origineHeight = image.getImageData().height;
				int scaledWidth = (int)(this.origineWidth * this.scale);
				int scaledHeight = (int)(this.origineHeight * this.scale);
				// The current scale is applied, so a map loaded after zooming appears at that
				// zoom.
				mapView.setSize(scaledWidth, scaledHeight);
				
				// The old image is disposed only after the new one has loaded.
				if(mapImage != null)
				{
					mapImage.dispose();
				}
				mapImage = image;
				mapView.redraw();
				changeContainerSize(MapCGraph.this.getSize());
				isSuccessed = true;
			}
			else
			{
				System.err.println(AMITTools.getCurrentTimeString(true) + 
						           "Map can't get image from path: " + mapPath);
			}
		}
		
		return isSuccessed;
	}
	// ===========================================================================================================
	public String[] getNodesMAC()
	{
		// Returns the MACs in insertion order, taken inside the lock so the array matches one
		// state of the list.
		String[] output = null;
		
		synchronized (node_APs)
		{
			output = new String[node_APs.size()];
			
			for(int i = 0; i < node_APs.size(); i++)
			{
				output[i] = node_APs.get(i).getNodeMAC();
			}
		}
		
		return output;
	}
	// ===========================================================================================================
	public void addNode(String mac, int x, int y)
	{
		// The duplicate check and the add run inside one lock, so no other code synchronized on
		// node_APs runs between them.
		synchronized (node_APs)
		{
			boolean isFound = false;
			for(int i = 0; i < node_APs.size(); i++)
			{
				if(node_APs.get(i).getNodeMAC().equals(mac))
				{
					isFound = true;
					break;
				}
			}
			
			if(!isFound)
			{
				// The anonymous subclass routes the node's delete click to deleteNode, which
				// removes it and rebuilds the table.
				MapCNode_AP node = new MapCNode_AP(mac)
				{
					@Override
					protected void informDeleteClicked(MapCNode_AP target)
					{
						MapCGraph.this.deleteNode(target);
					}
				};
				// x and y are unscaled map coordinates; the node receives the current scale
				// separately.
				node.setLocation(x, y);
				node.setScale(this.scale);
				node_APs.add(node);
				
				// Setup canvas
				Canvas canvas = new Canvas(mapView, SWT.NO_BACKGROUND | SWT.TRANSPARENT);
				// A new canvas is enabled only in NORMAL mode, the same as setMapType would set
				// it.
				canvas.setEnabled(mapType == MAP_VIEW_NORMAL);
				canvas.setDragDetect(mapType == MAP_VIEW_NORMAL);
				// When coverage is shown, moving a node repaints mapView, so its circle follows
				// the node.
				canvas.addListener(SWT.Move, new Listener()
				{
					@Override
					public void handleEvent(Event event)
					{
						if(isDrawingCoverage)
						{
							mapView.redraw();
						}
					}
				});
				node.setCanvas(canvas);
			}
			else
			{
				System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: MapCGraph add new node with MAC alread in list...");
			}
		}
		
		// The table is rebuilt after the lock is released, so the placed MAC leaves the list.
		reloadAddNodeTable();
		if(isDrawingCoverage)
		{
			mapView.redraw();
		}
	}
	// ===========================================================================================================
	public void addNode(String mac)
	{
		// Places the node at the map origin.
		this.addNode(mac, 0, 0);
	}
	// ===========================================================================================================
	public void addNode(GraphBasicClass ap, int x, int y)
	{
		// Same as the String overload, but the node is built from the AP object, and ap.mac is
		// read for the duplicate check.
		synchronized (node_APs)
		{
			boolean isFound = false;
			for(int i = 0; i < node_APs.size(); i++)
			{
				if(node_APs.get(i).getNodeMAC().equals(ap.mac))
				{
					isFound = true;
					break;
				}
			}
			
			if(!isFound)
			{
				MapCNode_AP node = new MapCNode_AP(ap)
				{
					@Override
					protected void informDeleteClicked(MapCNode_AP target)
					{
						MapCGraph.this.deleteNode(target);
					}
				};
				node.setLocation(x, y);
				node.setScale(this.scale);
				node_APs.add(node);
				
				// Setup canvas
				Canvas canvas = new Canvas(mapView, SWT.NO_BACKGROUND | SWT.TRANSPARENT);
				canvas.setEnabled(mapType == MAP_VIEW_NORMAL);
				canvas.setDragDetect(mapType == MAP_VIEW_NORMAL);
				canvas.addListener(SWT.Move, new Listener()
				{
					@Override
					public void handleEvent(Event event)
					{
						if(isDrawingCoverage)
						{
							mapView.redraw();
						}
					}
				});
				node.setCanvas(canvas);
			}
			else
			{
				System.out.println(AMITTools.getCurrentTimeString(false) + "Warning: MapCGraph add new node alread in list...");
			}
		}
		
		reloadAddNodeTable();
		if(isDrawingCoverage)
		{
			mapView.redraw();
		}
	}
	// ===========================================================================================================
	public void addNode(GraphBasicClass ap)
	{
		// Places the node at the map origin.
		this.addNode(ap, 0, 0);
	}
	// ===========================================================================================================
	private void deleteNode(MapCNode_AP node)
	{
		// The node is found with indexOf; a null or absent node changes nothing but still triggers
		// a table reload.
		synchronized (node_APs)
		{
			if(node != null)
			{
				int foundIndex = node_APs.indexOf(node);
				if(foundIndex >= 0)
				{
					// The node's canvas is cleared before the node is removed from the list.
					node.setCanvas(null);
					node_APs.remove(foundIndex);
				}
			}
		}
		
		reloadAddNodeTable();
		if(isDrawingCoverage)
		{
			mapView.redraw();
		}
	}
	// ===========================================================================================================
	private boolean deleteNode(int index)
	{
		// Unlike the other overload, this one does not reload the table. It returns false for an
		// out-of-range index, which deleteAllNode uses as its stop condition.
		boolean isSuccessed = false;
		
		synchronized (node_APs)
		{
			if(index >= 0 && index < node_APs.size())
			{
				node_APs.get(index).setCanvas(null);
				node_APs.remove(index);
				isSuccessed = true;
			}
		}
		
		return isSuccessed;
	}
	// ===========================================================================================================
	public synchronized void deleteAllNode()
	{
		while(deleteNode(0));
		
		// The preceding loop removes index 0 until deleteNode returns false on an empty list. The
		// table is then reloaded once, not once per node.
		reloadAddNodeTable();
		if(isDrawingCoverage)
		{
			mapView.redraw();
		}
	}
	// ===========================================================================================================
	public void setDrawCoverage(boolean input)
	{
		// Repaints only when the setting actually changes.
		if(input != this.isDrawingCoverage)
		{
			this.isDrawingCoverage = input;
			mapView.redraw();
		}
	}
	// ===========================================================================================================
	public boolean getDrawCoverage()
	{
		return this.isDrawingCoverage;
	}
	// ===========================================================================================================
	private void changeContainerSize(Point size)
	{
		// The container takes the larger of its children's far edges and the given size. For
		// example, a 1200x900 mapView in an 800x600 viewport gives 1200x900.
		int maxWidth = 0;
		int maxHeight = 0;
		
		for(int i = 0; i < mapContainer.getChildren().length; i++)
		{
			Control child = mapContainer.getChildren()[i];
			
			maxWidth = Math.max(maxWidth, child.getLocation().x + child.getSize().x);
			maxHeight = Math.max(maxHeight, child.getLocation().y + child.getSize().y);
		}
		
		mapContainer.setSize(Math.max(maxWidth, size.x), Math.max(maxHeight, size.y));
		// The menu is repositioned after every resize, because the scroll-bar values change with
		// the container size.
		normalizeFixedMenu();
	}
	// ===========================================================================================================
	public void popupNodeCreateWindow(int x, int y)
	{
		Shell parentShell = this.getShell();
		// The dialog is application-modal, but Shell.open does not block, so this method returns
		// while the dialog is still showing.
		final Shell popupWinsow = new Shell(parentShell , SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.APPLICATION_MODAL);
		popupWinsow.setLayout(new FormLayout());
		popupWinsow.setText("Add node");
		popupWinsow.setSize(200, 90);
		
		// MAC property
		Composite propertyComposite = new Composite(popupWinsow, SWT.NONE);
		propertyComposite.setLayout(new GridLayout(2, false));
		FormData normalFormData = new FormData();
		normalFormData.top = new FormAttachment(0);
		normalFormData.left = new FormAttachment(0);
		normalFormData.right = new FormAttachment(100);
		// The bottom offset of -30 reserves a 30 px strip for the button row below.
		normalFormData.bottom = new FormAttachment(100, -30);
		propertyComposite.setLayoutData(normalFormData);
		
		Label macLabel = new Label(propertyComposite, SWT.NONE);
		macLabel.setFont(AMITTools.getProperFont(this.getDisplay(),
			    								 AMITTools.FontSize_S,
			    								 SWT.NONE));
		macLabel.setText("MAC: ");
		macLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		
		final Text macText = new Text(propertyComposite, SWT.NONE);
		macText.setFont(AMITTools.getProperFont(this.getDisplay(),
			    								AMITTools.FontSize_S,
			    								SWT.NONE));
		macText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		// Button comoposite
		Composite buttonComposite = new Composite(popupWinsow, SWT.NONE);
		buttonComposite.setLayout(new FillLayout(SWT.HORIZONTAL));
		normalFormData = new FormData();
		// The button row is attached below the property area and fills the rest of the window.
		normalFormData.top = new FormAttachment(propertyComposite);
		normalFormData.left = new FormAttachment(0);
		normalFormData.right = new FormAttachment(100);
		normalFormData.bottom = new FormAttachment(100);
		buttonComposite.setLayoutData(normalFormData);
		
		// Cancel
		Button cancelButton = new Button(buttonComposite, SWT.PUSH);
		cancelButton.setFont(AMITTools.getProperFont(this.getDisplay(),
												  	 AMITTools.FontSize_S, 
												  	 SWT.NONE));
		cancelButton.setText("Cancel");
		cancelButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				popupWinsow.close();
			}
		});
		
		// Add
		Button addButton = new Button(buttonComposite, SWT.PUSH);
		addButton.setFont(AMITTools.getProperFont(this.getDisplay(),
												  AMITTools.FontSize_S, 
												  SWT.NONE));
		addButton.setText("Add");
		addButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// The text must pass AMITTools.checkIsMACString; otherwise a format warning is
				// shown and the window stays open.
				if(AMITTools.checkIsMACString(macText.getText(), false))
				{
					boolean isFound = false;
					MessageDialog warnDialog;
					
					synchronized (node_APs)
					{
						// Duplicates are detected by exact, case-sensitive comparison with the
						// text as typed.
						for(int i = 0; i < node_APs.size(); i++)
						{
							if(node_APs.get(i).getNodeMAC().equals(macText.getText()))
							{
								isFound = true;
								warnDialog = new MessageDialog(popupWinsow, 
															   "Warning",
															   null, 
															   "Node with same MAC already exist.",
															   MessageDialog.WARNING, 
															   new String[]{"OK"}, 0);
								warnDialog.open();
								break;
							}
						}
					}
					
					if(!isFound)
					{
						BasicClass fakeAP = new BasicClass();
						// The manager lookup and the created node both use the upper-cased MAC.
						fakeAP.mac = macText.getText().toUpperCase();
						GraphBasicClass ap = GraphDataManager.getDefault().getGraphBasicClass(fakeAP);
						if(ap != null)
						{
							// The x and y given when the dialog opened are used, which are
							// unscaled map coordinates from the drop.
							addNode(ap, x, y);
						}
						else
						{
							MapCGraph.this.addNode(macText.getText().toUpperCase(), x, y);
						}
						// The dialog closes only after a node was added.
						popupWinsow.close();
					}
				}
				else
				{
					MessageDialog warnDialog;
					warnDialog = new MessageDialog(popupWinsow, 
												   "Warning",
												   null, 
												   "Invalid MAC format (Must be format like -> FF:FF:FF:FF:FF:FF).",
												   MessageDialog.WARNING, 
												   new String[]{"OK"}, 0);
					warnDialog.open();
				}
			}
		});
		
		// Open this window
		popupWinsow.setLocation(parentShell.getBounds().x + (parentShell.getBounds().width - popupWinsow.getBounds().width) / 2,
							    parentShell.getBounds().y + (parentShell.getBounds().height - popupWinsow.getBounds().height) / 2);
		// The window is centered over the parent shell by the setLocation call just before this
		// line.
		popupWinsow.open();
	}
	// ===========================================================================================================
	public void popupNodeCreateWindow()
	{
		// Opens the dialog so the new node is placed at the map origin.
		this.popupNodeCreateWindow(0, 0);
	}
	// ===========================================================================================================
	private synchronized void popupMapScaleInputWindwo()
	{
		// This dialog is also non-blocking; MouseUp returns while it is open, and fixedLine keeps
		// the line painted meanwhile.
		Shell parentShell = this.getShell();
		final Shell popupWinsow = new Shell(parentShell , SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.APPLICATION_MODAL);
		popupWinsow.setLayout(new FormLayout());
		popupWinsow.setText("Set Map Scale");
		popupWinsow.setSize(220, 130);
		// Every close path (Cancel, OK or the title-bar button) runs cleanLine, so the ruler line
		// never outlives the dialog.
		popupWinsow.addListener(SWT.Close, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				cleanLine();
			}
		});
		
		// Main composite
		Composite propertyComposite = new Composite(popupWinsow, SWT.NONE);
		propertyComposite.setLayout(new FormLayout());
		FormData normalFormData = new FormData();
		normalFormData.top = new FormAttachment(0);
		normalFormData.left = new FormAttachment(0);
		normalFormData.right = new FormAttachment(100);
		normalFormData.bottom = new FormAttachment(100, -30);
		propertyComposite.setLayoutData(normalFormData);
		
		// Label
		Label messageLabel = new Label(propertyComposite, SWT.WRAP);
		messageLabel.setFont(AMITTools.getProperFont(this.getDisplay(),
													 AMITTools.FontSize_S,
													 SWT.NONE));
		messageLabel.setText("Please enter the real length (meter) of the line you draw.");
		normalFormData = new FormData();
		normalFormData.top = new FormAttachment(0);
		normalFormData.left = new FormAttachment(0, 10);
		normalFormData.right = new FormAttachment(100, -10);
		// The bottom offset of -30 leaves room for the text field under the message.
		normalFormData.bottom = new FormAttachment(100, -30);
		messageLabel.setLayoutData(normalFormData);
		
		// Text
		final Text scaleValuetText = new Text(propertyComposite, SWT.NONE);
		scaleValuetText.setFont(AMITTools.getProperFont(this.getDisplay(),
														AMITTools.FontSize_S,
														SWT.NONE));
		// The field starts at 1.0, so confirming right away means the line is one meter long.
		scaleValuetText.setText("1.0");
		normalFormData = new FormData();
		normalFormData.top = new FormAttachment(messageLabel, 5, SWT.BOTTOM);
		normalFormData.left = new FormAttachment(0, 10);
		normalFormData.right = new FormAttachment(100, -10);
		normalFormData.bottom = new FormAttachment(100, -5);
		scaleValuetText.setLayoutData(normalFormData);
		
		// Button comoposite
		Composite buttonComposite = new Composite(popupWinsow, SWT.NONE);
		buttonComposite.setLayout(new FillLayout(SWT.HORIZONTAL));
		normalFormData = new FormData();
		normalFormData.top = new FormAttachment(propertyComposite);
		normalFormData.left = new FormAttachment(0);
		normalFormData.right = new FormAttachment(100);
		normalFormData.bottom = new FormAttachment(100);
		buttonComposite.setLayoutData(normalFormData);
		
		// Cancel
		Button cancelButton = new Button(buttonComposite, SWT.PUSH);
		cancelButton.setFont(AMITTools.getProperFont(this.getDisplay(),
												  	 AMITTools.FontSize_S, 
												  	 SWT.NONE));
		cancelButton.setText("Cancel");
		cancelButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				popupWinsow.close();
			}
		});
		
		// Add
		Button addButton = new Button(buttonComposite, SWT.PUSH);
		addButton.setFont(AMITTools.getProperFont(this.getDisplay(),
												  AMITTools.FontSize_S, 
												  SWT.NONE));
		addButton.setText("OK");
		addButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				try
				{
					// Non-numeric input throws NumberFormatException, which the catch below turns
					// into a warning.
					double userInput = Double.parseDouble(scaleValuetText.getText());
					// Zero and negative lengths are rejected and the dialog stays open.
					if(userInput > 0)
					{
						// Dividing by scale converts the drawn length to unscaled map pixels. For
						// example, 200 px at scale 2 gives 100 px, and an input of 5 m then gives
						// mapScaleRate 0.05.
						double realPixel = (double)getLineLength() / (double)MapCGraph.this.scale;
						MapCGraph.this.mapScaleRate = userInput / realPixel;
						// Closing here fires the Close listener, which clears the line after the
						// rate is stored.
						popupWinsow.close();
					}
					else
					{
						MessageDialog warnDialog;
						warnDialog = new MessageDialog(popupWinsow, 
													   "Warning",
													   null, 
													   "Invalid input (Value must > 0).",
													   MessageDialog.WARNING, 
													   new String[]{"OK"}, 0);
						warnDialog.open();
					}
				}
				catch (NumberFormatException numberFormatException)
				{
					// Input that does not parse leaves mapScaleRate unchanged, and the dialog
					// stays open.
					MessageDialog warnDialog;
					warnDialog = new MessageDialog(popupWinsow, 
												   "Warning",
												   null, 
												   "Invalid format (Must be format like -> 12.34 or 100).",
												   MessageDialog.WARNING, 
												   new String[]{"OK"}, 0);
					warnDialog.open();
				}
			}
		});
		
		// Open this window
		popupWinsow.setLocation(parentShell.getBounds().x + (parentShell.getBounds().width - popupWinsow.getBounds().width) / 2,
							    parentShell.getBounds().y + (parentShell.getBounds().height - popupWinsow.getBounds().height) / 2);
		// Opened centered over the parent; the OK handler applies the rate later.
		popupWinsow.open();
	}
}
