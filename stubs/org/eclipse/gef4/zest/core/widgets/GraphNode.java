/*
 * A small replacement of the graph node, written for this project from the calls its classes
 * make: an item of the graph shown as a figure with the node's image and text, which the mouse
 * can drag.
 */
package org.eclipse.gef4.zest.core.widgets;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;

/**
 * A node of a {@link Graph}. Its figure stacks its children top-down, centred; the label with the
 * node's image and text stays the last of them, under any figure a caller adds.
 */
public class GraphNode extends Item
{
	private final Graph graph;
	private final Label label = new Label();
	private final IFigure figure = new Figure()
	{
		@Override
		public void add(IFigure child, Object constraint, int index)
		{
			if(index == -1 && label.getParent() == this)
			{
				index = getChildren().indexOf(label);
			}
			super.add(child, constraint, index);
		}
	};
	
	private Point location = new Point(0, 0);
	private boolean located = false;
	/**
	 * Null while no size is set: the figure then takes its preferred size.
	 */
	private Dimension size = null;
	
	/**
	 * Mouse position and node location at the press that starts a drag; null while not dragging.
	 */
	private Point dragStart = null;
	private Point dragOrigin = null;

	public GraphNode(IContainer graphModel, int style, String text)
	{
		super(graphModel.getGraph(), style);
		graph = graphModel.getGraph();
		
		ToolbarLayout layout = new ToolbarLayout(false);
		layout.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
		layout.setStretchMinorAxis(false);
		figure.setLayoutManager(layout);
		figure.add(label);
		setText(text);
		
		figure.addMouseListener(new MouseListener.Stub()
		{
			@Override
			public void mousePressed(MouseEvent me)
			{
				if(me.button == 1)
				{
					dragStart = me.getLocation();
					dragOrigin = location.getCopy();
				}
				graph.fireSelection(GraphNode.this);
			}

			@Override
			public void mouseReleased(MouseEvent me)
			{
				dragStart = null;
			}
		});
		figure.addMouseMotionListener(new MouseMotionListener.Stub()
		{
			@Override
			public void mouseDragged(MouseEvent me)
			{
				if(dragStart != null && !isDisposed())
				{
					setLocation(dragOrigin.x + me.x - dragStart.x, dragOrigin.y + me.y - dragStart.y);
				}
			}
		});
		
		graph.addNode(this);
		updateBounds();
	}

	/**
	 * Any class may extend the node.
	 */
	@Override
	protected void checkSubclass()
	{
	}

	public IFigure getFigure()
	{
		return figure;
	}

	/**
	 * @return the top-left corner of the node in the graph
	 */
	public Point getLocation()
	{
		return location.getCopy();
	}

	public void setLocation(double x, double y)
	{
		checkWidget();
		location = new Point((int) x, (int) y);
		located = true;
		updateBounds();
	}

	/**
	 * @return the size set, or else the size the figure asks for
	 */
	public Dimension getSize()
	{
		return (size != null) ? size.getCopy() : figure.getPreferredSize().getCopy();
	}

	public void setSize(double width, double height)
	{
		checkWidget();
		size = new Dimension((int) width, (int) height);
		updateBounds();
	}

	@Override
	public void setText(String string)
	{
		super.setText(string);
		label.setText(string);
	}

	@Override
	public void setImage(Image image)
	{
		super.setImage(image);
		label.setIcon(image);
	}

	@Override
	public void dispose()
	{
		if(!isDisposed())
		{
			graph.removeNode(this);
		}
		super.dispose();
	}

	/**
	 * @return whether the node was given a location (set, laid out or dragged)
	 */
	boolean hasLocation()
	{
		return located;
	}

	private void updateBounds()
	{
		// -1 lets the layer use the figure's preferred width or height.
		graph.setNodeBounds(this, new Rectangle(location.x, location.y,
				(size != null) ? size.width : -1, (size != null) ? size.height : -1));
	}
}
