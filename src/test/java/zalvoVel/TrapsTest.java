/*
 * Checks the program's SNMP trap handling against the test LAN's APs. Traffic traps must make the
 * statistics counters in GraphDataManager grow. Proposal status traps, whether caused by an SNMP
 * set on an AP or handed straight to TrapReceiver, must change the status of that AP's row in the
 * AP List. AMITTrap.getAMITTrap is checked for which OIDs and values it treats as status traps.
 * row finds an AP's row by MAC in the list table, and status reads that row's status text as an
 * APStatus.
 */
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
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;

/**
 * The traps from the stand-in APs: traffic traps feed the statistics, proposal status traps set
 * the AP row's status; and the rule that tells the status traps apart.
 */
class TrapsTest {
	/**
	 * Prefix shared by the enterprise OIDs below; CLEAN, EXECUTION and the status binding OID are
	 * built by appending to it.
	 */
	private static final String E = "1.3.6.1.4.1.12823.3.3.9.";
	/**
	 * Setting CLEAN to 1 on AP-2 must lead to Proposal_Receive, and setting EXECUTION to 1 then
	 * leads to Proposal_Success, as the test below checks.
	 */
	private static final String CLEAN = E + "5.8.2.0";
	private static final String EXECUTION = E + "5.8.1.0";

	@BeforeAll
	static void start() {
		ProgramFixture.start();
	}

	@Test
	void trafficTrapsReachTheStatistics() {
		loginAsAdmin();
		// A one-element array, so the lambda can store the graph object it finds for the next wait
		// to use.
		GraphBasicClass[] ap = new GraphBasicClass[1];
		assertTrue(runUntil(() -> (ap[0] = GraphDataManager.getDefault().getGraphBasicClass("192.168.100.11")) != null, 30000));
		// The traffic counters come only from the traps, every five seconds.
		assertTrue(runUntil(() -> ap[0].fetchTxChange() > 0, 20000), "AP-1's traffic grows");
	}

	@Test
	void aProposalStatusTrapSetsTheAPRowsStatus() throws Exception {
		loginAsAdmin();
		openPage("AP List");
		// Waits until AP-2 is listed and the supervisor reports it idle before any set is sent.
		assertTrue(runUntil(() -> row(2) != null && SNMP_Main.supervisor.isIdle(row(2)), 40000), "AP-2 listed and idle");
		snmpSet(2, CLEAN, new Integer32(1));
		// Each message shows the status actually reached when the wait runs out.
		assertTrue(runUntil(() -> status(2) == APStatus.PROPOSAL_Receive, 10000), "after Proposal_Receive: " + status(2));
		snmpSet(2, EXECUTION, new Integer32(1));
		assertTrue(runUntil(() -> status(2) == APStatus.PROPOSAL_Success, 10000), "after Proposal_Success: " + status(2));
	}

	@Test
	void aStatusTrapKeepsItsStatusWhenAnotherBindingFollows() {
		loginAsAdmin();
		openPage("AP List");
		assertTrue(runUntil(() -> row(2) != null && SNMP_Main.supervisor.isIdle(row(2)), 40000), "AP-2 listed and idle");
		// Here the traps go straight to TrapReceiver, each with a sysUpTime binding after the
		// status binding, and the status must still come through.
		receive(2, "@Proposal_Receive@");
		assertTrue(runUntil(() -> status(2) == APStatus.PROPOSAL_Receive, 10000), "after Proposal_Receive: " + status(2));
		receive(2, "@Proposal_Success@");
		assertTrue(runUntil(() -> status(2) == APStatus.PROPOSAL_Success, 10000), "after Proposal_Success: " + status(2));
	}

	@Test
	void eachStatusTrapIsToldApartByItsOidAndValue() {
		// Three OIDs and one value string each map to their AMITTrap; a traffic OID and sysUpTime,
		// 1.3.6.1.2.1.1.3.0, map to null.
		assertEquals(AMITTrap.Cannot_config, AMITTrap.getAMITTrap(E + "5.10.6.0"));
		assertEquals(AMITTrap.Can_config, AMITTrap.getAMITTrap(E + "5.10.7.0"));
		assertEquals(AMITTrap.FTPFWUPGRADE, AMITTrap.getAMITTrap(E + "5.10.8.0"));
		assertEquals(AMITTrap.FTPFWUPGRADE_Fail, AMITTrap.getAMITTrap("@FTP_FWUpgrade_Fail@"));
		assertNull(AMITTrap.getAMITTrap(E + "5.7.10.0"), "a traffic trap is no status trap");
		assertNull(AMITTrap.getAMITTrap("1.3.6.1.2.1.1.3.0"));
	}

	/**
	 * Hands the program's trap listener, on a thread of its own as its dispatcher does, a v2c
	 * proposal status trap from stand-in AP k whose status binding is followed by sysUpTime.
	 */
	private static void receive(int k, String status) {
		PDU pdu = new PDU();
		pdu.setType(PDU.TRAP);
		// The status binding is added first and sysUpTime second, the order this test is about.
		pdu.add(new VariableBinding(new OID(E + "5.10.5.0"), new OctetString(status)));
		pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(100)));
		CommandResponderEvent event = new CommandResponderEvent(new MessageDispatcherImpl(), null, new UdpAddress("192.168.100.1" + k + "/161"),
				MPv2c.ID, SecurityModel.SECURITY_MODEL_SNMPv2c, "public".getBytes(), SecurityLevel.NOAUTH_NOPRIV, null, pdu, 65535, null);
		// receive returns at once, and the tests see the outcome by polling with runUntil.
		new Thread(() -> TrapReceiver.getDefault().processPdu(event)).start();
	}

	/** The AP list's row of stand-in AP k, or null. */
	private static BasicClass row(int k) {
		// The first CopyOfCompositeDeviceList in the window is used, whether visible or not.
		Table table = find(window.getShell(), CopyOfCompositeDeviceList.class, c -> true).tableViewer.getTable();
		for (int i = 0; i < table.getItemCount(); i++) {
			Object data = table.getItem(i).getData();
			// Rows are matched by ProgramFixture.mac(k) rather than by name, so a renamed AP is
			// still found.
			if (data instanceof BasicClass && ((BasicClass) data).mac.equals(mac(k))) {
				return (BasicClass) data;
			}
		}
		return null;
	}

	private static APStatus status(int k) {
		BasicClass row = row(k);
		// Null when AP k has no row yet, which makes a status comparison in runUntil read as not
		// reached.
		return row == null ? null : APStatus.valueOf(row.status);
	}
}
