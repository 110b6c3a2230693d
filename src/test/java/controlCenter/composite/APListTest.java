/*
 * Drives the running program's AP List page through ProgramFixture against the test LAN's two APs.
 * It checks discovery and the Online/Offline counters, search filtering, and the Deny/Allow/Delete
 * right-click menu with its effect on the saved device XML. It also checks a device write that
 * fails and the Refresh Time combo. The program is started once for the class, so every test first
 * calls showAPList or loginAsAdmin and puts shared state back in finally blocks. The private
 * helpers look up the visible list page and its table again on each call, and they fire SWT events
 * by hand so the page's listeners run as they would on user input.
 */
package controlCenter.composite;

import static controlCenter.ProgramFixture.click;
import static controlCenter.ProgramFixture.find;
import static controlCenter.ProgramFixture.loginAsAdmin;
import static controlCenter.ProgramFixture.openPage;
import static controlCenter.ProgramFixture.runUntil;
import static controlCenter.ProgramFixture.select;
import static controlCenter.ProgramFixture.testLan;
import static controlCenter.ProgramFixture.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import zalvoVel.BasicClass;
import zalvoVel.XML.XMLBasic;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.APStatus;

import controlCenter.ProgramFixture;
import controlCenter.composite.custom.CustomButtom;
import controlCenter.composite.custom.CustomSearchBar;
import controlCenter.statistic.GraphDataManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The AP List page against the stand-in APs of the test LAN (AP-1 and AP-2): discovery, the
 * search, and the right-click Delete, Allow and Deny; and the Refresh Time combo.
 */
class APListTest {
	/**
	 * Milliseconds given to runUntil for an AP to show up in the list; counter updates get only
	 * 5000.
	 */
	private static final long FOUND_WITHIN = 20000;

	/**
	 * JUnit gives each test a fresh temporary directory; only the unwritable-file test uses it, so
	 * the real config file is never written.
	 */
	@TempDir
	Path folder;

	@BeforeAll
	static void start() {
		// All tests in the class share this one started program and its window, so state left by
		// one test is seen by the next.
		ProgramFixture.start();
	}

	@Test
	void standInApsAreFoundOnlineAndAStoppedOneGoesOffline() throws Exception {
		showAPList();
		// runUntil returns false once the timeout passes without the condition holding; the
		// message then lists the row names that were present.
		assertTrue(runUntil(() -> online("AP-1") && online("AP-2"), FOUND_WITHIN),
				"both stand-in APs listed Online: " + rows());
		// Counter labels are found by prefix and compared as whole text, e.g. "Online:2"; a
		// missing label reads as "", so the condition just stays false.
		assertTrue(runUntil(() -> counter("Online:").equals("Online:2") && counter("Offline:").equals("Offline:0"), 5000));

		try {
			// testLan returns an exit code, 0 for success; once AP-2 stops, its row must turn
			// Offline while AP-1 stays online, so the counters read 1 and 1.
			assertEquals(0, testLan("stop-ap", "2"));
			assertTrue(runUntil(() -> status("AP-2") == APStatus.Offline, 10000), "AP-2 Offline after its byebye");
			assertTrue(online("AP-1"));
			assertTrue(runUntil(() -> counter("Online:").equals("Online:1") && counter("Offline:").equals("Offline:1"), 5000));
		} finally {
			// Restarting AP-2 in finally keeps later tests from finding it stopped even when an
			// assertion above fails.
			assertEquals(0, testLan("start-ap", "2"));
		}
		// Discover is pressed so that AP-2 is looked for again after its restart.
		discover();
		assertTrue(runUntil(() -> online("AP-2"), FOUND_WITHIN), "the Discover button finds AP-2 again");
	}

