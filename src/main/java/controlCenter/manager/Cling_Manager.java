/*
 * Tracks device presence reported by a discovery object. Its online, offline and changing-IP
 * callbacks post work to the SWT UI thread, where they set the device status string, pass the
 * device to SNMP_Main.supervisor and refresh the online and offline counts on registered
 * CustomButtonAP controls. The constructor sets the expected total from the saved devices, then
 * fires one offline callback so the counts are drawn. isAlive checks the UPnP registry for a
 * remote device at a given address.
 */
package controlCenter.manager;

import zalvoVel.BasicClass;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.APStatus;

import controlCenter.SNMP_Main;
import controlCenter.action.discover.CopyOfAmitSSDP;
import controlCenter.composite.custom.CustomButtonAP;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

import thirdParty.upnpLib.org.teleal.cling.model.meta.Device;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;

public class Cling_Manager {
	


	public final CopyOfAmitSSDP amitSSDP=new CopyOfAmitSSDP() {
		@Override
		public void online(final BasicClass basicClass) {
			if (basicClass != null) {
					// Work goes through asyncExec so that widgets and device status are touched
					// only on the SWT UI thread.
					Display.getDefault().asyncExec(new Runnable() {
						
						@Override
						public void run() {
							updateTotal();
							basicClass.status =APStatus.Online.toString();
							SNMP_Main.supervisor.updateDevice(basicClass);
						}
					});
			}
		}

		@Override
		public void offline( BasicClass basicClass) {
			if(basicClass!=null){
				// The incoming object is replaced by the saved device with the same MAC; if none
				// is found, foundDevice is null and only the counts update.
				basicClass=new XMLDevice().findFirstDevice("MAC", basicClass.mac);
			}
			final BasicClass foundDevice=basicClass;
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					updateTotal();
					if(foundDevice!=null){
						foundDevice.status = APStatus.Offline.toString();
						SNMP_Main.supervisor.updateDevice(foundDevice);
					}
				}
			});
		}

		@Override
		public void changingIP(final BasicClass basicClass) {
			if(basicClass!=null){
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						basicClass.status=APStatus.Changing.toString();
						SNMP_Main.supervisor.updateDevice(basicClass);
					}
				});
			}
		}

		@Override
		public void pedometer() {
		}
		
		private void updateTotal() {
			synchronized (lock) {
				for (Control item : controls) {
					if (item instanceof CustomButtonAP) {
						if (item.isDisposed()) {
							// A disposed button ends the whole update, so buttons after it in the
							// set are not updated either.
							return;
						}
						CustomButtonAP btn = (CustomButtonAP) item;
						btn.setOnlineCount(onlineMAC.size());
						// 避免在total未更新时 offline出错
						btn.setOfflineCount(total - onlineMAC.size() < 0 ? 0
								: total - onlineMAC.size());
					}
				}
			}
		}
	};
	/********* 图标刷新 */
	private Set<Control> controls = new HashSet<Control>();
	/**
	 * Static, so every Cling_Manager instance shares this lock.
	 */
	private static final Object lock = new Object();

	public Cling_Manager(){
		XMLDevice xmlDevice=new XMLDevice();
		// The total counts saved devices whose "Black" field is "false".
		amitSSDP.total=xmlDevice.findDevice("Black", "false").size();
		/**初始化总数为配置文件登跑数里的总量*/ 
		amitSSDP.offline(new BasicClass("192.168.100.100"));
	}
	
	/**
	 * 刷新Control
	 * @param controls
	 */
	public void addControl(Control... controls) {
		for (Control control : controls) {
			this.controls.add(control);
		}
	}



	/**
	 * 从upnpService 里获取设备检测设备是否在线
	 * 
	 * @param device
	 * @return true: 设备在线 false: 设备不在线
	 */
	public boolean isAlive(BasicClass device) {
		Collection<Device> devices = this.amitSSDP.upnpService.getRegistry()
				.getDevices();
		for (Device nDevice : devices) {

			if (nDevice instanceof RemoteDevice) {

				RemoteDeviceIdentity deviceIden = (RemoteDeviceIdentity) nDevice
						.getIdentity();

				// Only remote devices whose identity carries an SNMP_STA value count, and the
				// first whose descriptor URL host equals device.address returns true.
				if (deviceIden.getSNMP_STA() != null) {
					String host = ((RemoteDeviceIdentity) nDevice.getIdentity())
							.getDescriptorURL().getHost();
					if ( device.address.equals(host)) {
						/** 设备在线 */
						return true;
					}
				}
			}
		}

		/** 设备离线 */
		return false;
	}
}
