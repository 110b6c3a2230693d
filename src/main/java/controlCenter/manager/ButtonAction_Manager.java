/*
 * Creates the JFace actions for the menu bar, the device coolbar and the result-table coolbar, and
 * keeps them in public fields that the bar managers add to their bars. Device actions work on the
 * static state in DeviceList: add and edit open a DeviceConfig dialog, and the delete actions
 * remove entries from the saved XML, the list and the tree group before refreshing the viewer.
 * Table actions call into the CompositeSNMPOperation passed through updateComposite, so that call
 * has to come before they run.
 */
package controlCenter.manager;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.DeviceConfigStatus;

import controlCenter.SNMP_Main;
import controlCenter.composite.CompositeDeviceList;
import controlCenter.composite.CompositeSNMPOperation;
import controlCenter.config.DefaultConfig;
import controlCenter.config.DeviceConfig;
import controlCenter.device.DeviceList;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import thirdParty.org.eclipse.wb.swt.ResourceManager;

/**
 * 设置界面按钮管理类
 */
public class ButtonAction_Manager {
	
	public Action actionSettings = null;
	public Action actionExit = null;

	public Action actionFind = null;
	
	public Action actionGraphView = null;

	public Action actionStartDiscover = null;
	public Action actionStopDiscover = null;
	public Action actionStartCheckConnection = null;
	public Action actionStopCheckConnection = null;
	
	public Action actionAbout = null;
	public Action actionHelp = null;
	
	public Action actionAddConfig = null;
	public Action actionEditConfig = null;
	public Action actionDelConfig = null;
	public Action actionDiscover = null;
	public Action actionDelAll = null;
	public Action actionSpaceSeparator = null;

	public Action actionStopSNMP = null;
	public Action actionClearTable = null;
	
	private CompositeDeviceList compositeDeviceList = null;
	private CompositeSNMPOperation compositeSNMPOperation = null;

	/**
	 * Builds every action eagerly, so the bar managers find non-null fields as soon as this object
	 * exists.
	 */
	public ButtonAction_Manager() {
		createMenuAction();
		createConfigAction();
		// A disabled action whose label is only spaces, so it shows as blank room in the coolbar
		// between the device and table toolbars.
		actionSpaceSeparator = new Action("                                                                                                                                            "){};
		actionSpaceSeparator.setEnabled(false);
		createTableAction();
	}
	
	/**
	 * Stores the composite in the field matching its type; a composite of any other type is
	 * ignored.
	 */
	public void updateComposite(Composite composite) {
		if (composite instanceof CompositeDeviceList)
			compositeDeviceList = (CompositeDeviceList)composite;
		else if (composite instanceof CompositeSNMPOperation)
			compositeSNMPOperation = (CompositeSNMPOperation)composite;
	}

