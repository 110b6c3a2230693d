package controlCenter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.account.PopupLoginWindow;
import controlCenter.composite.CopyOfCompositeDeviceList;
import controlCenter.composite.custom.CustomButtom;
import controlCenter.manager.Cling_Manager;
import controlCenter.proposal.ProposalDefaultData;
import controlCenter.statistic.GraphDataManager;
import controlCenter.statistic.StatisticDataManager;
import zalvoVel.BasicClass;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Starts the program once per test run, joined as SNMP_Main.main joins it (without blocking on
 * the window), and drives its widgets the way a user does.
 */
public final class ProgramFixture {
	/**
	 * Static, so all test classes share the one program started in this JVM.
	 */
	public static SNMP_Main window = null;
	public static Display display = null;
	/** Whether the login popup showed once the window was open. */
	public static boolean loginPopupAtStart = false;

	private ProgramFixture() {}

	/**
	 * The default realm that main sets around the window's life with Realm.runWithDefault.
	 */
	private static class DefaultRealm extends Realm {
		static void install(Realm realm) {
			// setDefault is protected in Realm, and a subclass is the way to reach it.
			setDefault(realm);
		}

		@Override
		public boolean isCurrent() {
			// Never instantiated; the class exists only to reach setDefault.
			return false;
		}
	}

	/**
	 * Synchronized with an early return, so the program starts at most once per JVM.
	 */
	public static synchronized SNMP_Main start() {
		if (window != null) {
			return window;
		}
		// Created relative to the working directory, where the default proposals and the log are
		// written.
		new File("config").mkdirs();
		display = Display.getDefault();
		// Installed before SNMP_Main is built, so the data bindings the window makes find a
		// default realm.
		DefaultRealm.install(SWTObservables.getRealm(display));
		SNMP_Main.cling_Manager = new Cling_Manager();
		window = new SNMP_Main();
		// Without this, open would block the test thread in the window's own event loop.
		window.setBlockOnOpen(false);
		AccountManager.getDefault().addObserver(window);
		GraphDataManager.getDefault().addToRefreshTimerListenrs(window);
		GraphDataManager.getDefault().addToObserverList(window);
		GraphDataManager.getDefault().startDataUpdateTimer();
		StatisticDataManager.getDafault().startGetGraphData();
		// Written before the window opens; an existing file is kept as it is.
		ProposalDefaultData.CreateDefaultAPWData();
		ProposalDefaultData.CreateDefaultAPCData();
		window.open();
		// Waits up to 10 s for the popup to appear.
		loginPopupAtStart = runUntil(() -> shell("Login Window") != null, 10000);
		return window;
	}

