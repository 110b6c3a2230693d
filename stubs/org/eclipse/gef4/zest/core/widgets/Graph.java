/*
 * A small replacement of the graph widget, written for this project from the calls its classes
 * make: a draw2d canvas whose nodes are figures that can be pressed (a selection event) and
 * dragged with the mouse.
 */
package org.eclipse.gef4.zest.core.widgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.gef4.zest.layouts.algorithms.SpringLayoutAlgorithm;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * A canvas that shows graph nodes at their locations. The node layer is transparent, so figures
 * put behind it in the root figure (a map image) show through.
 */
public class Graph extends FigureCanvas implements IContainer
{
	/**
	 * Holds the node figures, each placed by its location.
	 */
	private final IFigure nodeLayer = new Figure();
	private final List<GraphNode> nodes = new ArrayList<GraphNode>();

	public Graph(Composite parent, int style)
	{
		super(parent, style);
		
		nodeLayer.setLayoutManager(new XYLayout());
		
		// A press that no node takes lands here: the selection of nothing.
		nodeLayer.addMouseListener(new MouseListener.Stub()
		{
			@Override
			public void mousePressed(MouseEvent me)
			{
				fireSelection(null);
			}
		});
		setContents(nodeLayer);
		
		// The nodes are items of this canvas and go with it.
		addDisposeListener(e -> {
			for(GraphNode node : new ArrayList<GraphNode>(nodes))
			{
				node.dispose();
			}
		});
	}

	@Override
	public Graph getGraph()
	{
		return this;
	}

	/**
	 * The listener is told of each press on the graph: {@code e.item} is the pressed node, or
	 * null when no node was under the mouse.
	 */
	public void addSelectionListener(SelectionListener listener)
	{
		addListener(SWT.Selection, event -> listener.widgetSelected(new SelectionEvent(event)));
	}

	/**
	 * @param applyLayout true places at once the nodes that have no location yet
	 */
	public void setLayoutAlgorithm(SpringLayoutAlgorithm algorithm, boolean applyLayout)
	{
		if(applyLayout)
		{
			List<GraphNode> unplaced = new ArrayList<GraphNode>();
			for(GraphNode node : nodes)
			{
				if(!node.hasLocation())
				{
					unplaced.add(node);
				}
			}
			algorithm.applyLayout(unplaced);
		}
	}

	void addNode(GraphNode node)
	{
		nodes.add(node);
		nodeLayer.add(node.getFigure());
	}

	void removeNode(GraphNode node)
	{
		nodes.remove(node);
		if(node.getFigure().getParent() == nodeLayer)
		{
			nodeLayer.remove(node.getFigure());
		}
	}

	void setNodeBounds(GraphNode node, Object bounds)
	{
		nodeLayer.setConstraint(node.getFigure(), bounds);
	}

	void fireSelection(GraphNode node)
	{
		Event event = new Event();
		event.item = node;
		notifyListeners(SWT.Selection, event);
	}
}