	@Test
	void searchFiltersTheListByTheChosenColumn() throws Exception {
		showAPList();
		assertTrue(runUntil(() -> status("AP-1") != null && status("AP-2") != null, FOUND_WITHIN));
		// The only Combo on the list page chooses the search column: index 0 searches names and
		// index 2 searches IPs, as the assertions below show.
		Combo column = find(listPage(), Combo.class, c -> true);
		column.select(0);
		search("AP-2");
		assertEquals(List.of("AP-2"), rows());

		column.select(2);
		// select(column) sends the selection event so the list filters the current text again
		// under the new column; "AP-2" matched against IPs leaves no rows.
		select(column);
		assertEquals(List.of(), rows(), "no IP holds AP-2");
		search("192.168.100.11");
		assertEquals(List.of("AP-1"), rows());

		search("");
		column.select(0);
		select(column);
		// With the search cleared, the table holds an "All" row as well as the APs, so containsAll
		// is used instead of an exact list.
		assertTrue(rows().containsAll(List.of("All", "AP-1", "AP-2")));

		// a name in mixed case, given on the General Setting tab, is found whatever the case typed
		CompositeGeneralSettings general = APListTabsTest.openGeneral(2);
		// Waits until the General tab shows AP-2's name and enables Send before the name is
		// edited.
		assertTrue(runUntil(() -> general.textDeviceName.getText().equals("AP-2") && general.btnGeneralSend.getEnabled(), 20000));
		// A copy of the selected AP's settings, used by restoreGeneral in finally to put the name
		// back.
		BasicClass before = new BasicClass(ProgramFixture.selected());
		try {
			general.textDeviceName.setText("Lobby");
			click(general.btnGeneralSend);
			showAPList();
			assertTrue(runUntil(() -> device("Lobby") != null, 20000), rows().toString());
			// Exact, lowercase and prefix text must each leave only the Lobby row, so search
			// ignores case and matches part of a name.
			for (String text : List.of("Lobby", "lobby", "Lob")) {
				search(text);
				assertEquals(List.of("Lobby"), rows(), text);
			}
		} finally {
			// The search is cleared first so the filter does not hide AP-2 while it is selected
			// again and its name is restored.
			search("");
			ProgramFixture.selectAP(2);
			APListTabsTest.restoreGeneral(2, before);
		}
	}

	@Test
	void denyAllowAndDeleteChangeTheListAndTheSavedDevices() throws Exception {
		showAPList();
		assertTrue(runUntil(() -> online("AP-2"), FOUND_WITHIN));

		// Deny must set the row's black flag and save it to the device XML, looked up by MAC; a
		// denied AP drops from the Online count, 2 to 1.
		menu("AP-2", "Deny");
		assertTrue(device("AP-2").black);
		assertTrue(new XMLDevice().findFirstDevice("MAC", device("AP-2").mac).black);
		assertTrue(runUntil(() -> counter("Online:").equals("Online:1"), 5000));

		// An allowed device's row changes when the AP is seen again: its Offline row waits for Online.
		menu("AP-2", "Allow");
		// The saved flag is checked at once, but the row is only checked after Discover, so
		// runUntil waits for it to be online and unflagged together.
		assertFalse(new XMLDevice().findFirstDevice("MAC", device("AP-2").mac).black);
		discover();
		assertTrue(runUntil(() -> online("AP-2") && !device("AP-2").black, FOUND_WITHIN));
		assertTrue(runUntil(() -> counter("Online:").equals("Online:2"), 5000));

		// The MAC is kept before Delete because device("AP-2") returns null once the row is gone.
		String mac = device("AP-2").mac;
		menu("AP-2", "Delete");
		assertNull(device("AP-2"));
		assertNull(new XMLDevice().findFirstDevice("MAC", mac));

		// Listed again, as a new device, once it announces itself anew.
		assertEquals(0, testLan("stop-ap", "2"));
		// Stopping and restarting AP-2 makes it announce itself again; after Discover, the saved
		// devices must again hold an entry under the same MAC named AP-2.
		assertEquals(0, testLan("start-ap", "2"));
		discover();
		assertTrue(runUntil(() -> online("AP-2"), FOUND_WITHIN));
		assertEquals("AP-2", new XMLDevice().findFirstDevice("MAC", mac).deviceName);
	}

	@Test
	void aDeviceChangeThatCannotBeWrittenIsReportedAsFailed() throws Exception {
		showAPList();
		assertTrue(runUntil(() -> device("AP-1") != null, FOUND_WITHIN));
		File saved = folder.resolve("DeviceSettings.xml").toFile();
		// Holding XMLBasic.lock during the copy keeps it from overlapping any code that
		// synchronizes on the same lock.
		synchronized (XMLBasic.lock) {
			Files.copy(Path.of("config/DeviceSettings.xml"), saved.toPath());
		}
		// This XMLDevice reads the temp copy, and its edit writes back to that same path.
		XMLDevice devices = new XMLDevice(saved);
		BasicClass ap = devices.findFirstDevice("MAC", device("AP-1").mac);
		BasicClass denied = new BasicClass(ap);
		denied.black = true;
		// a folder now stands where the file was, so the file cannot be written
		assertTrue(saved.delete() && saved.mkdir());
		assertFalse(devices.edit(ap, denied));
	}