	/**
	 * 创建Coolbar
	 */
	public void createConfigAction() {
		actionAddConfig = new Action("ADD"){
			public void run() {
				Display display = Display.getDefault();
				Shell shell = display.getActiveShell();
				
				// The new device starts from the default settings loaded from XML, and the dialog
				// runs in ADD mode.
				XMLDefaultSettings defaultXML = new XMLDefaultSettings();	//默认设置文件可直接运行的文件配置设置
				DefaultSettings defaultTable = defaultXML.load();
				DeviceConfig deviceConfig = new DeviceConfig(shell, DeviceConfigStatus.ADD, new BasicClass(defaultTable));
				deviceConfig.open();
				System.out.println(DeviceList.deviceArray.size());
			}
		};
		
		actionAddConfig.setImageDescriptor(ResourceManager.getImageDescriptor(SNMP_Main.class, "/images/Add_32.png"));
		actionAddConfig.setToolTipText("Add Config");
		
		actionEditConfig = new Action("EDIT"){
			public void run() {
				Display display = Display.getDefault();
				Shell shell = display.getActiveShell();
				
				// Edits the entry at DeviceList.deviceListIndex in MODIFY mode, passing the stored
				// object itself.
				DeviceConfig deviceConfig = new DeviceConfig(shell, DeviceConfigStatus.MODIFY, DeviceList.deviceArray.get(DeviceList.deviceListIndex));
				deviceConfig.open();
			}
		};
		
		actionEditConfig.setImageDescriptor(ResourceManager.getImageDescriptor(SNMP_Main.class, "/images/Edit_32.png"));
		actionEditConfig.setToolTipText("Edit Config");
		
		actionDelConfig = new Action("DEL"){
			public void run() {
				System.out.println("deviceList.devices.size() = " + DeviceList.deviceArray.size());
				XMLDevice settings = new XMLDevice();
				// An index outside the list, such as -1 or one equal to its size, makes the action
				// return without changing anything.
				if (DeviceList.deviceListIndex < 0 || DeviceList.deviceListIndex >= DeviceList.deviceArray.size())
					return;
				BasicClass basicClass = DeviceList.deviceArray.get(DeviceList.deviceListIndex);
				// The entry leaves the XML file first, then the in-memory list and the tree group,
				// and the refresh shows the result.
				settings.remove(basicClass);
				DeviceList.deviceArray.remove(basicClass);
				DeviceList.treeGroup.removeDevices(basicClass);
				CompositeDeviceList.RefreshTreeViewer();
			}
		};
		
		actionDelConfig.setImageDescriptor(ResourceManager.getImageDescriptor(SNMP_Main.class, "/images/Del_32.png"));
		actionDelConfig.setToolTipText("Del Config");
		
		actionDiscover = new Action("Discover") {
			public void run() {
				DeviceList.startDiscover();
			}
		};
		
		actionDiscover.setImageDescriptor(ResourceManager.getImageDescriptor(SNMP_Main.class, "/images/Discover_32.png"));
		actionDiscover.setToolTipText("Discover Device");
		
		actionDelAll = new Action("DEL ALL") {
			public void run() {
				XMLDevice settingsDatabase = new XMLDevice();
				// Each device is removed from the XML file before the list is cleared, since
				// clearing first would leave nothing to iterate.
				for (BasicClass device : DeviceList.deviceArray)
					settingsDatabase.remove(device);
		
				DeviceList.deviceArray.clear();
				DeviceList.treeGroup.clearDevicesGroup();
				// After its groups are cleared, the tree is rebuilt from the now empty list.
				DeviceList.treeGroup.createDeviceGroupTree(DeviceList.deviceArray);
				CompositeDeviceList.RefreshTreeViewer();
			}
		};
		
		actionDelAll.setImageDescriptor(ResourceManager.getImageDescriptor(SNMP_Main.class, "/images/DelAll_32.png"));
		actionDelAll.setToolTipText("Clear Device List");
	}
	
	/**
	 * 创建ResultTable中的Coolbar
	 */
	public void createTableAction() {
		actionStopSNMP = new Action("Stop"){
			public void run() {
				// Needs compositeSNMPOperation to have been set through updateComposite; until
				// then it is null.
				compositeSNMPOperation.snmpAction.stop();
			}
		};
		
		actionStopSNMP.setImageDescriptor(ResourceManager.getImageDescriptor(SNMP_Main.class, "/images/Stop_16_32.png"));
		actionStopSNMP.setToolTipText("Stop SNMP Action");
		
		actionClearTable = new Action("Clear"){
			public void run() {
				compositeSNMPOperation.resultModel.clearResult();
			}
		};
		
		actionClearTable.setImageDescriptor(ResourceManager.getImageDescriptor(SNMP_Main.class, "/images/Clear_32.png"));
		actionClearTable.setToolTipText("Clear Table");
	}
	
	/**
	 * 创建Menubar
	 */
	public void createMenuAction() {
		actionSettings = new Action("Settings"){
			public void run() {
				Display display = Display.getDefault();
				Shell shell = display.getActiveShell();
				
				DefaultConfig defaultTableConfig = new DefaultConfig(shell);
				defaultTableConfig.open();
			}
		};
		
		// These actions have no run override, and JFace's base Action.run does nothing, so
		// selecting them has no effect.
		actionExit = new Action("Exit"){};

		actionFind = new Action("Find"){};
		
		actionGraphView = new Action("Graph View"){};

		actionStartDiscover = new Action("Start Discover"){};
		actionStopDiscover = new Action("Stop Discover"){};
		actionStartCheckConnection = new Action("Start Check Connection"){};
		actionStopCheckConnection = new Action("Stop Check Connection"){};
		
		actionAbout = new Action("About"){};
		actionHelp = new Action("Help"){};
	}
}
