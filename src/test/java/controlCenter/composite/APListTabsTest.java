/*
 * Tests the AP List page's Status and Configuration tabs against two test APs, numbered 1 and 2.
 * It reads and writes their values directly with snmpGet and snmpSet to check what the page shows
 * and what it sends. Each test selects an AP with selectAP, opens tabs by their padded titles, and
 * waits with runUntil because the program reads and applies settings in the background. Tests that
 * change an AP put its values back in finally blocks, and restoreGeneral also puts back the
 * program's device record, so later tests see the same starting values. ProposalPageTest also uses
 * saveToProposal.
 */
package controlCenter.composite;

import static controlCenter.ProgramFixture.click;
import static controlCenter.ProgramFixture.find;
import static controlCenter.ProgramFixture.findAll;
import static controlCenter.ProgramFixture.openTab;
import static controlCenter.ProgramFixture.pump;
import static controlCenter.ProgramFixture.runUntil;
import static controlCenter.ProgramFixture.select;
import static controlCenter.ProgramFixture.selectAP;
import static controlCenter.ProgramFixture.selected;
import static controlCenter.ProgramFixture.shell;
import static controlCenter.ProgramFixture.snmpGet;
import static controlCenter.ProgramFixture.snmpSet;
import static controlCenter.ProgramFixture.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controlCenter.ProgramFixture;
import controlCenter.SNMP_Main;
import controlCenter.proposal.ProposalParser;
import controlCenter.statistic.GraphDataManager;
import zalvoVel.BasicClass;
import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.SNMPSetting.APSetting;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OctetString;

/**
 * The AP List page's right-hand tabs against the stand-in APs: Status, and the Configuration
 * tab's General Setting, WiFi, WiFi Advanced and Save to proposal.
 */
class APListTabsTest {
	/** The program's enterprise subtree on the stand-in, with its trailing dot. */
	private static final String E = "1.3.6.1.4.1.12823.3.3.9.";
	/**
	 * OIDs under E that the tests read or write; for table rows the last number is the VAP index,
	 * as in .1 for VAP1, and .0 marks a scalar.
	 */
	private static final String SSID_24 = E + "2.3.1.4.1.4.1";
	private static final String CHANNEL_24 = E + "2.3.1.4.1.7.1";
	private static final String ENCRYPTION_24 = E + "2.3.1.4.1.11.1";
	private static final String PARTITION_24 = E + "2.3.1.4.1.6.1";
	private static final String CHANNEL_50 = E + "2.3.2.4.1.7.1";
	private static final String BEACON_24 = E + "2.3.3.2.0";
	private static final String WMM_24 = E + "2.3.3.7.0";
	private static final String DTIM_50 = E + "2.3.4.6.0";
	private static final String CUSTOM_NAME = E + "5.6.1.25.0";
	/**
	 * LAN_IP and AP_MODE_LAN_IP both receive the address that General Setting applies.
	 */
	private static final String LAN_IP = E + "2.2.1.1.0";
	private static final String AP_MODE_LAN_IP = E + "2.2.1.7.0";

	@BeforeAll
	static void start() {
		ProgramFixture.start();
	}

