/*
 * A small replacement of the graph widgets' spring layout, written for this project from the
 * calls its classes make. It runs no spring simulation: it only gives the nodes that have no
 * position yet a place in a plain grid.
 */
package org.eclipse.gef4.zest.layouts.algorithms;

import java.util.List;

import org.eclipse.gef4.zest.core.widgets.GraphNode;

/**
 * Places nodes row by row, five to a row, one cell of {@link #CELL} pixels each.
 */
public class SpringLayoutAlgorithm
{
	private static final int CELL = 100;
	private static final int MARGIN = 20;
	private static final int PER_ROW = 5;

	/**
	 * Puts the given nodes into the grid, in list order.
	 * 
	 * @param nodes the nodes that still need a position
	 */
	public void applyLayout(List<GraphNode> nodes)
	{
		for(int i = 0; i < nodes.size(); i++)
		{
			// Edges are ignored, unlike the library's spring layout.
			nodes.get(i).setLocation(MARGIN + (i % PER_ROW) * CELL, MARGIN + (i / PER_ROW) * CELL);
		}
	}
}