	/**
	 * Runs the event loop until the condition holds or the time is up; returns the condition.
	 */
	public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		// The condition is checked first, so one that already holds returns at once without
		// dispatching.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Sleeps only when no event was waiting, so queued events run without delay.
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					// An interrupt counts as running out of time.
					return false;
				}
			}
		}
		return true;
	}

	public static void pump(long millis) {
		// The condition never holds, so events run for the whole time.
		runUntil(() -> false, millis);
	}

	public static Shell shell(String title) {
		for (Shell shell : display.getShells()) {
			if (!shell.isDisposed() && title.equals(shell.getText())) {
				return shell;
			}
		}
		return null;
	}

	public static <T extends Control> List<T> findAll(Composite root, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<T>();
		// Depth-first, parent before its children, so find returns the outermost match in tree
		// order.
		for (Control child : root.getChildren()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(findAll((Composite) child, type, test));
			}
		}
		return found;
	}

	public static <T extends Control> T find(Composite root, Class<T> type, Predicate<T> test) {
		List<T> found = findAll(root, type, test);
		return found.isEmpty() ? null : found.get(0);
	}

	public static CustomButtom topButton(String key) {
		return find(window.getShell(), CustomButtom.class, b -> key.equals(b.key));
	}

	/**
	 * A press and release of the left button inside the control.
	 */
	public static void click(Control control) {
		Event event = new Event();
		// (1, 1) lies inside any visible control. A fresh Event goes with each notification, since
		// listeners may change its fields.
		event.button = 1;
		event.x = 1;
		event.y = 1;
		control.notifyListeners(SWT.MouseDown, event);
		event = new Event();
		event.button = 1;
		event.x = 1;
		event.y = 1;
		control.notifyListeners(SWT.MouseUp, event);
	}

	public static void select(Control control) {
		// Fires Selection only; the control's own state is left as it is.
		control.notifyListeners(SWT.Selection, new Event());
	}

	public static Button button(Composite root, String text) {
		return find(root, Button.class, b -> text.equals(b.getText()));
	}

	/**
	 * Closes the next dialog with this title once it shows (a modal dialog blocks the caller in
	 * its own event loop) and returns the words it showed, gathered as it closes.
	 */
	public static List<String> answerNext(String title) {
		List<String> shown = new ArrayList<String>();
		Runnable check = new Runnable() {
			@Override
			public void run() {
				Shell dialog = shell(title);
				if (dialog == null) {
					// Checks again every 100 ms, with no time limit, until the dialog shows.
					display.timerExec(100, this);
					return;
				}
				for (Label label : findAll(dialog, Label.class, l -> true)) {
					shown.add(label.getText());
				}
				// Labels are read before close disposes them. The list fills later, inside the
				// event loop of the call that opened the dialog.
				dialog.close();
			}
		};
		// Must be called before the action that opens the modal dialog, because that action blocks
		// until the dialog closes.
		display.timerExec(100, check);
		return shown;
	}

	/**
	 * Logs in as the built-in admin unless the admin is logged in already.
	 */
	public static void loginAsAdmin() {
		AccountItem account = AccountManager.getDefault().getCurrentAccount();
		if (account == null || !"admin".equals(account.getAccountName())) {
			login("admin", "admin");
		}
	}

	/** The MAC of stand-in AP k. */
	public static String mac(int k) {
		// k + 10 in decimal, so k = 1 gives "00:11:22:33:44:11".
		return "00:11:22:33:44:" + (10 + k);
	}

	/**
	 * Opens the AP List page and selects stand-in AP k in the left list (0: the "All" row), as a
	 * click on its row does.
	 */
	public static void selectAP(int k) {
		loginAsAdmin();
		openPage("AP List");
		Table table = find(window.getShell(), CopyOfCompositeDeviceList.class, c -> true).tableViewer.getTable();
		BooleanSupplier listed = () -> {
			for (int i = 0; i < table.getItemCount(); i++) {
				Object data = table.getItem(i).getData();
				// k = 0 matches the row whose data is the string "All".
				if (k == 0 ? "All".equals(data) : data instanceof BasicClass && ((BasicClass) data).mac.equals(mac(k))) {
					// select raises no event, which is why Selection is sent after the loop.
					table.select(i);
					return true;
				}
			}
			return false;
		};
		// Allows up to 30 s for discovery to list the AP.
		assertTrue(runUntil(listed, 30000), "AP " + k + " listed");
		table.notifyListeners(SWT.Selection, new Event());
		pump(200);
	}

	/** The AP selected in the AP List page's left list. */
	public static BasicClass selected() {
		return find(window.getShell(), CopyOfCompositeDeviceList.class, c -> true).selectBasicClass;
	}

	/** Selects a tab as a click on it does; returns its control. */
	public static Control openTab(CTabFolder folder, String text) {
		for (CTabItem item : folder.getItems()) {
			if (item.getText().equals(text)) {
				folder.setSelection(item);
				Event event = new Event();
				event.item = item;
				folder.notifyListeners(SWT.Selection, event);
				pump(200);
				return item.getControl();
			}
		}
		return null;
	}

	/**
	 * Presses a top-bar button (key "Statistic", "AP List", "Users", "Proposal", "Account", "Map")
	 * and lets the page build.
	 */
	public static void openPage(String key) {
		click(topButton(key));
		pump(500);
	}

	/**
	 * Runs stubs/testlan.sh with these arguments (e.g. "stop-ap", "2") in the test LAN that the
	 * tests run in; returns its exit code.
	 */
	public static int testLan(String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add("bash");
		// The script is found under basedir, or under "../.." relative to the working directory.
		command.add(new File(System.getProperty("basedir", "../.."), "stubs/testlan.sh").getAbsolutePath());
		for (String arg : args) {
			command.add(arg);
		}
		Process process = new ProcessBuilder(command).inheritIO().start();
		// The event loop keeps running while the script runs.
		while (process.isAlive()) {
			pump(100);
		}
		return process.exitValue();
	}

	/**
	 * Sends a GET (value null, community "public") or a SET (community "private") of one OID to
	 * the SNMP agent at this address, v2c; returns the response, or null when none came.
	 */
	public static PDU snmp(String address, String oid, Variable value) throws IOException {
		PDU pdu = new PDU();
		pdu.setType(value == null ? PDU.GET : PDU.SET);
		// A GET carries the OID with no value.
		pdu.add(value == null ? new VariableBinding(new OID(oid)) : new VariableBinding(new OID(oid), value));
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
		try {
			snmp.listen();
			// SNMP4J writes an address as "host/port"; 161 is the SNMP agent port.
			CommunityTarget target = new CommunityTarget(new UdpAddress(address + "/161"),
					new OctetString(value == null ? "public" : "private"));
			target.setVersion(SnmpConstants.version2c);
			// Waits up to 2 s; getResponse is null when no reply came.
			target.setTimeout(2000);
			return snmp.send(pdu, target).getResponse();
		} finally {
			snmp.close();
		}
	}

	/**
	 * The value of one OID of stand-in AP k as text, "" when it does not answer.
	 */
	public static String snmpGet(int k, String oid) {
		try {
			// AP k answers at 192.168.100.(10 + k), so k = 2 gives .12.
			PDU response = snmp("192.168.100." + (10 + k), oid, null);
			return response == null ? "" : response.get(0).getVariable().toString();
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Sets one OID of stand-in AP k; fails the test unless the AP takes it.
	 */
	public static void snmpSet(int k, String oid, Variable value) throws IOException {
		PDU response = snmp("192.168.100." + (10 + k), oid, value);
		// Error status 0 means the SET was accepted.
		if (response == null || response.getErrorStatus() != 0) {
			throw new AssertionError("SET " + oid + " on AP " + k + ": " + response);
		}
	}

	/**
	 * Logs in through the login popup (opened as the Login button opens it), as a user does.
	 */
	public static void login(String name, String password) {
		Shell popup = shell("Login Window");
		if (popup == null) {
			PopupLoginWindow.Popup(window.getShell());
			popup = shell("Login Window");
		}
		List<Text> texts = findAll(popup, Text.class, t -> true);
		// In tree order, the first Text is the name and the second the password.
		texts.get(0).setText(name);
		texts.get(1).setText(password);
		click(button(popup, "OK"));
	}
}
