package controlCenter.composite;

import static controlCenter.ProgramFixture.button;
import static controlCenter.ProgramFixture.click;
import static controlCenter.ProgramFixture.find;
import static controlCenter.ProgramFixture.findAll;
import static controlCenter.ProgramFixture.mac;
import static controlCenter.ProgramFixture.openTab;
import static controlCenter.ProgramFixture.pump;
import static controlCenter.ProgramFixture.runUntil;
import static controlCenter.ProgramFixture.select;
import static controlCenter.ProgramFixture.selectAP;
import static controlCenter.ProgramFixture.selected;
import static controlCenter.ProgramFixture.snmp;
import static controlCenter.ProgramFixture.snmpGet;
import static controlCenter.ProgramFixture.snmpSet;
import static controlCenter.ProgramFixture.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import zalvoVel.BasicClass;

import controlCenter.ProgramFixture;
import controlCenter.SNMP_Main;
import controlCenter.action.upgrade.FirmwareUpgrade_FTP;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snmp4j.PDU;
import org.snmp4j.smi.OctetString;

/**
 * The System Tools tab of the AP List page against the stand-in APs: reboot, reset to default
 * (one AP, and several through the AP selector), backup, ping and the firmware upgrade by FTP.
 */
class SystemToolsTest {
	private static final String E = "1.3.6.1.4.1.12823.3.3.9.";
	private static final String SYS_UPTIME = "1.3.6.1.2.1.1.3.0";
	private static final String SYS_LOCATION = "1.3.6.1.2.1.1.6.0";
	private static final String FTP_URL = E + "5.6.1.23.0";
	private static final String FTP_STATUS = E + "5.10.8.0";

	@BeforeAll
	static void start() {
		ProgramFixture.start();
	}

	@Test
	void rebootRestartsTheSelectedAP() throws Exception {
		CompositeSystemTools tools = openTools(1);
		// Waits for 5 s of uptime (500 hundredths) so that a fresh count after the reboot comes
		// out below the one read here.
		assertTrue(runUntil(() -> uptime(1) > 500, 10000));
		long before = uptime(1);
		select(button(tools, "Reboot"));
		Shell result = dialog("Reboot", "OK");
		try {
			assertTrue(runUntil(() -> results(result).equals(List.of("Success")), 15000), results(result).toString());
			assertTrue(runUntil(() -> {
				long now = uptime(1);
				// An answer of -1 means the AP is down and does not count; a value under the
				// earlier one means its counter began again.
				return now >= 0 && now < before;
			}, 20000), "AP-1 started anew");
		} finally {
			result.close();
			// Runs even after a failed assertion, so the next test finds AP-1 answering and its
			// row free.
			waitIdle(1);
		}
	}

	@Test
	void resetToDefaultOfSeveralAPsThroughTheSelector() throws Exception {
		CompositeSystemTools tools = openTools(0);
		// Both rows must be idle, or the selector greys their checkboxes out.
		waitIdle(1);
		waitIdle(2);
		// Changes sysLocation so the reset shows: both APs must go back to "test LAN".
		snmpSet(1, SYS_LOCATION, new OctetString("moved"));
		snmpSet(2, SYS_LOCATION, new OctetString("moved"));
		select(button(tools, "Reset to Default"));
		Shell selector = dialog("Reset", "Send");
		Table table = find(selector, Table.class, t -> true);
		// Checkbox i is taken to belong to table row i, so both lists must keep row order.
		List<Button> boxes = findAll(table, Button.class, b -> (b.getStyle() & SWT.CHECK) != 0);
		for (int i = 0; i < table.getItemCount(); i++) {
			// Column 3 is the MAC; only the rows ending in 11 or 12 are ticked.
			if (table.getItem(i).getText(3).matches("00:11:22:33:44:1[12]")) {
				assertTrue(boxes.get(i).getEnabled(), table.getItem(i).getText(2) + " can be ticked");
				boxes.get(i).setSelection(true);
			}
		}
		click(button(selector, "Send"));
		// The selector and the result dialog share the title "Reset"; only the result has an OK
		// button.
		Shell result = dialog("Reset", "OK");
		try {
			// One Success per ticked AP.
			assertTrue(runUntil(() -> results(result).equals(List.of("Success", "Success")), 15000), results(result).toString());
			assertTrue(runUntil(() -> snmpGet(1, SYS_LOCATION).equals("test LAN") && snmpGet(2, SYS_LOCATION).equals("test LAN"), 20000),
					"both APs back to their defaults");
		} finally {
			result.close();
			waitIdle(1);
			waitIdle(2);
		}
	}

