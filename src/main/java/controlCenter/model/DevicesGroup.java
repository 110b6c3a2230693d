/*
 * Groups Devices under one named tree node and owns their list. It builds new Devices from
 * BasicClass records with itself as parent. Each list change fires "devices" with a null old value
 * and the list as the new value. Lookups scan the list in order and return the first match. The
 * group name selects the icon, and address and SNMP version are empty because a group has none of
 * its own.
 */
package controlCenter.model;

import zalvoVel.BasicClass;
import zalvoVel.enumDef.APListGroup;

import controlCenter.SNMP_Main;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Image;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class DevicesGroup extends AbstractModelObject implements TreeGroupInterface {

	/**
	 * Static, so setting the parent on one group, including through the constructor, changes
	 * getParent for every group.
	 */
	private static TreeGroupInterface m_Parent = null;
	private java.util.ArrayList<Devices> m_Devices = new java.util.ArrayList<Devices>();
	private String m_Index = "";
	private String m_GroupName = "";
	private final Image trustedIcon = SWTResourceManager.getImage(SNMP_Main.class, "/images/group_trusted_24.png");
	private final Image knownIcon = SWTResourceManager.getImage(SNMP_Main.class, "/images/group_known_24.png");
	private final Image rogueIcon = SWTResourceManager.getImage(SNMP_Main.class, "/images/group_rogue_24.png");

	public DevicesGroup() {
		super();
	}

	/**
	 * The index is already a String, so String.valueOf returns it unchanged, or returns "null" for
	 * a null argument.
	 */
	public DevicesGroup(TreeGroup treeGroup, String index, String groupName) {
		super();
		m_Parent = treeGroup;
		m_Index = String.valueOf(index);
		m_GroupName = groupName;
	}

	public String getIndex() {
		return m_Index;
	}

	public void setIndex(String index) {
		String oldValue = m_Index;
		m_Index = index;
		firePropertyChange("index", oldValue, index);
	}

	public String getName() {
		return m_GroupName;
	}

	public void setName(String groupName) {
		String oldValue = m_GroupName;
		m_GroupName = groupName;
		firePropertyChange("groupName", oldValue, groupName);
	}

	public String getGroupName() {
		return m_GroupName;
	}

	public void setGroupName(String groupName) {
		String oldValue = m_GroupName;
		m_GroupName = groupName;
		firePropertyChange("groupName", oldValue, groupName);
	}

	public void addDevices(Devices device) {
		m_Devices.add(device);
		firePropertyChange("devices", null, m_Devices);
	}

	public void addDevices(int index, BasicClass deviceList) {
		Devices devices = new Devices(this, index, deviceList);
		m_Devices.add(devices);
		firePropertyChange("devices", null, m_Devices);
	}

	public void setDevices(int index, Devices device) {
		m_Devices.set(index, device);
		firePropertyChange("devices", null, m_Devices);
	}

	/**
	 * Updates the existing Devices in place, with each setter firing its own event. It then stores
	 * the same object back in its slot and fires one list event. The device's index is left as it
	 * was, and an out-of-range index throws IndexOutOfBoundsException.
	 */
	public void setDevices(int index, BasicClass deviceModel) {
		Devices devices = m_Devices.get(index);
		devices.setDeviceClass(deviceModel);
		devices.setName(deviceModel.deviceName);
		devices.setAddress(deviceModel.address);
		devices.setSnmpVersion(deviceModel.snmpVersion);
		devices.setGroup(deviceModel.group);
		devices.setStatus(deviceModel.status);
		m_Devices.set(index, devices);
		firePropertyChange("devices", null, m_Devices);
	}

	public Devices getDevice(int index) {
		return m_Devices.get(index);
	}

	public Devices getDeviceByAddress(String address) {
		for (Devices item : m_Devices) {
			if (item.getAddress().equals(address))
				return item;
		}
		return null;
	}

	public Devices getDeviceByName(String deviceName) {
		for (Devices item : m_Devices) {
			if (item.getDeviceName().equals(deviceName))
				return item;
		}
		return null;
	}

	/**
	 * Compares each device's record by equals, so reaching a device created without a BasicClass
	 * throws NullPointerException. Returns -1 when nothing matches.
	 */
	public int getDeviceIndex(BasicClass deviceModel) {
		for (int i = 0; i < m_Devices.size(); i++) {
			Devices devices = m_Devices.get(i);
			if (devices.getDeviceClass().equals(deviceModel)) {
				return i;
			}
		}
		return -1;
	}

	public void removeDevices(Devices deviceList) {
		m_Devices.remove(deviceList);
		firePropertyChange("devices", null, m_Devices);
	}

	/**
	 * Removes only the first match. The loop breaks right after removing because continuing an
	 * enhanced for loop over a modified ArrayList throws ConcurrentModificationException. No event
	 * fires when nothing matches.
	 */
	public void removeDevices(BasicClass deviceModel) {
		for (Devices devices : m_Devices) {
			if (devices.getDeviceClass().equals(deviceModel)) {
				m_Devices.remove(devices);
				firePropertyChange("devices", null, m_Devices);
				break;
			}
		}
	}

	public void clearDevices() {
		m_Devices.clear();
		firePropertyChange("devices", null, m_Devices);
	}

	public ArrayList<Devices> getDevices() {
		return m_Devices;
	}

	/**
	 * The cast throws ClassCastException for a child that is not a Devices. The event fires twice
	 * because addDevices already fires it.
	 */
	public void setChildren(TreeGroupInterface children) {
		addDevices((Devices) children);
		firePropertyChange("devices", null, m_Devices);
	}

	public ArrayList<Devices> getChildren() {
		return getDevices();
	}

	public boolean hasChildren() {
		if (getChildren().size() > 0)
			return true;
		return false;
	}

	public void setParent(TreeGroupInterface Parent) {
		m_Parent = Parent;
		firePropertyChange("devices", null, m_Devices);
	}

	public TreeGroupInterface getParent() {
		return m_Parent;
	}

	@Override
	public Image getImage(){
		String name = this.getName();
		// valueOf throws IllegalArgumentException for a name that is not an APListGroup constant,
		// including the empty name of a group built with the no-argument constructor.
		switch (APListGroup.valueOf(name)) {
		case Trusted:
			return trustedIcon;
		case Known:
			return knownIcon;
		case Rogue:
			return rogueIcon;
		default:
			break;
		}
		return null;
	}

	@Override
	public String getAddress() {
		return "";
	}

	@Override
	public String getSnmpVersion() {
		return "";
	}

	@Override
	public void setAddress(String address) {
	}

	@Override
	public void setSnmpVersion(String snmpVersion) {
	}
}
