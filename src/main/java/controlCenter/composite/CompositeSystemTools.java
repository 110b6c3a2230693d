/*
 * Builds an SWT panel of device maintenance buttons (reboot, reset to default, backup, ping and
 * firmware upgrade) and runs each action on background threads. One selection listener first finds
 * the device selected in the enclosing CompositeContentManager's device list. With no selection,
 * reboot, reset and upgrade ask for devices through PopupAPsSelectorWindow, while ping uses
 * devices from XMLDevice. Reboot and reset send an SNMP SET per device, with up to three attempts,
 * and report each outcome to a Supervisor popup; backup logs in over HTTP and downloads the
 * config, and upgrade gives each reachable device a FirmwareUpgrade_FTP with its own progress
 * group. Worker threads reach widgets only through Display.syncExec, and the filePath field links
 * the file dialogs to the upgrade flow.
 */
package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.IF.Information;
import zalvoVel.enumDef.SNMPInfo.SNMPOID;

import controlCenter.SNMP_Main;
import controlCenter.account.APsSelectorListener;
import controlCenter.account.PopupAPsSelectorWindow;
import controlCenter.action.upgrade.FirmwareUpgrade_FTP;
import controlCenter.manager.Supervisor;
import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import thirdParty.org.eclipse.wb.swt.SWTResourceManager;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.VariableBinding;

/**
 * @Title: CompositeSystemTools.java
 * @Package controlCenter.composite
 * @Description: System tools for account
 * 
 */
public class CompositeSystemTools extends Composite
{
	/**
	 * Number of SNMP SET attempts per device in reboot and reset. The retry counter starts at 1,
	 * so with 3 the loop makes exactly three attempts before recording a failure.
	 */
	private final int retry_max = 3;
	private Button reboot_Button, reset_Button, upgrade_Button,
			ping_Button;
	public Button backup_Button;
	/**
	 * Last path returned by a file dialog, written by backup and browse and set to null when the
	 * dialog is cancelled. The upgrade worker reads this field when it creates each
	 * FWUpgrade_Thread, so it uses whatever value is current at that moment.
	 */
	private String filePath = null;
	/**
	 * Static, so it is shared by every instance. It holds the FirmwareUpgrade_FTP of each upgrade
	 * started since the last FwUpgrade call, which clears it; entries are added from the upgrade
	 * threads.
	 */
	public final static ArrayList<FirmwareUpgrade_FTP> firmwareUpgrades = new ArrayList<FirmwareUpgrade_FTP>();
	/** Scrolled Composite which contains group FW Upgrade Progress */
	private ScrolledComposite fWUpgradeProgress_ScrolledComposite;
	/** Composite which contains group FW Upgrade Progress */
	private Composite fWUpgradeProgress_Composite;
	/** String builder for cache ping log form Thread class */
	private StringBuilder pingStringBuilder = new StringBuilder();
	/** Show ping log */
	private Text ping_Text;