	@Test
	void backupSavesTheAPsConfigToTheChosenFile(@TempDir File dir) throws Exception {
		CompositeSystemTools tools = openTools(1);
		assertTrue(tools.backup_Button.getEnabled());
		File file = new File(dir, "ap-1.bin");
		// a larger file already there is replaced whole
		Files.write(file.toPath(), "stale\n".repeat(20000).getBytes());
		// The Backup button asks for the file in a native dialog, then hands the path to this thread.
		Constructor<?> backup = Class.forName(CompositeSystemTools.class.getName() + "$Backup_Thread")
				.getDeclaredConstructor(CompositeSystemTools.class, BasicClass.class, String.class);
		// Backup_Thread is a private inner class, so its constructor takes the page first.
		backup.setAccessible(true);
		Thread thread = (Thread) backup.newInstance(tools, selected(), file.getPath());
		thread.start();
		// The file is read only once the thread has ended.
		assertTrue(runUntil(() -> !thread.isAlive(), 20000));
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals("AAA6E3710001", lines.get(0), "the ROM id of AP-1's model heads its backup");
		assertTrue(lines.contains("12823.3.3.9.2.2.1.1.0 a 192.168.100.11"), lines.toString());
		assertFalse(lines.contains("stale"), "nothing of the older file is left");
	}

	@Test
	void pingShowsTheRepliesOfTheSelectedAPThenOfEveryAP() {
		CompositeSystemTools tools = openTools(1);
		Button ping = button(tools, "Ping");
		Text log = find(tools, Text.class, t -> true);
		select(ping);
		assertTrue(runUntil(() -> ping.getText().equals("Stop"), 5000));
		assertTrue(runUntil(() -> ping.getText().equals("Ping"), 20000), () -> "the ping ends by itself: " + log.getText());
		assertTrue(log.getText().contains("from 192.168.100.11"), log.getText());

		CompositeSystemTools all = openTools(0);
		Button pingAll = button(all, "Ping");
		Text logAll = find(all, Text.class, t -> true);
		select(pingAll);
		assertTrue(runUntil(() -> pingAll.getText().equals("Stop"), 5000));
		assertTrue(runUntil(() -> pingAll.getText().equals("Ping"), 30000), () -> "every AP in turn: " + logAll.getText());
		assertTrue(logAll.getText().contains("from 192.168.100.11") && logAll.getText().contains("from 192.168.100.12"), logAll.getText());
	}

	@Test
	void firmwareUpgradeServesTheFileThatTheAPFetches(@TempDir File dir) throws Exception {
		CompositeSystemTools tools = openTools(1);
		File firmware = new File(dir, "g2-fw.bin");
		// Only the name and the presence of the file matter; its 100000 bytes are zeros.
		Files.write(firmware.toPath(), new byte[100000]);
		upgrade(tools, firmware);
		try {
			assertTrue(runUntil(() -> snmpGet(1, FTP_URL).equals("ftp://192.168.100.1/g2-fw.bin"), 10000), "the URL SET on the AP");
			assertTrue(runUntil(() -> snmpGet(1, FTP_STATUS).equals("@FTP_FWUpgrade_Bar_100@"), 30000), "the AP got the file");
			Group progress = find(tools, Group.class, g -> true);
			assertEquals("Upgrading - 192.168.100.11 (g2-fw.bin)", progress.getText());
			assertTrue(!window.getShell().getEnabled(), "the window waits for the upgrade");
		} finally {
			// The upgrade waits on the AP for minutes: end it as the failure trap does.
			for (FirmwareUpgrade_FTP upgrade : CompositeSystemTools.firmwareUpgrades) {
				// firmwareUpgrades is static and holds every running upgrade; each is stopped.
				upgrade.Stop();
			}
			assertTrue(runUntil(() -> window.getShell().getEnabled(), 10000));
			waitIdle(1);
		}
	}

