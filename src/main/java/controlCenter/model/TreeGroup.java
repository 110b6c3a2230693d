/*
 * Builds and keeps the root of a device tree. Its children are three DevicesGroup nodes, Trusted,
 * Known and Rogue, each holding Devices nodes made from BasicClass records. createDeviceGroupTree
 * clears the groups and rebuilds them from a device list; addDevices, setDevices and removeDevices
 * then edit single devices, and the lookups search every group in list order. The group list and
 * the parent are static, so all TreeGroup instances share them, while the tree name belongs to
 * each instance. Each change fires a "devicesGroup" event.
 */
package controlCenter.model;

import zalvoVel.BasicClass;
import zalvoVel.enumDef.APListGroup;

import controlCenter.device.DeviceList;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Image;

/**
 * Root model for Group device list
 *
 */
public class TreeGroup extends AbstractModelObject implements TreeGroupInterface {
	/**
	 * Static, so setParent on any instance changes the parent that all instances see.
	 */
	private static TreeGroupInterface m_Parent = null;
	private static ArrayList<DevicesGroup> m_DevicesGroup = new ArrayList<DevicesGroup>();
	private String m_TreeName			= "Device List";

	public TreeGroup() {
	}
	
	/**
	 * Because the group list is static, building a tree here also replaces the groups that every
	 * other TreeGroup sees.
	 */
	public TreeGroup(ArrayList<BasicClass> devices){
		createDeviceGroupTree(devices);
	}

	/* (non-Javadoc)
	 * @see controlCenter.model.TreeGroupInterface#getName()
	 */
	@Override
	public String getName() {
		return m_TreeName;
	}

	/* (non-Javadoc)
	 * @see controlCenter.model.TreeGroupInterface#setName(java.lang.String)
	 */
	@Override
	public void setName(String value) {
		String oldName = m_TreeName;
		m_TreeName = value;
		firePropertyChange("treeName", oldName, m_TreeName);
	}

	/* (non-Javadoc)
	 * @see controlCenter.model.TreeGroupInterface#getAddress()
	 */
	@Override
	public String getAddress() {
		// The root has no address or SNMP version of its own, so these getters return "" and the
		// matching setters ignore their argument.
		return "";
	}

	/* (non-Javadoc)
	 * @see controlCenter.model.TreeGroupInterface#getSnmpVersion()
	 */
	@Override
	public String getSnmpVersion() {
		return "";
	}

	/* (non-Javadoc)
	 * @see controlCenter.model.TreeGroupInterface#setAddress(java.lang.String)
	 */
	@Override
	public void setAddress(String nameOid) {
	}

	/* (non-Javadoc)
	 * @see controlCenter.model.TreeGroupInterface#setSnmpVersion(java.lang.String)
	 */
	@Override
	public void setSnmpVersion(String value) {
	}

	public void addDevicesGroup(DevicesGroup value) {
		m_DevicesGroup.add(value);
		firePropertyChange("devicesGroup", null, m_DevicesGroup);
	}

	public void setDevicesGroup(int index, DevicesGroup value) {
		m_DevicesGroup.set(index, value);
		firePropertyChange("devicesGroup", null, m_DevicesGroup);
	}

	public DevicesGroup getDevicesGroup(int index) {
		return m_DevicesGroup.get(index);
	}

	public DevicesGroup getDevicesGroupByName(String name) {
		for(DevicesGroup devicesGroup : m_DevicesGroup){
			if(devicesGroup.getGroupName().equals(name)){
				return devicesGroup;
			}
		}
		return null;
	}

	public void removeDevicesGroup(DevicesGroup devicesGroup) {
		m_DevicesGroup.remove(devicesGroup);
		firePropertyChange("devicesGroup", null, m_DevicesGroup);
	}

	public void clearDevicesGroup() {
		m_DevicesGroup.clear();
		firePropertyChange("devicesGroup", null, m_DevicesGroup);
	}

	public ArrayList<DevicesGroup> getDevicesGroup() {
		return m_DevicesGroup;
	}
	
	public void addDevices(BasicClass device){
			// device.group must name one of the existing groups.
			DevicesGroup devicesGroup = getDevicesGroupByName(device.group);
			// The new node takes the last position of DeviceList.deviceArray, so it matches the
			// device only when that device was appended there before this call.
			devicesGroup.setChildren(new Devices(devicesGroup, DeviceList.deviceArray.size()-1, device));
			// Writing the group back at its APListGroup ordinal assumes the group list follows
			// that enum's declaration order.
			m_DevicesGroup.set(APListGroup.valueOf(devicesGroup.getName()).ordinal(), devicesGroup);
			firePropertyChange("devicesGroup", null, m_DevicesGroup);
	}
	
