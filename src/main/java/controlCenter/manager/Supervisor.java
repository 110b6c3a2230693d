/*
 * Acts as a shared coordinator for the SWT client: it switches console logging, keeps a
 * lock-guarded set of registered controls that receive user counts and enable/disable calls, and
 * forwards device changes to the AP list table provider. For monitoring, it takes whitelisted
 * devices from XMLDevice whose address lies outside every local IPv4 subnet, plus those without a
 * MAC, and runs one Alive_Thread per device, keyed by MAC or address, which reports online or
 * offline to the SSDP manager. Status bar progress and text changes are posted to the UI thread
 * with asyncExec, so callers on any thread return at once. Proposal files are cached per MAC under
 * ./config/ProposalCache by ExportProposalThread, which reads settings over SNMP, and
 * selectProposal chooses which cached file backs the shared ProposalParser. It also builds a modal
 * result popup whose rows are filled in through PopupControl.
 */
package controlCenter.manager;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.SNMPSetting.APSetting;
import zalvoVel.enumDef.Sys.SysAPInfo;

import controlCenter.SNMP_Main;
import controlCenter.action.setting.SNMPSetting;
import controlCenter.composite.CompositeAdvancedRFModule1Settings;
import controlCenter.composite.CompositeDeviceSettings;
import controlCenter.composite.CompositeWirelessSettings;
import controlCenter.composite.custom.CustomButtonUser;
import controlCenter.proposal.ProposalParser;
import controlCenter.provider.APListTableProvider;
import controlCenter.tools.AMITTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.VariableBinding;

public class Supervisor {

	/**
	 * SHOWLOG gates Log and SHOWDEBUGLOG gates DebugLog; both start true and nothing in this class
	 * changes them.
	 */
	private boolean SHOWLOG = true;
	private boolean SHOWDEBUGLOG = true;

	/**
	 * Guards userCount_Controls and UserCount; every method that reads or changes the set
	 * synchronizes on it, including setSettingEnabled and release.
	 */
	private Object userCount_Lock = new Object();
	/**
	 * Only CustomButtonUser and CompositeDeviceSettings entries are acted on here; other control
	 * types are held but ignored. Adding the same control twice keeps one entry.
	 */
	private Set<Control> userCount_Controls = new HashSet<Control>();
	private int UserCount = 0;

	private APListTableProvider apListTableProvider = null;

	/**
	 * Interface list saved by the last rebuild in updateDMAC; it stays null until then, which
	 * makes isNetIfChange report a change on the first call.
	 */
	private Enumeration<NetworkInterface> enumeration;
	/**
	 * After a rebuild, holds the non-empty MACs of whitelisted devices whose address is in none of
	 * the local IPv4 subnets.
	 */
	private Set<String> DMACs = new HashSet<String>();
	/**
	 * Compared with the whitelist size in updateDMAC as a second trigger for rebuilding DMACs.
	 */
	private int list = 0;

	/**
	 * One probe thread per device, keyed by MAC when known, otherwise by IP address. An entry is
	 * replaced only when its thread is NEW or TERMINATED, so a key never has two running probes
	 * started from here.
	 */
	private HashMap<String, Alive_Thread> alive_Thread = new HashMap<String, Alive_Thread>();

	/**
	 * Modes for status_ProgressBar: NEW creates the bar, DISPOSE removes it, PROGRESS sets its
	 * selection.
	 */
	public final int Status_Progress_NEW = 1;
	public final int Status_Progress_DISPOSE = 2;
	public final int Status_Progress_PROGRESS = 3;
	/**
	 * Created and disposed only inside the UI runnables posted by status_ProgressBar.
	 */
	private ProgressBar status_ProgressBar;

	// Variable for proposal parser is cache
	private ProposalParser cache_ProposalParser;
	/**
	 * Either "All" or a cache file name built from a MAC, for example "00:11:22:33:44:55" becomes
	 * "001122334455.proposal". ExportProposalThread compares its file name with this to decide
	 * whether to reload the selection.
	 */
	private String selectDevice = "All";
	/**
	 * One export thread per MAC; a new one is started only when none exists or the previous one
	 * has TERMINATED.
	 */
	private HashMap<String, ExportProposalThread> exportProposal_HashMap = new HashMap<String, ExportProposalThread>();

	/**
	 * Maps a text key to its translations, indexed by AMITTools.programType in getString.
	 */
	public HashMap<String, String[]> languages = new HashMap<String, String[]>();

	public Supervisor() {

	}

	/*
	 * ======================================= This part of source set about
	 * control user show log
	 * //////////////////////////////////////////////////////////
	 */
	public void Log(boolean isError, String log) {
		// An error goes to standard error and anything else to standard output; nothing is printed
		// while SHOWLOG is false.
		if (SHOWLOG) {
			if (isError) {
				System.err.println(log);
			} else {
				System.out.println(log);
			}
		}
	}

	public void DebugLog(boolean isError, String log) {
		// Same routing as Log, but gated by SHOWDEBUGLOG.
		if (SHOWDEBUGLOG) {
			if (isError) {
				System.err.println(log);
			} else {
				System.out.println(log);
			}
		}
	}

	// ======================================= End
	// /////////////////////////////////////////////////////

	/*
	 * ======================================= This part of source set about
	 * control user count
	 * //////////////////////////////////////////////////////////
	 */
	public void addControl(Control... controls) {
		// Varargs, so a call with no controls adds nothing.
		synchronized (userCount_Lock) {
			for (Control control : controls) {
				userCount_Controls.add(control);
			}
		}
	}

	public void removeControl(Control... controls) {
		synchronized (userCount_Lock) {
			for (Control control : controls) {
				userCount_Controls.remove(control);
			}
		}
	}

	public void setUserCount(int count) {
		synchronized (userCount_Lock) {
			// The stored total is also the base that addUserCount adds to.
			UserCount = count;
			for (Control control : userCount_Controls) {
				if (control instanceof CustomButtonUser) {
					((CustomButtonUser) control).setUserCount(count);
				}
			}
		}
	}

	public void addUserCount(int count) {
		synchronized (userCount_Lock) {
			// UserCount changes only while iterating CustomButtonUser controls, so with none
			// registered the call has no effect.
			for (Control control : userCount_Controls) {
				if (control instanceof CustomButtonUser) {
					((CustomButtonUser) control).setUserCount(UserCount += count);
				}
			}
		}
	}

