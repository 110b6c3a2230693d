/*
 * Discovers SNMP-capable devices over SSDP and keeps the saved device list, the online set and the
 * statistics in step with what the network reports. A registry listener gets deviceOnline and
 * deviceOffline events. Online events refresh the stored SNMP versions, mark the MAC online and
 * feed deviceAdded, which builds or loads a BasicClass record and passes it to addDevice for
 * saving and UI/observer updates. The *_Manual methods do the same bookkeeping for devices checked
 * outside SSDP. Every change to onlineMAC happens under the static lock_onlineAddresss, and the
 * empty online/offline/changingIP/pedometer hooks are where a subclass reacts.
 */
package controlCenter.action.discover;

import zalvoVel.BasicClass;
import zalvoVel.BrowseRegistryListener;
import zalvoVel.DefaultSettings;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.APListGroup;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;
import zalvoVel.ssdp.AMITUpnpServiceImpl;

import controlCenter.SNMP_Main;
import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.observer.SNMPObserverManager;
import controlCenter.provider.APListTableProvider;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.widgets.Display;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.model.meta.Device;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.registry.DefaultRegistryListener;

public class CopyOfAmitSSDP {
	/**
	 * Set to null by stopSearch; startSearch then rebuilds it through init, so a stopped instance
	 * can search again.
	 */
	public UpnpService upnpService = null;
	private DefaultRegistryListener ssdpListener = null;
	
	/**
	 * Static, so it is one lock shared by every instance; it guards onlineMAC and the alive-state
	 * updates that go with it.
	 */
	public static Object lock_onlineAddresss=new Object();
	/**
	 * MACs currently seen as online. Every add and remove is done while holding
	 * lock_onlineAddresss, and the return value of add/remove decides whether the online or
	 * offline hook fires, so each transition is reported once.
	 */
	public Set<String> onlineMAC=new HashSet<String>();
	/**
	 * Reset by startSearch to the count of records matching Black "false", then incremented by
	 * addDevice for each newly saved record and by addDevice_Manual.
	 */
	public int total=0;
	
	
	public CopyOfAmitSSDP() {
		init();
	}
	
	/**
	 * The listener is registered right after the service is built, so the registry events reach
	 * this object from the first search on.
	 */
	private void init() {
		upnpService = new AMITUpnpServiceImpl();	
		ssdpListener= createRegistryListener(upnpService);
		upnpService.getRegistry().addListener(ssdpListener);			
	}
	
	public void startSearch() {
		// Read-only and not-logged-in accounts get no search at all, and total is left unchanged.
		if (AccountManager.getDefault().getCurrentAccountLevel()==AccountItem.READ_ONLY) {
			return;
		}else if (AccountManager.getDefault().getCurrentAccountLevel()==AccountItem.NOT_LOGIN) {
			return;
		}
		if (upnpService == null) {
			init();
		}
		XMLDevice infoXML=new XMLDevice();
		total = infoXML.findDevice("Black", "false").size();
		if (upnpService != null) {
			// Cling's search argument is the MX wait in seconds; pedometer runs right after the
			// request is sent, not after replies arrive.
			upnpService.getControlPoint().search(15);
			pedometer();
		}		
	}
	
	public void stopSearch() {
		if (upnpService != null) {
			// The service is shut down before its registry is emptied; clearing the table provider
			// as well stops addDevice from pushing rows to a view after the stop.
			upnpService.shutdown();
			upnpService.getRegistry().removeListener(ssdpListener);
			upnpService.getRegistry().removeAllLocalDevices();
			upnpService.getRegistry().removeAllRemoteDevices();
			upnpService = null;
			apListTableProvider=null;
		}			
	}
	
	private APListTableProvider apListTableProvider;
	public void setTableViewer(APListTableProvider apListTableProvider) {
		this.apListTableProvider=apListTableProvider;
	}
	
