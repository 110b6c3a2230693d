/*
 * Downloads and parses a remote device's descriptor, then adds the device to the registry.
 * Retrievals are tracked per descriptor host in a shared static map, so at most one retrieval per
 * host is normally recorded as active. A root AMIT retrieval may preempt a non-AMIT one for the
 * same host through the stop flag. Parsing copies the SNMP-related identity fields from the
 * advertised device onto the described device and onto the hydrated device. Failures are reported
 * to the registry only after discovery start has been notified.
 */
package zalvoVel.ssdp;

import java.util.HashMap;

import thirdParty.upnpLib.org.teleal.cling.UpnpService;
import thirdParty.upnpLib.org.teleal.cling.binding.xml.DescriptorBindingException;
import thirdParty.upnpLib.org.teleal.cling.binding.xml.DeviceDescriptorBinder;
import thirdParty.upnpLib.org.teleal.cling.model.ValidationError;
import thirdParty.upnpLib.org.teleal.cling.model.ValidationException;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamRequestMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.StreamResponseMessage;
import thirdParty.upnpLib.org.teleal.cling.model.message.UpnpRequest;
import thirdParty.upnpLib.org.teleal.cling.model.meta.RemoteDevice;
import thirdParty.upnpLib.org.teleal.cling.protocol.RetrieveRemoteDescriptors;
import thirdParty.upnpLib.org.teleal.cling.registry.RegistrationException;

