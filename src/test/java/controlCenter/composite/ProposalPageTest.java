/*
 * Exercises the Proposal page as admin: New from the series defaults or empty, Edit and Save
 * across the WiFi and Advanced tabs, Load and Save as through the file dialog, Remove from the
 * list's menu, and Apply to APs. Before each test the admin logs in, the page is opened again, and
 * area and wifi are looked up anew. Proposals are files under config/ProposalFile with
 * time-stamped names; the tests read them back with ProposalParser to check what the page wrote,
 * then delete them in finally blocks or when the JVM exits. The apply test writes through to the
 * APs by SNMP and puts each AP's eighth 2.4G SSID back afterwards.
 */
package controlCenter.composite;

import static controlCenter.ProgramFixture.answerNext;
import static controlCenter.ProgramFixture.button;
import static controlCenter.ProgramFixture.click;
import static controlCenter.ProgramFixture.find;
import static controlCenter.ProgramFixture.findAll;
import static controlCenter.ProgramFixture.login;
import static controlCenter.ProgramFixture.loginAsAdmin;
import static controlCenter.ProgramFixture.openPage;
import static controlCenter.ProgramFixture.openTab;
import static controlCenter.ProgramFixture.runUntil;
import static controlCenter.ProgramFixture.select;
import static controlCenter.ProgramFixture.shell;
import static controlCenter.ProgramFixture.window;
import static controlCenter.map.MapPageTest.chooseInFileDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controlCenter.ProgramFixture;
import controlCenter.account.AccountItem;
import controlCenter.account.AccountManager;
import controlCenter.proposal.ProposalParser;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snmp4j.PDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * The Proposal page: new (from the defaults and empty), load, edit and save, save as, remove, and
 * apply to the stand-in APs; a read-only account gets the page's warning.
 */
class ProposalPageTest {
	private static final String FOLDER = "config/ProposalFile/";
	/**
	 * The ROM id of the APW series, which is the only line of an Empty proposal.
	 */
	private static final String APW_ROM_ID = "DDC6E3710001";
	/** The SSID of the 2.4G radio's eighth VAP: key in a proposal, and its OID on an AP. */
	private static final String VAP8_SSID = "12823.3.3.9.2.3.1.4.1.4.8";
	/** The WLAN partition of VAP1 on each band, in a proposal. */
	private static final String PARTITION_24 = "12823.3.3.9.2.3.1.4.1.6.1";
	private static final String PARTITION_50 = "12823.3.3.9.2.3.2.4.1.6.1";
	/** The SSID of VAP1 on the 5G band, in a proposal. */
	private static final String SSID_50 = "12823.3.3.9.2.3.2.4.1.4.1";

	/**
	 * JUnit creates this folder for the class and removes it afterwards; Load and Save as use it
	 * for files outside config.
	 */
	@TempDir
	static Path folder;

	/**
	 * Set in openProposalPage before each test, and again by chooseProposal.
	 */
	private CompositeProposalFunctionArea area;
	private CompositeWirelessSettings wifi;

	@BeforeAll
	static void start() {
		ProgramFixture.start();
	}

	@BeforeEach
	void openProposalPage() {
		// Admin logs in first, because a read-only account is refused this page.
		loginAsAdmin();
		openPage("Proposal");
		area = find(window.getShell(), CompositeProposalFunctionArea.class, a -> true);
		wifi = find(window.getShell(), CompositeWirelessSettings.class, w -> true);
	}

	@Test
	void newFromTheSeriesDefaultsWritesThemAndShowsThem() throws Exception {
		// Series 1 is APC and type 0 is Default.
		String name = newProposal("defaults", 1, 0);
		ProposalParser saved = saved(name);
		// An APC ROM id shows that the series choice reached the file.
		assertEquals("DDC6E3711001", saved.getROMID(), "the APC series");
		assertEquals("default", saved.get(saved.WIRELESS24, "12823.3.3.9.2.3.1.4.1.4.1").getValue());
		assertEquals(name, loadedRow().getText(1));
		assertEquals("default", wifi.textAP1SSID.getText());
		// A new proposal is loaded read only; its fields are enabled only by Edit.
		assertFalse(wifi.textAP1SSID.isEnabled(), "read only until Edit");
	}

	@Test
	void newEmptyHoldsOnlyTheRomId() throws Exception {
		// Series 0 with type 1 gives an Empty APW proposal.
		String name = newProposal("empty", 0, 1);
		// The file's single line is the ROM id.
		assertEquals(Arrays.asList(APW_ROM_ID), Files.readAllLines(file(name).toPath()));
		assertEquals(name, loadedRow().getText(1));
		assertEquals("", wifi.textAP1SSID.getText());
	}