	@Test
	void statusTableShowsEveryAPAndTheSelectedAPsDetail() throws Exception {
		// selectAP(0) gives a Status table with both APs' rows, and selectAP(1) narrows it to one
		// row.
		selectAP(0);
		CopyOfCompositeInformation information = find(accessPoints(), CopyOfCompositeInformation.class, c -> true);
		// The Status table is told apart from the VAP table by its 9 columns.
		Table status = find(information, Table.class, t -> t.getColumnCount() == 9);
		// The traffic columns are looked up by title, so the test does not depend on their
		// positions.
		int download = column(status, "Download Traffic");
		int upload = column(status, "Upload Traffic");
		// Each row must hold "6 / 36" as a whole cell, the 2.4G channel 6 and the 5G channel 36
		// that the WiFi tests also read, within 30 s.
		assertTrue(runUntil(() -> status.getItemCount() == 2 && text(status, 0).contains("|6 / 36|")
				&& text(status, 1).contains("|6 / 36|"), 30000), text(status, 0) + " / " + text(status, 1));

		selectAP(1);
		assertTrue(runUntil(() -> status.getItemCount() == 1, 5000));
		// the AP's "up,down" Mbit/s of each traffic period while the row refreshes
		Set<String> traffic = new HashSet<String>();
		boolean shown = runUntil(() -> {
			// The AP gives "up,down" and "Mbps" is appended, so "3,5" becomes "3,5Mbps".
			traffic.add(snmpGet(1, E + "5.6.1.18.0") + "Mbps");
			TableItem row = status.getItem(0);
			// Columns 5 to 8 must be filled. The upload cell, with "Mbps" swapped for "," plus the
			// download cell, rebuilds the AP's form: upload "3Mbps" and download "5Mbps" give
			// "3,5Mbps".
			return row.getText(5).equals("5") && row.getText(6).endsWith("%") && row.getText(7).endsWith("%")
					&& row.getText(8).length() > 0
					&& traffic.contains(row.getText(upload).replace("Mbps", "," + row.getText(download)));
		}, 70000);
		assertTrue(shown, "AP-1's row: " + text(status, 0) + " against the AP's traffic " + traffic);
		// Exactly one label in the detail reads "Static".
		assertTrue(findAll(information, Label.class, l -> l.getText().equals("Static")).size() == 1);
		Table vaps = find(information, Table.class, t -> t.getColumnCount() == 6);
		// Rows 0 and 8 of the VAP table hold the first VAP of each band.
		assertEquals("AP-1 (2.4G VAP1)", vaps.getItem(0).getText(1));
		assertEquals("AP-1-5G (5G VAP1)", vaps.getItem(8).getText(1));
	}

	@Test
	void generalSettingIsReadAppliedAndRefreshed() throws Exception {
		CompositeGeneralSettings general = openGeneral(1);
		// Waits until the AP's values are in the fields and Send is enabled before editing
		// anything.
		assertTrue(runUntil(() -> general.textDeviceName.getText().equals("AP-1")
				&& general.textLanIP.getText().equals("192.168.100.11") && general.btnGeneralSend.getEnabled(), 20000));
		// Built from the selected record before Apply changes it, so that restoreGeneral can put
		// it back.
		BasicClass before = new BasicClass(selected());
		try {
			general.textDeviceName.setText("AP-1-renamed");
			general.textLanIP.setText("192.168.100.41");
			click(general.btnGeneralSend);
			// Apply must reach the AP's name and AP-mode address, and also move the program's
			// record to the new address.
			assertTrue(runUntil(() -> snmpGet(1, CUSTOM_NAME).equals("AP-1-renamed") && snmpGet(1, AP_MODE_LAN_IP).equals("192.168.100.41")
					&& selected().address.equals("192.168.100.41"), 20000));
			// The plain LAN address also takes the new value.
			assertEquals("192.168.100.41", snmpGet(1, LAN_IP));

			// Send is disabled as soon as a field holds an invalid address; 300 is past the 255
			// that an octet allows.
			general.textLanIP.setText("192.168.100.300");
			assertFalse(general.btnGeneralSend.getEnabled(), "an address past 255 is refused");
		} finally {
			// Runs even when an assert fails, so later tests find AP-1 at 192.168.100.11.
			restoreGeneral(1, before);
		}
		// Refresh reads the restored values back into the fields.
		click(general.btnGeneralRefresh);
		assertTrue(runUntil(() -> general.textDeviceName.getText().equals("AP-1")
				&& general.textLanIP.getText().equals("192.168.100.11"), 20000));
	}

	@Test
	void generalSettingRefusesAddressesItsCheckShouldRefuse() throws Exception {
		CompositeGeneralSettings general = openGeneral(1);
		assertTrue(runUntil(() -> general.textLanIP.getText().equals("192.168.100.11") && general.btnGeneralSend.getEnabled(), 20000));
		// Each bad value is replaced by a valid one before the next case, so each assert tests one
		// field.
		general.textGateway.setText("192.168.100.1.");
		assertFalse(general.btnGeneralSend.getEnabled(), "an address with a trailing dot is refused");
		general.textGateway.setText("192.168.100.1");
		general.textSubnetMask.setText("255.0.255.0");
		assertFalse(general.btnGeneralSend.getEnabled(), "a mask whose bits do not run on is refused");
		general.textSubnetMask.setText("255.255.255.0");
		assertTrue(general.btnGeneralSend.getEnabled());
		// "8.8.8" has only three parts; the name edit after it must not re-enable Send while the
		// bad address remains.
		general.textSecondaryDNS.setText("8.8.8");
		general.textDeviceName.setText("AP-1 ");
		assertFalse(general.btnGeneralSend.getEnabled(), "a name edit does not clear the refused address");
		// Refresh replaces every field with the AP's values, which clears the bad DNS; the AP's
		// secondary DNS reads 0.0.0.0.
		click(general.btnGeneralRefresh);
		assertTrue(runUntil(() -> general.textSecondaryDNS.getText().equals("0.0.0.0") && general.btnGeneralSend.getEnabled(), 20000));
	}