public class AMITRetrieveRemoteDescriptors
	extends RetrieveRemoteDescriptors
{
	/**
	 * Set by another retrieval that preempts this one; checked after discovery start and in run's
	 * cleanup.
	 */
	private boolean stop;

	private RemoteDevice rd;

	private boolean isRootDeviceHeader;

	private boolean isAMITDevice;

	/**
	 * Maps descriptor host to its running retrieval; every access is guarded by synchronizing on
	 * the map itself.
	 */
	private static final HashMap<String, AMITRetrieveRemoteDescriptors> activeRetrievals_Add = new HashMap();

	public AMITRetrieveRemoteDescriptors
		(UpnpService upnpService, RemoteDevice rd, boolean isRootDeviceHeader, boolean isAMITDevice)
	{
		super(upnpService, rd);
		
		this.rd = rd;
		this.isRootDeviceHeader = isRootDeviceHeader;
		this.isAMITDevice = isAMITDevice;
	}

	public boolean isRootDevice()
	{
		return isRootDeviceHeader;
	}

	public boolean isAMIT()
	{
		return isAMITDevice;
	}

	public void Stop()
	{
		this.stop = true;
	}

	@Override
	public void run()
	{
		// The key is the host only, so different descriptor URLs on the same host compete for one
		// slot.
		String deviceURL = rd.getIdentity().getDescriptorURL().getHost();
		synchronized(activeRetrievals_Add)
		{
			AMITRetrieveRemoteDescriptors active = activeRetrievals_Add.get(deviceURL);
			if(active != null)
			{
				if(!isRootDevice()) return;
				if(!isAMIT()) return;
				if(active.isAMIT())return;
				active.Stop();
			}
		}
		//In case the device was saved somehow already
		if(getUpnpService().getRegistry().getRemoteDevice
			(rd.getIdentity().getUdn(), true) != null) return;
		
		try
		{
			synchronized(activeRetrievals_Add)
			{
				// Overwrites any preempted entry, so the map now points at this retrieval.
				activeRetrievals_Add.put(deviceURL, this);
			}
			describe();
		}
		finally
		{
			//remove,if it wasn't removed before in order not to
			//pay any attention to this device in future
			if(!this.stop)
			{
				// A stopped retrieval skips removal because the slot now belongs to its
				// replacement.
				synchronized(activeRetrievals_Add)
				{
					activeRetrievals_Add.remove(deviceURL);
				}
			}
		}
	}

	/**
	 * Silently gives up when there is no router, no response, or a failed response; nothing is
	 * reported to the registry in those cases.
	 */
	@Override
	protected void describe()
	{
			// Create the root device first, all others will be hydrated from it

				StreamRequestMessage deviceDescRetrievalMsg = new StreamRequestMessage
						(UpnpRequest.Method.GET, rd.getIdentity().getDescriptorURL());

					// Hit the URL and download the XML
					if (getUpnpService().getRouter() == null) return;
						StreamResponseMessage deviceDescMsg = getUpnpService().getRouter().send(deviceDescRetrievalMsg);

						if (deviceDescMsg == null) return;

							if (deviceDescMsg.getOperation().isFailed()) return;

								deviceDescMsg.isContentTypeTextUDA();

									// Hydrate the device descriptor XML
									describe(deviceDescMsg.getBodyString());

	}

	@Override
	protected void describe(String descriptorXML)
	{
			RemoteDevice describedDevice = null;
			
			boolean notifiedStart = false;
		
			try
			{
	
					// The UDA 1.0 binder creates a described device from the advertised one and
					// the XML.
					DeviceDescriptorBinder deviceDescriptorBinder = getUpnpService().getConfiguration().getDeviceDescriptorBinderUDA10();
	
						describedDevice = deviceDescriptorBinder.describe(rd, descriptorXML);
	
							
							// The bound device is built from the XML, so the advertisement-derived
							// fields are copied from rd by hand.
							describedDevice.getIdentity().setMIB_LOCATION(rd.getIdentity().getMIB_LOCATION());
							describedDevice.getIdentity().setSNMP_STA(rd.getIdentity().getSNMP_STA());
							describedDevice.getIdentity().isMSearch(rd.getIdentity().isMSearch());
							describedDevice.getIdentity().setMAC(rd.getIdentity().getMAC());
							describedDevice.getIdentity().setDeviceName(rd.getIdentity().getDeviceName());
							describedDevice.getIdentity().setModel(rd.getIdentity().getModel());
							
								// The result is remembered so that failure is reported only for a
								// discovery the registry was told had started.
								notifiedStart = getUpnpService().getRegistry().notifyDiscoveryStart(describedDevice);
								
								// A preempted retrieval stops here, before services are described
								// and before anything is added.
								if(stop)return;
	
									// Now hydrate all embedded devices if there are any
									RemoteDevice hydratedDevice = describeServices(describedDevice);
										// Null means service descriptors could not be resolved;
										// the device is not added.
										if (hydratedDevice == null)
										{
											if (notifiedStart)
											{
												getUpnpService().getRegistry().notifyDiscoveryFailure
													(describedDevice, new DescriptorBindingException(
														"Device service description failed: " + rd)
													);
											}
											return;
										}
										
										// Hydration yields another device instance, so the same
										// six fields are copied again before registration.
										hydratedDevice.getIdentity().setMIB_LOCATION(rd.getIdentity().getMIB_LOCATION());
										hydratedDevice.getIdentity().setSNMP_STA(rd.getIdentity().getSNMP_STA());
										hydratedDevice.getIdentity().isMSearch(rd.getIdentity().isMSearch());
										hydratedDevice.getIdentity().setMAC(rd.getIdentity().getMAC());
										hydratedDevice.getIdentity().setDeviceName(rd.getIdentity().getDeviceName());
										hydratedDevice.getIdentity().setModel(rd.getIdentity().getModel());
	
	
											getUpnpService().getRegistry().addDevice(hydratedDevice);
	
			}
			catch (ValidationException ex)
			{
					// The errors are iterated but nothing is done with them.
					for (ValidationError e : ex.getErrors())
					{
					}
					
					if (describedDevice != null && notifiedStart)
					{
							getUpnpService().getRegistry().notifyDiscoveryFailure(describedDevice, ex);
					}
					return;
			}
			catch (DescriptorBindingException ex)
			{
				if (describedDevice != null && notifiedStart)
						getUpnpService().getRegistry().notifyDiscoveryFailure(describedDevice, ex);
			}
			catch (RegistrationException ex)
			{
				if (describedDevice != null && notifiedStart)
					getUpnpService().getRegistry().notifyDiscoveryFailure(describedDevice, ex);
			}

	}

}
