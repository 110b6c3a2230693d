/*
 * Discovers devices over SSDP with a UPnP control point and keeps the in-memory device list, the
 * saved XML device store and the device tree in step with what it finds. The UPnP service and its
 * registry listener are static, so all instances share one pair. Construction sets the pair up,
 * stopSearch tears it down and clears the registry, and startSearch rebuilds it if it was torn
 * down. The listener probes devices with an SNMP GetNext to learn which SNMP versions answer,
 * records those versions, and marks listed devices Online, NoSNMP or Offline as the registry
 * reports them coming or going.
 */
package controlCenter.action.discover;

import zalvoVel.BasicClass;
import zalvoVel.BrowseRegistryListener;
import zalvoVel.DefaultSettings;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.APListGroup;
import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;
import zalvoVel.ssdp.AMITUpnpServiceImpl;

import controlCenter.composite.CompositeDeviceList;
import controlCenter.device.DeviceList;

import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Logger;

import org.snmp4j.smi.VariableBinding;
import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.meta.Device;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.registry.DefaultRegistryListener;

public class AmitSSDP {
	long time = 0, endTime = 0;

	/**
	 * Shared by every instance; it is null after stopSearch until init runs again.
	 */
	private static UpnpService upnpService = null;
	private static DefaultRegistryListener ssdpListener = null;
	private static final Logger log = Logger
			.getLogger(AmitSSDP.class.getName());

	/**
	 * Creating the object already sets up a service and listener, and startSearch builds another
	 * pair only when none is active.
	 */
	public AmitSSDP() {		
		init();
	}

	private void init() {
		log.fine("upnpService init");
		upnpService = new AMITUpnpServiceImpl(); // 初始化 UPnP service
		ssdpListener = createRegistryListener(upnpService);
		log.fine("upnpService addListener");
		upnpService.getRegistry().addListener(ssdpListener);
	}

	public void startSearch() {
		time = System.currentTimeMillis();
		if (upnpService == null)
			init();
		// In Cling's control point the argument is the search's maximum wait in seconds; the
		// devices found come back through the listener's callbacks.
		upnpService.getControlPoint().search(15);// 搜索网络设备
	}

	public void stopSearch() {
		// 找完就用shutdown关掉，并清除已记录的设备
		log.fine("upnpService shutdown");
		upnpService.shutdown();
		log.fine("upnpService removeListener");
		upnpService.getRegistry().removeListener(ssdpListener);
		upnpService.getRegistry().removeAllLocalDevices();
		log.fine("upnpService removeAllRemoteDevices");
		upnpService.getRegistry().removeAllRemoteDevices();
		// Clearing the field makes the next startSearch build a fresh service and listener.
		upnpService = null;
	}

