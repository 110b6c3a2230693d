/*
 * A small replacement of the graph widgets' container interface, written for this project from
 * the calls its classes make. Nodes are created inside a container.
 */
package org.eclipse.gef4.zest.core.widgets;

/**
 * Something that holds graph nodes; here only the graph itself.
 */
public interface IContainer
{
	/**
	 * @return the graph that shows the nodes made in this container
	 */
	Graph getGraph();
}