	@Test
	void editThenSaveWritesTheValuesOfBothTabs() throws Exception {
		String name = newProposal("edited", 0, 0);
		click(button(area, "Edit"));
		assertTrue(wifi.textAP1SSID.isEnabled());
		wifi.textAP1SSID.setText("Lobby");
		// The WiFi composite's parent is the tab folder, and tab 1 is the Advanced tab.
		CTabFolder tabs = (CTabFolder) wifi.getParent();
		tabs.setSelection(1);
		// setSelection fires no event, so a Selection event for the tab is sent to make the page
		// show and fill that tab.
		Event event = new Event();
		event.item = tabs.getItem(1);
		tabs.notifyListeners(SWT.Selection, event);
		find(window.getShell(), CompositeAdvancedRFModule1Settings.class, a -> true).textBeaconInterval.setText("200");
		click(button(area, "Save"));

		ProposalParser saved = saved(name);
		// Both values are stored under WIRELESS24: the SSID from the WiFi tab and the beacon
		// interval from Advanced.
		assertEquals("Lobby", saved.get(saved.WIRELESS24, "12823.3.3.9.2.3.1.4.1.4.1").getValue());
		assertEquals("200", saved.get(saved.WIRELESS24, "12823.3.3.9.2.3.3.2.0").getValue());
		// Save ends editing: the fields are read only again and Edit is enabled.
		assertFalse(wifi.textAP1SSID.isEnabled(), "read only again after Save");
		assertTrue(button(area, "Edit").isEnabled());
	}

	@Test
	void loadAddsTheChosenFileAndShowsItsValues() throws Exception {
		// Builds a proposal in the temp folder that holds only a ROM id and one SSID entry.
		String path = folder.resolve("lobby.proposal").toString();
		ProposalParser lobby = new ProposalParser(path);
		lobby.setROMID(APW_ROM_ID);
		// An entry's value is "OID type value", and "s" marks a string, as in "... s LobbyNet".
		lobby.updateData("Wireless_24", "12823.3.3.9.2.3.1.4.1.4.1", "12823.3.3.9.2.3.1.4.1.4.1 s LobbyNet");
		lobby.exportFile();

		// chooseInFileDialog answers the file dialog that Load opens, using this path.
		chooseInFileDialog(path, () -> click(button(area, "Load")));
		// Column 2 holds the path, and column 1 the name without ".proposal".
		assertEquals(path, loadedRow().getText(2));
		assertEquals("lobby", loadedRow().getText(1));
		assertEquals("LobbyNet", wifi.textAP1SSID.getText());
	}

	@Test
	void saveAsWritesTheLoadedProposalUnderTheChosenPath() throws Exception {
		String name = newProposal("original", 0, 0);
		String path = folder.resolve("copy.proposal").toString();
		// the page keeps this button hidden (it lies over Save); it is pressed as the page joins it,
		// and the dialog adds the filter's ".proposal" to the name
		chooseInFileDialog(folder.resolve("copy").toString(), () -> click(button(area, "Save as")));
		// The copy matches the original line for line and becomes the loaded row.
		assertEquals(Files.readAllLines(file(name).toPath()), Files.readAllLines(new File(path).toPath()));
		assertEquals(path, loadedRow().getText(2));
	}

	@Test
	void removeDeletesTheProposalFileAndItsRow() throws Exception {
		String name = newProposal("removed", 0, 0);
		Table table = find(area, Table.class, t -> true);
		table.setSelection(loadedRow());
		// Remove is reached through the table's context menu, whose item gets a Selection event
		// directly.
		Arrays.stream(table.getMenu().getItems()).filter(i -> "Remove".equals(i.getText())).findFirst().get()
				.notifyListeners(SWT.Selection, new Event());
		// Remove deletes the file, drops the row and clears the page's loaded parser.
		assertFalse(file(name).exists());
		assertFalse(Arrays.stream(table.getItems()).anyMatch(i -> name.equals(i.getText(1))));
		assertNull(area.proposalParser);
	}