	// ======================================= End
	// /////////////////////////////////////////////////////
	public void setSettingEnabled(final boolean enable) {
		// syncExec blocks the caller until each tab update has run on that control's display
		// thread, all while userCount_Lock is held.
		synchronized (userCount_Lock) {
			for (final Control control : userCount_Controls) {

				if (control instanceof CompositeDeviceSettings) {
					control.getDisplay().syncExec(new Runnable() {

						@Override
						public void run() {
							CTabFolder tabSettingsFolder = ((CompositeDeviceSettings) control).tabSettingsFolder;
							// Only tabs whose control is CompositeWirelessSettings or
							// CompositeAdvancedRFModule1Settings are toggled; other tabs keep
							// their state.
							for (CTabItem cTabItem : tabSettingsFolder.getItems()) {
								if (cTabItem.getControl() instanceof CompositeWirelessSettings) {
									((CompositeWirelessSettings) cTabItem
											.getControl()).setEnabled(enable);
								} else if (cTabItem.getControl() instanceof CompositeAdvancedRFModule1Settings) {
									((CompositeAdvancedRFModule1Settings) cTabItem
											.getControl()).setEnabled(enable);
								}
							}
						}
					});

				}
			}
		}
	}

	public void setAPListTableProvider(APListTableProvider apListTableProvider) {
		this.apListTableProvider = apListTableProvider;
	}

	public void addDevcie(BasicClass newBasicClass) {
		// Nothing happens until setAPListTableProvider has supplied a provider. The copy goes to
		// the SSDP manager and the table, while the probe thread works on the caller's original
		// object, keyed by its address.
		if (apListTableProvider != null) {
			BasicClass basicClass = new BasicClass(newBasicClass);
			SNMP_Main.cling_Manager.amitSSDP.addDevice_Manual(basicClass);
			apListTableProvider.addElement(basicClass);
			// Same rule as checkeAlive: a probe is started only when no thread is stored under the
			// key or the stored one is NEW or TERMINATED.
			if (alive_Thread.get(newBasicClass.address) != null) {
				if (alive_Thread.get(newBasicClass.address).getState() == Thread.State.TERMINATED
						|| alive_Thread.get(newBasicClass.address).getState() == Thread.State.NEW) {
					Alive_Thread thread = new Alive_Thread(newBasicClass);
					thread.setName(newBasicClass.address);
					thread.start();
					alive_Thread.put(thread.getName(), thread);
				}
			} else {
				Alive_Thread thread = new Alive_Thread(newBasicClass);
				thread.setName(newBasicClass.address);
				thread.start();
				alive_Thread.put(thread.getName(), thread);
			}

		}
	}

	public void updateDevice(final BasicClass newBasicClass) {
		// Without a provider the update is dropped.
		if (apListTableProvider != null) {
			Object[] elements = apListTableProvider.getElements(null);
			for (int i = 0; i < elements.length; i++) {
				if ((elements[i] instanceof BasicClass) == false) {
					continue;
				}
				BasicClass oldBasicClass = (BasicClass) elements[i];
				// A row matches on equal MAC, or on equal address when the row has no MAC yet.
				// Only the first match is updated.
				if (oldBasicClass.mac.equals(newBasicClass.mac)
						|| (oldBasicClass.mac.length() == 0 && oldBasicClass.address
								.equals(newBasicClass.address))) {
					final int index = i;
					// valueOf throws IllegalArgumentException when the status text is not an
					// APStatus constant name.
					APStatus apStatus = APStatus.valueOf(newBasicClass.status);
					switch (apStatus) {
					case Online:
						// An Online report is ignored for a row whose status_lock is set, so a
						// locked status is not overwritten by that report.
						if (oldBasicClass.status_lock) {
							return;
						}
						break;
					default:
						break;
					}
					// The row index is captured as a final copy, because the update runs later on
					// the default display's UI thread.
					Display.getDefault().asyncExec(new Runnable() {

						@Override
						public void run() {
							apListTableProvider.updateItme(newBasicClass,
									index);
						}
					});
					break;

				}

			}
		}
	}

	/**
	 * A device counts as idle when its row status is Online, Can_config, PROPOSAL_Success or
	 * PROPOSAL_Fail, and busy for any other status. The first row with the same MAC decides. With
	 * no provider, or no matching row, the result is true.
	 */
	public boolean isIdle(BasicClass device) {
		if (apListTableProvider != null) {
			Object[] elements = apListTableProvider.getElements(null);
			for (int i = 0; i < elements.length; i++) {
				if ((elements[i] instanceof BasicClass) == false) {
					continue;
				}
				BasicClass oldBasicClass = (BasicClass) elements[i];
				if (oldBasicClass.mac.equals(device.mac)) {
					APStatus apStatus = APStatus
							.valueOf(oldBasicClass.status);
					switch (apStatus) {
					case Online:
					case Can_config:
					case PROPOSAL_Success:
					case PROPOSAL_Fail:
						return true;
					default:
						return false;
					}
				}
			}
		} else {
			return true;
		}
		return true;
	}

	private boolean isNetIfChange(Enumeration<NetworkInterface> enumeration) {
		if (this.enumeration == null) {
			return true;
		}
		for (NetworkInterface oldIf : Collections.list(this.enumeration)) {
			if (oldIf.getInterfaceAddresses().size() > 0
					&& !oldIf.getInterfaceAddresses().get(0).getAddress()
							.getHostAddress().equals("127.0.0.1")) {
				for (NetworkInterface newIf : Collections.list(enumeration)) {

					// The first interface with the same name ends the inner search, whether or not
					// it differed.
					if (oldIf.getDisplayName().equals(newIf.getDisplayName())) {

						if (newIf.getInterfaceAddresses().size() > 0
								&& !newIf.getInterfaceAddresses().get(0)
										.getAddress().getHostAddress()
										.equals("127.0.0.1")) {
							InterfaceAddress oldIA = oldIf
									.getInterfaceAddresses().get(0);
							InterfaceAddress newIA = newIf
									.getInterfaceAddresses().get(0);
							if (!oldIA.toString().equals(newIA.toString())) {
								return true;
							}
						}

						break;
					}
				}

			}

		}
		return false;
	}