	private BrowseRegistryListener createRegistryListener(final UpnpService upnpService) {
		return new BrowseRegistryListener() {
			@Override
			public void deviceAdded(final Device device) {
				if (device instanceof RemoteDevice) {
					final RemoteDeviceIdentity ssdpDevice = (RemoteDeviceIdentity) device
							.getIdentity();
					// Remote devices whose identity is not flagged as coming from an M-SEARCH are
					// ignored.
					if (!ssdpDevice.isMSearch())
						return;

					DefaultSettings Defaults = new XMLDefaultSettings().load();
					BasicClass newClass = new BasicClass(Defaults);
					// The host part of the descriptor URL serves as both the address and the
					// display name.
					newClass.address = ((RemoteDeviceIdentity) device
							.getIdentity()).getDescriptorURL().getHost();
					newClass.deviceName = newClass.address;

					// v1 starts marked and the switch also marks the configured default. With a
					// default of v2c, both v1 and v2c stay "1" if the device reports no status and
					// every probe fails.
					String[] sta = {"", "0", "0", "1"};
					SNMPVersion snmpVersion = SNMPVersion.valueOf(Defaults.snmpVersion);
					switch (snmpVersion) {
					case v1: sta[3] = "1"; break;
					case v2c: sta[2]="1"; break;
					case v3: sta[1]="1"; break;
					}

					// sta 从末尾数起：倒数第 1 位 v1，倒数第 2 位 v2c，倒数第 3 位 v3，"1" 表示可用
					if (ssdpDevice.getSNMP_STA() == null) {
						// With no reported status, versions are probed from v3 down to v1. The
						// first GetNext that returns without throwing marks sta[4 - i], so i = 3
						// sets sta[1]. The device is then saved at once and keeps its default
						// group.
						for(int i=3;i>0;i--){
							switch (i) {
							case 1: 
								newClass.snmpVersion = SNMPVersion.v1.toString();
								break;
							case 2: 
								newClass.snmpVersion = SNMPVersion.v2c.toString();
								break;
							case 3: 
								newClass.snmpVersion = SNMPVersion.v3.toString();
								break;
							}
							SNMP4J_AMIT snmpAmit = new SNMP4J_AMIT(newClass, Defaults.snmpTimeout, Defaults.snmpRetries);
							try {								
								snmpAmit.GetNext("0");
								sta[sta.length-i] = "1";
								XMLAdd(sta,newClass);							
								return;
							} catch (IllegalAccessError e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Every probe threw, so the device is saved with only the default flags
						// marked.
						XMLAdd(sta,newClass);
						return;
					} else {
						// Example: a status of 5 gives "101", which means v3 and v1 are available;
						// the "0" put in front keeps index 0 spare, as in the defaults above.
						// Only devices that report this status are put in the Trusted group.
						sta = ("0" + Integer.toBinaryString(
								Integer.parseInt(ssdpDevice.getSNMP_STA())))
								.split("");
					}

					newClass.group = APListGroup.Trusted.toString();

					XMLAdd(sta,newClass);
				}
			}

			// Position i from the end of the array is v1, v2c or v3 for i = 1, 2 or 3, and further
			// positions are ignored. Each set flag overwrites snmpVersion, so the highest marked
			// version becomes active, while availableVersion collects the versions comma-separated
			// from v1 upward; the v1 case assigns rather than appends. For {"0","1","0","1"} it
			// lists v1 and v3 and leaves v3 active.
			private void XMLAdd(String[] sta,final BasicClass newClass) {
				for(int i=1;i<sta.length;i++){
					if(sta[sta.length-i].equals("1")){
						switch (i) {
						case 1: 
							newClass.snmpVersion = SNMPVersion.v1.toString();
							newClass.availableVersion = SNMPVersion.v1.toString();
							break;
						case 2: 
							newClass.snmpVersion = SNMPVersion.v2c.toString();
							if (newClass.availableVersion.length() > 0)
								newClass.availableVersion += ",";
							newClass.availableVersion += SNMPVersion.v2c.toString();
							break;
						case 3: 
							newClass.snmpVersion = SNMPVersion.v3.toString();
							if (newClass.availableVersion.length() > 0)
								newClass.availableVersion += ",";
							newClass.availableVersion += SNMPVersion.v3.toString();
							break;
						}
					}
				}
				// The device enters the in-memory list and the tree only if the XML store accepts
				// it, but the tree is refreshed either way.
				XMLDevice device = new XMLDevice();
				if (device.add(newClass)) {
					DeviceList.deviceArray.add(newClass);
					DeviceList.treeGroup.addDevices(newClass);
				} else {
					System.out.println(newClass.deviceName
							+ " already exist!");
				}
				CompositeDeviceList.RefreshTreeViewer();
			}

			// Removal events leave the list and the store unchanged.
			@Override
			public void deviceRemoved(Device device) {
			}

			// deviceOnline and deviceOffline are both synchronized on this listener, so they never
			// run at the same time.
			@Override
			public synchronized void deviceOnline(Device device) {
				if (device instanceof RemoteDevice) {
					String availableVersion = null;
					String deviceIP = ((RemoteDeviceIdentity) device.getIdentity()).getDescriptorURL().getHost();
					// A reported status first updates the stored versions. availableVersion stays
					// null unless some stored entry actually changed.
					if (((RemoteDeviceIdentity) device.getIdentity()).getSNMP_STA() != null)
						availableVersion = IdentifyAvailableVersion(deviceIP, 
								Integer.parseInt(((RemoteDeviceIdentity) device.getIdentity()).getSNMP_STA()));

					// Every listed entry with this address is probed in turn, and the defaults are
					// reloaded on each pass.
					for (int i = 0; i < DeviceList.deviceArray.size(); i++) {
						DefaultSettings Defaults = new XMLDefaultSettings().load();
						BasicClass item = DeviceList.deviceArray.get(i);
						if (item.address.equals(deviceIP)) {
							if(availableVersion!=null)
								item.availableVersion = availableVersion;
							SNMP4J_AMIT snmpAmit = new SNMP4J_AMIT(item, Defaults.snmpTimeout, Defaults.snmpRetries);
							try {								
								// Success marks the entry Online, while any exception from the
								// probe falls through to NoSNMP below. Either status is written
								// only when it changes.
								snmpAmit.GetNext("0");
								if(APStatus.valueOf(item.status)!=APStatus.Online){
									item.status = APStatus.Online.toString();
									// set writes back the same object, and setDevices receives
									// that object as both the old and the new entry.
									DeviceList.deviceArray.set(i, item);
									DeviceList.treeGroup.setDevices(DeviceList.deviceArray.get(i), item);
								}
								continue;
							} catch (IllegalAccessError e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();								
							}
							if(APStatus.valueOf(item.status)!=APStatus.NoSNMP){
								item.status = APStatus.NoSNMP.toString();
								DeviceList.deviceArray.set(i, item);
								DeviceList.treeGroup.setDevices(DeviceList.deviceArray.get(i), item);
							}
						}						
					}
					CompositeDeviceList.RefreshTreeViewer();
				}
			}
			
			/**
			 * Identify device available SNMP version
			 * 
			 * @param deviceIP device IP
			 * @param SNMP_STA SNMP status bits, read as binary
			 * @return available SNMP version string
			 */
			private String IdentifyAvailableVersion(String deviceIP, int SNMP_STA) {
				boolean rtn = false;
				// Decoded as in deviceAdded: a status of 6 gives "110", and with the leading "0"
				// it flags v2c and v3, so the result lists v2c then v3.
				String[] sta = ("0" + Integer.toBinaryString(SNMP_STA)).split("");
				String availableVersion = "";
				
				for(int i=1;i<sta.length;i++){
					if(sta[sta.length-i].equals("1")){
						switch (i) {
						case 1: 
							availableVersion = SNMPVersion.v1.toString();
							break;
						case 2: 
							if (availableVersion.length() > 0)
								availableVersion += ",";
							availableVersion += SNMPVersion.v2c.toString();
							break;
						case 3: 
							if (availableVersion.length() > 0)
								availableVersion += ",";
							availableVersion += SNMPVersion.v3.toString();
							break;
						}
					}
				}
				
				XMLDevice xml = new XMLDevice();
				ArrayList<BasicClass> list = xml
						.findDevice("Address", deviceIP);
				// Stored entries that already hold this version list are skipped. Others are
				// copied, given the list and the Trusted group, and replaced in the XML store; on
				// success, each list entry with the same name is swapped in both the tree and the
				// list.
				for (int i = 0; i < list.size(); i++) {
					BasicClass item = list.get(i);
					if (!item.availableVersion.equals(availableVersion)) {
						BasicClass AnewClass = new BasicClass(
								item);
						AnewClass.availableVersion = availableVersion;
						AnewClass.group = APListGroup.Trusted.toString();
						if (xml.edit(item, AnewClass)) {							
							rtn = true;
							for (int j = 0; j < DeviceList.deviceArray
									.size(); j++) {
								BasicClass item2 = DeviceList.deviceArray
										.get(j);
								if (item2.deviceName
										.equals(item.deviceName)) {
									DeviceList.treeGroup
											.setDevices(
													DeviceList.deviceArray
															.get(j),
													AnewClass);
									DeviceList.deviceArray.set(j,
											AnewClass);
								}
							}
						} else {
							System.err.println(
									item.deviceName
									+ "availableVersion edit error!");
						}
					}
				}
				// The list is returned only if some stored entry was edited, so a device whose
				// versions are unchanged gets null.
				if(rtn)
					return availableVersion;
				else
					return null;
			}

			@Override
			public synchronized void deviceOffline(Device device) {
				if (device instanceof RemoteDevice) {
					String deviceIP = ((RemoteDeviceIdentity) device.getIdentity())
							.getDescriptorURL().getHost();
					// An offline notice is checked with a probe: a device that still answers is
					// set back to Online, and only a failed probe marks it Offline.
					for (int i = 0; i < DeviceList.deviceArray.size(); i++) {
						DefaultSettings Defaults = new XMLDefaultSettings().load();
						BasicClass item = DeviceList.deviceArray.get(i);
						if (item.address.equals(deviceIP)) {
							SNMP4J_AMIT snmpAmit = new SNMP4J_AMIT(item, Defaults.snmpTimeout, Defaults.snmpRetries);
							Vector<? extends VariableBinding> response = null;
							try {
								response=snmpAmit.GetNext("0");
								if(APStatus.valueOf(item.status)!=APStatus.Online){
									item.status = APStatus.Online.toString();
									DeviceList.deviceArray.set(i, item);
									DeviceList.treeGroup.setDevices(DeviceList.deviceArray.get(i), item);
								}
								continue;
							} catch (IllegalAccessError e) {
								e.printStackTrace();
							} catch (Exception e) {
								// response is still null when GetNext itself threw, so that case
								// prints one short line instead of a stack trace.
								if(response == null)
									System.out.println("Response("+deviceIP+") is null");
								else
									e.printStackTrace();
							}
							if(APStatus.valueOf(item.status)!=APStatus.Offline){
								item.status = APStatus.Offline.toString();
								DeviceList.deviceArray.set(i, item);
								DeviceList.treeGroup.setDevices(DeviceList.deviceArray.get(i), item);								
							}
						}						
					}
					CompositeDeviceList.RefreshTreeViewer();
				}
			}	
		};
	}
}
