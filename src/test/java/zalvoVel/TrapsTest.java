package zalvoVel;

import static controlCenter.ProgramFixture.find;
import static controlCenter.ProgramFixture.loginAsAdmin;
import static controlCenter.ProgramFixture.mac;
import static controlCenter.ProgramFixture.openPage;
import static controlCenter.ProgramFixture.runUntil;
import static controlCenter.ProgramFixture.snmpSet;
import static controlCenter.ProgramFixture.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.Trap.AMITTrap;

import controlCenter.ProgramFixture;
import controlCenter.SNMP_Main;
import controlCenter.composite.CopyOfCompositeDeviceList;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;

import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.snmp4j.smi.Integer32;

/**
 * The traps from the stand-in APs: traffic traps feed the statistics, proposal status traps set
 * the AP row's status; and the rule that tells the status traps apart.
 */
class TrapsTest {
	private static final String E = "1.3.6.1.4.1.12823.3.3.9.";
	private static final String CLEAN = E + "5.8.2.0";
	private static final String EXECUTION = E + "5.8.1.0";

	@BeforeAll
	static void start() {
		ProgramFixture.start();
	}

	@Test
	void trafficTrapsReachTheStatistics() {
		loginAsAdmin();
		GraphBasicClass[] ap = new GraphBasicClass[1];
		// The one-slot array lets the lambda hand out the object it found.
		assertTrue(runUntil(() -> (ap[0] = GraphDataManager.getDefault().getGraphBasicClass("192.168.100.11")) != null, 30000));
		// The traffic counters come only from the traps, every five seconds.
		assertTrue(runUntil(() -> ap[0].fetchTxChange() > 0, 20000), "AP-1's traffic grows");
	}

	@Test
	void aProposalStatusTrapSetsTheAPRowsStatus() throws Exception {
		loginAsAdmin();
		openPage("AP List");
		// The trap is sent only once AP-2 is listed and idle.
		assertTrue(runUntil(() -> row(2) != null && SNMP_Main.supervisor.isIdle(row(2)), 40000), "AP-2 listed and idle");
		// Setting this value on AP-2 makes it send the matching status trap; its row should then
		// read PROPOSAL_Receive.
		snmpSet(2, CLEAN, new Integer32(1));
		assertTrue(runUntil(() -> status(2) == APStatus.PROPOSAL_Receive, 10000), "after Proposal_Receive: " + status(2));
		snmpSet(2, EXECUTION, new Integer32(1));
		assertTrue(runUntil(() -> status(2) == APStatus.PROPOSAL_Success, 10000), "after Proposal_Success: " + status(2));
	}

	@Test
	void eachStatusTrapIsToldApartByItsOidAndValue() {
		assertEquals(AMITTrap.Cannot_config, AMITTrap.getAMITTrap(E + "5.10.6.0"));
		assertEquals(AMITTrap.Can_config, AMITTrap.getAMITTrap(E + "5.10.7.0"));
		assertEquals(AMITTrap.FTPFWUPGRADE, AMITTrap.getAMITTrap(E + "5.10.8.0"));
		// A status trap can also be named by a text marker instead of an OID.
		assertEquals(AMITTrap.FTPFWUPGRADE_Fail, AMITTrap.getAMITTrap("@FTP_FWUpgrade_Fail@"));
		// An OID under the same prefix that names no status trap gives null.
		assertNull(AMITTrap.getAMITTrap(E + "5.7.10.0"), "a traffic trap is no status trap");
		assertNull(AMITTrap.getAMITTrap("1.3.6.1.2.1.1.3.0"));
	}

	/** The AP list's row of stand-in AP k, or null. */
	private static BasicClass row(int k) {
		Table table = find(window.getShell(), CopyOfCompositeDeviceList.class, c -> true).tableViewer.getTable();
		for (int i = 0; i < table.getItemCount(); i++) {
			Object data = table.getItem(i).getData();
			// Rows are matched by MAC; rows whose data is not a BasicClass are skipped.
			if (data instanceof BasicClass && ((BasicClass) data).mac.equals(mac(k))) {
				return (BasicClass) data;
			}
		}
		return null;
	}

	private static APStatus status(int k) {
		BasicClass row = row(k);
		return row == null ? null : APStatus.valueOf(row.status);
	}
}
