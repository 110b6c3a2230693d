/*
 * Reads and writes a device's wireless, general and advanced settings over SNMP in background
 * threads, and feeds the results into SWT panels. Each panel has a start method, a worker thread
 * and a lock. The start method launches a new worker only when the previous one has ended, was
 * never started, or was flagged to stop. The lock makes a replacement worker wait until the old
 * run is over. Values are stored on the shared APSetting enum constants and then handed to the
 * panel on the UI thread with syncExec. The export and save workers move whole proposal buffers:
 * one pulls a subtree into a file, the other pushes buffers back in clean, buffer, execute order.
 */
package controlCenter.action.setting;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.enumDef.IF.Information;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.SNMPSetting.APWifi_Authentication;
import zalvoVel.enumDef.SNMPSetting.APWifi_Channel;
import zalvoVel.enumDef.SNMPSetting.APWifi_OperationMode;
import zalvoVel.enumDef.SNMPSetting.ProposalEnum;

import controlCenter.SNMP_Main;
import controlCenter.composite.CompositeAdvancedRFModule1Settings;
import controlCenter.composite.CompositeGeneralSettings;
import controlCenter.composite.CompositeWirelessSettings;
import controlCenter.proposal.ProposalParser;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.VariableBinding;

/**
 * Every worker reads the device from the enclosing basicClass field when it runs, not when it was
 * created, so calling setDeivceInfo mid-run changes the target of later requests.
 * ProposalSaveThread is the exception, since it keeps its own copy.
 */
public class SNMPSetting {
	/**
	 * Target device for every SNMP request made here. When it is null, each process method prints
	 * a message and returns without sending anything.
	 */
	private BasicClass basicClass;
	/**
	 * Each lock is paired with the thread field below it and is held for the thread's whole run,
	 * so a replacement worker queues behind the one it replaces.
	 */
	private final Object WiFiLock = new Object();
	/**
	 * Placeholder built with a null panel and never started. Its NEW state lets the first
	 * getWiFiSettings call start a real worker, and StopWiFi on it only sets a flag.
	 */
	private WiFiThread WiFithread=new WiFiThread(null,false);
	private final Object GeneralLock=new Object();
	/**
	 * Placeholder in NEW state, replaced by the first getGeneralSettings call.
	 */
	private GeneralThread Generalthread=new GeneralThread(null);
	private final Object AdvWiFiLock = new Object();
	/**
	 * Placeholder in NEW state, replaced by the first getAdvWiFiSettings call.
	 */
	private AdvWiFiThread advWiFiThread=new AdvWiFiThread(null,false);
	private final Object ProposalLock = new Object();
	/**
	 * Placeholder in NEW state, replaced by the first exportProposalSettings call.
	 */
	private ExportProposalThread exportProposalThread = new ExportProposalThread(null);

	public SNMPSetting(){}

	public SNMPSetting(BasicClass basicClass)
	{
		this.basicClass=basicClass;
	}

	public void setDeivceInfo(BasicClass basicClass)
	{
		this.basicClass=basicClass;
	}

	public BasicClass getBasicClass()
	{
		return this.basicClass;
	}

	/**
	 * Writes the entries one at a time on the calling thread and stops at the first SET that
	 * fails. Each entry's own value is sent, with WLanNumber appended as the table index for table
	 * entries. It returns true when a failure occurred and false when every entry was written.
	 */
	public boolean setSettings(ArrayList<APSetting> WiFis, int WLanNumber) 
	{
		String OID="";
		String setValue="";
		SNMP_Main.supervisor.status_ProgressBar(1, 256);
		SNMP_Main.supervisor.status_CLable("Request has been sent. Waiting for response...");
		boolean error = false;
		for (APSetting aPWifi : WiFis) {
			// Table entries are addressed per wireless LAN. For example, an entry OID "x" with
			// WLanNumber 2 becomes "x.2", while other entries use their OID unchanged.
			if(isTable(aPWifi))
			{
				OID = aPWifi.getOID() + "." + WLanNumber;
			}
			else
			{
				OID = aPWifi.getOID();
			}
			setValue = aPWifi.getValue();
			// After a failure the loop breaks, so later entries are never sent. The status line
			// names the entry that failed.
			if(!snmpSet(OID, setValue))
			{
				SNMP_Main.supervisor.status_CLable(String.format("Setting save request interrupt, when %1$s.", aPWifi.getTitle()), true);
				error = true;
				break;
			}
			else
			{
				// Progress is the share of entries done so far. For example, with 4 entries,
				// success on the third gives (2+1)/4*100 = 75.
				int percent = (int) ((float)(WiFis.indexOf(aPWifi)+1)/(float)WiFis.size()*100);
				SNMP_Main.supervisor.status_ProgressBar(3, 256, percent);
			}
		}
		// An empty label marks success. On failure the earlier interrupt message is replaced by
		// "Save failure!".
		if(!error)
		{
			SNMP_Main.supervisor.status_CLable("");
		}
		else
		{
			SNMP_Main.supervisor.status_CLable("Save failure!", true);
		}
		SNMP_Main.supervisor.status_ProgressBar(2);
		return error;
	}
	/**
	 * Each call starts its own ProposalSaveThread with the current basicClass and the given
	 * buffers. The controls are disabled and re-enabled by that thread.
	 */
	public void saveSettings(String[] buffers, Control... controls) 
	{
		new ProposalSaveThread(basicClass, buffers, controls).start();
		return ;
	}

	/**
	 * Membership test over a fixed set of per-LAN entries for both radio modules (the BasicAP1 and
	 * BasicAP2 groups). Callers append an instance number to the OID only when this returns true.
	 * Entries not listed here, such as the operation mode or module enable, are always read and
	 * written at their bare OID.
	 */
	public static boolean isTable(APSetting aPWifi)
	{
		if(aPWifi==APSetting.BasicAP1NetworkIdSsid || aPWifi==APSetting.BasicAP1Channel ||
				aPWifi==APSetting.BasicAP1WirelessMode || aPWifi==APSetting.BasicAP1Authentication ||
				aPWifi==APSetting.BasicAP1Encryption || aPWifi==APSetting.BasicAP1SsidBroadcast ||
				aPWifi==APSetting.BasicAP1VLANIDEnable || aPWifi==APSetting.BasicAP1VLANIDValue ||
				aPWifi==APSetting.BasicAP1MaxStationEnable || aPWifi==APSetting.BasicAP1MaxStationValue ||
				aPWifi==APSetting.BasicAP1NmuberEnable || aPWifi==APSetting.BasicAP1WirelessSchedule ||
				aPWifi==APSetting.BasicAP1WlanPartition || aPWifi==APSetting.BasicAP1BandWidth ||
				aPWifi==APSetting.BasicAP1IEEE8021X || aPWifi==APSetting.BasicAP1WepKeyIndex ||
				aPWifi==APSetting.BasicAP1WepKey1Type || aPWifi==APSetting.BasicAP1WepKey1 ||
				aPWifi==APSetting.BasicAP1WepKey2Type || aPWifi==APSetting.BasicAP1WepKey2 ||
				aPWifi==APSetting.BasicAP1WepKey3Type || aPWifi==APSetting.BasicAP1WepKey3 ||
				aPWifi==APSetting.BasicAP1WepKey4Type || aPWifi==APSetting.BasicAP1WepKey4 ||
				aPWifi==APSetting.BasicAP1PreshareKey || aPWifi==APSetting.BasicAP1RadiusServerIP ||
				aPWifi==APSetting.BasicAP1RadiusPort || aPWifi==APSetting.BasicAP1RadiusSharedKey ||
				
				aPWifi==APSetting.BasicAP2NetworkIdSsid || aPWifi==APSetting.BasicAP2Channel ||
				aPWifi==APSetting.BasicAP2WirelessMode || aPWifi==APSetting.BasicAP2Authentication ||
				aPWifi==APSetting.BasicAP2Encryption || aPWifi==APSetting.BasicAP2SsidBroadcast ||
				aPWifi==APSetting.BasicAP2VLANIDEnable || aPWifi==APSetting.BasicAP2VLANIDValue ||
				aPWifi==APSetting.BasicAP2MaxStationEnable || aPWifi==APSetting.BasicAP2MaxStationValue ||
				aPWifi==APSetting.BasicAP2NmuberEnable || aPWifi==APSetting.BasicAP2WirelessSchedule ||
				aPWifi==APSetting.BasicAP2WlanPartition || aPWifi==APSetting.BasicAP2BandWidth ||
				aPWifi==APSetting.BasicAP2IEEE8021X || aPWifi==APSetting.BasicAP2WepKeyIndex ||
				aPWifi==APSetting.BasicAP2WepKey1Type || aPWifi==APSetting.BasicAP2WepKey1 ||
				aPWifi==APSetting.BasicAP2WepKey2Type || aPWifi==APSetting.BasicAP2WepKey2 ||
				aPWifi==APSetting.BasicAP2WepKey3Type || aPWifi==APSetting.BasicAP2WepKey3 ||
				aPWifi==APSetting.BasicAP2WepKey4Type || aPWifi==APSetting.BasicAP2WepKey4 ||
				aPWifi==APSetting.BasicAP2PreshareKey || aPWifi==APSetting.BasicAP2RadiusServerIP ||
				aPWifi==APSetting.BasicAP2RadiusPort || aPWifi==APSetting.BasicAP2RadiusSharedKey
				)
		{
			return true;
		}
		return false;
	}