	@Test
	void theFtpFailureTrapStopsTheUpgrade(@TempDir File dir) throws Exception {
		CompositeSystemTools tools = openTools(2);
		upgrade(tools, new File(dir, "missing.bin"));
		// The progress group appears only after the upgrade starts, so its text is read after the
		// wait.
		assertTrue(runUntil(() -> find(tools, Group.class, g -> true) != null, 5000));
		Group progress = find(tools, Group.class, g -> true);
		assertTrue(runUntil(() -> progress.getText().startsWith("Upgrade failure") && window.getShell().getEnabled(), 20000),
				progress.getText());
		assertEquals("@FTP_FWUpgrade_Fail@", snmpGet(2, FTP_STATUS));
	}

	// ------------------------------------------------------------------ helpers

	/**
	 * Opens the AP List page, selects stand-in AP k in the left list (0: the "All" row) as a click
	 * on its row does, and opens the System Tools tab.
	 */
	private static CompositeSystemTools openTools(int k) {
		selectAP(k);
		// The tab title must match exactly, with its two spaces on each side.
		return (CompositeSystemTools) openTab(find(window.getShell(), CompositeAccessPoints.class, c -> true).tabAccessPointsFolder, "  System Tools  ");
	}

	/**
	 * What the Upgrade button does once its native file dialog has given the path: the page's
	 * FwUpgrade for the selected AP.
	 */
	private static void upgrade(CompositeSystemTools tools, File firmware) throws Exception {
		// FwUpgrade reads the path from filePath, where the Upgrade button's dialog would put it.
		Field path = CompositeSystemTools.class.getDeclaredField("filePath");
		path.setAccessible(true);
		path.set(tools, firmware.getPath());
		Method upgrade = CompositeSystemTools.class.getDeclaredMethod("FwUpgrade", ArrayList.class);
		upgrade.setAccessible(true);
		// FwUpgrade takes an ArrayList, so the immutable List.of is copied into one.
		upgrade.invoke(tools, new ArrayList<BasicClass>(List.of(selected())));
	}

	/** The dialog with this title that holds a button with this text, once it shows. */
	private static Shell dialog(String title, String buttonText) {
		// A one-cell array because the lambda cannot assign a local variable.
		Shell[] found = new Shell[1];
		assertTrue(runUntil(() -> {
			for (Shell shell : ProgramFixture.display.getShells()) {
				if (!shell.isDisposed() && shell.getText().equals(title) && button(shell, buttonText) != null) {
					found[0] = shell;
					return true;
				}
			}
			return false;
		}, 5000), title + " with " + buttonText);
		return found[0];
	}

	/** The Result column of a result dialog. */
	private static List<String> results(Shell result) {
		List<String> texts = new ArrayList<String>();
		for (TableItem item : find(result, Table.class, t -> true).getItems()) {
			// Column 2 of a result dialog is Result.
			texts.add(item.getText(2));
		}
		return texts;
	}

	/**
	 * Waits until AP k answers and its row is idle again (after a reboot its status traps lock
	 * and free it) and the AP selector can tick it.
	 */
	private static void waitIdle(int k) {
		assertTrue(runUntil(() -> {
			// No answer means the AP is still restarting.
			if (uptime(k) < 0) {
				return false;
			}
			for (GraphBasicClass ap : GraphDataManager.getDefault().getAPsList()) {
				if (ap.mac.equals(mac(k))) {
					// All three must hold; a row can be alive yet still locked by its status
					// traps.
					return ap.isAlive() && !ap.isChangeing() && SNMP_Main.supervisor.isIdle(ap);
				}
			}
			return false;
		}, 40000), "AP " + k + " idle");
	}

	/** sysUpTime of stand-in AP k in hundredths of a second, -1 when it does not answer. */
	private static long uptime(int k) {
		try {
			// AP k answers at 192.168.100.(10 + k), e.g. k = 2 gives 192.168.100.12.
			PDU response = snmp("192.168.100." + (10 + k), SYS_UPTIME, null);
			// A null response or any exception counts as no answer, -1.
			return response == null ? -1 : response.get(0).getVariable().toLong();
		} catch (Exception e) {
			return -1;
		}
	}
}
