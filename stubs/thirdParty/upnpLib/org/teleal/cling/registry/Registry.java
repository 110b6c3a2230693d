package thirdParty.upnpLib.org.teleal.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import thirdParty.upnpLib.org.teleal.cling.model.meta.Device;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDeviceIdentity;
import thirdParty.upnpLib.org.teleal.cling.model.types.UDN;

/*
 * Small replacement written for this project: stands in for the UPnP library's registry, with
 * only what the project and this replacement call. It holds remote devices only.
 */

/**
 * The remote devices found, by UDN. Each expires when its max-age has passed since its last
 * announcement (search reply or ssdp:alive); a daemon thread looks for expired devices once a
 * second. Listeners are called outside the registry's lock.
 */
public class Registry
{
	private final List<RegistryListener> listeners = new CopyOnWriteArrayList<RegistryListener>();

	private final Map<UDN, RemoteDevice> remoteDevices = new LinkedHashMap<UDN, RemoteDevice>();

	/**
	 * When each device expires, in System.currentTimeMillis() terms.
	 */
	private final Map<UDN, Long> expiries = new HashMap<UDN, Long>();

	private final ScheduledExecutorService maintainer = Executors.newSingleThreadScheduledExecutor(runnable -> {
		Thread thread = new Thread(runnable, "UPnP registry maintainer");
		thread.setDaemon(true);
		return thread;
	});

	public Registry()
	{
		maintainer.scheduleWithFixedDelay(this::removeExpiredDevices, 1, 1, TimeUnit.SECONDS);
	}

	public void addListener(RegistryListener listener)
	{
		listeners.add(listener);
	}

	public void removeListener(RegistryListener listener)
	{
		listeners.remove(listener);
	}

	public synchronized Collection<Device> getDevices()
	{
		return new ArrayList<Device>(remoteDevices.values());
	}

	/**
	 * The device with this UDN, or null. All devices held here are root devices, so rootOnly
	 * changes nothing.
	 */
	public synchronized RemoteDevice getRemoteDevice(UDN udn, boolean rootOnly)
	{
		return remoteDevices.get(udn);
	}

	/**
	 * Tells the listeners that this described device is about to be added; always true (the
	 * listeners were told).
	 */
	public boolean notifyDiscoveryStart(RemoteDevice device)
	{
		// Always true here; Cling's returns false, telling no one, when the UDN is already
		// registered.
		for (RegistryListener listener : listeners)
		{
			listener.remoteDeviceDiscoveryStarted(this, device);
		}
		return true;
	}

	public void notifyDiscoveryFailure(RemoteDevice device, Exception ex)
	{
		for (RegistryListener listener : listeners)
		{
			listener.remoteDeviceDiscoveryFailed(this, device, ex);
		}
	}

	/**
	 * Adds a described device, or replaces the one with its UDN (then the listeners hear of an
	 * update). Its max-age starts now.
	 */
	public void addDevice(RemoteDevice device)
	{
		RemoteDevice previous;
		synchronized (this)
		{
			previous = put(device);
		}
		// The listeners run on this thread, while Cling's registry hands each call to its listener
		// executor.
		for (RegistryListener listener : listeners)
		{
			if (previous == null)
			{
				listener.remoteDeviceAdded(this, device);
			}
			else
			{
				listener.remoteDeviceUpdated(this, device);
			}
		}
	}

	/**
	 * Renews a known device from a new announcement: the device keeps its description and takes
	 * the announced identity, whose mandatory-notify flag tells whether the SNMP_STA,
	 * MIB_LOCATION, MAC, DeviceName or Model values changed. Returns false, and does nothing, for
	 * a UDN not held here.
	 */
	public boolean update(RemoteDeviceIdentity announced)
	{
		RemoteDevice updated;
		synchronized (this)
		{
			RemoteDevice known = remoteDevices.get(announced.getUdn());
			if (known == null)
			{
				return false;
			}
			RemoteDeviceIdentity held = known.getIdentity();
			announced.isMandatoryNotify(!Objects.equals(held.getSNMP_STA(), announced.getSNMP_STA())
					|| !Objects.equals(held.getMIB_LOCATION(), announced.getMIB_LOCATION())
					|| !Objects.equals(held.getMAC(), announced.getMAC())
					|| !Objects.equals(held.getDeviceName(), announced.getDeviceName())
					|| !Objects.equals(held.getModel(), announced.getModel()));
			updated = new RemoteDevice(announced, known.getDetails());
			put(updated);
		}
		for (RegistryListener listener : listeners)
		{
			listener.remoteDeviceUpdated(this, updated);
		}
		return true;
	}

	/**
	 * Removes the device with this UDN (ssdp:byebye); nothing happens for a UDN not held here.
	 */
	public void removeDevice(UDN udn)
	{
		RemoteDevice removed;
		synchronized (this)
		{
			removed = remoteDevices.remove(udn);
			expiries.remove(udn);
		}
		if (removed != null)
		{
			notifyRemoved(removed);
		}
	}

	/**
	 * Nothing to do: this registry holds no local devices.
	 */
	public void removeAllLocalDevices()
	{
	}

	public void removeAllRemoteDevices()
	{
		List<RemoteDevice> removed;
		synchronized (this)
		{
			removed = new ArrayList<RemoteDevice>(remoteDevices.values());
			remoteDevices.clear();
			expiries.clear();
		}
		for (RemoteDevice device : removed)
		{
			notifyRemoved(device);
		}
	}

	/**
	 * Stops the expiry checks.
	 */
	public void shutdown()
	{
		maintainer.shutdownNow();
	}

	private RemoteDevice put(RemoteDevice device)
	{
		UDN udn = device.getIdentity().getUdn();
		expiries.put(udn, System.currentTimeMillis() + device.getIdentity().getMaxAgeSeconds() * 1000L);
		return remoteDevices.put(udn, device);
	}

	private void removeExpiredDevices()
	{
		List<RemoteDevice> expired = new ArrayList<RemoteDevice>();
		synchronized (this)
		{
			long now = System.currentTimeMillis();
			for (Iterator<Map.Entry<UDN, Long>> it = expiries.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry<UDN, Long> expiry = it.next();
				if (expiry.getValue() <= now)
				{
					expired.add(remoteDevices.remove(expiry.getKey()));
					it.remove();
				}
			}
		}
		for (RemoteDevice device : expired)
		{
			try
			{
				notifyRemoved(device);
			}
			catch (RuntimeException e)
			{
				// A failing listener must not end the checks: the executor would run no more.
				e.printStackTrace();
			}
		}
	}

	private void notifyRemoved(RemoteDevice device)
	{
		for (RegistryListener listener : listeners)
		{
			listener.remoteDeviceRemoved(this, device);
		}
	}
}