	@Test
	void applyToApsSendsAProposalSavedFromAnAPToTheAPsOfItsModel() throws Exception {
		List<GraphBasicClass> aps = new ArrayList<GraphBasicClass>();
		// Waits up to 60 s for at least two APs that are alive and not changing, keeping the last
		// list seen.
		assertTrue(runUntil(() -> {
			aps.clear();
			aps.addAll(GraphDataManager.getDefault().getAPsList());
			return aps.size() >= 2 && aps.stream().allMatch(ap -> ap.isAlive() && !ap.isChangeing());
		}, 60000), "two live APs");
		// Each AP's eighth 2.4G SSID before the test, in the order of aps, for comparing and for
		// putting back.
		List<String> before = new ArrayList<String>();
		for (GraphBasicClass ap : aps) {
			before.add(snmp(ap.address, null));
		}
		// The time stamp makes the applied SSID unique, so a match proves that this apply arrived.
		String name = "applied" + System.currentTimeMillis();
		// AP-1, a WAP-6150, saves its settings; the proposal's eighth SSID is then edited
		ProposalParser proposal = new ProposalParser(APListTabsTest.saveToProposal(1, name));
		assertTrue(proposal.parseWithoutCache());
		// The ROM id read from AP-1 sets which model the proposal can be applied to.
		assertEquals("AAA6E3710001", proposal.getROMID());
		// The eighth SSID is set to the name, so the AP's value after the apply shows whether the
		// proposal arrived.
		proposal.updateData("Wireless_24", VAP8_SSID, VAP8_SSID + " s " + name);
		proposal.exportFile();
		try {
			// chooseProposal reopens the page, so its list includes the new file.
			chooseProposal(name);
			click(button(area, "Apply to APs"));

			Shell chooser = shell("Apply to APs");
			// The second table in the send panel lists the APs, with one checkbox for each row.
			Table apTable = findAll(find(chooser, CompositeSendProposal.class, c -> true), Table.class, t -> true).get(1);
			List<Button> checks = findAll(apTable, Button.class, b -> (b.getStyle() & SWT.CHECK) != 0);
			assertEquals(aps.size(), checks.size());
			List<String> checked = new ArrayList<String>();
			// Every enabled checkbox is ticked and its row's column 2 name recorded; the disabled
			// ones are APs of another model.
			for (int i = 0; i < checks.size(); i++) {
				if (checks.get(i).isEnabled()) {
					checks.get(i).setSelection(true);
					checked.add(apTable.getItem(i).getText(2));
				}
			}
			assertEquals(Arrays.asList("AP-1"), checked, "only the APs of the proposal's model can be checked");
			select(button(chooser, "Apply"));

			// The results show in a shell with the same title, and column 2 of its one row must
			// read Success.
			assertTrue(runUntil(() -> shell("Apply to APs") != null && results(shell("Apply to APs")).equals(Arrays.asList("Success")), 20000),
					() -> shell("Apply to APs") == null ? "no result window" : results(shell("Apply to APs")).toString());
			// Waits for every ProposalSendThread to end, so the reads below see the finished
			// apply.
			assertTrue(runUntil(() -> Thread.getAllStackTraces().keySet().stream()
					.noneMatch(t -> t instanceof ProposalSendThread), 5000), "the send thread ends");
			for (int i = 0; i < aps.size(); i++) {
				// Only AP-1 may carry the new SSID, and every other AP must still hold its earlier
				// value.
				assertEquals(aps.get(i).deviceName.equals("AP-1") ? name : before.get(i), snmp(aps.get(i).address, null), aps.get(i).deviceName);
			}
			click(button(shell("Apply to APs"), "OK"));
			assertNull(shell("Apply to APs"));
		} finally {
			// Each AP gets its earlier SSID back and the file is removed even when an assert
			// failed; the test then waits for the APs to settle.
			for (int i = 0; i < aps.size(); i++) {
				snmp(aps.get(i).address, before.get(i));
			}
			Files.deleteIfExists(file(name).toPath());
			runUntil(() -> aps.stream().noneMatch(GraphBasicClass::isChangeing), 20000);
		}
	}

	@Test
	void advancedTabShowsTheVapSettingsOfTheBandChosen() throws Exception {
		String name = "bands" + System.currentTimeMillis();
		// the series' defaults, so that every field holds a valid value
		ProposalParser proposal = new ProposalParser("config/APW_default_data.dat");
		assertTrue(proposal.parseWithoutCache());
		proposal.setROMID("AAA6E3705001");
		// The partition is 0 on 2.4G and 1 on 5G, so the checkbox shown tells which band was read.
		proposal.updateData("Wireless_24", PARTITION_24, PARTITION_24 + " i 0");
		proposal.updateData("Wireless_50", PARTITION_50, PARTITION_50 + " i 1");
		// Written under config, where the page lists proposals.
		proposal.exportFile(FOLDER + name + ".proposal");
		try {
			chooseProposal(name);
			CompositeAdvancedRFModule1Settings advanced = find(window.getShell(), CompositeAdvancedRFModule1Settings.class, a -> true);
			// Once loaded, the Advanced tab shows the 2.4G band first.
			assertFalse(advanced.buttonWLANPartition.getSelection(), "2.4G VAP1");
			advanced.comboOperationBand.select(1);
			select(advanced.comboOperationBand);
			assertTrue(advanced.buttonWLANPartition.getSelection(), "5G VAP1");

			// an edit made on one band is kept when the other band is shown, and saved
			click(button(area, "Edit"));
			CTabFolder tabs = (CTabFolder) wifi.getParent();
			openTab(tabs, "  WiFi Configuration  ");
			// The 5G SSID is edited, then the band is switched back to 2.4G before Save, so the
			// edit must survive the switch.
			wifi.comboOperationBand.select(1);
			select(wifi.comboOperationBand);
			wifi.textAP1SSID.setText("Lobby-5G");
			wifi.comboOperationBand.select(0);
			select(wifi.comboOperationBand);
			openTab(tabs, "  WiFi Advanced Configuration  ");
			// The Advanced band is still 5G from above, so this clears the 5G partition; Save must
			// store both 5G edits.
			advanced.buttonWLANPartition.setSelection(false);
			advanced.comboOperationBand.select(0);
			select(advanced.comboOperationBand);
			click(button(area, "Save"));
			ProposalParser saved = saved(name);
			assertEquals("0", saved.get(saved.WIRELESS50, PARTITION_50).getValue());
			assertEquals("Lobby-5G", saved.get(saved.WIRELESS50, SSID_50).getValue());
		} finally {
			Files.deleteIfExists(file(name).toPath());
		}
	}

