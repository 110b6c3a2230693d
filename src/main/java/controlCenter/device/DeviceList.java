/*
 * Holds the device list as static state that other classes read and write directly. The
 * constructor loads saved devices, wraps them in a TreeGroup that becomes the device tree viewer's
 * input, and creates a discovery object. Static methods start and stop SSDP search and the
 * periodic connection check. Each stop call needs its start (or, for discovery, the constructor)
 * to have run first, since those fields begin null.
 */
package controlCenter.device;

import zalvoVel.BasicClass;
import zalvoVel.XML.XMLDevice;

import controlCenter.action.discover.AmitSSDP;
import controlCenter.composite.CompositeDeviceList;
import controlCenter.device.timer.DeviceStatusTimer;
import controlCenter.model.TreeGroup;

import java.util.ArrayList;

/**
 * 设备列表管理器<重要>
 */
public class DeviceList {
	/**
	 * Index into deviceArray of the entry that the edit and delete actions work on.
	 */
	public static int deviceListIndex = 0;
	public static ArrayList<BasicClass> deviceArray = null;
	public static TreeGroup treeGroup = null;
	private static AmitSSDP amitSSDP = null;
	private static DeviceStatusTimer deviceStatusTimer = null;
	
	/**
	 * 创建设备管理类
	 */
	public DeviceList() {
		XMLDevice settingsDatabase = new XMLDevice();
		deviceArray = settingsDatabase.load();
		treeGroup = new TreeGroup(deviceArray);
		// The tree group must exist before it becomes the viewer input, and the refresh then draws
		// it.
		CompositeDeviceList.treeViewerDeviceList.setInput(treeGroup);
		CompositeDeviceList.RefreshTreeViewer();
		amitSSDP = new AmitSSDP();
	}
	
	
	public ArrayList<BasicClass> getDeviceArray() {
		return deviceArray;
	}


	/**
	 * Instance setters write the static fields, so every instance and every static reader sees the
	 * change.
	 */
	public void setDeviceArray(ArrayList<BasicClass> devicesList) {
		DeviceList.deviceArray = devicesList;
	}


	public TreeGroup getTreeGroup() {
		return treeGroup;
	}


	public void setTreeGroup(TreeGroup treeGroup) {
		DeviceList.treeGroup = treeGroup;
	}
	
	public void set(ArrayList<BasicClass> devicesList, TreeGroup treeGroup) {
		DeviceList.deviceArray = devicesList;
		DeviceList.treeGroup = treeGroup;
	}
	
	/**
	 * 开始搜索设备
	 */
	public static void startDiscover() {
		amitSSDP = new AmitSSDP();
		amitSSDP.startSearch();
	}
	
	/**
	 * 停止搜索设备
	 */
	public static void stopDiscover() {
		amitSSDP.stopSearch();
	}
	
	/**
	 * 启动设备网络连接状态检测
	 */
	public static void startCheckConection() {
		deviceStatusTimer = new DeviceStatusTimer();
		deviceStatusTimer.start();
	}
	
	/**
	 * 停止设备网络连接状态检测
	 */
	public static void stopCheckConection() {
		deviceStatusTimer.stop();
	}
}