	@Test
	void wifiAndAdvancedComeFromTheCacheAndApplyChangesOnlyWhatWasChanged() throws Exception {
		CompositeDeviceSettings settings = openConfiguration(2);
		CompositeWirelessSettings wifi = openWiFi(settings);
		// Combo.select fires no event, so select() sends the Selection that switches the band
		// shown; index 0 is 2.4G.
		wifi.comboOperationBand.select(0);
		select(wifi.comboOperationBand);
		// These values come from the cache that openWiFi waited for.
		assertEquals("AP-2", wifi.textAP1SSID.getText());
		assertEquals("ch6", wifi.comboAP1Channel.getText());
		assertEquals("AES", wifi.comboAP1Encryption.getText());
		try {
			wifi.textAP1SSID.setText("AP-2-renamed");
			// Only the SSID is changed; the checks after it show that the AP's channel 6 and
			// encryption 3 stay as they were.
			apply(2, wifi.btnWiFiSend);
			assertTrue(runUntil(() -> snmpGet(2, SSID_24).equals("AP-2-renamed"), 20000));
			assertEquals("6", snmpGet(2, CHANNEL_24), "the channel stays");
			assertEquals("3", snmpGet(2, ENCRYPTION_24), "the encryption stays");

			CompositeAdvancedRFModule1Settings advanced = openAdvanced(settings);
			// The beacon interval reads the AP's 100 before it is set to 200.
			assertEquals("100", advanced.textBeaconInterval.getText());
			advanced.textBeaconInterval.setText("200");
			apply(2, advanced.btnAdvWiFiSend);
			assertTrue(runUntil(() -> snmpGet(2, BEACON_24).equals("200"), 20000));
			// Applying only the beacon interval leaves WMM at 1.
			assertEquals("1", snmpGet(2, WMM_24), "WMM stays");
		} finally {
			// Set back by SNMP rather than through the page, so the values are restored even when
			// an assert failed partway through.
			snmpSet(2, SSID_24, new OctetString("AP-2"));
			snmpSet(2, BEACON_24, new Integer32(100));
		}
		// A refresh makes the cache read the restored AP, so the SSID shows "AP-2" again.
		refresh(openWiFi(settings));
		assertEquals("AP-2", openWiFi(settings).textAP1SSID.getText());
	}

	@Test
	void the5GChannelIsShownAndAppliedAsItsNumber() throws Exception {
		CompositeDeviceSettings settings = openConfiguration(2);
		CompositeWirelessSettings wifi = openWiFi(settings);
		// Index 1 shows the 5G band.
		wifi.comboOperationBand.select(1);
		select(wifi.comboOperationBand);
		assertEquals("AP-2-5G", wifi.textAP1SSID.getText());
		// Shown as "ch" plus the number; the AP holds 36.
		assertEquals("ch36", wifi.comboAP1Channel.getText());
		try {
			// Chosen by text, so the combo's order of channels does not matter.
			wifi.comboAP1Channel.select(wifi.comboAP1Channel.indexOf("ch40"));
			apply(2, wifi.btnWiFiSend);
			// "ch40" must reach the AP as the number 40.
			assertTrue(runUntil(() -> snmpGet(2, CHANNEL_50).equals("40"), 20000), "5G channel " + snmpGet(2, CHANNEL_50));
			// The 5G wireless mode must still be 8, so the unchanged mode was not overwritten.
			assertEquals("8", snmpGet(2, E + "2.3.2.4.1.8.1"), "the 5G wireless mode stays");
		} finally {
			snmpSet(2, CHANNEL_50, new Integer32(36));
			snmpSet(2, E + "2.3.2.4.1.8.1", new Integer32(8));
			// The refresh and the switch back to 2.4G return the tab to the state that the other
			// tests expect.
			refresh(wifi);
			wifi.comboOperationBand.select(0);
			select(wifi.comboOperationBand);
		}
	}