	/**
	 * Create the composite.
	 * 
	 * @param parent
	 * @param style
	 */
	public CompositeSystemTools(Composite parent, int style)
	{
		// SWT.BORDER is always added to the style the caller passes.
		super(parent, style | SWT.BORDER);

		// Create Form layout
		FormLayout formLayout = new FormLayout();
		this.setLayout(formLayout);
		this.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));

		// Runs after the FormLayout is set, because every child built there is positioned with
		// FormData.
		createToolsPage();
	}

	private Label lblDivider;

	/**
	 * Initial system tools
	 */
	private void createToolsPage()
	{
		// The first row is anchored to the horizontal centre: Reboot spans from 200 to 100 pixels
		// left of centre. Each later button shares Reboot's top and starts 5 pixels right of the
		// button before it.
		reboot_Button = new Button(this, SWT.PUSH);
		FormData reboot_FormData = new FormData();
		reboot_FormData.top = new FormAttachment(0, 30);
		reboot_FormData.left = new FormAttachment(50, -200);
		reboot_FormData.right = new FormAttachment(50, -100);
		reboot_Button.setLayoutData(reboot_FormData);
		reboot_Button.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		reboot_Button.setText("Reboot");
		reboot_Button.addSelectionListener(selectionListener);

		reset_Button = new Button(this, SWT.PUSH);
		FormData reset_FormData = new FormData();
		reset_FormData.top = new FormAttachment(reboot_Button, 0, SWT.TOP);
		reset_FormData.left = new FormAttachment(reboot_Button, 5);
		reset_FormData.right = new FormAttachment(reset_Button, 100);
		reset_Button.setLayoutData(reset_FormData);
		reset_Button.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		reset_Button.setText("Reset to Default");
		reset_Button.addSelectionListener(selectionListener);

		backup_Button = new Button(this, SWT.PUSH);
		FormData backup_FormData = new FormData();
		backup_FormData.top = new FormAttachment(reset_Button, 0, SWT.TOP);
		backup_FormData.left = new FormAttachment(reset_Button, 5);
		backup_FormData.right = new FormAttachment(backup_Button, 100);
		backup_Button.setLayoutData(backup_FormData);
		backup_Button.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		backup_Button.setText("Backup");
		backup_Button.addSelectionListener(selectionListener);
		// Backup starts disabled, and nothing in this class enables it; the field is public.
		backup_Button.setEnabled(false);

		ping_Button = new Button(this, SWT.PUSH);
		FormData ping_FormData = new FormData();
		ping_FormData.top = new FormAttachment(backup_Button, 0, SWT.TOP);
		ping_FormData.left = new FormAttachment(backup_Button, 5);
		ping_FormData.right = new FormAttachment(ping_Button, 100);
		ping_Button.setLayoutData(ping_FormData);
		ping_Button.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		ping_Button.setText("Ping");
		ping_Button.addSelectionListener(selectionListener);

		// Upgrade sits 20 pixels below the first row and stretches from Reboot's left edge to
		// Ping's right edge, so its width follows that row.
		upgrade_Button = new Button(this, SWT.PUSH);
		FormData upgrade_FormData = new FormData();
		upgrade_FormData.top = new FormAttachment(reboot_Button, 20);
		upgrade_FormData.left = new FormAttachment(reboot_Button, 0, SWT.LEFT);
		upgrade_FormData.right = new FormAttachment(ping_Button, 0, SWT.RIGHT);
		upgrade_Button.setLayoutData(upgrade_FormData);
		upgrade_Button.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
		upgrade_Button.setText("Upgrade");
		upgrade_Button.addSelectionListener(selectionListener);

		// The separator splits the buttons from the output area; both the progress area and the
		// ping log attach their top and sides to it.
		lblDivider = new Label(this, SWT.SEPARATOR | SWT.HORIZONTAL);
		FormData fd_lblDivider = new FormData();
		fd_lblDivider.top = new FormAttachment(upgrade_Button, 20);
		fd_lblDivider.left = new FormAttachment(this, 10);
		fd_lblDivider.right = new FormAttachment(100, -10);
		lblDivider.setLayoutData(fd_lblDivider);
		lblDivider.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));

		// The upgrade progress area and the ping log fill the same space under the divider, and
		// the listener makes one of them visible at a time. The progress area starts hidden, so
		// the ping log shows first.
		fWUpgradeProgress_ScrolledComposite = new ScrolledComposite(this, SWT.BORDER | SWT.V_SCROLL);
		fWUpgradeProgress_ScrolledComposite.setExpandHorizontal(true);
		fWUpgradeProgress_ScrolledComposite.setExpandVertical(true);
		fWUpgradeProgress_ScrolledComposite.setLayout(new FillLayout());
		FormData fWUpgradeProgress_FormData = new FormData();
		fWUpgradeProgress_FormData.top = new FormAttachment(lblDivider, 0);
		fWUpgradeProgress_FormData.left = new FormAttachment(lblDivider, 0, SWT.LEFT);
		fWUpgradeProgress_FormData.right = new FormAttachment(lblDivider, 0, SWT.RIGHT);
		fWUpgradeProgress_FormData.bottom = new FormAttachment(100, -5);
		fWUpgradeProgress_ScrolledComposite.setLayoutData(fWUpgradeProgress_FormData);
		// When the scrolled area is activated, it takes keyboard focus itself.
		fWUpgradeProgress_ScrolledComposite.addListener(SWT.Activate, new Listener() {
			@Override
			public void handleEvent(Event event)
			{
				fWUpgradeProgress_ScrolledComposite.setFocus();
			}
		});
		fWUpgradeProgress_ScrolledComposite.setVisible(false);

		// Progress groups from createProgressItem are added here. The GridLayout stacks them one
		// per row, and the ScrolledComposite scrolls this composite as its content.
		fWUpgradeProgress_Composite = new Composite(fWUpgradeProgress_ScrolledComposite, SWT.NONE);
		fWUpgradeProgress_Composite.setLayout(new GridLayout());
		fWUpgradeProgress_ScrolledComposite.setContent(fWUpgradeProgress_Composite);

		// Read-only log that Ping_Thread overwrites in full from pingStringBuilder each time new
		// output arrives.
		ping_Text = new Text(this, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY);
		ping_FormData = new FormData();
		ping_FormData.top = new FormAttachment(lblDivider, 10);
		ping_FormData.left = new FormAttachment(lblDivider, 0, SWT.LEFT);
		ping_FormData.right = new FormAttachment(lblDivider, 0, SWT.RIGHT);
		ping_FormData.bottom = new FormAttachment(100, -5);
		ping_Text.setLayoutData(ping_FormData);
		ping_Text.setFont(AMITTools.getProperFont(getDisplay(), AMITTools.FontSize_S, SWT.NORMAL));
	}

	/**
	 * @param apsList
	 *            {@link BasicClass} array list
	 * @Title reboot
	 * @Description Reboot to selected APs
	 */
	private void reboot(ArrayList<BasicClass> apsList)
	{
		// The popup opens with all devices before any thread starts, and results are then reported
		// per device by MAC. A device that Supervisor.isIdle reports as busy gets a busy message
		// at once and no thread; every idle device gets its own thread.
		final Supervisor.PopupControl popupControl = new Supervisor.PopupControl();
		SNMP_Main.supervisor.popup(getShell(), "Reboot", popupControl, apsList.toArray(new Object[apsList.size()]));
		for (final BasicClass basicClass : apsList)
			if (SNMP_Main.supervisor.isIdle(basicClass))
				new Thread(new Runnable() {
					@Override
					public void run()
					{
						// Trace: attempt 1 fails, so retry becomes 2; attempt 2 fails, so retry
						// becomes 3; attempt 3 fails, retry is not below 3, "Failed" is recorded
						// and the thread ends. A false return from Set and a thrown exception each
						// use up one attempt the same way.
						int retry = 1;
						while (retry <= retry_max)
						{
							// A fresh SNMP4J_AMIT is built for every attempt.
							SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
							try
							{
								boolean success = snmp4j_AMIT.Set(SNMPOID.SysReboot.getOID(), SNMPOID.SysReboot.getValue(true), SMIConstants.SYNTAX_INTEGER);
								if (!success)
								{
									if (retry < retry_max)
										retry++;
									else
									{
										popupControl.setResult(basicClass.mac, "Failed");
										return;
									}
									continue;
								}
							} catch (Exception e)
							{
								// Each exception is logged to stderr with the agent IP and the
								// attempt number. On the last attempt, the exception message
								// becomes the device's result instead of "Failed".
								System.err.println(AMITTools.getCurrentTimeString(true) + String.format("SNMP SET reboot is faile(%2$s), retry=%3$d : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP, retry));
								if (retry < retry_max)
									retry++;
								else
								{
									popupControl.setResult(basicClass.mac, e.getMessage());
									return;
								}
								continue;
							}
							// Reached only when Set returned true, because both failure paths
							// either continue the loop or return.
							popupControl.setResult(basicClass.mac, "Success");
							return;
						}
					}
				}).start();
			else
				popupControl.setResult(basicClass.mac, String.format("Device(%1$s) is busy, please wait!", basicClass.mac));
	}

	/**
	 * @param apsList
	 *            {@link BasicClass} array list
	 * @Title reset
	 * @Description Reset to selected APs
	 */
	private void reset(ArrayList<BasicClass> apsList)
	{
		// Follows the same flow as reboot but sends SysResetToDefault. Here an exception on the
		// last attempt is reported as "Failed" rather than as the exception message.
		final Supervisor.PopupControl popupControl = new Supervisor.PopupControl();
		SNMP_Main.supervisor.popup(getShell(), "Reset", popupControl, apsList.toArray(new Object[apsList.size()]));
		for (final BasicClass basicClass : apsList)
			if (SNMP_Main.supervisor.isIdle(basicClass))
				new Thread(new Runnable() {
					@Override
					public void run()
					{
						int retry = 1;
						while (retry <= retry_max)
						{
							SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
							try
							{
								if (!snmp4j_AMIT.Set(SNMPOID.SysResetToDefault.getOID(), SNMPOID.SysResetToDefault.getValue(true), SMIConstants.SYNTAX_INTEGER))
								{
									if (retry < retry_max)
										retry++;
									else
									{
										popupControl.setResult(basicClass.mac, "Failed");
										return;
									}
									continue;
								}

							} catch (Exception e)
							{
								System.err.println(AMITTools.getCurrentTimeString(true) + String.format("SNMP SET reset is faile(%2$s), retry=%3$d : %1$s", e.getMessage(), snmp4j_AMIT.AgentIP, retry));
								if (retry < retry_max)
									retry++;
								else
								{
									popupControl.setResult(basicClass.mac, "Failed");
									return;
								}
								continue;
							}
							popupControl.setResult(basicClass.mac, "Success");
							return;
						}
					}
				}).start();
			else
				popupControl.setResult(basicClass.mac, String.format("Device(%1$s) is busy, please wait!", basicClass.mac));
	}

	/**
	 * @param basicClass
	 *            {@link BasicClass}
	 * @Title backup
	 * @Description Save as the config
	 */
	private void backup(BasicClass basicClass)
	{
		// Save dialog filtered to .bin. Cancelling leaves filePath null and starts nothing. The
		// download and login run on a Backup_Thread, away from the UI thread.
		FileDialog dialog = new FileDialog(this.getShell(), SWT.SAVE);
		dialog.setText("Save as");
		dialog.setFilterExtensions(new String[] { ".bin" });
		filePath = dialog.open();
		if (filePath != null)
			new Backup_Thread(basicClass, filePath).start();
	}

	private void browse()
	{
		// Sets filePath to the chosen file, or to null on cancel; the upgrade handler checks for
		// null right after this call.
		FileDialog dialog = new FileDialog(this.getShell(), SWT.OPEN);
		dialog.setText("Please select a proposal file");
		filePath = dialog.open();
	}

	/**
	 * @param apsList
	 *            {@link BasicClass} array list
	 * @Title FwUpgrade
	 * @Description Upgrade to selected APs
	 */
	private void FwUpgrade(final ArrayList<BasicClass> apsList)
	{
		{
			// Clears the last run's progress groups, disposing them from last to first. It also
			// restores the bottom attachment and resets PathMaxItme to 0, so createProgressItem
			// works out again how many groups fit.
			Control[] controls = fWUpgradeProgress_Composite.getChildren();
			for (int i = controls.length - 1; i >= 0; i--)
				controls[i].dispose();
			// Changed the layout bottom type
			FormData formData = (FormData) fWUpgradeProgress_ScrolledComposite.getLayoutData();
			formData.bottom = new FormAttachment(100, -5);
			fWUpgradeProgress_ScrolledComposite.setLayoutData(formData);
			PathMaxItme = 0;
			fWUpgradeProgress_Composite.layout();
		}

		// Cleared before any new thread starts, so the list holds only this run's upgrades.
		firmwareUpgrades.clear();
		// Only the extension is checked. A path without .bin gets a status message and starts no
		// upgrade.
		if (isBin(filePath))
		{
			// Reachability checks run off the UI thread. A device counts as reachable if
			// cling_Manager reports it alive, or else if an HTTP stream to its address opens.
			// Devices that fail both checks are skipped without a message, and each reachable
			// device gets its own FWUpgrade_Thread.
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					boolean lock = false;
					for (BasicClass basicClass : apsList)
						if (SNMP_Main.cling_Manager.isAlive(basicClass))
						{
							new FWUpgrade_Thread(filePath, basicClass).start();
							lock = true;
						} else
						{
							try
							{
								URL url = new URL(String.format("http://%1$s", basicClass.address));
								url.openStream();
								new FWUpgrade_Thread(filePath, basicClass).start();
								lock = true;
							} catch (MalformedURLException e)
							{
							} catch (IOException e)
							{
							}
						}
					// If at least one upgrade started, the top-level shell is disabled; the loop
					// climbs getParent until the parent is null, which is the shell.
					if (lock)
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run()
							{
								Composite composite = CompositeSystemTools.this.getParent();
								while (composite.getParent() != null)
									composite = composite.getParent();
								((Shell) composite).setEnabled(false);
							}
						});
				}
			}).start();

		} else
			SNMP_Main.supervisor.status_CLable("不符合檔案，請選擇.bin", true);
	}

	/**
	 * @param filePath
	 *            file path
	 * @Title isBin
	 * @Description check is a bin file
	 * @return
	 */
	private boolean isBin(String filePath)
	{
		// Compares the text after the last dot with "bin", ignoring case. For "fw.BIN", start is 3
		// and "BIN" matches. A name with no dot gives start 0, so the whole name is compared and a
		// file named just "bin" also passes.
		File file = new File(filePath);
		int start = file.getName().lastIndexOf('.') + 1;
		int end = file.getName().length();
		if (file.getName().substring(start, end).compareToIgnoreCase("bin") == 0)
			return true;

		return false;
	}

	/** For ping thread locking */
	private Object Ping_lock = new Object();
	/**
	 * Ping thread
	 */
	private Ping_Thread ping_Thread;

	/**
	 * Runs the system ping command for each device in turn and streams the output into ping_Text.
	 * While it runs, the Ping button reads "Stop", which the listener uses to choose between
	 * starting and stopping. Holding Ping_lock for the whole run makes any second Ping_Thread wait
	 * until this one leaves.
	 */
	private class Ping_Thread extends Thread
	{
		/**
		 * Set by Stop and checked before each line of output is handled, so stopping takes effect
		 * at the next line read. It returns without the final label reset, which the listener
		 * performs itself.
		 */
		private boolean stop = false;
		private Runtime runtime;
		private BasicClass[] basicClasses;

		public Ping_Thread(BasicClass[] basicClasses, Runtime runtime)
		{
			this.basicClasses = basicClasses;
			this.runtime = runtime;
		}

		@Override
		public void run()
		{
			synchronized (Ping_lock)
			{
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run()
					{
						ping_Button.setText("Stop");
					}
				});
				try
				{
					// If this sleep is interrupted, the device loop is skipped and control goes
					// straight to restoring the button label.
					Thread.sleep(100);
					for (BasicClass basicClass : basicClasses)
					{
						try
						{
							// When getCurrentOSType() returns 0, a plain ping is run; otherwise
							// "-c 4" limits it to four echoes so the command ends. The inner loop
							// finishes when the process's output stream ends.
							Process process = runtime.exec(String.format(AMITTools.getCurrentOSType() == 0 ? "ping %1$s" : "ping -c 4 %1$s", basicClass.address));
							InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
							BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

							String strLine;
							while ((strLine = bufferedReader.readLine()) != null)
							{
								if (stop) return;

								// The whole accumulated log is re-set on every line, and the
								// selection is moved to the end so the newest output stays in
								// view.
								pingStringBuilder.append(strLine + "\n");
								// A disposed log widget ends the thread without touching the UI
								// again. The check is repeated inside syncExec because disposal
								// can happen between the two threads' steps.
								if (ping_Text.isDisposed())
									return;
								Display.getDefault().syncExec(new Runnable() {
									@Override
									public void run()
									{
										if (!ping_Text.isDisposed())
										{
											ping_Text.setText(pingStringBuilder.toString());
											ping_Text.setSelection(ping_Text.getText().length());
										}
									}
								});
							}
						} catch (IOException e)
						{
							e.printStackTrace();
						}
						// After each device's output, a row of equals signs is appended to
						// separate it from the next device.
						if (ping_Text.isDisposed())
							return;
						pingStringBuilder.append("============================");
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run()
							{
								if (!ping_Text.isDisposed())
								{
									ping_Text.setText(pingStringBuilder.toString());
									ping_Text.setSelection(ping_Text.getText().length());
								}
							}
						});
					}
				} catch (InterruptedException e)
				{
				}
				// Runs after the last device or after an interrupt, returning the button to "Ping"
				// so the next click starts a new run.
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run()
					{
						ping_Button.setText("Ping");
					}
				});
			}
		}

		/**
		 * Only raises the flag; the thread notices it before handling its next output line.
		 */
		public void Stop()
		{
			this.stop = true;
		}
	}

	/**
	 * @param basicClasses
	 *            {@link BasicClass} array
	 * @Title ping
	 * @Description Ping selected APs
	 */
	private void ping(BasicClass... basicClasses)
	{
		// A thread is started when none exists or the last one is TERMINATED or NEW. If the
		// current thread is in any other state, such as running or waiting for Ping_lock, the call
		// does nothing.
		Runtime runtime = Runtime.getRuntime();
		if (ping_Thread == null)
		{
			ping_Thread = new Ping_Thread(basicClasses, runtime);
			ping_Thread.start();
		} else
			switch (ping_Thread.getState())
			{
				case TERMINATED:
					ping_Thread = new Ping_Thread(basicClasses, runtime);
					ping_Thread.start();
					break;
				case NEW:
					ping_Thread = new Ping_Thread(basicClasses, runtime);
					ping_Thread.start();
					break;
				default:
					break;
			}
	}

	/**
	 * widgetSelected climbs the parent chain to the first CompositeContentManager and reads the
	 * device selected in its leftAPList. If none is found, or nothing is selected,
	 * selectBasicClass stays null, and each button branch then picks its own fallback. The loop
	 * stops before the top-level composite, so that one is never checked.
	 */
	private SelectionListener selectionListener = new SelectionListener() {

		/**
		 * Get the informations of selected AP
		 * 
		 * @param event
		 */
		@Override
		public void widgetSelected(SelectionEvent event)
		{
			BasicClass selectBasicClass = null;
			Composite composite = CompositeSystemTools.this.getParent();
			while (composite.getParent() != null)
			{
				if (composite instanceof CompositeContentManager)
				{
					CompositeContentManager contentManager = (CompositeContentManager) composite;
					CopyOfCompositeDeviceList compositeDeviceList = contentManager.leftAPList;
					selectBasicClass = compositeDeviceList.selectBasicClass;
					break;
				}
				composite = composite.getParent();
			}

			// Each branch matches event.widget against one of the button fields; only one branch
			// runs per click.
			if ((Button) event.widget == reboot_Button)
			{
				SNMP_Main.logger.log(Level.INFO, "Click reboot button in System Tools.");

				if (selectBasicClass == null)
				{
					PopupAPsSelectorWindow.Popup(getShell(), "Reboot", new APsSelectorListener() {
						@Override
						public void apsSelection(ArrayList<BasicClass> apsList)
						{
							reboot(apsList);
						}
					});
				} else
				{
					ArrayList<BasicClass> apsList = new ArrayList<BasicClass>();
					apsList.add(selectBasicClass);
					reboot(apsList);
				}
			} else if ((Button) event.widget == reset_Button)
			{
				SNMP_Main.logger.log(Level.INFO, "Click reset button in System Tools.");

				if (selectBasicClass == null)
				{
					PopupAPsSelectorWindow.Popup(getShell(), "Reset", new APsSelectorListener() {
						@Override
						public void apsSelection(ArrayList<BasicClass> apsList)
						{
							reset(apsList);
						}
					});
				} else
				{
					ArrayList<BasicClass> apsList = new ArrayList<BasicClass>();
					apsList.add(selectBasicClass);
					reset(apsList);
				}
			} else if ((Button) event.widget == backup_Button)
			{
				SNMP_Main.logger.log(Level.INFO, "Click backup button in System Tools.");

				// The selected device is passed on even when it is null.
				backup(selectBasicClass);
			} else if ((Button) event.widget == upgrade_Button)
			{
				SNMP_Main.logger.log(Level.INFO, "Click upgrade button in System Tools.");

				// Browsing comes first; on cancel filePath is null and the visible panels stay
				// unchanged. Otherwise the progress area replaces the ping log before any devices
				// are chosen.
				browse();
				if (filePath != null)
				{
					fWUpgradeProgress_ScrolledComposite.setVisible(true);
					ping_Text.setVisible(false);
					if (selectBasicClass == null)
					{
						// With no selection, proposal_Cache is called and the selector popup
						// receives the ROM id that getBinROMID reads from the chosen file. The
						// popup's selection is then passed to FwUpgrade.
						SNMP_Main.supervisor.proposal_Cache();
						PopupAPsSelectorWindow.PopupAndCheckROMID(getShell(), "FW upgrade", new APsSelectorListener() {
							@Override
							public void apsSelection(ArrayList<BasicClass> apsList)
							{
								FwUpgrade(apsList);
							}
						}, SNMP_Main.supervisor.getBinROMID(filePath));
					} else
					{
						ArrayList<BasicClass> apsList = new ArrayList<BasicClass>();
						apsList.add(selectBasicClass);

						FwUpgrade(apsList);
					}
				}
			} else if ((Button) event.widget == ping_Button)
			{
				// The button text holds the ping state: "Ping" starts a run, and any other text
				// (the "Stop" set by Ping_Thread) stops the current one.
				if (ping_Button.getText().equals("Ping"))
				{
					SNMP_Main.logger.log(Level.INFO, "Click ping button in System Tools.");

					fWUpgradeProgress_ScrolledComposite.setVisible(false);
					ping_Text.setVisible(true);
					// The log buffer is emptied before a new run, so the log shows only this run's
					// output.
					pingStringBuilder.delete(0, pingStringBuilder.length());

					if (selectBasicClass != null)
						ping(selectBasicClass);
					else
					{
						// With no device selected, the devices returned by XMLDevice.findDevice
						// with these arguments are pinged in the order returned.
						XMLDevice xmlDevice = new XMLDevice();
						ArrayList<BasicClass> basicClasses = xmlDevice.findDevice("Black", "false");
						ping(basicClasses.toArray(new BasicClass[basicClasses.size()]));
					}
				} else
				{
					SNMP_Main.logger.log(Level.INFO, "Click stop button in System Tools.");
					// Stop only sets the flag, so the label is reset here at once rather than by
					// the thread, which ends at its next output line.
					ping_Thread.Stop();
					ping_Button.setText("Ping");
				}
			}
		};

		@Override
		public void widgetDefaultSelected(SelectionEvent e)
		{
		}
	};

	/**
	 * How many progress groups fit in the progress area's current height; 0 means not yet worked
	 * out. FwUpgrade sets it back to 0 before each run.
	 */
	private int PathMaxItme = 0;
	/**
	 * Make sure the thread safe of the function createProgressItem()
	 */
	private Object createProgressItem_lock = new Object();

	/**
	 * Called on the UI thread through syncExec by each FWUpgrade_Thread, and locked so the group
	 * count and size adjustments stay consistent. It builds a group holding a progress bar at 70%
	 * width, a "0%" label and a "00:00" label, and returns that group to be handed to
	 * FirmwareUpgrade_FTP. It returns null when the progress composite is disposed, and the caller
	 * then ends.
	 */
	private Group createProgressItem(String ip, String fwName)
	{
		synchronized (createProgressItem_lock)
		{

			if (fWUpgradeProgress_Composite.isDisposed())
				return null;
			Group group = new Group(fWUpgradeProgress_Composite, SWT.SHADOW_ETCHED_IN);
			group.setLayout(new FormLayout());
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.heightHint = 30;
			group.setLayoutData(gridData);
			group.setText(String.format("Upgrade Progress - %1$s (%2$s)", ip, fwName));

			ProgressBar progressBar = new ProgressBar(group, SWT.NONE);
			FormData progressBar_FormData = new FormData();
			progressBar_FormData.top = new FormAttachment(0, 7);
			progressBar_FormData.left = new FormAttachment(0, 10);
			progressBar_FormData.bottom = new FormAttachment(100, -7);
			progressBar_FormData.right = new FormAttachment(70);
			progressBar.setLayoutData(progressBar_FormData);

			Label percentage_Label = new Label(group, SWT.NONE);
			FormData percentage_FormData = new FormData();
			percentage_FormData.top = new FormAttachment(progressBar, 0, SWT.TOP);
			percentage_FormData.left = new FormAttachment(progressBar, 10);
			percentage_FormData.right = new FormAttachment(percentage_Label, 50);
			percentage_Label.setLayoutData(percentage_FormData);
			percentage_Label.setText("0%");

			Label times_Label = new Label(group, SWT.NONE);
			FormData times_FormData = new FormData();
			times_FormData.top = new FormAttachment(percentage_Label, 0, SWT.TOP);
			times_FormData.left = new FormAttachment(percentage_Label, 5);
			times_FormData.right = new FormAttachment(100);
			times_Label.setLayoutData(times_FormData);
			times_Label.setText("00:00");

			FormData formData = (FormData) fWUpgradeProgress_ScrolledComposite.getLayoutData();
			// Example: if the content is 300 pixels high and a group is 45, integer division gives
			// 6. Once more than 6 children exist, including the group just made, the bottom is
			// held 5 pixels above the panel edge so the area scrolls. Otherwise the bottom is
			// cleared so the area takes its content's size.
			if (PathMaxItme == 0)
			{
				Point point = group.computeSize(-1, -1);
				PathMaxItme = fWUpgradeProgress_Composite.getBounds().height / point.y;
			}
			if (fWUpgradeProgress_Composite.getChildren().length > PathMaxItme)
				formData.bottom = new FormAttachment(100, -5);
			else
				formData.bottom = null;
			fWUpgradeProgress_ScrolledComposite.setLayoutData(formData);
			fWUpgradeProgress_ScrolledComposite.getParent().layout();

			// The content's preferred size becomes the minimum size, so the ScrolledComposite
			// scrolls vertically once the stacked groups are taller than the visible area.
			Point point = group.getParent().computeSize(-1, -1);
			fWUpgradeProgress_ScrolledComposite.setMinSize(point.x, point.y);
			fWUpgradeProgress_Composite.layout();

			if (!fWUpgradeProgress_ScrolledComposite.getVisible())
				fWUpgradeProgress_ScrolledComposite.setVisible(true);
			return group;
		}
	}

	/**
	 * @Title: CompositeSystemTools.java
	 * @Package controlCenter.composite
	 * @Description: A thread of firmware upgrade
	 */
	private class FWUpgrade_Thread extends Thread
	{
		private String firmwareFilePath;
		private BasicClass basicClass;
		private Group group;

		private FWUpgrade_Thread(String firmwareFileName, BasicClass basicClass)
		{
			this.firmwareFilePath = firmwareFileName;
			this.basicClass = basicClass;
		}

		@Override
		public void run()
		{
			// group is set inside syncExec on the UI thread and then read on this thread; syncExec
			// blocks until the runnable has finished, so the value is ready here.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run()
				{
					group = createProgressItem(basicClass.address, new File(firmwareFilePath).getName());
				}
			});
			if (group == null)
				return;
			// The upgrade is registered in firmwareUpgrades before it starts. run() is called
			// directly, so the FTP upgrade executes on this thread, not on a thread of its own.
			FirmwareUpgrade_FTP upgrade_FTP = new FirmwareUpgrade_FTP(firmwareFilePath, basicClass, Display.getDefault(), group);
			firmwareUpgrades.add(upgrade_FTP);
			upgrade_FTP.run();
		}
	}

	/**
	 * @Title: CompositeSystemTools.java
	 * @Package controlCenter.composite
	 * @Description: A thread of backups
	 */
	private class Backup_Thread extends Thread
	{
		private BasicClass basicClass;
		private String filepath;
		private RandomAccessFile randomAccessFile;
		private InputStream inputStream;

		/**
		 * @param basicClass
		 * @param filepath
		 */
		public Backup_Thread(BasicClass basicClass, String filepath)
		{
			this.basicClass = basicClass;
			this.filepath = filepath;
		}

		/**
		 * backup_lock is static, so only one backup runs at a time across all instances. The
		 * download happens only if loginAgain succeeds; otherwise nothing is written and no status
		 * is shown.
		 */
		@Override
		public void run()
		{
			synchronized (backup_lock)
			{
				if (loginAgain(basicClass))
					backup();
			}
		}

		/**
		 * Download the device config into the selected file
		 */
		private void backup()
		{
			// The download is written straight into the chosen file. bufFile is config.bin in the
			// same folder, and its name is also the file named in the request path. The timestamp
			// query value makes each request URL unique.
			File file = new File(filepath);
			File bufFile = new File(file.getParentFile(), "config.bin");
			try
			{
				URL url = new URL(String.format("http://%1$s%2$s", basicClass.address, "/bakset/" + bufFile.getName() + "?rc=@&D=&ZT=" + System.currentTimeMillis()));
				HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setDoInput(true);
				httpURLConnection.setDoOutput(true);
				httpURLConnection.setUseCaches(false);
				// Connection time out after 10 seconds
				httpURLConnection.setConnectTimeout(10000);
				httpURLConnection.setRequestMethod("GET");

				httpURLConnection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
				httpURLConnection.setRequestProperty("Accept-Language", "zh-tw,zh;q=0.8,en-us;q=0.5,en;q=0.3");
				httpURLConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
				httpURLConnection.setRequestProperty("Referer", "http://192.168.100.110/to_misc.htm");
				httpURLConnection.setRequestProperty("Connection", "Keep-Alive");

				// Only a 200 response writes anything. The file is opened in "rws" mode and
				// truncated to zero length first, so no part of an older file remains. The status
				// label then shows "saved!" or "backup failed!".
				int serverResponseCode = httpURLConnection.getResponseCode();
				if (serverResponseCode == 200)
				{
					randomAccessFile = new RandomAccessFile(file, "rws");
					randomAccessFile.setLength(0);
					inputStream = httpURLConnection.getInputStream();
					byte[] buf = new byte[1024];
					int len = 0;
					while ((len = inputStream.read(buf)) != -1)
					{
						randomAccessFile.write(buf, 0, len);
					}
					SNMP_Main.supervisor.status_CLable("saved!", true);
				} else SNMP_Main.supervisor.status_CLable("backup failed!", true);
			} catch (MalformedURLException e)
			{
				e.printStackTrace();
				SNMP_Main.supervisor.status_CLable("backup failed!", true);
			} catch (IOException e)
			{
				e.printStackTrace();
				SNMP_Main.supervisor.status_CLable("backup failed!", true);
			} finally
			{
				// Either stream is still null if the connection failed before it was opened; the
				// NullPointerException from closing it is ignored.
				try
				{
					randomAccessFile.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				} catch (NullPointerException e)
				{
				}
				try
				{
					inputStream.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				} catch (NullPointerException e)
				{
				}
			}
			// If a config.bin exists beside the target while the target itself does not,
			// config.bin is renamed to the target's name. That can only happen when the download
			// did not create the target.
			if (bufFile.exists() && !file.exists())
				bufFile.renameTo(file);
		}

		/**
		 * @param basicClass
		 * @return
		 * @Title: CompositeSystemTools.java
		 * @Description: Login again
		 */
		private boolean loginAgain(BasicClass basicClass)
		{
			// Starts from built-in defaults, then reads the device's login name and password in a
			// single SNMP Get. An empty name keeps the default, but the password is taken as
			// returned, even when empty. Any error during the Get returns false before any HTTP
			// request is made.
			String username = "admin", userpassword = "admin";

			SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
			try
			{
				Vector<? extends VariableBinding> vectors = snmp4j_AMIT.Get(Information.SYSAPLOGINUSERNAME.getOID(), Information.SYSAPLOGINUSERPASSWORD.getOID());
				for (VariableBinding variableBinding : vectors)
				{
					String data = SyntaxToString.VariableTransform(variableBinding.getVariable());
					// Each returned binding is matched back to its Information entry after a
					// leading dot is added to its OID; bindings that match neither entry are
					// ignored.
					switch (Information.getInformation("." + variableBinding.getOid().toString()))
					{
						case SYSAPLOGINUSERNAME:
							if (data.length() > 0) username = data;
							break;
						case SYSAPLOGINUSERPASSWORD:
							userpassword = data;
							break;
						default:
							break;
					}
				}
			} catch (IllegalAccessError e1)
			{
				e1.printStackTrace();
				System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Backup login is faile(%1$s) : %2$s", basicClass.address, e1.getMessage()));

				return false;
			} catch (Exception e1)
			{
				e1.printStackTrace();
				System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Backup login is faile(%1$s) : %2$s", basicClass.address, e1.getMessage()));

				return false;
			}

			// The login is a GET whose query carries the user name, password and redirect targets
			// for the device's web interface.
			String urlString = "http://" + basicClass.address + "/log/in?un=" + username + "&pw=" + userpassword + "&rd=%2Fuir%2Fstatus.htm&rd2=%2Fuir%2Fwanst.htm&Nrd=1";

			boolean result = false;
			try
			{
				URL url = new URL(urlString);
				HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setDoInput(true);
				httpURLConnection.setDoOutput(true);
				httpURLConnection.setUseCaches(false);
				// Connection time out after 10 seconds
				httpURLConnection.setConnectTimeout(10000);
				httpURLConnection.setRequestMethod("GET");
				httpURLConnection.setRequestProperty("Connection", "Keep-Alive");

				// Login counts as successful in two cases: a 200 whose final URL path is
				// /uir/status.htm after redirects were followed, or a 303 whose location header
				// contains "/uir/status.htm?". Any other response, or any exception, leaves result
				// false and logs a failure line.
				int serverResponseCode = httpURLConnection.getResponseCode();
				if (serverResponseCode == 200 && httpURLConnection.getURL().getPath().equals("/uir/status.htm")) result = true;
				else if (serverResponseCode == 303) if (httpURLConnection.getHeaderField("location").contains("/uir/status.htm?")) result = true;
			} catch (Exception e)
			{
				e.printStackTrace();
				System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Backup login is faile(%1$s) : %2$s", basicClass.address, e.getMessage()));
			}
			if (!result) System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Backup login is faile(%1$s)", basicClass.address));
			return result;
		}
	}

	/**
	 * The backup lock
	 */
	private final static Object backup_lock = new Object();
}
