/*
 * Lists what each tree node offers: name, address, SNMP version, image, parent and children.
 * getChildren returns ArrayList<?>, so each level chooses its own child type; TreeGroup returns
 * its DevicesGroup list.
 */
package controlCenter.model;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Image;

public interface TreeGroupInterface {

	public abstract String getName();

	public abstract String getAddress();

	public abstract String getSnmpVersion();

	public abstract Image getImage();

	public abstract ArrayList<?> getChildren();

	public abstract TreeGroupInterface getParent();

	public abstract void setName(String value);

	public abstract void setAddress(String address);

	public abstract void setSnmpVersion(String snmpVersion);

	public abstract void setChildren(TreeGroupInterface value);

	public abstract void setParent(TreeGroupInterface value);

	public abstract boolean hasChildren();

}