	@Test
	void readOnlyAccountGetsTheProposalWarning() {
		AccountManager accounts = AccountManager.getDefault();
		// A read-only account that is removed again in finally.
		accounts.addAcount("viewer", "viewpw", AccountItem.READ_ONLY);
		try {
			accounts.logout();
			login("viewer", "viewpw");
			// Captured after the login, so that only the page's warning is taken.
			List<String> warning = answerNext("Warning");
			openPage("Proposal");
			assertTrue(warning.contains("Only admin can use proposal function."), warning.toString());
			// No function area is built for the refused account.
			assertNull(find(window.getShell(), CompositeProposalFunctionArea.class, c -> true));
		} finally {
			accounts.logout();
			// Removes the viewer account by its index.
			for (int i = 0; i < accounts.getAccountsCount(); i++) {
				if ("viewer".equals(accounts.getAccount(i).getAccountName())) {
					accounts.removeAccount(i);
				}
			}
			// Admin logs back in, so the next tests start as admin.
			loginAsAdmin();
		}
	}

	/**
	 * Makes a proposal with the page's New: series 0 APW, 1 APC; type 0 Default, 1 Empty. Returns
	 * its name.
	 */
	private String newProposal(String prefix, int series, int type) {
		// The time suffix keeps names unique across tests and runs.
		String name = prefix + System.currentTimeMillis();
		click(button(area, "New"));
		Shell popup = shell("New Proposal");
		// The dialog's first Combo is the series and its second the type; its only Text takes the
		// name.
		List<Combo> combos = findAll(popup, Combo.class, c -> true);
		combos.get(0).select(series);
		combos.get(1).select(type);
		find(popup, Text.class, t -> true).setText(name);
		select(button(popup, "OK"));
		// OK writes the file, so it exists once select returns.
		assertTrue(file(name).exists(), name);
		// deleteOnExit removes the file when the JVM ends, since the tests that use this helper do
		// not delete it themselves.
		file(name).deleteOnExit();
		return name;
	}

	private static File file(String name) {
		return new File(FOLDER + name + ".proposal");
	}

	private static ProposalParser saved(String name) {
		ProposalParser parser = new ProposalParser(file(name));
		// Fails the test when the file does not parse.
		assertTrue(parser.parseWithoutCache());
		return parser;
	}

	/** Opens the page again and chooses the proposal of this name in its list, as a click does. */
	private void chooseProposal(String name) {
		// Reopening finds area and wifi again and lists the proposal files anew.
		openProposalPage();
		Table table = find(area, Table.class, t -> true);
		table.setSelection(Arrays.stream(table.getItems()).filter(i -> name.equals(i.getText(1))).findFirst().get());
		// select sends the Selection event that a click would send.
		select(table);
	}

	/** The row that the page marks as loaded. */
	private TableItem loadedRow() {
		// loadedIndex is the page's own record of which row is loaded.
		return find(area, Table.class, t -> true).getItem(area.loadedIndex);
	}

	/**
	 * Column 2 of each result row, the outcome for each AP.
	 */
	private static List<String> results(Shell popup) {
		return Arrays.stream(find(popup, Table.class, t -> true).getItems()).map(i -> i.getText(2))
				.collect(Collectors.toList());
	}

	/**
	 * GETs the eighth 2.4G SSID of an AP, or SETs it when a value is given; returns the value.
	 */
	private static String snmp(String address, String value) throws Exception {
		// The OID is the enterprises prefix 1.3.6.1.4.1 plus VAP8_SSID; a null value makes a GET,
		// and any other value a SET of an OctetString.
		PDU response = ProgramFixture.snmp(address, "1.3.6.1.4.1." + VAP8_SSID, value == null ? null : new OctetString(value));
		assertNotNull(response, "an answer from " + address);
		// The first variable binding holds the value read or set.
		return response.get(0).getVariable().toString();
	}
}