	/**
	 * Performs one SET with a new SNMP4J_AMIT client. It returns false when no device is set, when
	 * the client throws, or when Set reports failure, so callers see a single boolean.
	 */
	private boolean snmpSet(String OID,String setValue)
	{
		if(basicClass==null)
		{
			System.out.println(AMITTools.getCurrentTimeString(false)+"basicClass is null!");
			return false;
		}
		BasicClass device = basicClass;
		// Timeout and retry counts are loaded from the XML defaults on every call, so edits to
		// that file take effect on the next request.
		DefaultSettings dSettings = new XMLDefaultSettings().load();
		SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device,dSettings.snmpTimeout,dSettings.snmpRetries);	
		boolean flag ;
		try {
			flag = snmp4j_AMIT.Set(OID,setValue);
		} catch (Exception e) {
			System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Settings SNMP SET failure(%1$s).", device.address));
			return false;
		}
		if(flag)
		{
			return true;
		}
		return false;
	}

	/**
	 * Carries an int back from a Runnable that syncExec runs on the UI thread. Callers override
	 * run to fill i, then read it after syncExec returns.
	 */
	private class MainThreadAccess implements Runnable {
		public int i;
		@Override
		public void run() {}
	}

	/**
	 * Starts a general-settings read only when the current worker has terminated, is the unstarted
	 * placeholder, or has its stop flag set. Otherwise the call is ignored while a read is
	 * running.
	 */
	public void getGeneralSettings(CompositeGeneralSettings composite)
	{
		if(Generalthread.getState()==Thread.State.TERMINATED ||Generalthread.getState()==Thread.State.NEW||Generalthread.isStop())
		{
			Generalthread = new GeneralThread(composite);
			Generalthread.start();
		}
	}

	/**
	 * Worker that reads every General entry, shows them in the panel, and then resets the status
	 * bar if the panel is still on screen.
	 */
	private class GeneralThread extends Thread
	{
		private CompositeGeneralSettings composite;
		private boolean stop = false;
		public GeneralThread(CompositeGeneralSettings composite) {
			this.composite=composite;
		}
		@Override
		public void run() {
			// Holding GeneralLock for the whole run means a worker started after a Stop waits
			// until the stopped one has left run.
			synchronized (GeneralLock) {
				if(composite.isDisposed())
				{
					return ;
				}
				composite.setUIEnable(false);
				// A device without a MAC address is treated like no device, and nothing is
				// requested.
				if(basicClass==null||basicClass.mac.length()==0)
				{
					return ;
				}
				
				SNMP_Main.supervisor.status_ProgressBar(1, 258);
				SNMP_Main.supervisor.status_CLable("Request has been sent. Waiting for response...");
				
				// Blocks until every entry is read, the worker is stopped, or the panel is
				// disposed.
				GeneralSettingsProcess(composite);
				
				composite.setUIEnable(true);
				
				// The progress bar and label are shared by all tabs, so they are cleared only if
				// this panel is the first child of the content under the selected CTabFolder item.
				// The cast relies on the panel sitting two levels below the CTabFolder.
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						if (composite.isDisposed()) {
							return;
						}
						CTabFolder tabFolder = (CTabFolder) composite.getParent().getParent();
						final Composite content = (Composite) tabFolder.getSelection().getControl();
						if(content.getChildren()[0].equals(composite))
						{
							SNMP_Main.supervisor.status_ProgressBar(2);
							SNMP_Main.supervisor.status_CLable("");
						}
					}
				});
				
				// After a stop the send button is disabled, queued on the UI thread after the
				// status reset.
				if(stop)
				{
					Display.getDefault().asyncExec(new Runnable() {
						@Override
						public void run() {
							if(composite.isDisposed())
							{
								return;
							}
							composite.btnGeneralSend.setEnabled(false);
						}
					});
				}
				return;
			}
		}
		/**
		 * Reads the General entries in order. Each value is written into its APSetting constant,
		 * and the whole list is passed to the panel at the end.
		 */
		private void GeneralSettingsProcess(CompositeGeneralSettings composite)
		{
			if(basicClass==null)
			{
				System.out.println(AMITTools.getCurrentTimeString(false)+"basicClass is null!");
				return ;
			}
			BasicClass device = basicClass;
			DefaultSettings dSettings = new XMLDefaultSettings().load();
			SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device,dSettings.snmpTimeout,dSettings.snmpRetries);
			
			// The list holds the shared enum constants, so values set here remain visible to any
			// other code that reads these constants.
			final ArrayList<APSetting> Generals = APSetting.getSetting(APSetting.General);
			
			Vector<? extends VariableBinding> variableBindings;
			final Thread thread = Thread.currentThread();
			final Timer timer = new Timer();

			// Watchdog that captures the device MAC when it is created. If a later tick sees a
			// different MAC in basicClass, it interrupts this worker and shuts the timer down.
			TimerTask task = new TimerTask() {
				String mac=basicClass.mac;
				@Override
				public void run() {
					// 管理者的選擇已經改變
					if(!basicClass.mac.equals(mac))
					{
						thread.interrupt();
						timer.cancel();
						timer.purge();
					}
				}
			};
			// The first check runs after one second and then every second, until something cancels
			// the timer.
			timer.schedule(task, 1000, 1000);
			
			for (int i=0;i<Generals.size();i++)
			{
				// Checked before each entry, so a stop or a closed panel ends the read between
				// requests. A request already in flight still completes.
				if(stop||composite.isDisposed())
				{
					return;
				}
				APSetting aPWifi = Generals.get(i);
				try {
					variableBindings = snmp4j_AMIT.Get(aPWifi.getOID());
					aPWifi.setValue(SyntaxToString.VariableTransform(variableBindings.get(0).getVariable()));
					
					// The watchdog is cancelled after the first successful GET. Device changes are
					// watched only while the first reply is pending.
					timer.cancel();
					timer.purge();
				} catch (IllegalAccessError e) {
					SNMP_Main.supervisor.Log(true, AMITTools.getCurrentTimeString(false)+String.format("General settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
					continue;
				}catch (Exception e) {
					// An unreachable host ends the whole read without updating the panel.
					if("No route to host".equals(e.getMessage()))
					{
						// 發生SNMP連線錯誤
						return;
					}
					SNMP_Main.supervisor.Log(true, AMITTools.getCurrentTimeString(false)+String.format("General settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
					// Any other exception retries the same entry. The index steps back, and the
					// loop's increment brings it back to the same position.
					i--;
				}
			}
			
			// The panel is updated only when the read ran to the end.
			if(composite.isDisposed()||stop)
			{
				return ;
			}
			// syncExec keeps this worker waiting until setUIValue has run on the UI thread, so the
			// lock is not released while values are being applied.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					composite.setUIValue(Generals);
				}
			});
		}
		public boolean isStop() {
			return stop;
		}
		public void Stop() {
			this.stop = true;
		}
	}

	/**
	 * Starts a wireless read that discovers which entries to fetch from the device, beginning with
	 * the module-enable entry for the chosen band.
	 */
	public void getWiFiSettings(CompositeWirelessSettings composite,boolean is5G)
	{
		if(WiFithread.getState()==Thread.State.TERMINATED || WiFithread.getState()==Thread.State.NEW || WiFithread.isStop())
		{
			WiFithread = new WiFiThread(composite,is5G);
			WiFithread.start();
		}
	}
	/**
	 * Starts a wireless read from a caller-supplied list, using the values already held by those
	 * entries to decide what else to fetch. The same guard as above applies.
	 */
	public void getWiFiSettings(CompositeWirelessSettings composite,ArrayList<APSetting> WiFis)
	{
		if(WiFithread.getState()==Thread.State.TERMINATED || WiFithread.getState()==Thread.State.NEW || WiFithread.isStop())
		{
			WiFithread = new WiFiThread(composite,WiFis);
			WiFithread.start();
		}
	}	
	/**
	 * Worker for the wireless panel. When WiFis is null it discovers the entries from the device;
	 * otherwise it expands the given list.
	 */
	private class WiFiThread extends Thread
	{
		private CompositeWirelessSettings composite;
		private boolean stop = false;
		private ArrayList<APSetting> WiFis;
		private boolean is5G=false;
		public WiFiThread(CompositeWirelessSettings composite,boolean is5G) {
			this.composite=composite;
			this.is5G=is5G;
		}
		/**
		 * The band is inferred from the first entry's OID. An empty list leaves is5G false.
		 */
		public WiFiThread(CompositeWirelessSettings composite,ArrayList<APSetting> WiFis) 
		{
			this.composite=composite;
			this.WiFis=WiFis;
			if(WiFis.size()>0)
			{
				is5G=WiFis.get(0).getOID().contains(".1.3.6.1.4.1.12823.3.3.9.2.3.2");
			}
		}
		@Override
		public void run() {
			// The same panel lifecycle as GeneralThread, but without the device-MAC check.
			synchronized (WiFiLock) {
				if(composite.isDisposed())
				{
					return ;
				}
				composite.setUIEnable(false);
				
				SNMP_Main.supervisor.status_ProgressBar(1, 258);
				SNMP_Main.supervisor.status_CLable("Request has been sent. Waiting for response...");
				
				if(WiFis!=null)
				{
					WiFiSettingsProcess(composite,WiFis);
				}
				else
				{
					WiFiSettingsProcess(composite);
				}
				
				composite.setUIEnable(true);
				
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						if (composite.isDisposed()) {
							return;
						}
						// Here the panel is expected to be a direct child of the CTabFolder, and
						// the status is cleared only while its tab is selected.
						CTabFolder tabFolder = (CTabFolder) composite.getParent();
						if(tabFolder.getSelection().getControl().equals(composite))
						{
							SNMP_Main.supervisor.status_CLable("");
							SNMP_Main.supervisor.status_ProgressBar(2);
						}
					}
				});
				
				if(stop)
				{
					Display.getDefault().asyncExec(new Runnable() {
						@Override
						public void run() {
							if(composite.isDisposed())
							{
								return;
							}
							composite.btnWiFiSend.setEnabled(false);
						}
					});
				}
				return;
			}
		}
		/**
		 * First reads the regulatory domain for the band and fills the channel list, then walks a
		 * growing list of entries. Each value read can add the entries it makes relevant, and the
		 * final list goes to the panel.
		 */
		private void WiFiSettingsProcess(CompositeWirelessSettings composite)
		{
			if(basicClass==null)
			{
				System.out.println(AMITTools.getCurrentTimeString(false)+"basicClass is null!");
				return ;
			}
			BasicClass device = basicClass;
			DefaultSettings dSettings = new XMLDefaultSettings().load();
			SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device,dSettings.snmpTimeout,dSettings.snmpRetries);
			// Retries the regulatory-domain read with no delay until it succeeds or the worker is
			// stopped. Every exception is logged and loops again.
			while (true) {
				if(stop)
				{
					return;
				}
				try {
					ArrayList<APWifi_Channel> channelArrayList;
					if(is5G)
					{
						Information country=Information.BasicAP2RegulatoryDomain;
						country.setValue(SyntaxToString.VariableTransform(snmp4j_AMIT.Get(Information.BasicAP2RegulatoryDomain.getOID()).get(0).getVariable()));
						// The domain value is parsed as an integer and mapped to channel choices,
						// with the boolean selecting the 5 GHz table. A non-numeric value throws
						// and so causes another retry.
						channelArrayList = APWifi_Channel.getChannelArray(Integer.parseInt(country.getValue()), true);
					}
					else
					{
						Information country=Information.BasicAP1RegulatoryDomain;
						country.setValue(SyntaxToString.VariableTransform(snmp4j_AMIT.Get(Information.BasicAP1RegulatoryDomain.getOID()).get(0).getVariable()));
						channelArrayList = APWifi_Channel.getChannelArray(Integer.parseInt(country.getValue()), false);
					}
					String[] channel = new String[channelArrayList.size()];
					for (int i = 0; i < channel.length; i++) {
						channel[i] = channelArrayList.get(i).getTitle();	
					}
					// The channel titles are passed to the panel only if it still exists; the read
					// then leaves the retry loop.
					if(!composite.isDisposed())
					{					
						composite.setCountry(channel);
					}
					break;
				} catch (IllegalAccessError e) {
					System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
					continue;
				}catch (Exception e) {
					System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
					continue;
				}
			}
			
			// A new local list seeded with one module-enable entry. Everything else is appended as
			// values come in.
			final ArrayList<APSetting> WiFis = new ArrayList<APSetting>(); 
			if(is5G)
			{
				WiFis.add(APSetting.BasicAP2WirelessModuleEnable);
			}
			else
			{
				WiFis.add(APSetting.BasicAP1WirelessModuleEnable);
			}
			
			// 強制主執行緒將下拉選單之值丟出到該執行緒
			MainThreadAccess mainThreadAccess = new MainThreadAccess() {
				@Override
				public void run() {
					this.i = composite.comboAPNumber.getSelectionIndex()+1;
				}};
			// The AP combo belongs to the UI thread, so its selection is read through syncExec.
			// Index 0 becomes WLanNumber 1. An empty selection (-1) gives 0.
			Display.getDefault().syncExec(mainThreadAccess);
			int WLanNumber = mainThreadAccess.i;
			
			Vector<? extends VariableBinding> variableBindings;
			// The bound is re-read on each pass, so entries appended in the switch below are
			// fetched later in the same loop.
			for (int i=0;i<WiFis.size();i++)
			{
				if(stop)
				{
					return;
				}
				APSetting aPWifi = WiFis.get(i);
				try {
					if(isTable(aPWifi))
					{
						// Table entries are read for the selected LAN, for example "x.1" when the
						// first combo item is chosen.
						variableBindings = snmp4j_AMIT.Get(aPWifi.getOID() + "." + WLanNumber);
					}
					else
					{
						variableBindings = snmp4j_AMIT.Get(aPWifi.getOID());
					}
					aPWifi.setValue(SyntaxToString.VariableTransform(variableBindings.get(0).getVariable()));

					// Decides which entries to read next from the value just fetched. Adding the
					// same entry from two branches makes it be read twice.
					switch (aPWifi) 
					{
						// BASIC 1
						case BasicAP1WirelessModuleEnable: {
							// Only the value "1" leads on to the operation mode and green-AP
							// entries. Any other value stops the discovery after this entry.
							if(aPWifi.getValue().equals("1"))
							{
								WiFis.add(APSetting.BasicAP1WirelessOpMode);
								WiFis.add(APSetting.BasicAP1GreenAPEnable);
							}
							break;
						}
						case BasicAP1WirelessOpMode: {
							APWifi_OperationMode aPWifi_OperationMode=APWifi_OperationMode.getOperationMode(Integer.parseInt(aPWifi.getValue()));
							// Trace: the module is enabled, the mode is APOnly and WLanNumber is
							// 1, so twelve entries are queued. With WLanNumber 2, channel and
							// wireless mode are left out and ten are queued.
							switch (aPWifi_OperationMode) {
								case APOnly: {
									WiFis.add(APSetting.BasicAP1NmuberEnable);
									WiFis.add(APSetting.BasicAP1NetworkIdSsid);
									WiFis.add(APSetting.BasicAP1SsidBroadcast);
									WiFis.add(APSetting.BasicAP1VLANIDEnable);
									WiFis.add(APSetting.BasicAP1VLANIDValue);
									WiFis.add(APSetting.BasicAP1MaxStationEnable);
									WiFis.add(APSetting.BasicAP1MaxStationValue);
									if(WLanNumber == 1)
									{
										WiFis.add(APSetting.BasicAP1Channel);
										WiFis.add(APSetting.BasicAP1WirelessMode);									
									}
									WiFis.add(APSetting.BasicAP1BandWidth);
									WiFis.add(APSetting.BasicAP1Authentication);
									WiFis.add(APSetting.BasicAP1Encryption);
									break;
								}
								case WDSOnly: {
									// In WDS-only mode the combo is reset to its first item on the
									// UI thread. WLanNumber was read earlier, so the rest of this
									// pass keeps the old index.
									Display.getDefault().syncExec(new Runnable() {
										@Override
										public void run() {
											composite.comboAPNumber.select(0);
										}
									});
									WiFis.add(APSetting.BasicAP1Channel);
									WiFis.add(APSetting.BasicAP1Authentication);
									WiFis.add(APSetting.BasicAP1Encryption);
									WiFis.add(APSetting.BasicAP1RAMMAC_1);
									WiFis.add(APSetting.BasicAP1RAMMAC_2);
									WiFis.add(APSetting.BasicAP1RAMMAC_3);
									WiFis.add(APSetting.BasicAP1RAMMAC_4);
									break;
								}
								case WDSHybrid: {
									WiFis.add(APSetting.BasicAP1LazyModeEnable);
									WiFis.add(APSetting.BasicAP1NmuberEnable);
									WiFis.add(APSetting.BasicAP1NetworkIdSsid);
									WiFis.add(APSetting.BasicAP1SsidBroadcast);
									WiFis.add(APSetting.BasicAP1VLANIDEnable);
									WiFis.add(APSetting.BasicAP1VLANIDValue);
									WiFis.add(APSetting.BasicAP1MaxStationEnable);
									WiFis.add(APSetting.BasicAP1MaxStationValue);
									WiFis.add(APSetting.BasicAP1Channel);
									WiFis.add(APSetting.BasicAP1WirelessMode);
									WiFis.add(APSetting.BasicAP1BandWidth);
									WiFis.add(APSetting.BasicAP1Authentication);
									WiFis.add(APSetting.BasicAP1Encryption);
									break;
								}
								// Universal repeater mode also resets the combo to the first item,
								// and queues a destination AP MAC instead of the SSID-count
								// entries.
								case UniversalRepeater: {
									Display.getDefault().syncExec(new Runnable() {
										@Override
										public void run() {
											composite.comboAPNumber.select(0);
										}
									});
									WiFis.add(APSetting.BasicAP1NetworkIdSsid);
									WiFis.add(APSetting.BasicAP1DestinationAPMAC);
									WiFis.add(APSetting.BasicAP1SsidBroadcast);
									WiFis.add(APSetting.BasicAP1VLANIDEnable);
									WiFis.add(APSetting.BasicAP1VLANIDValue);
									WiFis.add(APSetting.BasicAP1MaxStationEnable);
									WiFis.add(APSetting.BasicAP1MaxStationValue);
									WiFis.add(APSetting.BasicAP1Channel);
									WiFis.add(APSetting.BasicAP1BandWidth);
									WiFis.add(APSetting.BasicAP1Authentication);
									WiFis.add(APSetting.BasicAP1Encryption);
									break;
								}
								default:
									break;
							}
							break;
						}
						// Only Open authentication adds the 802.1X entry. Other modes add nothing
						// here.
						case BasicAP1Authentication: {
							APWifi_Authentication aPWifi_Authentication=APWifi_Authentication.getAuthentication(Integer.parseInt(aPWifi.getValue()));
							switch (aPWifi_Authentication) {
								case Open: {
									WiFis.add(APSetting.BasicAP1IEEE8021X);
									break;
								}
								default:
									break;
							}
							break;
						}
						// Encryption queues every WEP key, the pre-shared key and the RADIUS
						// entries, whatever its value is.
						case BasicAP1Encryption: {
							WiFis.add(APSetting.BasicAP1WepKeyIndex);
							WiFis.add(APSetting.BasicAP1WepKey1Type);
							WiFis.add(APSetting.BasicAP1WepKey1);
							WiFis.add(APSetting.BasicAP1WepKey2Type);
							WiFis.add(APSetting.BasicAP1WepKey2);
							WiFis.add(APSetting.BasicAP1WepKey3Type);
							WiFis.add(APSetting.BasicAP1WepKey3);
							WiFis.add(APSetting.BasicAP1WepKey4Type);
							WiFis.add(APSetting.BasicAP1WepKey4);
							WiFis.add(APSetting.BasicAP1PreshareKey);
							WiFis.add(APSetting.BasicAP1RadiusServerIP);
							WiFis.add(APSetting.BasicAP1RadiusPort);
							WiFis.add(APSetting.BasicAP1RadiusSharedKey);
							break;
						}
		
						// BASIC 2
						case BasicAP2WirelessModuleEnable: {
							if(aPWifi.getValue().equals("1"))
							{
								WiFis.add(APSetting.BasicAP2WirelessOpMode);
								WiFis.add(APSetting.BasicAP2GreenAPEnable);
							}
							break;
						}
						case BasicAP2WirelessOpMode: {
							APWifi_OperationMode aPWifi_OperationMode=APWifi_OperationMode.getOperationMode(Integer.parseInt(aPWifi.getValue()));
							switch (aPWifi_OperationMode) {
								case APOnly: {
									WiFis.add(APSetting.BasicAP2NmuberEnable);
									WiFis.add(APSetting.BasicAP2NetworkIdSsid);
									WiFis.add(APSetting.BasicAP2SsidBroadcast);
									WiFis.add(APSetting.BasicAP2VLANIDEnable);
									WiFis.add(APSetting.BasicAP2VLANIDValue);
									WiFis.add(APSetting.BasicAP2MaxStationEnable);
									WiFis.add(APSetting.BasicAP2MaxStationValue);
									if(WLanNumber == 1)
									{
										WiFis.add(APSetting.BasicAP2Channel);
										WiFis.add(APSetting.BasicAP2WirelessMode);									
									}
									WiFis.add(APSetting.BasicAP2BandWidth);
									WiFis.add(APSetting.BasicAP2Authentication);
									WiFis.add(APSetting.BasicAP2Encryption);
									break;
								}
								case WDSOnly: {
									Display.getDefault().syncExec(new Runnable() {
										@Override
										public void run() {
											composite.comboAPNumber.select(0);
										}
									});
									WiFis.add(APSetting.BasicAP2Channel);
									WiFis.add(APSetting.BasicAP2Authentication);
									WiFis.add(APSetting.BasicAP2Encryption);
									WiFis.add(APSetting.BasicAP2RAMMAC_1);
									WiFis.add(APSetting.BasicAP2RAMMAC_2);
									WiFis.add(APSetting.BasicAP2RAMMAC_3);
									WiFis.add(APSetting.BasicAP2RAMMAC_4);
									break;
								}
								case WDSHybrid: {
									WiFis.add(APSetting.BasicAP2LazyModeEnable);
									WiFis.add(APSetting.BasicAP2NmuberEnable);
									WiFis.add(APSetting.BasicAP2NetworkIdSsid);
									WiFis.add(APSetting.BasicAP2SsidBroadcast);
									WiFis.add(APSetting.BasicAP2VLANIDEnable);
									WiFis.add(APSetting.BasicAP2VLANIDValue);
									WiFis.add(APSetting.BasicAP2MaxStationEnable);
									WiFis.add(APSetting.BasicAP2MaxStationValue);
									WiFis.add(APSetting.BasicAP2Channel);
									WiFis.add(APSetting.BasicAP2WirelessMode);
									WiFis.add(APSetting.BasicAP2BandWidth);
									WiFis.add(APSetting.BasicAP2Authentication);
									WiFis.add(APSetting.BasicAP2Encryption);
									break;
								}
								case UniversalRepeater: {
									Display.getDefault().syncExec(new Runnable() {
										@Override
										public void run() {
											composite.comboAPNumber.select(0);
										}
									});
									WiFis.add(APSetting.BasicAP2NetworkIdSsid);
									WiFis.add(APSetting.BasicAP2DestinationAPMAC);
									WiFis.add(APSetting.BasicAP2SsidBroadcast);
									WiFis.add(APSetting.BasicAP2VLANIDEnable);
									WiFis.add(APSetting.BasicAP2VLANIDValue);
									WiFis.add(APSetting.BasicAP2MaxStationEnable);
									WiFis.add(APSetting.BasicAP2MaxStationValue);
									WiFis.add(APSetting.BasicAP2Channel);
									WiFis.add(APSetting.BasicAP2BandWidth);
									WiFis.add(APSetting.BasicAP2Authentication);
									WiFis.add(APSetting.BasicAP2Encryption);
									break;
								}
								default:
									break;
							}
							break;
						}
						case BasicAP2Authentication: {
							APWifi_Authentication aPWifi_Authentication=APWifi_Authentication.getAuthentication(Integer.parseInt(aPWifi.getValue()));
							switch (aPWifi_Authentication) {
								case Open: {
									WiFis.add(APSetting.BasicAP2IEEE8021X);
									break;
								}
								default:
									break;
							}
							break;
						}
						case BasicAP2Encryption: {
							WiFis.add(APSetting.BasicAP2WepKeyIndex);
							WiFis.add(APSetting.BasicAP2WepKey1Type);
							WiFis.add(APSetting.BasicAP2WepKey1);
							WiFis.add(APSetting.BasicAP2WepKey2Type);
							WiFis.add(APSetting.BasicAP2WepKey2);
							WiFis.add(APSetting.BasicAP2WepKey3Type);
							WiFis.add(APSetting.BasicAP2WepKey3);
							WiFis.add(APSetting.BasicAP2WepKey4Type);
							WiFis.add(APSetting.BasicAP2WepKey4);
							WiFis.add(APSetting.BasicAP2PreshareKey);
							WiFis.add(APSetting.BasicAP2RadiusServerIP);
							WiFis.add(APSetting.BasicAP2RadiusPort);
							WiFis.add(APSetting.BasicAP2RadiusSharedKey);
							break;
						}
						default:
							break;
					}
				} catch (IllegalAccessError e) {
					System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
				}catch (Exception e) {
					System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
					i--;
				}
				
			}
			// The expanded list, including values left unchanged by skipped entries, is applied to
			// the panel on the UI thread.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					composite.setUIValue(WiFis);
				}
			});
		}
		/**
		 * Works on the caller's list in place, so the appended entries become part of that
		 * ArrayList. The switch runs before the read and uses the value each entry held
		 * beforehand.
		 */
		private void WiFiSettingsProcess(CompositeWirelessSettings composite,ArrayList<APSetting> WiFis)
		{
			if(basicClass==null)
			{
				System.out.println(AMITTools.getCurrentTimeString(false)+"basicClass is null!");
				return ;
			}
			BasicClass device = basicClass;
			DefaultSettings dSettings = new XMLDefaultSettings().load();
			SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device,dSettings.snmpTimeout,dSettings.snmpRetries);
	
			// 強制主執行緒將下拉選單之值丟出到該執行緒
			MainThreadAccess mainThreadAccess = new MainThreadAccess() {
				@Override
				public void run() {
					this.i = composite.comboAPNumber.getSelectionIndex()+1;
				}};
			Display.getDefault().syncExec(mainThreadAccess);
			int WLanNumber = mainThreadAccess.i;
			
			APSetting aPWifi;
			Vector<? extends VariableBinding> variableBindings;
			for (int i=0;i<WiFis.size();i++)
			{
				if(stop)
				{
					return;
				}
				aPWifi = WiFis.get(i);
				
				// Because the expansion uses the value held before the GET below, the expanded
				// entries reflect the state at the previous read.
				switch (aPWifi) 
				{
					// BASIC 1
					case BasicAP1WirelessModuleEnable: {
						// Module enable expands nothing here, since the caller's list already
						// decides which entries are present.
						break;
					}
					case BasicAP1WirelessOpMode: {
						APWifi_OperationMode aPWifi_OperationMode=APWifi_OperationMode.getOperationMode(Integer.parseInt(aPWifi.getValue()));
						switch (aPWifi_OperationMode) {
							case APOnly: {
								WiFis.add(APSetting.BasicAP1NmuberEnable);
								WiFis.add(APSetting.BasicAP1NetworkIdSsid);
								WiFis.add(APSetting.BasicAP1SsidBroadcast);
								WiFis.add(APSetting.BasicAP1VLANIDEnable);
								WiFis.add(APSetting.BasicAP1VLANIDValue);
								WiFis.add(APSetting.BasicAP1MaxStationEnable);
								WiFis.add(APSetting.BasicAP1MaxStationValue);
								if(WLanNumber == 1)
								{
									WiFis.add(APSetting.BasicAP1Channel);
									WiFis.add(APSetting.BasicAP1WirelessMode);									
								}
								WiFis.add(APSetting.BasicAP1BandWidth);
								WiFis.add(APSetting.BasicAP1Authentication);
								WiFis.add(APSetting.BasicAP1Encryption);
								break;
							}
							case WDSOnly: {
								Display.getDefault().syncExec(new Runnable() {
									@Override
									public void run() {
										composite.comboAPNumber.select(0);
									}
								});
								WiFis.add(APSetting.BasicAP1Channel);
								WiFis.add(APSetting.BasicAP1Authentication);
								WiFis.add(APSetting.BasicAP1Encryption);
								WiFis.add(APSetting.BasicAP1RAMMAC_1);
								WiFis.add(APSetting.BasicAP1RAMMAC_2);
								WiFis.add(APSetting.BasicAP1RAMMAC_3);
								WiFis.add(APSetting.BasicAP1RAMMAC_4);
								break;
							}
							case WDSHybrid: {
								WiFis.add(APSetting.BasicAP1LazyModeEnable);
								WiFis.add(APSetting.BasicAP1NmuberEnable);
								WiFis.add(APSetting.BasicAP1NetworkIdSsid);
								WiFis.add(APSetting.BasicAP1SsidBroadcast);
								WiFis.add(APSetting.BasicAP1VLANIDEnable);
								WiFis.add(APSetting.BasicAP1VLANIDValue);
								WiFis.add(APSetting.BasicAP1MaxStationEnable);
								WiFis.add(APSetting.BasicAP1MaxStationValue);
								WiFis.add(APSetting.BasicAP1Channel);
								WiFis.add(APSetting.BasicAP1WirelessMode);
								WiFis.add(APSetting.BasicAP1BandWidth);
								WiFis.add(APSetting.BasicAP1Authentication);
								WiFis.add(APSetting.BasicAP1Encryption);
								break;
							}
							case UniversalRepeater: {
								Display.getDefault().syncExec(new Runnable() {
									@Override
									public void run() {
										composite.comboAPNumber.select(0);
									}
								});
								WiFis.add(APSetting.BasicAP1NetworkIdSsid);
								WiFis.add(APSetting.BasicAP1DestinationAPMAC);
								WiFis.add(APSetting.BasicAP1SsidBroadcast);
								WiFis.add(APSetting.BasicAP1VLANIDEnable);
								WiFis.add(APSetting.BasicAP1VLANIDValue);
								WiFis.add(APSetting.BasicAP1MaxStationEnable);
								WiFis.add(APSetting.BasicAP1MaxStationValue);
								WiFis.add(APSetting.BasicAP1Channel);
								WiFis.add(APSetting.BasicAP1BandWidth);
								WiFis.add(APSetting.BasicAP1Authentication);
								WiFis.add(APSetting.BasicAP1Encryption);
								break;
							}
							default:
								break;
						}
						// the operation mode itself is not read again; move on to the next entry
						i++;
						aPWifi = WiFis.get(i);
						break;
					}
					case BasicAP1Authentication: {
						APWifi_Authentication aPWifi_Authentication=APWifi_Authentication.getAuthentication(Integer.parseInt(aPWifi.getValue()));
						switch (aPWifi_Authentication) {
							case Open: {
								WiFis.add(APSetting.BasicAP1IEEE8021X);
								break;
							}
							default:
								break;
						}
						break;
					}
					case BasicAP1Encryption: {
						WiFis.add(APSetting.BasicAP1WepKeyIndex);
						WiFis.add(APSetting.BasicAP1WepKey1Type);
						WiFis.add(APSetting.BasicAP1WepKey1);
						WiFis.add(APSetting.BasicAP1WepKey2Type);
						WiFis.add(APSetting.BasicAP1WepKey2);
						WiFis.add(APSetting.BasicAP1WepKey3Type);
						WiFis.add(APSetting.BasicAP1WepKey3);
						WiFis.add(APSetting.BasicAP1WepKey4Type);
						WiFis.add(APSetting.BasicAP1WepKey4);
						WiFis.add(APSetting.BasicAP1PreshareKey);
						WiFis.add(APSetting.BasicAP1RadiusServerIP);
						WiFis.add(APSetting.BasicAP1RadiusPort);
						WiFis.add(APSetting.BasicAP1RadiusSharedKey);
						break;
					}
	
					// BASIC 2
					case BasicAP2WirelessModuleEnable: {
						break;
					}
					case BasicAP2WirelessOpMode: {
						APWifi_OperationMode aPWifi_OperationMode=APWifi_OperationMode.getOperationMode(Integer.parseInt(aPWifi.getValue()));
						switch (aPWifi_OperationMode) {
							case APOnly: {
								WiFis.add(APSetting.BasicAP2NmuberEnable);
								WiFis.add(APSetting.BasicAP2NetworkIdSsid);
								WiFis.add(APSetting.BasicAP2SsidBroadcast);
								WiFis.add(APSetting.BasicAP2VLANIDEnable);
								WiFis.add(APSetting.BasicAP2VLANIDValue);
								WiFis.add(APSetting.BasicAP2MaxStationEnable);
								WiFis.add(APSetting.BasicAP2MaxStationValue);
								if(WLanNumber == 1)
								{
									WiFis.add(APSetting.BasicAP2Channel);
									WiFis.add(APSetting.BasicAP2WirelessMode);									
								}
								WiFis.add(APSetting.BasicAP2BandWidth);
								WiFis.add(APSetting.BasicAP2Authentication);
								WiFis.add(APSetting.BasicAP2Encryption);
								break;
							}
							case WDSOnly: {
								Display.getDefault().syncExec(new Runnable() {
									@Override
									public void run() {
										composite.comboAPNumber.select(0);
									}
								});
								WiFis.add(APSetting.BasicAP2Channel);
								WiFis.add(APSetting.BasicAP2Authentication);
								WiFis.add(APSetting.BasicAP2Encryption);
								WiFis.add(APSetting.BasicAP2RAMMAC_1);
								WiFis.add(APSetting.BasicAP2RAMMAC_2);
								WiFis.add(APSetting.BasicAP2RAMMAC_3);
								WiFis.add(APSetting.BasicAP2RAMMAC_4);
								break;
							}
							case WDSHybrid: {
								WiFis.add(APSetting.BasicAP2LazyModeEnable);
								WiFis.add(APSetting.BasicAP2NmuberEnable);
								WiFis.add(APSetting.BasicAP2NetworkIdSsid);
								WiFis.add(APSetting.BasicAP2SsidBroadcast);
								WiFis.add(APSetting.BasicAP2VLANIDEnable);
								WiFis.add(APSetting.BasicAP2VLANIDValue);
								WiFis.add(APSetting.BasicAP2MaxStationEnable);
								WiFis.add(APSetting.BasicAP2MaxStationValue);
								WiFis.add(APSetting.BasicAP2Channel);
								WiFis.add(APSetting.BasicAP2WirelessMode);
								WiFis.add(APSetting.BasicAP2BandWidth);
								WiFis.add(APSetting.BasicAP2Authentication);
								WiFis.add(APSetting.BasicAP2Encryption);
								break;
							}
							case UniversalRepeater: {
								Display.getDefault().syncExec(new Runnable() {
									@Override
									public void run() {
										composite.comboAPNumber.select(0);
									}
								});
								WiFis.add(APSetting.BasicAP2NetworkIdSsid);
								WiFis.add(APSetting.BasicAP2DestinationAPMAC);
								WiFis.add(APSetting.BasicAP2SsidBroadcast);
								WiFis.add(APSetting.BasicAP2VLANIDEnable);
								WiFis.add(APSetting.BasicAP2VLANIDValue);
								WiFis.add(APSetting.BasicAP2MaxStationEnable);
								WiFis.add(APSetting.BasicAP2MaxStationValue);
								WiFis.add(APSetting.BasicAP2Channel);
								WiFis.add(APSetting.BasicAP2BandWidth);
								WiFis.add(APSetting.BasicAP2Authentication);
								WiFis.add(APSetting.BasicAP2Encryption);
								break;
							}
							default:
								break;
						}
						// the operation mode itself is not read again; move on to the next entry
						i++;
						aPWifi = WiFis.get(i);
						break;
					}
					case BasicAP2Authentication: {
						APWifi_Authentication aPWifi_Authentication=APWifi_Authentication.getAuthentication(Integer.parseInt(aPWifi.getValue()));
						switch (aPWifi_Authentication) {
							case Open: {
								WiFis.add(APSetting.BasicAP2IEEE8021X);
								break;
							}
							default:
								break;
						}
						break;
					}
					case BasicAP2Encryption: {
						WiFis.add(APSetting.BasicAP2WepKeyIndex);
						WiFis.add(APSetting.BasicAP2WepKey1Type);
						WiFis.add(APSetting.BasicAP2WepKey1);
						WiFis.add(APSetting.BasicAP2WepKey2Type);
						WiFis.add(APSetting.BasicAP2WepKey2);
						WiFis.add(APSetting.BasicAP2WepKey3Type);
						WiFis.add(APSetting.BasicAP2WepKey3);
						WiFis.add(APSetting.BasicAP2WepKey4Type);
						WiFis.add(APSetting.BasicAP2WepKey4);
						WiFis.add(APSetting.BasicAP2PreshareKey);
						WiFis.add(APSetting.BasicAP2RadiusServerIP);
						WiFis.add(APSetting.BasicAP2RadiusPort);
						WiFis.add(APSetting.BasicAP2RadiusSharedKey);
						break;
					}
					default:
						break;
				}
				
				// The entry is fetched after the switch. For an operation-mode entry that is the
				// entry after it.
				try {
					if(isTable(aPWifi))
					{
						variableBindings = snmp4j_AMIT.Get(aPWifi.getOID() + "." + WLanNumber);
					}
					else
					{
						variableBindings = snmp4j_AMIT.Get(aPWifi.getOID());
					}
					aPWifi.setValue(SyntaxToString.VariableTransform(variableBindings.get(0).getVariable()));
				} catch (IllegalAccessError e) {
					System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
				}catch (Exception e) {
					System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
					// On a retry the index steps back and the switch runs again for the same
					// entry, appending its expansions a second time.
					i--;
				}
			}
			// The caller's list, now expanded and refreshed, is applied to the panel on the UI
			// thread.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					composite.setUIValue(WiFis);
				}
			});
		}
		public boolean isStop() {
			return stop;
		}
		public void Stop() {
			this.stop = true;
		}
	}
	/**
	 * Starts an advanced radio read for one band under the same start guard as the other panels.
	 */
	public void getAdvWiFiSettings(CompositeAdvancedRFModule1Settings composite,boolean is5G)
	{
		if(advWiFiThread.getState()==Thread.State.TERMINATED||advWiFiThread.getState()==Thread.State.NEW||advWiFiThread.isStop())
		{
			advWiFiThread=new AdvWiFiThread(composite,is5G);
			advWiFiThread.start();
		}		
	}

	/**
	 * Worker for the advanced RF panel. Its run sequence is the same as WiFiThread's, using
	 * AdvWiFiLock and the advanced send button.
	 */
	private class AdvWiFiThread extends Thread
	{
		private CompositeAdvancedRFModule1Settings composite;
		private boolean stop = false;
		private boolean is5G=false;
		public AdvWiFiThread(CompositeAdvancedRFModule1Settings composite,boolean is5G) {
			this.composite=composite;
			this.is5G=is5G;
		}
		@Override
		public void run() {
			synchronized (AdvWiFiLock) {
				if(composite.isDisposed())
				{
					return ;
				}
				composite.setUIEnable(false);
				
				SNMP_Main.supervisor.status_ProgressBar(1, 258);
				SNMP_Main.supervisor.status_CLable("Request has been sent. Waiting for response...");
				
				AdvWiFiSettingsProcess(composite);
				
				composite.setUIEnable(true);
				
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						if (composite.isDisposed()) {
							return;
						}
						CTabFolder tabFolder = (CTabFolder) composite.getParent();
						if(tabFolder.getSelection().getControl().equals(composite))
						{
							SNMP_Main.supervisor.status_CLable("");
							SNMP_Main.supervisor.status_ProgressBar(2);
						}
					}
				});
				
				if(stop)
				{
					Display.getDefault().asyncExec(new Runnable() {
						@Override
						public void run() {
							if(composite.isDisposed())
							{
								return;
							}
							composite.btnAdvWiFiSend.setEnabled(false);
						}
					});
				}
				return;
			}
		}
		/**
		 * Reads a fixed list of advanced entries for the band. Unlike the basic wireless read,
		 * nothing is added during the loop.
		 */
		private void AdvWiFiSettingsProcess(CompositeAdvancedRFModule1Settings composite)
		{
			if(basicClass==null)
			{
				System.out.println(AMITTools.getCurrentTimeString(false)+"basicClass is null!");
				return ;
			}
			BasicClass device = basicClass;
			DefaultSettings dSettings = new XMLDefaultSettings().load();
			SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device,dSettings.snmpTimeout,dSettings.snmpRetries);
						
			final ArrayList<APSetting> AdvWiFis;
			
			// The band flag selects which group of advanced entries is read.
			if(is5G)
			{
				AdvWiFis=APSetting.getSetting(APSetting.AdvancedRFModule150G);
			}
			else
			{
				AdvWiFis=APSetting.getSetting(APSetting.AdvancedRFModule124G);
			}
			
			Vector<? extends VariableBinding> variableBindings;
			for (int i=0;i<AdvWiFis.size();i++)
			{
				if(stop)
				{
					return;
				}
				APSetting aPWifi = AdvWiFis.get(i);
				try {
					if(isTable(aPWifi))
					{
						// Table entries here are always read at instance 1, whatever the basic
						// panel's combo shows.
						variableBindings = snmp4j_AMIT.Get(aPWifi.getOID() + "." + 1);
					}
					else
					{
						variableBindings = snmp4j_AMIT.Get(aPWifi.getOID());
					}
					aPWifi.setValue(SyntaxToString.VariableTransform(variableBindings.get(0).getVariable()));
				} catch (IllegalAccessError e) {
					System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Advanced wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
					continue;
				}catch (Exception e) {
					System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Advanced wireless settings GET exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
					// Other exceptions retry the same entry until it succeeds or the worker is
					// stopped.
					i--;
					continue;
				}
			}

			// The list is applied even if some entries were skipped.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					composite.setUIValue(AdvWiFis);
				}
			});
		}
		public boolean isStop() {
			return stop;
		}
		public void Stop() {
			this.stop = true;
		}
	}

	/**
	 * A new export starts only if the previous one has finished, was never started, or was
	 * stopped.
	 */
	public void exportProposalSettings(String path, Control... controls)
	{
		if(exportProposalThread.getState()==Thread.State.TERMINATED||exportProposalThread.getState()==Thread.State.NEW||exportProposalThread.isStop())
		{
			exportProposalThread=new ExportProposalThread(path,controls);
			exportProposalThread.start();
		}
	}

	/**
	 * Worker that exports the device's proposal buffers to a file: it reads the ROM ID, walks the
	 * buffer subtree and writes the parsed lines into a ProposalParser bound to the target path.
	 */
	public class ExportProposalThread extends Thread
	{
		private boolean stop = false;
		private ProposalParser proposalParser;
		private Control[] controls;
		public ExportProposalThread(String path,Control...controls)
		{
			// Each export has its own parser bound to its path, so two exports don't share parsed
			// data.
			proposalParser=new ProposalParser(path);
			this.controls=controls;
		}
		@Override
		public void run() {
			synchronized (ProposalLock) {
				SNMP_Main.supervisor.status_ProgressBar(1, 258);
				SNMP_Main.supervisor.status_CLable("Request has been sent. Waiting for response...");
				// A null ROM ID means the GET failed or no device is set, and the subtree walk is
				// skipped.
				String RomId= getROMID();
				if(RomId!=null)
				{
					ProposalProcess(RomId);
					SNMP_Main.supervisor.status_CLable("");
				}
				else
				{
					System.out.println(AMITTools.getCurrentTimeString(false)+"Proposa get rom id timeout!");
					SNMP_Main.supervisor.status_CLable("Proposa response is timeout!", true);
				}
				// The caller's controls are re-enabled on their display whether the export
				// succeeded or not.
				for (final Control control : controls) {
					control.getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							control.setEnabled(true);
						}
					});
				}
				SNMP_Main.supervisor.status_ProgressBar(2);
				// "success!" is shown only when the ROM ID was read, so the timeout message set
				// above stays.
				if(RomId!=null)
				{
					SNMP_Main.supervisor.status_CLable("success!");
				}
				return ;
			}
		}
		/**
		 * Returns the ROM ID as text. It returns null when there is no device or when the GET
		 * throws, and logs the reason to standard output.
		 */
		private String getROMID()
		{
			if(basicClass==null)
			{
				System.out.println(AMITTools.getCurrentTimeString(false)+"basicClass is null!");
				return null;
			}
			BasicClass device = basicClass;
			DefaultSettings dSettings = new XMLDefaultSettings().load();
			SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device,dSettings.snmpTimeout,dSettings.snmpRetries);
			
			
			try {
				Vector<? extends VariableBinding> variableBindings = snmp4j_AMIT.Get(APSetting.SysAPROMID.getOID());
				String RomId=SyntaxToString.VariableTransform(variableBindings.get(0).getVariable());
				return RomId;
			} catch (IllegalAccessError e) {
				System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Proposal settings export file exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
			} catch (Exception e) {
				System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Proposal settings export file exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
			}
			return null;
		}
		/**
		 * Gives the ROM ID to the parser, then walks the buffer subtree. Each response is handled
		 * in the listener below.
		 */
		private void ProposalProcess(String RomId)
		{
			proposalParser.setROMID(RomId);
			if(basicClass==null)
			{
				System.out.println(AMITTools.getCurrentTimeString(false)+"basicClass is null!");
				return ;
			}
			BasicClass device = basicClass;
			DefaultSettings dSettings = new XMLDefaultSettings().load();
			final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device,dSettings.snmpTimeout,dSettings.snmpRetries);
			try {
				// The walk starts at SysAPGetBuf's OID with its last four characters removed and
				// ends at SysAPGetStatusBuf's OID. No PDU is passed.
				snmp4j_AMIT.GetSubTree(APSetting.SysAPGetBuf.getOID().substring(0,APSetting.SysAPGetBuf.getOID().length()-4), APSetting.SysAPGetStatusBuf.getOID(), null, new ResponseListener() {
					@Override
					public void onResponse(ResponseEvent event) {
						PDU pdu = event.getResponse();
						// Only the first binding of each response is used.
						VariableBinding variableBinding = pdu.getVariableBindings().get(0);
						String v=SyntaxToString.VariableTransform(variableBinding.getVariable());
						// If the first control has been disposed, the walk is stopped. The current
						// response is still processed below.
						if(controls.length>0&&controls[0].isDisposed())
						{
							snmp4j_AMIT.Stop();
						}
						// The text "No data" marks the end of the buffers: the walk is stopped and
						// the file is written, but only while the first control still exists.
						if(!v.equals("No data"))
						{
							cacheToProposal(v);
						}
						else
						{					
							snmp4j_AMIT.Stop();
							if(controls.length>0&&!controls[0].isDisposed())
							{
								proposalParser.exportFile();
							}
						}
					}
				});
			} catch (Exception e) {
				System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Proposal settings export file exception(%2$s) : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP));
			}
		}
		/**
		 * Synchronized on the thread object, so listener calls cannot interleave their updates to
		 * the parser. Each record is turned into an "OID type value" line and stored under the
		 * block the parser picks for that entry.
		 */
		private synchronized void cacheToProposal(String cache)
		{
			// Records are separated by "@AMIT@", and their fields by commas: name, type and value.
			String[] datas = cache.split("@AMIT@");
			for (String data : datas) {
				String[] CTV = data.split(",");
				// The name is looked up as an APSetting. Unknown names are logged below, and empty
				// ones are dropped silently.
				APSetting aPWifi = APSetting.getAPSetting(CTV[0]);
				if(aPWifi!=null)
				{
					if(isTable(aPWifi))
					{
						// For table entries the last character of the name is taken as a
						// zero-based digit and stored one higher. For example, a name ending in
						// "0" gets number "1". A non-digit there throws NumberFormatException.
						String number = Integer.toString( Integer.parseInt( CTV[0].substring(CTV[0].length()-1) ) +1 );
						aPWifi.setNumber(number);
					}
					// Only records with exactly three fields carry a value. Other counts fall back
					// to the fixed per-entry defaults in the switch.
					if(CTV.length==3)
					{
						// Type "m" with value "00" is written out as a full six-octet MAC of
						// zeros.
						if(CTV[2].equals("00")&&CTV[1].equals("m"))
						{
							aPWifi.setValue("00-00-00-00-00-00");
						}
						else
						{
							aPWifi.setValue(CTV[2]);
						}
					}
					else
					{
						// With no value field, the SSID, the four WEP keys and the pre-shared key
						// get fixed strings, and every other entry gets an empty string.
						switch (aPWifi) 
						{
							case BasicAP1NetworkIdSsid:
								aPWifi.setValue("default");
								break;
							case BasicAP1WepKey1:
								aPWifi.setValue("1234567890");
								break;
							case BasicAP1WepKey2:
								aPWifi.setValue("1234567890");
								break;
							case BasicAP1WepKey3:
								aPWifi.setValue("1234567890");
								break;
							case BasicAP1WepKey4:
								aPWifi.setValue("1234567890");
								break;
							case BasicAP1PreshareKey:
								aPWifi.setValue("1234567890");
								break;
							default:
								aPWifi.setValue("");
								break;
						}
					}
					String blockName = proposalParser.getBlock(aPWifi);
					// The number is appended only when one was set. Because it is stored on the
					// shared enum constant, a number set by an earlier record persists for later
					// ones.
					String OID = aPWifi.getNumber()==null? aPWifi.getOID():aPWifi.getOID() + "." + aPWifi.getNumber();
					// The OID is cut to start at "12823.". For example, "x.12823.y" with number
					// "2" becomes "12823.y.2". An OID without that segment is logged and not
					// exported.
					int x = OID.indexOf(".12823.");
					if(x>=0)
					{
						OID = OID.substring(x+1);
						String Data = OID + " " + aPWifi.getType() + " " + aPWifi.getValue();
						proposalParser.updateData(blockName, OID, Data);
					}
					else
					{
						System.err.println(AMITTools.getCurrentTimeString(true)+"Illegal information(ExportProposal) : " + data );
					}
				}
				else
				{
					if(data.length()>0)
					{
						System.err.println(AMITTools.getCurrentTimeString(true)+"Not find information(ExportProposal) : " + data );
					}
				}
			}
		}
		public boolean isStop() {
			return stop;
		}
		public void Stop() {
			this.stop = true;
		}
	}
	/**
	 * Pushes proposal buffers back to the device in three SNMP SETs: clean, then one SET per
	 * buffer, then execute. It disables the controls while this runs and restores them afterwards.
	 */
	private class ProposalSaveThread extends Thread
	{
		/**
		 * The device is fixed when the thread is built, so later changes to the outer field do not
		 * redirect a save that is in progress.
		 */
		private BasicClass basicClass;
		private String[] buffers;
		private Control[] controls;
		private Display display;
		private String errorMessage="saved!";
		public ProposalSaveThread(BasicClass basicClass,String[] buffers, Control...controls)
		{
			this.basicClass=basicClass;
			this.buffers=buffers;
			this.controls=controls;
			// With no controls there is no display. The thread then still sends the buffers but
			// updates no UI and does not write the cache file.
			if(controls.length>0)
			{
				display=controls[0].getDisplay();
			}
		}
		@Override
		public void run() {
			if(display!=null)
			{
				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						// The loop stops at the first disposed control, leaving later controls and
						// the status bar unchanged.
						for (Control control : controls) {
							if(control.isDisposed())
							{
								return;
							}
							control.setEnabled(false);
						}
						SNMP_Main.supervisor.status_ProgressBar(1, 256);
						SNMP_Main.supervisor.status_CLable("Request has been sent. Waiting for response...");
					}
				});
			}
			
			// This client is built with its own defaults, not with the XML timeout and retry
			// values used elsewhere in this class.
			SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
			try {
				// Clean Proposal
				boolean isSuccess = snmp4j_AMIT.Set(ProposalEnum.Clean.getOID(), ProposalEnum.Clean.getValue(),2);
				if(!isSuccess)
				{
					throw new Exception("clean failure");
				}
				// Progress reaches 33 after the clean, 66 after the buffers and 100 after
				// execution.
				SNMP_Main.supervisor.status_ProgressBar(3, 256, 33);
				// Buffer Proposal
				for (String buffer : buffers) {
					
					// Each buffer is printed to standard error before it is sent.
					System.err.println(String.format("Alex(送出) = %1$s", buffer));
					
					// Buffers are sent in array order. An empty array goes straight from clean to
					// execution.
					isSuccess = snmp4j_AMIT.Set(ProposalEnum.Buffer.getOID(), ProposalEnum.Buffer.setValue(buffer).getValue(),4);
					if(!isSuccess)
					{
						throw new Exception("buffer failure");
					}
				}
				SNMP_Main.supervisor.status_ProgressBar(3, 256, 66);
				// Execution Propsal
				if(isSuccess)
				{
					isSuccess = snmp4j_AMIT.Set(ProposalEnum.Execution.getOID(), ProposalEnum.Execution.getValue(),2);
					if(!isSuccess)
					{
						throw new Exception("execution failure");
					}
					SNMP_Main.supervisor.status_ProgressBar(3, 256, 100);
				}
			} catch (Exception e) {
				// The cause goes to standard output, and the user sees only the generic failure
				// text.
				System.out.println(AMITTools.getCurrentTimeString(false)+String.format("Settings save failure(%1$s)! : %2$s",snmp4j_AMIT.AgentIP, e.getMessage()));
				errorMessage="Settings save failure!";
			}
			if(display!=null)
			{
				// 程式自動存檔並通知儲存進度
				SNMP_Main.supervisor.getCacheProposalParser().exportFile();
				
				// Restores the controls and shows either "saved!" or the failure text. As in the
				// disable step, it stops at the first disposed control.
				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						for (Control control : controls) {
							if(control.isDisposed())
							{
								return;
							}
							control.setEnabled(true);
						}
						SNMP_Main.supervisor.status_ProgressBar(2, 256);
						SNMP_Main.supervisor.status_CLable(errorMessage, true);
					}
				});
			}
		}
	}

	/**
	 * Sets the stop flag on the four current workers. Workers check it between requests, so a
	 * request in flight still finishes. For the export thread, the flag only lets the next
	 * exportProposalSettings call start a new export.
	 */
	public void StopAll()
	{
		this.WiFithread.Stop();
		this.Generalthread.Stop();
		this.advWiFiThread.Stop();
		this.exportProposalThread.Stop();
	}

	/**
	 * The wireless worker returns at its next check, and its panel's send button is then disabled.
	 */
	public void StopWiFi()
	{
		this.WiFithread.Stop();
	}

	/**
	 * The general worker returns before its next entry, or between retries of the same one.
	 */
	public void StopGeneral()
	{
		this.Generalthread.Stop();
	}

	/**
	 * The advanced worker returns before its next entry and disables the advanced send button.
	 */
	public void StopadvWiFi()
	{
		this.advWiFiThread.Stop();
	}

	/**
	 * Marks the current export as stopped, so the next exportProposalSettings call starts a new
	 * thread even if this one is still running.
	 */
	public void StopExportProposal()
	{
		this.exportProposalThread.Stop();
	}
}
