/*
 * Wraps AP data as a Zest graph node labelled with the device name, keeping the data and its MAC
 * for the status popup. A null AP gives the label "--", no data and the default mac.
 */
package controlCenter.map;

import controlCenter.statistic.GraphBasicClass;

import org.eclipse.gef4.zest.core.widgets.GraphNode;
import org.eclipse.gef4.zest.core.widgets.IContainer;

public class MapNode_AP extends GraphNode{

	private String mac = "00:00:00:00:00:00";
	private GraphBasicClass apData = null;
	
	public MapNode_AP(IContainer graphModel, int style, GraphBasicClass ap)
	{
		super(graphModel, style, (ap != null ? ap.deviceName : "--"));
		
		if(ap != null)
		{
			apData = ap;
			mac = ap.mac;
		}
	}
	
	public GraphBasicClass getAP()
	{
		return apData;
	}
	
	public String getNodeMAC()
	{
		return mac;
	}
}