	/**
	 * The returned listener's synchronized methods lock the listener itself. Calls from
	 * deviceOnline into deviceAdded and deviceOffline reuse that monitor, and code then nests
	 * lock_onlineAddresss inside it.
	 */
	private BrowseRegistryListener createRegistryListener(final UpnpService upnpService) {
		return new BrowseRegistryListener() {
			@Override
			public synchronized void deviceAdded(Device device) {
				if (device instanceof RemoteDevice) {				
					RemoteDeviceIdentity identity = (RemoteDeviceIdentity) device.getIdentity();		
					// Devices missing any of STA, MAC or model are ignored completely: no log, no
					// record.
					if (identity.getSNMP_STA()!=null && identity.getMAC()!=null && identity.getModel()!=null) {
						// When reached from deviceOnline the MAC has already been added to
						// onlineMAC, so the discovery log is only written for other callers.
						if (!onlineMAC.contains(identity.getMAC())) {
							SNMP_Main.supervisor.Log(false, AMITTools.getCurrentTimeString(false)+
									String.format("SSDP(Discovery)\n---IP         : %5$s\n---STA        : %1$s\n---MAC        : %2$s\n---DeviceName : %3$s\n---Model      : %4$s",
													identity.getSNMP_STA(),
													identity.getMAC(),
													identity.getDeviceName(),
													identity.getModel(),
													identity.getDescriptorURL().getHost()+":"+identity.getDescriptorURL().getPort()));
						}	
						DefaultSettings defaultSettings=new XMLDefaultSettings().load();		
						XMLDevice infoXML=new XMLDevice();
						// An existing record is looked up by MAC, so a device that moved to a new
						// IP keeps its saved settings; only address and SNMP data are refreshed
						// below.
						BasicClass APClass=infoXML.findFirstDevice("MAC", identity.getMAC());
						// New devices start from the saved defaults in the Trusted group, with '_'
						// in the model name turned into '-' before the custom model mapping.
						if (APClass==null) {
							APClass=new BasicClass(defaultSettings);
							APClass.deviceName=identity.getDescriptorURL().getHost();	
							APClass.group=APListGroup.Trusted.toString();
							APClass.mac=identity.getMAC();
							APClass.deviceName=identity.getDeviceName();
							
							APClass.model=identity.getModel();
							//Replace "_" to "-"
							APClass.model=APClass.model.replaceAll("_", "-");
							
							APClass.model=AMITTools.getCustomModelNameFromModel(APClass.model);
						}
						APClass.address=identity.getDescriptorURL().getHost();
						
						String STA[] = { "", "0", "0", "1" };
						{
							// The STA value is a decimal string of SNMP flag bits. For example,
							// "5" becomes binary "101", and the last character is the lowest bit
							// (v1). Each character becomes one array element; the "0" put in
							// front keeps index 0 spare, as in the default above.
							int binary=Integer.parseInt(identity.getSNMP_STA());
							String binaryChar=Integer.toBinaryString(binary);
							STA=("0"+binaryChar).split("");
						}
						
						// A split with more than four elements skips version parsing; addDevice
						// tests the same length and takes its changing-IP branch.
						if (STA.length>4) {
							addDevice(STA,APClass);
						}else{
							String previous_availableVersion=APClass.availableVersion;
							// Example: STA "5" gives bits 101; i=1 reads the lowest bit (v1 set),
							// i=2 is 0, and i=3 sets v3. So availableVersion is the v1 and v3
							// names joined by a comma, and snmpVersion ends as v3, the highest
							// version found.
							APClass.availableVersion = "";
							// Bits from the lowest: v1, v2c, v3
							for (int i = 1; i < STA.length; i++) {
								if (STA[STA.length - i].equals("1")) {
									switch (i) {
									case 1:
										APClass.snmpVersion = SNMPVersion.v1.toString();
										APClass.availableVersion = SNMPVersion.v1.toString();
										break;
									case 2:
										APClass.snmpVersion = SNMPVersion.v2c.toString();
										if (APClass.availableVersion.length() > 0) {
											APClass.availableVersion += ",";
										}
										APClass.availableVersion += SNMPVersion.v2c.toString();
										break;
									case 3:
										APClass.snmpVersion = SNMPVersion.v3.toString();
										if (APClass.availableVersion.length() > 0) {
											APClass.availableVersion += ",";
										}
										APClass.availableVersion += SNMPVersion.v3.toString();
										break;
									}
								}
							}
							
							// A missing model or a changed device name refreshes name and model
							// from the announcement before saving.
							if (APClass.model == null || APClass.model.length() <= 0 || !APClass.deviceName.equals(identity.getDeviceName())) {
								APClass.deviceName=identity.getDeviceName();	
								APClass.model=identity.getModel();
								
								//Replace "_" to "-"
								APClass.model=APClass.model.replaceAll("_", "-");
								
								APClass.model=AMITTools.getCustomModelNameFromModel(APClass.model);
								addDevice(STA,APClass);
							}else{
								// No SNMP bit set means nothing can be polled, so the device is
								// handled as gone through deviceOffline; any other case goes on to
								// addDevice.
								if (APClass.availableVersion.length()==0) {
									deviceOffline(device);
								}else if (!previous_availableVersion.equals(APClass.availableVersion)) {
									addDevice(STA,APClass);
								}else{
									addDevice(STA,APClass);
								}
							}
						}
						
					}
				}
			}
			
			@Override
			public void deviceRemoved(Device device) {	
			}			

			@Override
			public synchronized void deviceOnline(Device device) {
				// Steps run in order: refresh the stored versions for this IP, log, then under the
				// lock mark the MAC online and pass the device to deviceAdded the first time only.
				if (device instanceof RemoteDevice) {
					String deviceIP=((RemoteDeviceIdentity) device.getIdentity()).getDescriptorURL().getHost();
					
					if (((RemoteDeviceIdentity) device.getIdentity()).getSNMP_STA()!=null) {
						IdentifyAvailableVersion(deviceIP,Integer.parseInt(((RemoteDeviceIdentity) device.getIdentity()).getSNMP_STA()));
						
						RemoteDeviceIdentity identity = (RemoteDeviceIdentity) device.getIdentity();
						SNMP_Main.supervisor.Log(false, AMITTools.getCurrentTimeString(false)+
								String.format("SSDP(Online)\n---IP         : %5$s\n---STA        : %1$s\n---MAC        : %2$s\n---DeviceName : %3$s\n---Model      : %4$s",
								identity.getSNMP_STA(),
								identity.getMAC(),
								identity.getDeviceName(),
								identity.getModel(),
								identity.getDescriptorURL().getHost()+":"+identity.getDescriptorURL().getPort()));
						
						
						synchronized (lock_onlineAddresss) {
							XMLDevice infoXML=new XMLDevice();
							BasicClass APClass=infoXML.findFirstDevice("MAC", identity.getMAC());
							// Blacklisted or unknown MACs never enter onlineMAC and never reach
							// deviceAdded, but their alive state is still set below.
							if (APClass!=null && !APClass.black) {
								boolean doOnline=onlineMAC.add(identity.getMAC());
								if (doOnline) {
									deviceAdded(device);
								}
							}
							if (deviceIP!=null) {
								GraphDataManager.getDefault().updateAliveInformationForMACinCling(identity.getMAC(),true);
								
							}else{
								System.out.println(AMITTools.getCurrentTimeString(false)+getClass()+" Update alive information error: null input!?");
							}
						}
					}
				}
			}
			
			// Update available version
			private String IdentifyAvailableVersion(String deviceIP,int snmpEnable){
				boolean update=false;

				// Same bit layout as in deviceAdded: the last element is v1, then v2c, then v3.
				String STA[] = ("0"+Integer.toBinaryString(snmpEnable)).split("");
				
				String availableVersion="";
				for (int j = 1; j < STA.length; j++) {
					if (STA[STA.length - j].equals("1")) {
						switch (j) {
						case 1:
							availableVersion = SNMPVersion.v1.toString();
							break;
						case 2:
							if (availableVersion.length() > 0) {
								availableVersion += ",";
							}
							availableVersion += SNMPVersion.v2c.toString();
							break;
						case 3:
							if (availableVersion.length() > 0) {
								availableVersion += ",";
							}
							availableVersion += SNMPVersion.v3.toString();
							break;
						}
					}
				}
				
				XMLDevice infoXML=new XMLDevice();
				
				// Every record stored at this IP whose versions differ is rewritten with the new
				// list and moved to the Trusted group, then pushed to the supervisor. A failed
				// edit is only reported on stderr.
				for (BasicClass APClass : infoXML.findDevice("Address", deviceIP)) {
					if (!APClass.availableVersion.equals(availableVersion)) {
						BasicClass Newbasicclass=new BasicClass(APClass);	
						Newbasicclass.availableVersion=availableVersion;
						Newbasicclass.group=APListGroup.Trusted.toString();
						if (infoXML.edit(APClass, Newbasicclass)) {
							update=true;
							SNMP_Main.supervisor.updateDevice(Newbasicclass);
						}else {
							System.err.println(AMITTools.getCurrentTimeString(true)+APClass.deviceName+" availableVersion edit error!");
						}
					}
				}
				// Returns the new version list if at least one record was changed, otherwise null.
				if (update) {
					return availableVersion;
				}else {
					return null;
				}
				
			}
			
			@Override
			public synchronized void deviceOffline(Device device) {
				// Announcements without STA are ignored here, as in deviceOnline.
				if (device instanceof RemoteDevice && ((RemoteDeviceIdentity) device.getIdentity()).getSNMP_STA()!=null) {
					synchronized (lock_onlineAddresss) {
						RemoteDeviceIdentity identity = (RemoteDeviceIdentity) device.getIdentity();
						XMLDevice infoXML=new XMLDevice();
						BasicClass APClass=infoXML.findFirstDevice("MAC", identity.getMAC());
						if (APClass!=null) {
							SNMP_Main.supervisor.Log(false, AMITTools.getCurrentTimeString(false)+
									String.format("SSDP(Offline)\n---IP         : %5$s\n---STA        : %1$s\n---MAC        : %2$s\n---DeviceName : %3$s\n---Model      : %4$s",
									identity.getSNMP_STA(),
									identity.getMAC(),
									identity.getDeviceName(),
									identity.getModel(),
									identity.getDescriptorURL().getHost()+":"+identity.getDescriptorURL().getPort()));
						}		
						
						// Blacklisted devices are logged but return before the offline hook and
						// the alive update.
						if (APClass!=null && APClass.black) {
							return;
						}
						
						if (APClass!=null && !APClass.black) {
							// The offline hook fires only if the MAC was actually marked online. A
							// device with no saved record still gets its alive state cleared
							// below.
							boolean doOffline=onlineMAC.remove(identity.getMAC());
							if (doOffline) {
								offline(APClass);
							}
						}
						
						GraphDataManager.getDefault().updateAliveInformationForMACinCling(identity.getMAC(),false);
					}
				}
			}

		};
	}
	
	
	/**
	 * Saves a record, then reports it either as a changing IP (STA split longer than four) or as
	 * online. When add fails, the record stored under the same MAC is updated in place instead.
	 */
	private void addDevice(String STA[],BasicClass APClass){
		XMLDevice infoXML=new XMLDevice();
		// A successful add counts as a new device: total goes up and the row is added to the
		// table.
		if (infoXML.add(APClass)) {
			total++;
			if (apListTableProvider!=null) {
				// syncExec runs the update on the SWT UI thread and blocks until it is done; the
				// provider is checked again inside because stopSearch can clear it in between.
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						if (apListTableProvider!=null) {
							apListTableProvider.addElement(APClass);
						}
					}
				});
			}
			
			SNMPObserverManager.getDefault().informDeviceListUpdated();
			synchronized (lock_onlineAddresss) {
				if (STA.length>4) {
					changingIP(APClass);
					GraphDataManager.getDefault().updateChangingStateForCling(APClass);
					SNMPObserverManager.getDefault().informDeviceListUpdated();
				}else{
					// Newly online MACs get a copy of the record, the alive update and an observer
					// notice; an already-online MAC gets nothing further on this path.
					boolean doOnline=onlineMAC.add(APClass.mac);
					if (doOnline) {
						online(new BasicClass(APClass));
						
						GraphDataManager.getDefault().updateAliveInformationForMACinCling(APClass.mac,true);
						SNMPObserverManager.getDefault().informDeviceListUpdated();
					}
				}
			}					
		}else{
			BasicClass APClass_mac=infoXML.findFirstDevice("MAC", APClass.mac);
			
			// Blacklisted or missing records are left alone; otherwise a copy of the stored record
			// takes the new address, versions, name and model.
			if (APClass_mac!=null && !APClass_mac.black) {
				BasicClass APClass_ip=new BasicClass(APClass_mac);
				APClass_ip.address=APClass.address;

				APClass_ip.snmpVersion = APClass.snmpVersion;
				APClass_ip.availableVersion = APClass.availableVersion;
				APClass_ip.deviceName = APClass.deviceName;

				APClass_ip.model = APClass.model;
				
				if (infoXML.edit(APClass_mac, APClass_ip)) {
					synchronized (lock_onlineAddresss) {
						if (STA.length>4) {
							changingIP(APClass);
							GraphDataManager.getDefault().updateChangingStateForCling(APClass);
							SNMPObserverManager.getDefault().informDeviceListUpdated();							
						}else{
							boolean doOnline=onlineMAC.add(APClass.mac);
							if (doOnline) {
								online(APClass);
								
								GraphDataManager.getDefault().updateAliveInformationForMACinCling(APClass.mac,true);
								SNMPObserverManager.getDefault().informDeviceListUpdated();
							}else{
								// Already-online devices still get the online hook with the
								// updated copy, so a subclass sees the refreshed record.
								online(APClass_ip);
							}
						}
					}
				}				
			}
		}
		
		
	}
	
	
	
	
	public void addDevice_Manual(BasicClass device) {
		// The elements are ordered from the highest bit to the lowest, with a spare leading
		// element, the same layout deviceAdded sees: index 3 is v1, index 2 is v2c, index 1 is v3.
		String STA[] = { "", "0", "0", "0" };
		// SNMPVersion.valueOf throws for a null or unknown snmpVersion, so such a device fails
		// here before total is changed.
		switch (SNMPVersion.valueOf(device.snmpVersion)) {
		case v1:
			STA[3] = "1";
			break;
		case v2c:
			STA[2] = "1";
			break;
		case v3:
			STA[1] = "1";
			break;
		}
		
		// A manually added device is counted and reported through the offline hook until an alive
		// check marks it online.
		total++;
		offline(device);
		
		SNMPObserverManager.getDefault().informDeviceListUpdated();
	}
	
	
	
	public void online_Manual(BasicClass device) {
		if (!onlineMAC.contains(device.mac)) {
			System.out.println(AMITTools.getCurrentTimeString(false)+String.format("SNMP check alive(Online)：%1$s(%2$s)",device.mac,device.address));			
		}

		{
			XMLDevice infoXML=new XMLDevice();
			// Only the first non-blacklisted record at this address whose MAC is empty or equal to
			// the device's MAC is updated; the loop stops after it whether or not the edit
			// succeeds.
			for (BasicClass APClass_adr : infoXML.findDevice("Address", device.address)) {
				
				if (APClass_adr.black) {
					continue;
				}
				
				if (APClass_adr.mac.length()==0 || APClass_adr.mac.equals(device.mac))
					{
						
					BasicClass APClass_ip=new BasicClass(APClass_adr);
					APClass_ip.address=device.address;
					APClass_ip.snmpVersion = device.snmpVersion;
					APClass_ip.availableVersion = device.availableVersion;
					APClass_ip.deviceName = device.deviceName;	
					// MAC and model are filled in only for a record saved without a MAC; a record
					// whose MAC already matches keeps its stored model.
					if (APClass_adr.mac.length()==0) {
						APClass_ip.mac=device.mac;
						APClass_ip.model = device.model;
					}
					
					if (infoXML.edit(APClass_adr, APClass_ip,new String[]{infoXML.MAC,infoXML.Address})) {
						synchronized (lock_onlineAddresss) {
							boolean doOnline=onlineMAC.add(device.mac);
							if (doOnline) {
								online(device);
								
								SNMPObserverManager.getDefault().informDeviceListUpdated();
								
								GraphDataManager.getDefault().updateAliveInformationForMACinCling(device.mac,true);									
							}else{															
								online(APClass_ip);
							}
						}
					}
					break;
				}
					
				
				
			}
		}

	}
	
	/**
	 * Mirror of online_Manual: under the lock a non-blacklisted device that was online is removed
	 * from onlineMAC and passed to the offline hook once, and its alive state is set false in
	 * every case.
	 */
	public void offline_Manual(BasicClass device) {
		
		if (onlineMAC.contains(device.mac)) {
			System.out.println(AMITTools.getCurrentTimeString(false)+String.format("SNMP check alive(Offline)：%1$s(%2$s)",device.mac,device.address));
		}
		
		
		synchronized (lock_onlineAddresss) {
			if (device!=null && !device.black) {
				boolean doOffline=onlineMAC.remove(device.mac);
				if (doOffline) {
					offline(device);
				}
			}
			
			GraphDataManager.getDefault().updateAliveInformationForMACinCling(device.mac,false);
		}
	}

	
	/**
	 * These hooks do nothing here; a subclass overrides them to react to devices going online,
	 * going offline, changing IP, or a search being started.
	 */
	public void online(BasicClass device) {}
	public void offline(BasicClass device) {}
	public void changingIP(BasicClass device) {}
	public void pedometer() {}
}
