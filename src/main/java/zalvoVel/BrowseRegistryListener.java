/*
 * Turns UPnP registry events into four hooks, deviceAdded, deviceOnline, deviceOffline and
 * deviceRemoved, which have empty bodies in this class. Discovery and add events pass on only
 * fully hydrated devices, and removal fires deviceRemoved before deviceOffline. Updates are routed
 * by remoteDeviceUpdated, which remembers the descriptor host:port first seen for each UDN and
 * keeps the last value it handled in one url field shared by all devices.
 */
package zalvoVel;

import java.util.HashMap;

import thirdParty.upnpLib.org.teleal.cling.model.meta.Device;
import thirdParty.upnpLib.org.teleal.cling.model.meta.LocalDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;
import thirdParty.upnpLib.org.teleal.cling.registry.DefaultRegistryListener;
import thirdParty.upnpLib.org.teleal.cling.registry.Registry;

public class BrowseRegistryListener extends DefaultRegistryListener {

    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
    	if (device.isFullyHydrated()) {
            deviceAdded(device);
        } 
    }
    
    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
        deviceRemoved(device);
    }
    
    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        if (device.isFullyHydrated()) {
            deviceAdded(device);
        	// After the add hook the update routing runs as well, so a device with SNMP_STA set
        	// that qualifies there receives deviceAdded a second time.
        	remoteDeviceUpdated (registry, device);
        } 
    }
    
    /**
     * Maps each UDN to the host:port of its descriptor URL as first seen; this class never
     * replaces or removes an entry.
     */
    private HashMap<UDN, String> activeRetrievals_Alive = new HashMap<UDN, String>();
	private String url;

    @Override
    public void remoteDeviceUpdated (Registry registry, RemoteDevice device) {
    	RemoteDeviceIdentity id = device.getIdentity();
    	if (this.activeRetrievals_Alive.containsKey(device.getIdentity().getUdn())) {
    		// The comparison is against the single url shared by all devices, so once another
    		// device has been handled this branch is taken again and the device is re-announced.
    		if (!this.activeRetrievals_Alive.get(device.getIdentity().getUdn()).equals(this.url)) {
	    		this.url = this.activeRetrievals_Alive.get(device.getIdentity().getUdn());
	    		if (id.getSNMP_STA() != null && id.isMandatoryNotify()) {
	    			deviceAdded(device);
	    		}
	    		else {
	    			deviceOnline(device);
	    		}
    		}
    		else if (id.getSNMP_STA() != null && id.isMandatoryNotify()) {
    				deviceAdded(device);
    		}
    	}
    	else {
    		// On the first update for this UDN, its host:port is recorded, then it is reported as
    		// added only if the identity came from an M-SEARCH and carries SNMP_STA, otherwise as
    		// online.
    		this.url = device.getIdentity().getDescriptorURL().getHost() + ":" + device.getIdentity().getDescriptorURL().getPort();
    		this.activeRetrievals_Alive.put(device.getIdentity().getUdn(), this.url);
    		
    		if (id.isMSearch() && id.getSNMP_STA() != null) {
    			deviceAdded(device);
    		}
    		else {
        		deviceOnline(device);
    		}
    	}
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        	deviceRemoved(device);
				deviceOffline(device);
    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice device) {
        if (device.isFullyHydrated()){
            deviceAdded(device);
        }
    }

    @Override
    public void localDeviceRemoved(Registry registry, LocalDevice device) {
        deviceRemoved(device);
    }

    synchronized public void deviceAdded(Device device) {
    }
    
    synchronized public void deviceOnline(Device device) {
    }
    
    synchronized public void deviceOffline(Device device) {
    }
    
    public void deviceRemoved(Device device) {

    }


}