	@Test
	void refreshTimeComboSetsThePollPeriod() {
		loginAsAdmin();
		// The Refresh Time combo is taken to be the window's Combo that offers "10 sec".
		Combo refresh = find(window.getShell(), Combo.class, c -> c.indexOf("10 sec") >= 0);
		try {
			refresh.select(refresh.indexOf("10 sec"));
			select(refresh);
			// The manager holds the period in seconds: "10 sec" gives 10 and "5 min" gives 300.
			assertEquals(10, GraphDataManager.getDefault().getDataRefreshTime());
			refresh.select(refresh.indexOf("5 min"));
			select(refresh);
			assertEquals(300, GraphDataManager.getDefault().getDataRefreshTime());
		} finally {
			// Resetting to "20 sec" in finally leaves the period at 20 for other tests; the check
			// after the block confirms it.
			refresh.select(refresh.indexOf("20 sec"));
			select(refresh);
		}
		assertEquals(20, GraphDataManager.getDefault().getDataRefreshTime());
	}

	private static void discover() {
		// Clicks the CustomButtom found on the list page, which serves as the Discover button.
		click(find(listPage(), CustomButtom.class, b -> true));
	}

	private static void showAPList() {
		loginAsAdmin();
		CustomButtom button = ProgramFixture.topButton("AP List");
		// Opens the page only when the top button is not toggled on or no visible list page
		// exists, so repeated calls leave an open page as it is.
		if (!button.getToggleValue() || listPage() == null) {
			openPage("AP List");
		}
	}

	private static CopyOfCompositeDeviceList listPage() {
		// Only a visible page is matched, so null means the AP List is not showing.
		return find(window.getShell(), CopyOfCompositeDeviceList.class, p -> p.isVisible());
	}

	private static Table table() {
		return find(listPage(), Table.class, t -> true);
	}

	private static List<String> rows() {
		List<String> names = new ArrayList<String>();
		for (TableItem item : table().getItems()) {
			// Column 1 holds the device name; rows returns those names in table order, including
			// the All row.
			names.add(item.getText(1));
		}
		return names;
	}

	private static BasicClass device(String name) {
		for (TableItem item : table().getItems()) {
			// Rows without BasicClass data are skipped; the first row whose deviceName matches is
			// returned, and null if none matches.
			if (item.getData() instanceof BasicClass && name.equals(((BasicClass) item.getData()).deviceName)) {
				return (BasicClass) item.getData();
			}
		}
		return null;
	}

	private static APStatus status(String name) {
		BasicClass device = device(name);
		// The status is stored as text and turned into an APStatus with valueOf, which throws for
		// a name the enum lacks.
		return device == null ? null : APStatus.valueOf(device.status);
	}

	/**
	 * Online as the list paints it (green): also after a config or proposal status trap.
	 */
	private static boolean online(String name) {
		APStatus status = status(name);
		return status == APStatus.Online || status == APStatus.Can_config || status == APStatus.PROPOSAL_Success;
	}

	private static String counter(String prefix) {
		// Searches the whole window for the label; labels with null text are skipped so startsWith
		// is never called on null.
		CLabel label = find(window.getShell(), CLabel.class, l -> l.getText() != null && l.getText().startsWith(prefix));
		return label == null ? "" : label.getText();
	}

	private static void search(String text) {
		CustomSearchBar bar = find(listPage(), CustomSearchBar.class, b -> true);
		Text field = find(bar, Text.class, t -> true);
		field.setText(text);
		Event key = new Event();
		// setText sends no KeyUp, so one is fired by hand (key 'x') to make the search bar apply
		// the text.
		key.keyCode = 'x';
		field.notifyListeners(SWT.KeyUp, key);
	}

	/**
	 * Selects the AP's row and chooses the item of the list's right-click menu.
	 */
	private static void menu(String name, String itemText) {
		Table table = table();
		for (TableItem item : table.getItems()) {
			if (item.getData() instanceof BasicClass && name.equals(((BasicClass) item.getData()).deviceName)) {
				// Selecting the row and firing Selection makes the menu act on this AP; if several
				// rows share the name, the last one stays selected.
				table.setSelection(item);
				table.notifyListeners(SWT.Selection, new Event());
			}
		}
		for (MenuItem item : table.getMenu().getItems()) {
			if (item.getText().equals(itemText)) {
				// The test fails if the item is disabled for this AP, rather than the click
				// quietly doing nothing.
				assertTrue(item.isEnabled(), itemText + " offered for " + name);
				item.notifyListeners(SWT.Selection, new Event());
			}
		}
		// Pumps events for 300 ms so UI work queued by the menu action runs before the caller's
		// assertions.
		ProgramFixture.pump(300);
	}
}
