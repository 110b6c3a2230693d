/*
 * Represents one device as a leaf node of a tree. It holds name, address, SNMP version, group and
 * status strings plus the BasicClass record they were copied from. Every setter fires a change
 * event, and getImage picks an icon from the status text. The parent link is set by the
 * constructor that takes a DevicesGroup or by setParent, and DevicesGroup.setDevices refreshes the
 * copied strings from a record.
 */
package controlCenter.model;

import zalvoVel.BasicClass;
import zalvoVel.enumDef.APStatus;

import controlCenter.SNMP_Main;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Image;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;

public class Devices extends AbstractModelObject implements TreeGroupInterface {

	/**
	 * Parent node in the tree; null unless the group constructor or setParent sets it.
	 */
	private TreeGroupInterface m_Parent = null;
	private String m_Index = "";
	private String m_DeviceName = "";
	private String m_Address = "";
	private String m_SnmpVersion = "";
	private String m_Group = "";
	private String m_Status = "";
	/**
	 * Record the display fields were copied from; DevicesGroup finds and removes devices by
	 * equality on it.
	 */
	private BasicClass m_DeviceClass = null;
	private final Image aliveIcon = SWTResourceManager.getImage(SNMP_Main.class, "/images/circle_green_24.png");
	private final Image deadIcon = SWTResourceManager.getImage(SNMP_Main.class, "/images/circle_grey_24.png");
	private final Image aliveNoSNMPIcon = SWTResourceManager.getImage(SNMP_Main.class, "/images/circle_yellow_24.png");
	private final Image busyIcon = SWTResourceManager.getImage(SNMP_Main.class, "/images/circle_red_24.png");
	private final Image unusedIcon = SWTResourceManager.getImage(SNMP_Main.class, "/images/circle_orange_24.png");
	private final Image unused1Icon = SWTResourceManager.getImage(SNMP_Main.class, "/images/circle_blue_24.png");

	public Devices() {
		super();
	}

	public Devices(String index, String deviceName) {
		super();
		m_Index = index;
		m_DeviceName = deviceName;
	}

	/**
	 * Copies the record's fields once, so later changes to the BasicClass are not reflected until
	 * the fields are set again. A null record throws NullPointerException.
	 */
	public Devices(DevicesGroup devicesGroup, int index,
			BasicClass deviceList) {
		super();
		m_Parent = devicesGroup;
		m_Index = String.valueOf(index);
		m_DeviceClass = deviceList;
		m_DeviceName = deviceList.deviceName;
		m_Address = deviceList.address;
		m_SnmpVersion = deviceList.snmpVersion;
		m_Group = deviceList.group;
		m_Status = deviceList.status;
	}

	/**
	 * Unlike the group constructor, this one leaves the parent null.
	 */
	public Devices(String index, String deviceName, String address,
			String snmpVersion, String group, String status, BasicClass deviceModel) {
		super();
		m_Index = index;
		m_DeviceName = deviceName;
		m_Address = address;
		m_SnmpVersion = snmpVersion;
		m_Group = group;
		m_Status = status;
		m_DeviceClass = deviceModel;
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
		return m_DeviceName;
	}

	/**
	 * Writes the same field and property name as setDeviceName, so both setters notify
	 * "deviceName" listeners.
	 */
	public void setName(String deviceName) {
		String oldValue = m_DeviceName;
		m_DeviceName = deviceName;
		firePropertyChange("deviceName", oldValue, deviceName);
	}

	public String getDeviceName() {
		return m_DeviceName;
	}

	public void setDeviceName(String deviceName) {
		String oldValue = m_DeviceName;
		m_DeviceName = deviceName;
		firePropertyChange("deviceName", oldValue, deviceName);
	}

	public String getAddress() {
		return m_Address;
	}

	public void setAddress(String address) {
		String oldValue = m_Address;
		m_Address = address;
		firePropertyChange("address", oldValue, address);
	}

	public String getSnmpVersion() {
		return m_SnmpVersion;
	}

	public void setSnmpVersion(String snmpVersion) {
		String oldValue = m_SnmpVersion;
		m_SnmpVersion = snmpVersion;
		firePropertyChange("snmpVersion", oldValue, snmpVersion);
	}

	public String getGroup() {
		return m_Group;
	}

	public void setGroup(String group) {
		String oldValue = m_Group;
		m_Group = group;
		firePropertyChange("group", oldValue, group);
	}

	public String getStatus() {
		return m_Status;
	}

	/**
	 * The status must be empty or the name of an APStatus constant, or getImage throws.
	 */
	public void setStatus(String status) {
		String oldValue = m_Status;
		m_Status = status;
		firePropertyChange("status", oldValue, status);
	}

	public BasicClass getDeviceClass() {
		return m_DeviceClass;
	}

	public void setDeviceClass(BasicClass deviceClass) {
		BasicClass oldValue = m_DeviceClass;
		m_DeviceClass = deviceClass;
		firePropertyChange("deviceClass", oldValue, deviceClass);
	}

	/**
	 * A device is a leaf: setChildren ignores its argument, getChildren returns null and
	 * hasChildren is false. Code that walks the tree should check hasChildren before calling
	 * getChildren.
	 */
	public void setChildren(TreeGroupInterface children) {
	}

	public ArrayList<Devices> getChildren() {
		return null;
	}

	public boolean hasChildren() {
		return false;
	}

	/**
	 * Notifies listeners under the "deviceClass" name with the unchanged device class, not under a
	 * parent property.
	 */
	public void setParent(TreeGroupInterface Parent) {
		m_Parent = Parent;
		firePropertyChange("deviceClass", null, m_DeviceClass);
	}

	public TreeGroupInterface getParent() {
		return m_Parent;
	}

	/**
	 * Maps the status text to an icon. An empty status, as a device built with the no-argument or
	 * index/name constructor has, gives no icon; APStatus.valueOf throws when the status is not an
	 * enum constant name. Other constants give no icon.
	 */
	@Override
	public Image getImage() {
		String status = this.getStatus();
		// A null status, possible after setStatus(null), throws NullPointerException here.
		if (status.isEmpty())
			return null;
		switch (APStatus.valueOf(status)) {
		case Online:
			return aliveIcon;
		case NoSNMP:
			return aliveNoSNMPIcon;
		case Offline:
			return deadIcon;
		default:
			break;
		}
		return null;
	}
}