	@Test
	void advancedShowsAndKeepsWlanPartitionAndWmmOnBothBands() throws Exception {
		CompositeDeviceSettings settings = openConfiguration(2);
		CompositeWirelessSettings wifi = openWiFi(settings);
		// The partition is set on the AP first, so the tab must read it from the AP rather than
		// show an older value.
		snmpSet(2, PARTITION_24, new Integer32(1));
		try {
			// The refresh reloads the cache that the Advanced tab is filled from.
			refresh(wifi);
			CompositeAdvancedRFModule1Settings advanced = openAdvanced(settings);
			assertTrue(advanced.buttonWLANPartition.getSelection(), "the AP's WLAN partition is on");
			assertTrue(advanced.buttonWMMCapable.getSelection(), "2.4G WMM 1 is ticked");
			advanced.comboOperationBand.select(1);
			select(advanced.comboOperationBand);
			assertTrue(advanced.buttonWMMCapable.getSelection(), "5G WMM 1 is ticked");
			// Only the 5G DTIM is changed; the asserts after it show that the partition and both
			// WMM values stay 1.
			advanced.textDTIMInterval.setText("2");
			apply(2, advanced.btnAdvWiFiSend);
			assertTrue(runUntil(() -> snmpGet(2, DTIM_50).equals("2"), 20000));
			assertEquals("1", snmpGet(2, PARTITION_24));
			assertEquals("1", snmpGet(2, WMM_24));
			assertEquals("1", snmpGet(2, E + "2.3.4.7.0"));
		} finally {
			// Each value touched gets its starting value back, then the tab is refreshed and
			// switched back to 2.4G.
			snmpSet(2, PARTITION_24, new Integer32(0));
			snmpSet(2, WMM_24, new Integer32(1));
			snmpSet(2, E + "2.3.4.7.0", new Integer32(1));
			snmpSet(2, DTIM_50, new Integer32(1));
			refresh(openWiFi(settings));
			CompositeAdvancedRFModule1Settings advanced = openAdvanced(settings);
			advanced.comboOperationBand.select(0);
			select(advanced.comboOperationBand);
		}
	}

	@Test
	void saveToProposalWritesAFileTheProposalPageLoads() throws Exception {
		// Deleted both before and after, so a file from an earlier run cannot make the test pass.
		File file = new File("config/ProposalFile/g1-saved.proposal");
		file.delete();
		try {
			saveToProposal(2, "g1-saved");
			ProposalParser parser = new ProposalParser(file);
			assertTrue(parser.parseWithoutCache());
			// The ROM id comes from AP-2.
			assertEquals("AAA6E3705001", parser.getROMID());
			// The SSID setting is in the 2.4G VAP1 group, and the shared enum constant then holds
			// the parsed value, AP-2's SSID.
			assertTrue(parser.get(parser.WIRELESS24, 1).contains(APSetting.BasicAP1NetworkIdSsid));
			assertEquals("AP-2", APSetting.BasicAP1NetworkIdSsid.getValue());
		} finally {
			file.delete();
		}
	}

	// ------------------------------------------------------------------ helpers

	private static CompositeAccessPoints accessPoints() {
		return find(window.getShell(), CompositeAccessPoints.class, c -> true);
	}

	/**
	 * Saves AP k's settings as the proposal of this name with "to proposal" on its WiFi tab; returns
	 * the proposal's file once it is written.
	 */
	static File saveToProposal(int k, String name) {
		// The path the program writes for this name.
		File file = new File("config/ProposalFile/" + name + ".proposal");
		CompositeWirelessSettings wifi = openWiFi(openConfiguration(k));
		// Export opens the "Proposal Name" dialog, whose only Text takes the name.
		click(wifi.btnWiFiExport);
		assertTrue(runUntil(() -> shell("Proposal Name") != null, 5000));
		find(shell("Proposal Name"), Text.class, t -> true).setText(name);
		select(ProgramFixture.button(shell("Proposal Name"), "OK"));
		// The wait ends once the file has content and Export is enabled again.
		assertTrue(runUntil(() -> file.length() > 0 && wifi.btnWiFiExport.getEnabled(), 20000));
		return file;
	}

	private static CompositeDeviceSettings openConfiguration(int k) {
		selectAP(k);
		// Tab titles are given with their two-space padding.
		return (CompositeDeviceSettings) openTab(accessPoints().tabAccessPointsFolder, "  Configuration  ");
	}