	/**
	 * A rebuild happens only when the interfaces changed or the whitelist size differs from list.
	 * It starts from every non-empty whitelisted MAC and then removes each device whose address
	 * lies in the subnet of any local dotted (IPv4) address. If the interfaces cannot be listed,
	 * the SocketException is printed and DMACs is left as it was.
	 */
	public void updateDMAC() {

		try {
			Enumeration<NetworkInterface> enumeration = NetworkInterface
					.getNetworkInterfaces();
			XMLDevice xmlDevice = new XMLDevice();
			ArrayList<BasicClass> devices = xmlDevice.loadWhite();
			if (isNetIfChange(enumeration) || list != devices.size()) {
				this.enumeration = enumeration;
				DMACs.clear();
				for (BasicClass basicClass : devices) {
					if (basicClass.mac.length() > 0)
						DMACs.add(basicClass.mac);
				}

				for (NetworkInterface netint : Collections.list(enumeration)) {
					for (BasicClass basicClass : devices) {
						for (InterfaceAddress ia : netint
								.getInterfaceAddresses()) {
							if (ia.getAddress() != null) {
								if (ia.getAddress().getHostAddress()
										.contains(".")) {
									if (isSameDomain(ia, basicClass.address)) {
										DMACs.remove(basicClass.mac);
									}
								}
							}
						}
					}
				}

			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loopback and non-dotted local addresses never match. ClientAddress must have four dotted
	 * numeric parts, or a NumberFormatException or array index exception is thrown. The mask is
	 * first built as four 8-character binary strings from the prefix length. For example, prefix
	 * 20 gives 20/8 = 2 full octets "11111111", then octet 2 gets 20%8 = 4 ones as "11110000", and
	 * octet 3 is "00000000".
	 */
	public boolean isSameDomain(InterfaceAddress NetworkAddress,
			String ClientAddress) {
		if (NetworkAddress.getAddress().getHostAddress().equals("127.0.0.1")
				|| !NetworkAddress.getAddress().getHostAddress().contains(".")) {
			return false;
		}
		String[] mask = { "", "", "", "" };
		for (int i = 0; i < mask.length; i++) {
			if (NetworkAddress.getNetworkPrefixLength() / 8 > i) {
				mask[i] = "11111111";
			} else if (NetworkAddress.getNetworkPrefixLength() / 8 == i) {
				for (int j = 0; j < 8; j++) {
					if (NetworkAddress.getNetworkPrefixLength() % 8 > j) {
						mask[i] += "1";
					} else {
						mask[i] += "0";
					}
				}
			} else {
				mask[i] = "00000000";
			}
		}

		String[] range_address = NetworkAddress.getAddress().getHostAddress()
				.split("\\.");
		String[] address = ClientAddress.split("\\.");
		int range_Start = 0, range_end = 0;
		int i;
		for (i = 0; i < mask.length; i++) {
			// range_Start is this octet of the subnet's network address, and range_end (below) is
			// the same octet of the broadcast address, taken with the inverted mask.
			range_Start = (Integer.parseInt(range_address[i]) & Integer
					.valueOf(mask[i], 2));

			// Invert the mask octet to get the host part
			if (NetworkAddress.getNetworkPrefixLength() / 8 > i) {
				mask[i] = "00000000";
			} else if (NetworkAddress.getNetworkPrefixLength() / 8 == i) {
				mask[i] = "";
				for (int j = 0; j < 8; j++) {
					if (NetworkAddress.getNetworkPrefixLength() % 8 > j) {
						mask[i] += "0";
					} else {
						mask[i] += "1";
					}
				}
			} else {
				mask[i] = "11111111";
			}
			range_end = (Integer.parseInt(range_address[i]) | Integer
					.valueOf(mask[i], 2));

			// While an octet lies wholly in the network part, start equals end and the client
			// octet must equal it exactly. The first octet holding host bits ends the loop.
			if (range_Start == range_end) {
				if (Integer.parseInt(address[i]) != range_Start) {
					return false;
				}
			} else {
				break;
			}
		}
		// Reached only when all four octets are network bits, that is a /32 prefix, which leaves
		// no host range.
		if (i >= mask.length) {
			return false;
		}
		int value = Integer.parseInt(address[i]);
		// For a /24 interface, i is 3, the range is 0..255, and 0 (network) and 255 (broadcast)
		// are rejected, so only 1..254 match. For a /16 interface, a client ending in .0.0 is the
		// network address and is rejected.
		boolean network = value == range_Start, broadcast = value == range_end;
		for (int k = i + 1; k < mask.length; k++) {
			network &= Integer.parseInt(address[k]) == 0;
			broadcast &= Integer.parseInt(address[k]) == 255;
		}
		return value >= range_Start && value <= range_end && !network && !broadcast;
	}

	/**
	 * DMACs is refreshed first. The result holds the whitelisted devices whose MAC is in DMACs,
	 * followed by every whitelisted device without a MAC, which is always included because it
	 * cannot be placed in DMACs.
	 */
	public ArrayList<BasicClass> getDDevcies() {
		updateDMAC();
		XMLDevice xmlDevice = new XMLDevice();
		ArrayList<BasicClass> basicClasses = xmlDevice.loadWhite();
		ArrayList<BasicClass> devices = new ArrayList<BasicClass>();

		for (String DMAC : DMACs) {
			for (BasicClass AP : basicClasses) {
				if (AP.mac.equals(DMAC)) {
					devices.add(AP);
				}
			}
		}
		for (BasicClass AP : basicClasses) {
			if (AP.mac.length() == 0) {
				devices.add(AP);
			}
		}
		return devices;
	}

	/**
	 * Starts a probe thread for each device from getDDevcies. The key is the MAC when present,
	 * otherwise the address, and a key whose thread is still running is skipped.
	 */
	public void checkeAlive() {

		ArrayList<BasicClass> devices = getDDevcies();

		for (BasicClass basicClass : devices) {
			if (basicClass.mac.length() > 0) {
				if (alive_Thread.get(basicClass.mac) != null) {
					if (alive_Thread.get(basicClass.mac).getState() == Thread.State.TERMINATED
							|| alive_Thread.get(basicClass.mac).getState() == Thread.State.NEW) {
						Alive_Thread thread = new Alive_Thread(basicClass);
						thread.setName(basicClass.mac);
						thread.start();
						alive_Thread.put(thread.getName(), thread);
					}
				} else {
					Alive_Thread thread = new Alive_Thread(basicClass);
					thread.setName(basicClass.mac);
					thread.start();
					alive_Thread.put(thread.getName(), thread);
				}
			} else {

				if (alive_Thread.get(basicClass.address) != null) {
					if (alive_Thread.get(basicClass.address).getState() == Thread.State.TERMINATED
							|| alive_Thread.get(basicClass.address).getState() == Thread.State.NEW) {
						Alive_Thread thread = new Alive_Thread(basicClass);
						thread.setName(basicClass.address);
						thread.start();
						alive_Thread.put(thread.getName(), thread);
					}
				} else {
					Alive_Thread thread = new Alive_Thread(basicClass);
					thread.setName(basicClass.address);
					thread.start();
					alive_Thread.put(thread.getName(), thread);
				}

			}

		}

	}

	public ProgressBar getStatus_ProgressBar() {
		return this.status_ProgressBar;
	}

	public void status_ProgressBar(final int mode) {
		// The default style is a horizontal indeterminate bar with progress 0.
		status_ProgressBar(mode, SWT.HORIZONTAL | SWT.INDETERMINATE, 0);
	}

	public void status_ProgressBar(final int mode, final int style) {
		status_ProgressBar(mode, style, 0);
	}

	public void status_ProgressBar(final int mode, final int style,
			final int progress) {
		// All work runs later on the default display, so any thread may call this. The status line
		// control must already exist, or NEW does nothing.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				switch (mode) {
				// Works on the first Composite child of the status line and gives it a FormLayout.
				// An existing bar whose style equals that exact value is kept as is, and any other
				// bar is disposed and replaced.
				case Status_Progress_NEW: {
					Composite statusBar_Composite = (Composite) SNMP_Main.statusLineManager
							.getControl();
					if (statusBar_Composite == null) {
						return;
					}

					for (Control control : statusBar_Composite.getChildren()) {
						if (!(control instanceof Composite)) {
							continue;
						}
						Composite composite = (Composite) control;
						composite.setLayout(new FormLayout());
						if (status_ProgressBar != null
								&& !status_ProgressBar.isDisposed()) {
							if (status_ProgressBar.getStyle() == 34078978) {
								return;
							} else {
								status_ProgressBar.dispose();
							}
						}
						status_ProgressBar = new ProgressBar(composite, style);
						FormData formData = new FormData();
						formData.top = new FormAttachment(0, 5);
						// Attached 205 px from the right edge on the left and 5 px on the right,
						// so the bar is 200 px wide and pinned to the right.
						formData.left = new FormAttachment(100, -205);
						formData.right = new FormAttachment(100, -5);
						formData.bottom = new FormAttachment(100, -5);
						status_ProgressBar.setLayoutData(formData);
						status_ProgressBar.setSelection(0);
						composite.layout();
						// Only the first Composite child receives a bar.
						break;
					}
					break;
				}
				case Status_Progress_DISPOSE:
					if (status_ProgressBar != null
							&& !status_ProgressBar.isDisposed()) {
						status_ProgressBar.dispose();
					}
					break;
				case Status_Progress_PROGRESS:
					if (status_ProgressBar != null
							&& !status_ProgressBar.isDisposed()) {
						int progress2 = 0;
						// The value is clamped to 0..100, for example 150 becomes 100 and -3
						// becomes 0. Nothing happens when no live bar exists.
						if (progress > 100) {
							progress2 = 100;
						} else if (progress < 0) {
							progress2 = 0;
						} else {
							progress2 = progress;
						}
						status_ProgressBar.setSelection(progress2);
					}
					break;
				}
			}
		});
	}

	public void status_CLable(final String message) {
		status_CLable(message, false);
	}

	public void status_CLable(final String message, final boolean isError) {
		// Every CLabel child of the status line gets the message, in red when isError is set and
		// in black otherwise.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				Composite statusBar_Composite = (Composite) SNMP_Main.statusLineManager
						.getControl();
				if (statusBar_Composite == null) {
					return;
				}
				for (Control control : statusBar_Composite.getChildren()) {
					if (control instanceof CLabel) {
						((CLabel) control).setText(message);
						if (isError) {
							((CLabel) control).setForeground(new Color(
									((CLabel) control).getDisplay(), 255, 0, 0));
						} else {
							((CLabel) control).setForeground(new Color(
									((CLabel) control).getDisplay(), 0, 0, 0));
						}
					}
				}
			}
		});

	}

	/**
	 * Holds the parser chosen by selectProposal; it is null for "All" or when the selected file
	 * was missing.
	 */
	public ProposalParser getCacheProposalParser() {
		return this.cache_ProposalParser;
	}

	public ProposalParser getCacheProposalParser(String mac) {
		// Accepts colon- or dash-separated MACs: when a colon split does not give six parts, a
		// dash split is tried.
		String[] macs = mac.split(":");
		if (macs.length != 6) {
			macs = mac.split("-");
		}
		if (CompositeWirelessSettings.isMAC(macs)) {
			// The parts are joined without separators, for example "00-11-22-33-44-55" gives
			// "001122334455.proposal". Letter case is kept from the input.
			String macFileName = "";
			for (String part : macs) {
				macFileName += part;
			}
			macFileName += ".proposal";
			File file = new File(ExportProposalThread.cache_Path, macFileName);
			if (file.exists()) {
				// An existing file is parsed again on every call and returned without being stored
				// in cache_ProposalParser.
				ProposalParser proposalParser = new ProposalParser(file);
				proposalParser.parseWithoutCache();
				return proposalParser;
			} else {

				// A missing file schedules a full proposal_Cache run after one second on a new
				// thread, and the caller gets null.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(1000);
							proposal_Cache();
						} catch (InterruptedException e) {
						}
					}
				}).start();

			}

		}
		return null;
	}

	public String getSelectCacheProposal() {
		return this.selectDevice;
	}

	/**
	 * Synchronized with proposal_Cache and refresh_Proposal_Cache. A null name is ignored. Colons
	 * are stripped and ".proposal" is appended unless already present. ExportProposalThread also
	 * calls this from its own thread when its file matches the selection.
	 */
	public synchronized void selectProposal(String Cache_FileName) {
		if (Cache_FileName != null) {
			selectDevice = Cache_FileName.replaceAll(":", "");
			if (!selectDevice.contains(".proposal")) {
				selectDevice += ".proposal";
			}
			// "All" would have become "All.proposal" above, so selectDevice is set back to the
			// plain "All" and the parser is cleared.
			if (Cache_FileName.equals("All")) {
				cache_ProposalParser = null;
				this.selectDevice = Cache_FileName;
			} else {
				// This is the same directory as ExportProposalThread.cache_Path, given as a
				// literal.
				File file = new File("./config/ProposalCache", selectDevice);
				if (file.exists()) {
					cache_ProposalParser = new ProposalParser(file);
					cache_ProposalParser.parseWithoutCache();
				} else {
					// The parser is cleared at once, and the background fill can later reload it,
					// through ExportProposalThread calling selectProposal.
					cache_ProposalParser = null;
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Thread.sleep(1000);
								proposal_Cache();
							} catch (InterruptedException e) {
							}
						}
					}).start();
				}

			}
		}
	}

	private boolean proposalExists(String mac) {
		// Colons are stripped but case is kept, so the name must match the file
		// ExportProposalThread wrote.
		mac = mac.replaceAll(":", "");
		mac += ".proposal";
		File file = new File(ExportProposalThread.cache_Path, mac);
		return file.exists();
	}

	public boolean proposalDelete(String mac) {
		mac = mac.replaceAll(":", "");
		mac += ".proposal";
		File file = new File(ExportProposalThread.cache_Path, mac);
		// Returns File.delete's result, which is false when no such file exists.
		return file.delete();
	}

	/**
	 * For each whitelisted device, an export thread is started when none is recorded for its MAC.
	 * A finished one is restarted only when no cache file exists, and a running one is left alone.
	 * Synchronization keeps two callers from starting threads for the same MAC.
	 */
	public synchronized void proposal_Cache() {

		XMLDevice xmlDevice = new XMLDevice();
		ArrayList<BasicClass> basicClasses = xmlDevice.loadWhite();
		for (BasicClass basicClass : basicClasses) {
			if (exportProposal_HashMap.containsKey(basicClass.mac)) {
				ExportProposalThread exportProposalThread = exportProposal_HashMap
						.get(basicClass.mac);
				if (exportProposalThread.getState() == Thread.State.TERMINATED) {
					if (!proposalExists(basicClass.mac)) {
						exportProposalThread = new ExportProposalThread(
								basicClass);
						exportProposal_HashMap.put(basicClass.mac,
								exportProposalThread);
						exportProposalThread.start();
					}
				}
			} else {
				ExportProposalThread exportProposalThread = new ExportProposalThread(
						basicClass);
				exportProposal_HashMap.put(basicClass.mac,
						exportProposalThread);
				exportProposalThread.start();
			}
		}
	}

	public synchronized void refresh_Proposal_Cache(String cacheName) {
		// A null name means refresh all, which delegates to proposal_Cache.
		if (cacheName != null) {
			XMLDevice xmlDevice = new XMLDevice();
			ArrayList<BasicClass> basicClasses = xmlDevice.loadWhite();
			for (BasicClass basicClass : basicClasses) {
				// Only the device whose MAC equals cacheName exactly, including separators and
				// case, is refreshed.
				if (basicClass.mac.equals(cacheName) == false) {
					continue;
				}
				if (exportProposal_HashMap.containsKey(basicClass.mac)) {
					ExportProposalThread exportProposalThread = exportProposal_HashMap
							.get(basicClass.mac);
					// Once the previous export has finished, its file is deleted and the selected
					// parser cleared before a fresh export starts. A still-running export is left
					// alone.
					if (exportProposalThread.getState() == Thread.State.TERMINATED) {
						if (proposalExists(basicClass.mac)) {
							proposalDelete(basicClass.mac);
							cache_ProposalParser = null;
						}
						exportProposalThread = new ExportProposalThread(
								basicClass);
						exportProposal_HashMap.put(basicClass.mac,
								exportProposalThread);
						exportProposalThread.start();

					}
				} else {
					ExportProposalThread exportProposalThread = new ExportProposalThread(
							basicClass);
					exportProposal_HashMap.put(basicClass.mac,
							exportProposalThread);
					exportProposalThread.start();
				}

			}
		} else {
			proposal_Cache();
		}
	}

	/**
	 * Sets the stop flag only; the export ends at its next SNMP response, when the listener checks
	 * the flag, rather than at once.
	 */
	public void stop_ExportProposalThread() {
		for (String key : exportProposal_HashMap.keySet()) {
			if (exportProposal_HashMap.get(key).getState() != Thread.State.TERMINATED) {
				exportProposal_HashMap.get(key).Stop();
			}
		}
	}

	public void clear_proposal_Cache() {
		// listFiles returns null when the directory is missing, in which case nothing is deleted.
		// selectDevice is left unchanged.
		File file = new File(ExportProposalThread.cache_Path);
		if (file.listFiles() != null) {
			for (File file2 : file.listFiles()) {
				file2.delete();
			}
		}
		cache_ProposalParser = null;
	}

	/**
	 * run reads the ROM ID over SNMP; that step also creates proposalParser for the file named
	 * after the uppercase MAC. ProposalProcess then walks the device's buffer subtree, feeding
	 * each text chunk to cacheToProposal until "No data", when the file is written.
	 */
	private class ExportProposalThread extends Thread {

		/**
		 * A relative path, resolved against the working directory.
		 */
		private final static String cache_Path = "./config/ProposalCache";
		/**
		 * Written by Stop from another thread and read in the SNMP response listener.
		 */
		private boolean stop = false;
		private BasicClass device;
		private ProposalParser proposalParser;
		private StringBuffer stringBuffer = new StringBuffer();

		public ExportProposalThread(BasicClass device) {
			this.device = device;
		}

		@Override
		public void run() {
			String RomId = getROMID();
			if (RomId != null) {
				// proposalParser was just created by getROMID; if its file already exists, the
				// export is skipped.
				if (proposalParser != null
						&& proposalParser.getFile().exists() == true) {
					return;
				}

				ProposalProcess(RomId);

			}

			// When the exported file is the one selected, the selection is reloaded so the shared
			// parser sees the new data.
			if (proposalParser != null) {
				if (proposalParser.getFile().getName().equals(selectDevice)) {
					selectProposal(selectDevice);
				}
			} else {
				String cacheFilename = device.mac.replaceAll(":", "");
				if (!cacheFilename.contains(".proposal")) {
					cacheFilename += ".proposal";
				}
				if (cacheFilename.equals(selectDevice)) {
					if (CompositeDeviceSettings.timer != null) {
						CompositeDeviceSettings.timer.cancel();
						CompositeDeviceSettings.timer.purge();
					}
					try {
						Thread.sleep(1000);
						status_CLable(
								String.format(
										"%1$s get request is timeout!",
										device.address), true);
						status_ProgressBar(Status_Progress_DISPOSE);
					} catch (InterruptedException e) {
					}
				}
			}
		}

		private String getROMID() {
			// With no device there is no SNMP call and no parser.
			if (device == null) {
				return null;
			}
			DefaultSettings defaultSettings = new XMLDefaultSettings().load();
			SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device,
					defaultSettings.snmpTimeout, defaultSettings.snmpRetries);
			try {
				// Both the ROM ID and LAN MAC OIDs are requested, but only the first binding is
				// used. The SNMP timeout and retries come from the XML default settings.
				Vector<? extends VariableBinding> vectors = snmp4j_AMIT
						.Get(APSetting.SysAPROMID.getOID(),
								SysAPInfo.SysLANMAC.getOID());
				String RomId = SyntaxToString.VariableTransform(vectors.get(0)
						.getVariable());
				String MAC = device.mac;
				MAC = MAC.replaceAll(":", "");
				// The file name uses the MAC without colons in uppercase, for example "aa:bb:..."
				// becomes "AABB....proposal".
				MAC = MAC.toUpperCase();

				proposalParser = new ProposalParser(new File(cache_Path,
						MAC + ".proposal"));

				return RomId;
			} catch (IllegalAccessError e) {
				SNMP_Main.supervisor.Log(false, AMITTools.getCurrentTimeString(false)
						+ String.format(
								"Cache proposal exception(%2$s) : %1$s",
								e.getMessage(), snmp4j_AMIT.AgentIP));
			} catch (Exception e) {
				SNMP_Main.supervisor.Log(false, AMITTools.getCurrentTimeString(false)
						+ String.format(
								"Cache proposal exception(%2$s) : %1$s",
								e.getMessage(), snmp4j_AMIT.AgentIP));
			}
			return null;
		}

		private void ProposalProcess(String RomId) {
			// The ROM ID is set before the device check, so it depends on getROMID having created
			// the parser.
			proposalParser.setROMID(RomId);
			if (device == null) {
				return;
			}
			DefaultSettings defaultSettings = new XMLDefaultSettings().load();
			final SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(device,
					defaultSettings.snmpTimeout, defaultSettings.snmpRetries);
			try {
				// The walk is rooted at the SysAPGetBuf OID with its trailing ".1.1" removed, and
				// SysAPGetStatusBuf's OID is passed alongside. Each response's first binding is
				// turned into text.
				snmp4j_AMIT.GetSubTree(
						APSetting.SysAPGetBuf.getOID().substring(
								0,
								APSetting.SysAPGetBuf.getOID().length()
										- ".1.1".length()),
						APSetting.SysAPGetStatusBuf.getOID(), null,
						new ResponseListener() {

							@Override
							public void onResponse(ResponseEvent event) {
								PDU response = event.getResponse();
								VariableBinding variableBinding = response
										.getVariableBindings().get(0);
								String message = SyntaxToString
										.VariableTransform(variableBinding
												.getVariable());
								// Stop is checked after the text is read, so a stopped walk ends
								// without writing the file.
								if (stop) {
									snmp4j_AMIT.Stop();
									return;
								}
								// "No data" marks the end of the buffer: the walk stops and the
								// collected settings are written with exportFile.
								if (!message.equals("No data")) {
									cacheToProposal(message);
								} else {
									snmp4j_AMIT.Stop();
									proposalParser.exportFile();
								}

							}
						});

			} catch (Exception e) {
				SNMP_Main.supervisor.Log(false, AMITTools.getCurrentTimeString(false)
						+ String.format(
								"Cache proposal exception(%2$s) : %1$s",
								e.getMessage(), snmp4j_AMIT.AgentIP));
				return;
			}
		}

		/**
		 * APSetting constants are shared and are mutated through setNumber and setValue, so the
		 * class lock keeps two export threads from mixing values on the same constant.
		 */
		private synchronized void cacheToProposal(String message) {
			synchronized (APSetting.class) {
			// Records are separated by "@AMIT@", and each record is "key,type,value".
			String[] datas = message.split("@AMIT@");
			for (String data : datas) {
				String[] CTV = data.split(",");
				// split drops trailing empty strings, so a record made only of commas gives an
				// empty array and is skipped.
				if (CTV.length == 0) {
					continue;
				}
				APSetting apSetting = APSetting.getAPSetting(CTV[0]);
				if (apSetting != null) {
					if (SNMPSetting.isTable(apSetting)) {
						// For table settings, the row number is the key's last character plus one,
						// for example a key ending in "0" gives "1". Only that one character is
						// read.
						String number = Integer.toString(Integer
								.parseInt(CTV[0].substring(CTV[0].length() - 1)) + 1);
						apSetting.setNumber(number);
					}
					// A record with exactly three fields keeps its value, except that type "m"
					// with value "00" becomes the all-zero MAC "00-00-00-00-00-00". Any other
					// field count, including a value that itself contains commas, falls back to
					// the defaults below.
					if (CTV.length == 3) {
						if (CTV[2].equals("00") && CTV[1].equals("m")) {
							apSetting.setValue("00-00-00-00-00-00");
						} else {
							apSetting.setValue(CTV[2]);
						}

					} else {
						switch (apSetting) {
						case BasicAP1NetworkIdSsid:
							apSetting.setValue("default");
							break;
						case BasicAP1WepKey1:
						case BasicAP1WepKey2:
						case BasicAP1WepKey3:
						case BasicAP1WepKey4:
						case BasicAP1PreshareKey:
							apSetting.setValue("1234567890");
							break;
						default:
							apSetting.setValue("");
							break;
						}
					}

					try {
						String blockName = proposalParser.getBlock(apSetting);
						// Table settings get ".number" appended to the OID. The key is then cut to
						// start just after the dot before "12823.", and the stored line is "key
						// type value".
						String valueKey = apSetting.getNumber() != null ? apSetting
								.getOID() + "." + apSetting.getNumber()
								: apSetting.getOID();
						int cutStart = valueKey.indexOf(".12823.");
						if (cutStart >= 0) {
							valueKey = valueKey.substring(cutStart + 1);
							String value = valueKey + " "
									+ apSetting.getType() + " "
									+ apSetting.getValue();
							proposalParser.updateData(blockName, valueKey,
									value);
						} else {
							System.err
									.println(AMITTools.getCurrentTimeString(true)
											+ String.format(
													"Illegal information(%2$s Cache_ExportProposal) : %1$s",
													data, this.device.address));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (data.length() > 0) {
					System.err.println(AMITTools.getCurrentTimeString(true)
							+ String.format(
									"Not find information(%2$s Cache_ExportProposal) : ",
									data, this.device.address));
				}
			}
			}
		}

		public boolean isStop() {
			return stop;
		}

		/**
		 * Only raises the flag; see the check in the response listener.
		 */
		public void Stop() {
			stop = true;
		}

	}

	/**
	 * Each run makes a single reachability probe with a timeout of 10000. For a device without a
	 * MAC, it reads the custom name, MAC and model and fills them into the device. For a device
	 * with a MAC, a GetNext on "0" serves as the check. Success reports the device online to the
	 * SSDP manager.
	 */
	private class Alive_Thread extends Thread {
		private String devcieName;
		private String mac;
		private String model;
		private SNMP4J_AMIT snmp4j_AMIT;
		private BasicClass devcie;

		public Alive_Thread(BasicClass devcie) {
			this.devcie = devcie;
			snmp4j_AMIT = new SNMP4J_AMIT(devcie);
			snmp4j_AMIT.setTimeout(10000);
		}

		@Override
		public void run() {
			try {
				if (devcie.mac.length() == 0) {
					Vector<? extends VariableBinding> variableBindings = snmp4j_AMIT
							.Get(APSetting.SYSAPCUSTOMNAME.getOID(),
									SysAPInfo.APMACAddress.getOID(),
									SysAPInfo.SysModelName.getOID());
					devcieName = SyntaxToString
							.VariableTransform(variableBindings.get(0)
									.getVariable());
					mac = SyntaxToString.VariableTransform(variableBindings
							.get(1).getVariable());
					model = SyntaxToString.VariableTransform(variableBindings
							.get(2).getVariable());
					// noSuchObject in any field, or an empty model, is turned into an IOException
					// with a fixed message, so the catch below can tell it apart from other
					// failures.
					if (devcieName.contains("noSuchObject")
							|| mac.contains("noSuchObject")
							|| model.contains("noSuchObject")) {
						throw new IOException("Response is noSuchObject");
					} else if (model.length() == 0) {
						throw new IOException("Response is null");
					}
					devcie.deviceName = devcieName;
					// A MAC not in six colon-separated parts is rebuilt as hex bytes. The
					// trailing ':' is removed.
					if (mac.split(":").length != 6) {
						byte[] rawBytes = mac.getBytes();
						mac = "";
						for (byte b : rawBytes) {
							mac += String.format("%02x", b & 0xFF) + ":";
						}

						mac = mac.substring(0, mac.length() - 1);
					}

					// Stored in uppercase, so hex built as "0a:1b" becomes "0A:1B".
					devcie.mac = mac.toUpperCase();
					devcie.model = model;
				} else {
					snmp4j_AMIT.setTimeout(10000);
					snmp4j_AMIT.GetNext("0");
				}

				SNMP_Main.cling_Manager.amitSSDP.online_Manual(devcie);
			} catch (Exception e) {
				// Only the two fixed messages mark the device offline, and only when its MAC is
				// known. Other failures are printed and leave its state unchanged.
				if (e.getMessage() != null
						&& (e.getMessage().equals("Response is null") || e
								.getMessage().equals("Response is noSuchObject"))) {
					if (devcie.mac.length() > 0)
						SNMP_Main.cling_Manager.amitSSDP.offline_Manual(devcie);
				} else {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the first 12 characters of the file as the ROM ID. A shorter file leaves the rest of
	 * the array as '\0' characters, and a file that cannot be opened gives null. The close in
	 * finally ignores any error, including a reader that was never opened.
	 */
	public String getBinROMID(String path) {
		FileReader fileReader = null;
		String romid = null;
		try {
			fileReader = new FileReader(new File(path));

			char[] cs = new char[12];
			fileReader.read(cs, 0, cs.length);
			romid = new String(cs);

			fileReader.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fileReader.close();
			} catch (Exception e2) {
			}
		}
		return romid;
	}

	public boolean detectedNetwork() {
		NetworkInterface networkInterface = null;

		try {
			Enumeration<NetworkInterface> nInterfaces = NetworkInterface
					.getNetworkInterfaces();
			for (NetworkInterface nInterface : Collections
					.list(nInterfaces)) {
				networkInterface = nInterface;
				List<InterfaceAddress> interfaceAddresses = networkInterface
						.getInterfaceAddresses();

				for (InterfaceAddress interfaceAddress : interfaceAddresses) {
					if (interfaceAddress.getAddress().getHostAddress()
							.split("\\.").length == 4
							&& !interfaceAddress.getAddress().getHostAddress()
							.equals("0.0.0.0")
							&& !interfaceAddress.getAddress().getHostAddress()
							.equals("127.0.0.1")) {
						return true;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Controls are cleared under the lock, and export threads are told to stop. Probe threads are
	 * only removed from the map, not interrupted; each ends after its single SNMP call.
	 */
	public void release() {
		synchronized (userCount_Lock) {
			userCount_Controls.clear();
		}
		
		stop_ExportProposalThread();
		alive_Thread.clear();
	}
	
	/**
	 * Links the popup's rows to results arriving from other threads. popup supplies the rows and
	 * the OK button, and release detaches the rows when the window closes.
	 */
	public static class PopupControl {
		TableItem[] tableItems;
		ArrayList<Button> buttons = new ArrayList<Button>();
		/**
		 * Key under which each row stores its device MAC with setData.
		 */
		public static final String MAC = "MAC";
		public void setItems(TableItem[] tableItems) {
			this.tableItems = tableItems;
		}
		
		public void addButton(Button button) {
			this.buttons.add(button);
		}
		
		public synchronized void setResult(final String mac, final String result) {
			// Does nothing before setItems, after release, or once the rows are disposed.
			// Otherwise it blocks the caller until the UI thread has applied the result.
			if (tableItems != null && tableItems.length > 0 && !tableItems[0].isDisposed()) {
				tableItems[0].getDisplay().syncExec(new Runnable() {
					
					@Override
					public void run() {
						
						boolean success = true;
						for (int i = 0; i < tableItems.length; i++) {
							
							TableItem tableItem = tableItems[i];
							String item_mac = (String) tableItem.getData(MAC);
							if (item_mac.equals(mac)) {
								// Column 2 is the Result column, and a null result is shown as
								// empty text.
								tableItem.setText(2, result != null ? result : "");
							}
							if (tableItem.getText(2).length() == 0) {
								success = false;
							}
						}
						
						// OK is enabled only when every row has a non-empty result, so the last
						// result to arrive unlocks it.
						if (success) {
							for (Button button : buttons) {
								if (button.getText().equals("OK")) {
									button.setEnabled(true);
								}
							}
						}
					}
				});
			}
		}
		
		public void release() {
			this.tableItems = null;
		}
	}
	
	public void popup(Shell parent, String title, final PopupControl control, Object[] datas) {
		// A null parent is logged and no window is shown.
		if (parent == null) {
			System.err.println((AMITTools.getCurrentTimeString(true)+" Popup Error: null input!"));
			return;
		}
		final Shell popWinsow = new Shell(parent, SWT.APPLICATION_MODAL | SWT.TITLE);
		popWinsow.setLayout(new FormLayout());
		popWinsow.setText(title != null ? title : "Title");
		popWinsow.setSize(415, 480);
		// The 415x480 window is centred over the parent. For example, a parent at x 100 that is
		// 1015 wide gives x = 100 + (1015 - 415) / 2 = 400.
		popWinsow.setLocation(parent.getLocation().x + (parent.getSize().x - popWinsow.getSize().x)/2, parent.getLocation().y + (parent.getSize().y - popWinsow.getSize().y)/2);
		
		final Table apsTable = new Table(popWinsow, 34816);
		apsTable.setHeaderVisible(true);
		apsTable.setLinesVisible(true);
		apsTable.setFont(AMITTools.getProperFont(popWinsow.getDisplay(), AMITTools.FontSize_S, SWT.NONE));
		FormData tableFormData = new FormData();
		tableFormData.top = new FormAttachment(0, 5);
		tableFormData.left = new FormAttachment(0, 5);
		tableFormData.right = new FormAttachment(100, -5);
		tableFormData.bottom = new FormAttachment(90, 0);
		apsTable.setLayoutData(tableFormData);

		// The zero-width first column holds each row's index text, so it stays hidden.
		TableColumn invisibleColumn = new TableColumn(apsTable, SWT.CENTER);
		invisibleColumn.setText("");
		invisibleColumn.setWidth(0);
		invisibleColumn.setResizable(false);
		invisibleColumn.setMoveable(false);

		TableColumn nameColumn = new TableColumn(apsTable, SWT.CENTER);
		nameColumn.setText("Name");
		nameColumn.setWidth(130);
		nameColumn.setResizable(false);
		nameColumn.setMoveable(false);

		TableColumn macColumn = new TableColumn(apsTable, SWT.CENTER);
		macColumn.setText("Result");
		macColumn.setWidth(265);
		macColumn.setResizable(false);
		macColumn.setMoveable(false);
		
		// Entries that are not BasicClass are skipped. The index text comes from datas, so skipped
		// entries leave gaps in the numbering.
		for (int i = 0; i < datas.length; i++) {
			if (!(datas[i] instanceof BasicClass)) {
				continue;
			}
			BasicClass basicClass = (BasicClass) datas[i];
			TableItem tableItem = new TableItem(apsTable, SWT.NONE);
			tableItem.setText(i + "");
			tableItem.setText(1, basicClass.deviceName);
			tableItem.setData(PopupControl.MAC, basicClass.mac);
		}

		final Button sendButton = new Button(popWinsow, SWT.PUSH);
		sendButton.setText("OK");
		FormData sendFormData = new FormData();
		sendFormData.top = new FormAttachment(apsTable, 5);
		sendFormData.left = new FormAttachment(0, 5);
		sendFormData.right = new FormAttachment(100, -5);
		sendFormData.bottom = new FormAttachment(100, -5);
		sendButton.setLayoutData(sendFormData);
		// OK starts disabled while rows wait for results; an empty table enables it at once.
		sendButton.setEnabled(apsTable.getItemCount() > 0 ? false : true);
		sendButton.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent e) {
				Button target = (Button) e.widget;
				Rectangle bound = new Rectangle(0, 0, target.getBounds().width, target.getBounds().height);
				// mouseUp coordinates are relative to the button, so releasing after dragging off
				// the button does not close the window. The control is released before closing so
				// that later setResult calls stop touching the rows.
				if (bound.contains(e.x, e.y)) {
					control.release();
					popWinsow.close();
				}
			}
			
			@Override
			public void mouseDown(MouseEvent e) {
				
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				
			}
		});
		
		// The control receives exactly the rows created above.
		control.setItems(apsTable.getItems());
		control.addButton(sendButton);
		
		popWinsow.open();
	}
	
	/**
	 * Looks up the text for key in the current program language.
	 * @param key
	 * @return the text, or null if there is none
	 */
	public String getString(String key) {
		String[] list = languages.get(key);
		// The array must have more than programType entries; for example, programType 1 with a
		// single-entry array gives null.
		if( list != null && list.length > AMITTools.programType) {
			return list[AMITTools.programType];
		}
		return null;
	}
}