	public synchronized void setDevices(BasicClass dOld, BasicClass dNew){
		DevicesGroup devicesGroup = null;
		int idx = 0;
		// When the group is unchanged, the device is replaced in place at its current index.
		// Otherwise its existing Devices node is moved from the old group to the new one before
		// the new data is set.
		if(dOld.group.equals(dNew.group)){
			devicesGroup = getDevicesGroupByName(dOld.group);
			idx = devicesGroup.getDeviceIndex(dOld);
			devicesGroup.setDevices(idx, dNew);
		}else{
			// remove from old
			devicesGroup = getDevicesGroupByName(dOld.group);
			idx = devicesGroup.getDeviceIndex(dOld);
			Devices d = devicesGroup.getDevice(idx);
			devicesGroup.removeDevices(dOld);

			// add to new
			devicesGroup = getDevicesGroupByName(dNew.group);
			devicesGroup.addDevices(d);
			devicesGroup.setDevices(idx, dNew);
		}
		m_DevicesGroup.set(APListGroup.valueOf(devicesGroup.getName()).ordinal(), devicesGroup);
		firePropertyChange("devicesGroup", null, m_DevicesGroup);
	}
	
	public Devices getDevices(int index){
		for(DevicesGroup devicesGroup : m_DevicesGroup){
			for(Devices d : devicesGroup.getChildren()){
				// Devices indexes are stored as text, so the int is turned into a string (5
				// becomes "5"). The first match in group order wins, and null means no match.
				if(d.getIndex().equals(String.valueOf(index))){
					return d;
				}
			}
		}
		return null;
	}
	
	public Devices getDevicesByName(String name){
		for(DevicesGroup devicesGroup : m_DevicesGroup){
			for(Devices d : devicesGroup.getChildren()){
				if(d.getDeviceName().equals(name)){
					return d;
				}
			}
		}
		return null;
	}
	
	public Devices getDevicesByAddress(String address){
		for(DevicesGroup devicesGroup : m_DevicesGroup){
			for(Devices d : devicesGroup.getChildren()){
				if(d.getAddress().equals(address)){
					return d;
				}
			}
		}
		return null;
	}
	
	public void removeDevices(BasicClass bc){
		DevicesGroup dg = getDevicesGroupByName(bc.group);
		// The node is found by address across every group, while removal happens only from the
		// group named by bc.group.
		Devices d = getDevicesByAddress(bc.address);
		dg.getChildren().remove(d);
		firePropertyChange("devicesGroup", null, m_DevicesGroup);
	}

	/* (non-Javadoc)
	 * @see controlCenter.model.TreeGroupInterface#setChildren(controlCenter.model.TreeGroupInterface)
	 */
	@Override
	public void setChildren(TreeGroupInterface value) {
		// The value must be a DevicesGroup or the cast throws ClassCastException. It is appended
		// rather than set, and listeners get two events: one from addDevicesGroup and one here.
		this.addDevicesGroup((DevicesGroup)value);
		firePropertyChange("devicesGroup", null, m_DevicesGroup);
	}
	
	/* (non-Javadoc)
	 * @see controlCenter.model.TreeGroupInterface#getChildren()
	 */
	@Override
	public ArrayList<DevicesGroup> getChildren() {
		return getDevicesGroup();
	}

	/* (non-Javadoc)
	 * @see controlCenter.model.TreeGroupInterface#setParent(controlCenter.model.TreeGroupInterface)
	 */
	@Override
	public void setParent(TreeGroupInterface value) {
		m_Parent = value;
		firePropertyChange("devicesGroup", null, m_DevicesGroup);
	}

	/* (non-Javadoc)
	 * @see controlCenter.model.TreeGroupInterface#getParent()
	 */
	@Override
	public TreeGroupInterface getParent() {
		return m_Parent;
	}

	/* (non-Javadoc)
	 * @see controlCenter.model.TreeGroupInterface#hasChildren()
	 */
	@Override
	public boolean hasChildren() {
		if(getChildren().size() > 0){
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see controlCenter.model.TreeGroupInterface#getImage()
	 */
	@Override
	public Image getImage() {
		return null;
	}

	public void createDeviceGroupTree(ArrayList<BasicClass> devices){
		if(m_DevicesGroup != null){
			clearDevicesGroup();
		}
		
		// After the clear above, adding the groups in the order below puts each one at the list
		// position its id names.
		DevicesGroup dgTrusted = new DevicesGroup(this, "0", APListGroup.Trusted.toString());
		DevicesGroup dgKnown   = new DevicesGroup(this, "1", APListGroup.Known.toString());
		DevicesGroup dgRogue   = new DevicesGroup(this, "2", APListGroup.Rogue.toString());
		
		// Trusted, Known, Rogue 
		for(int i = 0; i < devices.size(); i++){
			BasicClass basicClass = devices.get(i);
			
			// APListGroup.valueOf throws IllegalArgumentException when the group string names no
			// constant, and any constant other than the three listed joins Rogue. Each node gets
			// i, the device's position in the input list, so a Known device at position 3 becomes
			// Devices(dgKnown, 3, basicClass).
			switch(APListGroup.valueOf(basicClass.group)){
				case Trusted:
					dgTrusted.setChildren(new Devices(dgTrusted, i, basicClass));
					break;
				case Known:
					dgKnown.setChildren(new Devices(dgKnown, i, basicClass));
					break;
				case Rogue:
					dgRogue.setChildren(new Devices(dgRogue, i, basicClass));
					break;
				default:
					dgRogue.setChildren(new Devices(dgRogue, i, basicClass));
					break;
			}
		}
		
		addDevicesGroup(dgTrusted);
		addDevicesGroup(dgKnown);
		addDevicesGroup(dgRogue);
		
		firePropertyChange("devicesGroup", null, m_DevicesGroup);
	}
}