	static CompositeGeneralSettings openGeneral(int k) {
		CompositeDeviceSettings settings = openConfiguration(k);
		// The tab's control is a Composite holding the General Setting panel, so the panel is
		// searched for rather than cast.
		return find((Composite) openTab(settings.tabSettingsFolder, "  General Setting  "), CompositeGeneralSettings.class, c -> true);
	}

	/** Opens the WiFi tab and waits until the proposal cache has filled it. */
	private static CompositeWirelessSettings openWiFi(CompositeDeviceSettings settings) {
		CompositeWirelessSettings wifi = (CompositeWirelessSettings) openTab(settings.tabSettingsFolder, "  WiFi Configuration  ");
		// The tab is ready once it is enabled, no longer in isInit, and showing an SSID.
		assertTrue(runUntil(() -> wifi.getEnabled() && !wifi.isInit() && wifi.textAP1SSID.getText().length() > 0, 30000));
		return wifi;
	}

	/** Presses the WiFi tab's Refresh and waits until the AP's settings are read again. */
	private static void refresh(CompositeWirelessSettings wifi) {
		// Waits until the selected AP is idle, so the refresh does not start over other work.
		assertTrue(runUntil(() -> SNMP_Main.supervisor.isIdle(selected()), 20000));
		// The refresh counts as done once the supervisor holds a parser that is non-null and
		// different from this one, and the tab is ready again.
		ProposalParser before = SNMP_Main.supervisor.getCacheProposalParser();
		click(wifi.btnWiFiRefresh);
		assertTrue(runUntil(() -> SNMP_Main.supervisor.getCacheProposalParser() != before
				&& SNMP_Main.supervisor.getCacheProposalParser() != null && wifi.getEnabled() && !wifi.isInit(), 30000));
	}

	private static CompositeAdvancedRFModule1Settings openAdvanced(CompositeDeviceSettings settings) {
		CompositeAdvancedRFModule1Settings advanced = (CompositeAdvancedRFModule1Settings) openTab(settings.tabSettingsFolder, "  WiFi Advanced Configuration  ");
		assertTrue(runUntil(() -> advanced.getEnabled() && !advanced.isInit(), 30000));
		return advanced;
	}

	/** Presses an enabled Apply once AP k is idle, and waits until the page takes it back. */
	private static void apply(int k, Button apply) {
		// Apply is pressed only when the AP is idle and the button is enabled; the 500 ms pump
		// lets the page start the send.
		assertTrue(runUntil(() -> SNMP_Main.supervisor.isIdle(selected()), 20000), "AP " + k + " idle");
		assertTrue(apply.getEnabled(), "Apply is enabled");
		click(apply);
		pump(500);
	}

	/**
	 * Puts the stand-in's name and addresses back and the program's record of the AP, as Apply
	 * changed them (the stand-in does not move to the address it was given).
	 */
	static void restoreGeneral(int k, BasicClass before) throws Exception {
		// AP k's name is "AP-k" and its address is 192.168.100.(10+k), so AP-1 gets
		// 192.168.100.11.
		snmpSet(k, CUSTOM_NAME, new OctetString("AP-" + k));
		snmpSet(k, LAN_IP, new IpAddress("192.168.100." + (10 + k)));
		snmpSet(k, AP_MODE_LAN_IP, new IpAddress("192.168.100." + (10 + k)));
		// Overwrites the XML device entry found by MAC with the earlier record, then gives that
		// record to the supervisor and to GraphDataManager.
		assertTrue(new XMLDevice().edit(new XMLDevice().findFirstDevice("MAC", before.mac), before));
		SNMP_Main.supervisor.updateDevice(before);
		GraphDataManager.getDefault().deviceValueChanged(before);
		// Done once the selected AP shows the earlier address again.
		assertTrue(runUntil(() -> selected().address.equals(before.address), 5000));
	}

	/**
	 * Returns the index of the column with this title, or -1 when there is none.
	 */
	private static int column(Table table, String title) {
		for (int i = 0; i < table.getColumnCount(); i++) {
			if (table.getColumn(i).getText().equals(title)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Joins the row's cells, each followed by "|", so "|6 / 36|" matches a whole cell only.
	 */
	private static String text(Table table, int row) {
		StringBuilder text = new StringBuilder();
		// The row check in the loop condition makes a row past the end give "" instead of
		// throwing.
		for (int i = 0; row < table.getItemCount() && i < table.getColumnCount(); i++) {
			text.append(table.getItem(row).getText(i)).append('|');
		}
		return text.toString();
	}
}
