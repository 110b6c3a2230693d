/*
 * Holds the live state of one access point that is polled over SNMP: its total traffic counters,
 * sixteen virtual APs (VAPs) and the list of associated clients. The fetch methods start GET
 * requests through asyncSNMP_Get. Each request runs on its own thread, tracked in threadStack, and
 * the listener callbacks write the results back into vapList, has5G, connectionType, wifiMode and
 * clientsList. Raw counters are pushed in through the update methods and turned into per-cycle
 * deltas by the fetch…Change methods. Each of those calls moves the stored baseline, so each
 * should run once per refresh cycle. v3 requests build a USM user from the inherited credentials,
 * while v1 and v2c requests use the community strings.
 */
package controlCenter.statistic;

import zalvoVel.BasicClass;
import zalvoVel.enumDef.IF.ClientTable;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;
import zalvoVel.enumDef.SNMPSetting.APSetting;

import controlCenter.tools.AMITTools;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Inherits the connection settings (address, port, communities, SNMP version and v3 credentials)
 * that every SNMP method below reads at the moment the request is built.
 */
public class GraphBasicClass extends BasicClass{
	/**
	 * When true, the constructors label the VAPs "VAP1" to "VAP8" in each band. Otherwise every
	 * SSID starts as "--" until fetchAPBasicData fills it.
	 */
	private static boolean DefaultSSID = false;
	/**
	 * Gates the optional stack traces and failure messages printed by the SNMP methods and by
	 * fetchClientData's failure callback.
	 */
	private static boolean GetData_Failed_Log = false;

	/**
	 * With zero retries, each PDU is sent once and fails after the timeout. SNMP_Timeout is the
	 * millisecond timeout used by the overloads that take no time argument.
	 */
	private static int SNMP_Retry = 0;
	private static int SNMP_Timeout = 3000;
	/**
	 * Created on first use by getSharedUSM and then reused by every instance of this class.
	 */
	private static USM sharedUSM = null;
	/**
	 * Client rows whose parsed MAC equals this value are skipped when the client list is rebuilt.
	 */
	private final String DEFAULT_MAC = "00-00-00-00-00-00";

	public String customName = "Custom Name";
	/**
	 * Used as the request ID of the next PDU and increased by one after each PDU is built, whether
	 * it is a GET or a SET.
	 */
	private int requestCount = 0;
	private boolean isAlive = false;
	/**
	 * Cleared by setIsAlive unless status_lock is set, and set directly through setChangeing.
	 */
	private boolean isChanging = false;

	// detail
	private int connectionType = -1; // 0:DHCP - 1:Fixed IP
	/**
	 * Stays -1 until fetchDetailData reads the mode. getWiFiMode maps 0 to 6 to labels and
	 * anything else to "--".
	 */
	private int wifiMode = -1;
	/**
	 * When false, every VAP reports "Disable" from getEnable, even if the VAP's own flag is 1.
	 */
	private boolean wifiModuleEnable = false;

	/**
	 * A baseline of 0 means no sample has been taken yet, so the next fetch call only records the
	 * current counter.
	 */
	private long pre_traffic = 0;
	private long pre_tx = 0;
	private long pre_rx = 0;
	private long traffic = 0;
	private long tx = 0;
	private long rx = 0;
	/**
	 * Last delta divided by GraphDataManager's refresh time. The value is kept until the next
	 * fetch call replaces it.
	 */
	private long temp_traffic_diff = 0;
	private long temp_tx_diff = 0;
	private long temp_rx_diff = 0;

	/**
	 * Final so that it can serve as the lock object. The synchronized blocks in this class all
	 * lock on this list.
	 */
	private final ArrayList<GraphBasicClient> clientsList = new ArrayList<GraphBasicClient>();
	/**
	 * Slots 0 to 7 hold the 2.4G VAPs and slots 8 to 15 hold the 5G VAPs. Every index check and
	 * offset in this class uses length / 2 as the band boundary.
	 */
	private VAP[] vapList = new VAP[16];
	/**
	 * Set from the last binding of fetchAPBasicData. It decides whether the detail table shows 8
	 * or 16 rows.
	 */
	private boolean has5G = false;

	/**
	 * A thread is added here before it starts, and it removes itself when its run reaches the end.
	 * clearThread interrupts whatever is still listed.
	 */
	public ArrayList<Thread> threadStack = new ArrayList<Thread>();

	/**
	 * Fills all 16 slots so that no lookup ever meets a null VAP.
	 */
	public GraphBasicClass() {
		super();

		for (int i = 0; i < vapList.length; i++) {
			// The upper half restarts its numbering at 1. For example, index 9 gets "VAP" + (9 - 8
			// + 1) = "VAP2" when DefaultSSID is on.
			if (i >= vapList.length / 2) {
				vapList[i] = new VAP();
				if (DefaultSSID) {
					vapList[i].ssid = "VAP" + ((i - (vapList.length / 2)) + 1);
				}
				else {
					vapList[i].ssid = "--";
				}
			}
			else {
				vapList[i] = new VAP();
				if (DefaultSSID) {
					vapList[i].ssid = "VAP" + (i + 1);
				}
				else {
					vapList[i].ssid = "--";
				}
			}// end of else
		}// end of for i
	}// end of constructor

	/**
	 * Copies the connection settings through the BasicClass constructor, then sets up the VAP
	 * slots exactly as the no-argument constructor does.
	 */
	public GraphBasicClass(BasicClass basicClass) {
		super(basicClass);

		for (int i = 0; i < vapList.length; i++) {
			if (i >= vapList.length / 2) {
				vapList[i] = new VAP();
				if (DefaultSSID) {
					vapList[i].ssid = "VAP" + ((i - (vapList.length / 2)) + 1);
				}
				else {
					vapList[i].ssid = "--";
				}
			}
			else {
				vapList[i] = new VAP();
				if (DefaultSSID) {
					vapList[i].ssid = "VAP" + (i + 1);
				}
				else {
					vapList[i].ssid = "--";
				}
			}// end of else
		}// end of for i
	}// end of constructer

	/**
	 * Matches on MAC address alone. A null input returns false because instanceof is false for
	 * null.
	 */
	public boolean isEqualToBasicClass(BasicClass input) {
		if (input instanceof BasicClass) {
			if (((BasicClass) input).mac.equals(mac)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Normally matches on MAC address. When the other object's MAC is the literal
	 * "11-22-33-44-55-66", which is treated as invalid, the address field decides instead. For
	 * example, two objects with different MACs but the same address match if the other one carries
	 * that literal.
	 */
	@Override
	public boolean equals(Object other) {
		if (other instanceof GraphBasicClass) {
			if (!((GraphBasicClass) other).mac.equals("11-22-33-44-55-66")) {
				if (((GraphBasicClass) other).mac.equals(mac)) {
					return true;
				}
			}
			else {
				// is invalid
				if (((GraphBasicClass) other).address.equals(address)) {
					return true;
				}
			}
		}// end of if instanceof
		return false;
	}

	/**
	 * Copies the connection, credential and status fields but not mac, so the identity used by
	 * equals stays the same. A null input only logs an error and changes nothing.
	 */
	public void updateWithBasicClass(BasicClass input) {
		if (null != input) {
			deviceName = input.deviceName;
			address = input.address;
			port = input.port;
			writeCommunity = input.writeCommunity;
			readCommunity = input.readCommunity;
			snmpVersion = input.snmpVersion;
			availableVersion = input.availableVersion;
			securityLevel = input.securityLevel;
			usmUser = input.usmUser;
			securityLevel = input.securityLevel;
			privacyAlgorithm = input.privacyAlgorithm;
			authAlgorithm = input.authAlgorithm;
			authPassword = input.authPassword;
			privacyPassword = input.privacyPassword;
			contextName = input.contextName;
			group = input.group;
			status = input.status;
			status_lock = input.status_lock;
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + "updateWithBasicClass Error: null input!");
		}
	}

	/**
	 * Maps 0 to "DHCP" and 1 to "Static". The initial -1 and any other value give "--".
	 */
	public String getConnectionType() {
		String output = "--";
		switch (connectionType) {
			case 0:
				output = "DHCP";
				break;

			case 1:
				output = "Static";
				break;

			default:
				break;
		}// end of switch

		return output;
	}

	public String getWiFiMode() {
		String output = "--";
		switch (wifiMode) {
			case 0:
				output = "AP Router Mode";
				break;

			case 1:
				output = "AP Only Mode";
				break;

			case 2:
				output = "WDS Hybrid";
				break;

			case 3:
				output = "WDS Only";
				break;

			case 4:
				output = "Adapter";
				break;

			case 5:
				output = "Universal Repeater";
				break;

			case 6:
				output = "Ad-hoc";
				break;

			default:
				break;
		}// end of switch

		return output;
	}

	public int getWiFiModeValue() {
		return wifiMode;
	}

	/**
	 * Builds one row per VAP with six columns: index, SSID with a band label, enable state, VLAN,
	 * station count and authentication. There are 8 rows without 5G and 16 with it. For example,
	 * row 10 is labelled "(5G VAP3)" because 10 - 8 + 1 = 3.
	 */
	public String[][] getVAPsDetailTableData() {
		String[][] output = new String[has5G ? vapList.length : vapList.length / 2][6];

		for (int i = 0; i < output.length; i++) {
			if (i < vapList.length / 2) {
				output[i][0] = "" + i;
				output[i][1] = vapList[i].ssid + " (2.4G VAP" + (i + 1) + ")";
				output[i][2] = vapList[i].getEnable();
				output[i][3] = vapList[i].getVLANID();
				output[i][4] = vapList[i].staCount + "";
				output[i][5] = vapList[i].getAuth();
			}// end of 2.4G half
			else {
				output[i][0] = "" + i;
				output[i][1] = vapList[i].ssid + " (5G VAP" + (i - (vapList.length / 2) + 1) + ")";
				output[i][2] = vapList[i].getEnable();
				output[i][3] = vapList[i].getVLANID();
				output[i][4] = vapList[i].staCount + "";
				output[i][5] = vapList[i].getAuth();
			}// end of 5G half
		}// end of for

		return output;

	}

	public boolean isAlive() {
		return isAlive;
	}

	/**
	 * isChanging is reset before the alive flag is stored, except while status_lock holds the
	 * status in place.
	 */
	public void setIsAlive(boolean input) {
		if (!status_lock) {
			isChanging = false;
		}
		isAlive = input;
	}

	public boolean isChangeing() {
		return isChanging;
	}

	public void setChangeing(boolean input) {
		isChanging = input;
	}

	/**
	 * 2.4G indexes are 0-7 and 5G indexes 8-15; any other index returns "Error!".
	 */
	public String getSSID(int vapIndex) {
		if (vapIndex < vapList.length && vapIndex >= 0) {
			return vapList[vapIndex].ssid;
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + ".getSSID() Error: invalid input!");
			return "Error!";
		}
	}

	/**
	 * Returns the counter change since the previous call and stores that change divided by the
	 * refresh time. Example: with a baseline of 1000 and traffic of 1500, the call returns 500,
	 * moves the baseline to 1500, and stores 166 if the refresh time is 3, because the division is
	 * on integers.
	 */
	public long fetchTrafficChange() {

		// The first call only records the baseline and returns 0. A counter that stays at 0 keeps
		// the baseline at 0, so every later call also takes this branch.
		if (pre_traffic == 0) {
			pre_traffic = traffic;
			temp_traffic_diff = 0;
			return 0;
		}
		else {
			long temp = pre_traffic;
			pre_traffic = traffic;

			long output = traffic - temp;
			// A negative difference means the counter dropped, for example after a device reset.
			// The call then returns 0, and the new value becomes the baseline.
			if (output >= 0) {
				temp_traffic_diff = output / GraphDataManager.getDefault().getRefreshTime();

				return output;
			}
			else {
				temp_traffic_diff = 0;
				return 0;
			}
		}
	}

	/**
	 * Same baseline and rate logic as fetchTrafficChange, applied to the transmit counter.
	 */
	public long fetchTxChange() {
		if (pre_tx == 0) {
			pre_tx = tx;
			temp_tx_diff = 0;
			return 0;
		}
		else {
			long temp = pre_tx;
			pre_tx = tx;

			long output = tx - temp;
			if (output >= 0) {
				temp_tx_diff = output / GraphDataManager.getDefault().getRefreshTime();

				return output;
			}
			else {
				temp_tx_diff = 0;
				return 0;
			}
		}
	}

	/**
	 * Same baseline and rate logic as fetchTrafficChange, applied to the receive counter.
	 */
	public long fetchRxChange() {
		if (pre_rx == 0) {
			pre_rx = rx;
			temp_rx_diff = 0;
			return 0;
		}
		else {
			long temp = pre_rx;
			pre_rx = rx;

			long output = rx - temp;
			if (output >= 0) {
				temp_rx_diff = output / GraphDataManager.getDefault().getRefreshTime();

				return output;
			}
			else {
				temp_rx_diff = 0;
				return 0;
			}
		}
	}

	/**
	 * Returns the rate stored by the last fetchTrafficChange call. It does not compute a new one.
	 */
	public long getTrafficDiff() {
		return temp_traffic_diff;
	}

	public long getTxDiff() {
		return temp_tx_diff;
	}

	public long getRxDiff() {
		return temp_rx_diff;
	}

	/**
	 * Delegates to the VAP, whose change is the raw delta and is not divided by the refresh time.
	 * It returns -1 for an index outside 0 to 15, so callers can tell a bad index from a change of
	 * 0.
	 */
	public long fetchVAPTrafficChange(int index) {
		if (index >= 0 && index < vapList.length) {
			return vapList[index].fetchTrafficChange();
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " fetchVAPTrafficChange Error: invalid index!");
			return -1;
		}
	}

	public long fetchVAPTxChange(int index) {
		if (index >= 0 && index < vapList.length) {
			return vapList[index].fetchTxChange();
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " fetchVAPTxChange Error: invalid index!");
			return -1;
		}
	}

	public long fetchVAPRxChange(int index) {
		if (index >= 0 && index < vapList.length) {
			return vapList[index].fetchRxChange();
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " fetchVAPRxChange Error: invalid index!");
			return -1;
		}
	}

	/**
	 * Returns the delta stored by the VAP's last fetch call, or -1 for an index outside the 16
	 * slots.
	 */
	public long getVAPTrafficDiff(int index) {
		if (index >= 0 && index < vapList.length) {
			return vapList[index].getTrafficDiff();
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " getVAPTrafficDiff Error: invalid index!");
			return -1;
		}
	}

	public long getVAPTxDiff(int index) {
		if (index >= 0 && index < vapList.length) {
			return vapList[index].getTxDiff();
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " getVAPTxDiff Error: invalid index!");
			return -1;
		}
	}

	public long getVAPRxDiff(int index) {
		if (index >= 0 && index < vapList.length) {
			return vapList[index].getRxDiff();
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " getVAPRxDiff Error: invalid index!");
			return -1;
		}
	}

	/**
	 * Expects input as {tx, rx, total} and each VAP array to have exactly 8 rows. Any other length
	 * is ignored without a message. Long.parseLong throws on non-numeric text.
	 */
	public void updateAllTrafficData(String[] input, String[][] vap2gData, String[][] vap5gData) {
		if (null != input && input.length == 3) {
			tx = Long.parseLong(input[0]);
			rx = Long.parseLong(input[1]);
			traffic = Long.parseLong(input[2]);
		}

		// The 2.4G rows go to slots 0 to 7 in order.
		if (null != vap2gData && vap2gData.length == 8) {
			for (int i = 0; i < vap2gData.length; i++) {
				vapList[i].updateAllData(vap2gData[i]);
			}// end of for i
		}

		// The 5G rows are shifted by half the array, so row 0 lands in slot 8 and row 7 in slot
		// 15.
		if (null != vap5gData && vap5gData.length == 8) {
			for (int i = 0; i < vap5gData.length; i++) {
				vapList[i + (vapList.length / 2)].updateAllData(vap5gData[i]);
			}// end of for i
		}
	}

	/**
	 * These setters only store the raw counter. The change is computed later by the matching fetch
	 * method.
	 */
	public void updateTraffic(long input) {
		traffic = input;
	}

	public void updateTx(long input) {
		tx = input;
	}

	public void updateRx(long input) {
		rx = input;
	}

	/**
	 * An out-of-range index logs an error and leaves every VAP unchanged.
	 */
	public void updateVAPTraffic(int index, long input) {
		if (index >= 0 && index < vapList.length) {
			vapList[index].updateTraffic(input);
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " updateVAPTraffic Error: invalid index!");
		}
	}

	public void updateVAPTx(int index, long input) {
		if (index >= 0 && index < vapList.length) {
			vapList[index].updateTx(input);
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " updateVAPTx Error: invalid index!");
		}
	}

	public void updateVAPRx(int index, long input) {
		if (index >= 0 && index < vapList.length) {
			vapList[index].updateRx(input);
		}
		else {
			System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " updateVAPRx Error: invalid index!");
		}
	}

	/**
	 * Requests 17 values in one GET: the 8 SSIDs of the first AP table with suffixes .1 to .8, the
	 * 8 SSIDs of the second table, and a final flag that says whether 5G exists. For example, i =
	 * 10 gives ssidOID5G + ".3".
	 */
	public void fetchAPBasicData() {
		String ssidOID = APSetting.BasicAP1NetworkIdSsid.getOID();
		String ssidOID5G = APSetting.BasicAP2NetworkIdSsid.getOID();
		String has5GOID = "1.3.6.1.4.1.12823.3.3.9.5.6.2.13.0";

		String[] ssidOIDSet = new String[17];

		// The index i of the OID array matches the vapList slot, so binding i of the response can
		// be written straight to vapList[i].
		for (int i = 0; i < ssidOIDSet.length; i++) {
			if (i < 8) {
				ssidOIDSet[i] = ssidOID + "." + (i + 1);
			}
			else if (i < 16) {
				ssidOIDSet[i] = ssidOID5G + "." + (i - 8 + 1);
			}
			else {
				ssidOIDSet[i] = has5GOID;
			}
		}// end of for i

		{
			// Any failure is ignored, so the SSIDs and has5G keep their previous values.
			asyncSNMP_Get(ssidOIDSet, 8000, new GraphSNMPListener() {
				@Override
				public void requestFailed(String description, PDU responsePDU) {

				}

				@Override
				public void requestSuccess(Vector<? extends VariableBinding> varbindList) {
					// The manager is notified once, and only when at least one SSID actually
					// changed. has5G alone never triggers a notification.
					boolean isUpdated = false;
					for (int i = 0; i < varbindList.size(); i++) {
						if (i < 16) {
							if (!vapList[i].ssid.equals(varbindList.get(i).getVariable().toString())) {
								vapList[i].ssid = varbindList.get(i).getVariable().toString();
								isUpdated = true;
							}
						}
						else {
							// has5G is true only when the value is exactly 1.
							has5G = varbindList.get(i).getVariable().toInt() == 1;
						}
					}// end of for i
					if (isUpdated) {
						GraphDataManager.getDefault().activeInformClientUpdated();
					}


				}
			});
		}
	}

	/**
	 * Recounts stations per VAP from the current client list on the calling thread. It then
	 * fetches the per-VAP detail string, connection type, Wi-Fi mode and module-enable flag
	 * asynchronously.
	 */
	public void fetchDetailData() {
		String vapDetailInfoOID = "1.3.6.1.4.1.12823.3.3.9.5.6.1.27.0";
		String connectionTypeOID = "1.3.6.1.4.1.12823.3.3.9.2.2.1.3.0";
		String wifiModeOID = "1.3.6.1.4.1.12823.3.3.9.2.3.1.2.0";
		String wifiEnable = "1.3.6.1.4.1.12823.3.3.9.2.3.1.1.0";

		// count vap's client
		for (int i = 0; i < vapList.length; i++) {
			vapList[i].staCount = 0;
		}// end of for i
		synchronized (clientsList) {
		for (int i = 0; i < clientsList.size(); i++) {
			// 5G clients are offset by 8 into the upper half. For example, a 5G client on vapIndex
			// 2 counts toward slot 10.
			int index = clientsList.get(i).vapIndex + (clientsList.get(i).is5G ? 8 : 0);
			if (index < vapList.length) {
				vapList[index].staCount++;
			}// end of if valid index
			else {
				System.err.println(AMITTools.getCurrentTimeString(true) + "Wrong index: " + index);
			}
		}// end of for i

		}
		asyncSNMP_Get(new String[] { vapDetailInfoOID, connectionTypeOID, wifiModeOID, wifiEnable }, 8000, new GraphSNMPListener() {

			@Override
			public void requestSuccess(Vector<? extends VariableBinding> varbindList) {
				// Expects the four bindings in the order requested. Any other count logs an error
				// and leaves every field unchanged.
				if (varbindList.size() == 4) {
					String totalString = varbindList.get(0).getVariable().toString();
					// The first value holds one entry per VAP in slot order, separated by ";", and
					// each entry has the form "enable,vlan,auth".
					String[] spiltString = totalString.split(";");
					if (spiltString.length == 16) {
						// Both lengths are 16 once the check above passes, so the loop visits each
						// slot exactly once.
						for (int i = 0; i < Math.max(vapList.length, spiltString.length); i++) {
							vapList[i].setDetail(spiltString[i]);
						}
					}
					else {
						System.err.println(AMITTools.getCurrentTimeString(true) + "Get detail AP info error - " + "wrong count: " + spiltString.length);
					}

					int type = varbindList.get(1).getVariable().toInt();
					connectionType = type;

					int mode = varbindList.get(2).getVariable().toInt();
					wifiMode = mode;

					int enable = varbindList.get(3).getVariable().toInt();
					// Only a value of 1 counts as enabled. getEnable on every VAP reads this flag.
					wifiModuleEnable = enable == 1;
				}
				else {
					System.err.println(AMITTools.getCurrentTimeString(true) + "Get detail AP info error!");
				}
			}

			@Override
			public void requestFailed(String description, PDU responsePDU) {


			}
		});
	}

	/**
	 * Reads the size without taking the list lock.
	 */
	public int getClientCount() {
		return clientsList.size();
	}

	/**
	 * Returns the live list, not a copy. copyOfClientList instead takes a snapshot while holding
	 * the list's lock.
	 */
	public final ArrayList<GraphBasicClient> getClientList() {
		return clientsList;
	}

	public ArrayList<GraphBasicClient> copyOfClientList() {
		synchronized (clientsList) {
			return new ArrayList<GraphBasicClient>(clientsList);
		}
	}

	/**
	 * Uses equals through indexOf, so a client that matches an existing entry is not added twice.
	 * The back-reference is weak, so a client does not keep its AP reachable.
	 */
	public void addClient(GraphBasicClient client) {
		if (clientsList.indexOf(client) == -1) {
			clientsList.add(client);
			client.ap = new WeakReference<GraphBasicClass>(this);
		}
	}

	/**
	 * The first client that equals newClient is updated in place and keeps its position. The
	 * client is appended only when nothing matches.
	 */
	public void addOrUpdateClient(GraphBasicClient newClient) {
		for (int i = 0; i < clientsList.size(); i++) {
			// update
			if (clientsList.get(i).equals(newClient)) {
				clientsList.get(i).updateWithClient(newClient);
				return;
			}
		}// end of for

		// add
		addClient(newClient);
	}

	/**
	 * Works in two phases. An async GET reads the client count of each band, then the same worker
	 * thread runs a synchronous GET for every client row and rebuilds clientsList by marking and
	 * sweeping.
	 */
	public void fetchClientData() {

		String[] clientCountOIDs = new String[] { ClientTable.APAssociatedStationAP1.getOID(), ClientTable.APAssociatedStationAP2.getOID()
		};

		asyncSNMP_Get(clientCountOIDs, 5000, new GraphSNMPListener() {
			@Override
			public void requestFailed(String description, PDU responsePDU) {
				// A failed count request empties the list, so a device that does not answer shows
				// zero clients.
				if (GetData_Failed_Log) {
					System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " update userData failed: " + description);
				}
				synchronized (clientsList) {
					clientsList.clear();
				}
			}

			@Override
			public void requestSuccess(Vector<? extends VariableBinding> varbindList) {
				// The first value is the 2.4G count and the second the 5G count, matching the
				// order of clientCountOIDs.
				final int userCount = varbindList.get(0).getVariable().toInt();
				final int userCount5G = varbindList.get(1).getVariable().toInt();
				if (userCount + userCount5G > 0) {
					/*
					 * get user data from AP
					 */
					String[] oids = new String[userCount + userCount5G];
					for (int i = 0; i < userCount; i++) {
						oids[i] = ClientTable.AP1AllCli.getOID() + "." + (i + 1);
					}
					for (int i = userCount; i < userCount + userCount5G; i++) {
						oids[i] = ClientTable.AP2AllCli.getOID() + "." + (i - userCount + 1);
					}
					// Runs on the listener's worker thread with a 7000 ms timeout. A null result
					// leaves the list untouched and sends no notification.
					final Vector<? extends VariableBinding> clientVarbindList = syncSNMP_Get(oids, 7000);
					if (clientVarbindList != null) {
						synchronized (clientsList) {
						// Every client is marked not found first. Clients that stay unmarked after
						// the merge below are dropped.
						for (int i = 0; i < clientsList.size(); i++) {
							clientsList.get(i).isFound = false;
						}
						for (int i = 0; i < clientVarbindList.size(); i++) {
							GraphBasicClient newClinetData = new GraphBasicClient(clientVarbindList.get(i).getVariable().toString());
							// Rows past the 2.4G count come from the second table, so they are
							// flagged as 5G.
							if (i >= userCount) {
								newClinetData.is5G = true;
							}
							if (!newClinetData.mac.equals(DEFAULT_MAC)) {
								addOrUpdateClient(newClinetData);
							}
						}// end of for i
						// Removing from the end keeps the indexes of the entries still to be
						// checked valid.
						for (int i = clientsList.size() - 1; i >= 0; i--) {
							if (!clientsList.get(i).isFound) {
								clientsList.remove(i);
							}
						}// end of remove no found client
						}

						// update userPanel ui
						GraphDataManager.getDefault().activeInformClientUpdated();
					}
				}
				else {
					// A total of zero clients empties the list and notifies the manager, just as a
					// real change would.
					synchronized (clientsList) {
						clientsList.clear();

						GraphDataManager.getDefault().activeInformClientUpdated();
					}

				}
			}
		});
	}




	/**
	 * Synchronized and static, so only one USM is ever created and registered with the global
	 * SecurityModels, even when several request threads start at the same time.
	 */
	private static synchronized USM getSharedUSM() {
		if (sharedUSM == null) {
			sharedUSM = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
			SecurityModels.getInstance().addSecurityModel(sharedUSM);
		}
		return sharedUSM;
	}

	/**
	 * Wraps a single OID and uses the default timeout.
	 */
	public void asyncSNMP_Get(final String oid, final GraphSNMPListener graphSNMPListener) {
		asyncSNMP_Get(new String[] { oid }, SNMP_Timeout, graphSNMPListener);
	}

	/**
	 * Wraps a single OID with a caller-chosen timeout.
	 */
	public void asyncSNMP_Get(final String oid, final int timeInterval, final GraphSNMPListener graphSNMPListener) {
		asyncSNMP_Get(new String[] { oid }, timeInterval, graphSNMPListener);
	}

	/**
	 * Uses the default timeout for several OIDs.
	 */
	public void asyncSNMP_Get(final String[] oids, final GraphSNMPListener graphSNMPListener) {
		asyncSNMP_Get(oids, SNMP_Timeout, graphSNMPListener);
	}

	/**
	 * Builds and sends one GET on a new thread and reports the outcome through the listener, whose
	 * methods run on that worker thread. All OIDs go in a single PDU, so the bindings of a
	 * successful response come back in request order.
	 */
	public void asyncSNMP_Get(final String[] oids, final int timeInterval, final GraphSNMPListener graphSNMPListener) {
		final String[] targetOIDs = oids;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The v3 path is chosen only when snmpVersion equals the v3 name exactly. Any
				// other value takes the community-based path below.
				if (snmpVersion.equals(SNMPVersion.v3.toString())) {
					// Create Transport
					TransportMapping transport = null;
					try {
						transport = new DefaultUdpTransportMapping();
						transport.listen();
					} catch (IOException e1) {
						e1.printStackTrace();
						graphSNMPListener.requestFailed("Can't create transport", null);
						return;
					}

					// get dataVariable
					int securityLevelINT = SecurityLevel.valueOf(securityLevel).ordinal();
					// An unrecognised auth name keeps MD5.
					OID authMode = AuthMD5.ID;
					switch (authAlgorithm) {
						case "MD5":
							authMode = AuthMD5.ID;
							break;

						case "SHA":
							authMode = AuthSHA.ID;
							break;
					}// end of auth Algorithm
					// An unrecognised privacy name keeps DES. "AES" selects the 128-bit variant.
					OID privAlgorithm = PrivDES.ID;
					switch (privacyAlgorithm) {
						case "DES":
							privAlgorithm = PrivDES.ID;
							break;

						case "AES":
							privAlgorithm = PrivAES128.ID;
							break;

						case "AES192":
							privAlgorithm = PrivAES192.ID;
							break;

						case "AES256":
							privAlgorithm = PrivAES256.ID;
							break;

						case "_3DES":
							privAlgorithm = Priv3DES.ID;
							break;
					}// end of algorithm

					// create target
					UserTarget userTarget = new UserTarget();
					userTarget.setVersion(SnmpConstants.version3);
					userTarget.setTimeout(timeInterval);
					userTarget.setRetries(SNMP_Retry);
					userTarget.setAddress(new UdpAddress(address + "/" + port));
					userTarget.setSecurityLevel(securityLevelINT);
					userTarget.setSecurityName(new OctetString(usmUser));

					Snmp snmp = new Snmp(transport);

					// Add Security Model
					USM usm = getSharedUSM();

					// Add User
					UsmUser user = new UsmUser(new OctetString(usmUser), null, null, null, null);
					// Above noAuthNoPriv, the user carries both the auth key and the privacy key.
					// At noAuthNoPriv, only the user name is set.
					if (securityLevelINT > SecurityLevel.noAuthNoPriv.ordinal()) {
						user = new UsmUser(
								new OctetString(usmUser),
								authMode,
								new OctetString(authPassword),
								privAlgorithm,
								new OctetString(privacyPassword)
						);
					}
					// The user is registered again on every request, so changed credentials in the
					// inherited fields take effect on the next call.
					snmp.getUSM().addUser(new OctetString(usmUser), user);

					// create PDU
					ScopedPDU pdu = new ScopedPDU();

					for (int i = 0; i < targetOIDs.length; i++) {
						pdu.add(new VariableBinding(new OID(targetOIDs[i])));
					}
					pdu.setType(PDU.GET);
					pdu.setContextName(new OctetString(contextName));
					pdu.setRequestID(new Integer32(requestCount));
					requestCount++;

					// send request
					ResponseEvent response = null;
					try {
						// Blocks this worker thread until a response arrives or the timeout
						// passes.
						response = snmp.get(pdu, userTarget);
					} catch (Exception e) {
						if (GetData_Failed_Log) {
							e.printStackTrace();
						}
						graphSNMPListener.requestFailed("Can't send PDU.", null);
						return;
					}
					if (response != null) {
						PDU responsePDU = response.getResponse();
						if (responsePDU != null) {
							// On the v3 path, anything other than a RESPONSE PDU, such as a
							// report, is passed to requestFailed together with the PDU.
							if (responsePDU.getType() == PDU.RESPONSE) {
								int errorStatus = responsePDU.getErrorStatus();
								if (errorStatus == PDU.noError) {
									// success
									graphSNMPListener.requestSuccess(responsePDU.getVariableBindings());
								}
								else {
									// fail
									graphSNMPListener.requestFailed("SNMP error, check PDU for more detail.", responsePDU);
								}
							}
							else {
								graphSNMPListener.requestFailed("SNMP error, not a responsePDU", responsePDU);
							}
						}
						else {
							graphSNMPListener.requestFailed("Response PDU is null.", null);
						}
					}
					else {
						// A ResponseEvent of null is reported as a timeout.
						graphSNMPListener.requestFailed("Agent Timeout...", null);
					}

					try {
						// Closing the Snmp session releases the UDP transport opened for this
						// request.
						snmp.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}// end of snmpv3
				else {
					TransportMapping transport = null;
					try {
						transport = new DefaultUdpTransportMapping();
						transport.listen();
					} catch (IOException e1) {
						e1.printStackTrace();
						graphSNMPListener.requestFailed("Can't create transport", null);
						return;
					}

					// create Target
					CommunityTarget comtarget = new CommunityTarget();
					// GET requests use the read community.
					comtarget.setCommunity(new OctetString(readCommunity));
					// Any version other than v1 is sent as v2c.
					comtarget.setVersion(snmpVersion.equals(SNMPVersion.v1.toString()) ? SnmpConstants.version1 : SnmpConstants.version2c);
					comtarget.setAddress(new UdpAddress(address + "/" + port));
					comtarget.setRetries(SNMP_Retry);
					comtarget.setTimeout(timeInterval);

					// create PDU
					PDU pdu = new PDU();
					for (int i = 0; i < targetOIDs.length; i++) {
						pdu.add(new VariableBinding(new OID(targetOIDs[i])));
					}
					pdu.setType(PDU.GET);
					pdu.setRequestID(new Integer32(requestCount));
					requestCount++;

					// send Request
					Snmp snmp = new Snmp(transport);

					ResponseEvent response = null;
					try {
						response = snmp.get(pdu, comtarget);
					} catch (Exception e) {
						if (GetData_Failed_Log) {
							e.printStackTrace();
						}
						graphSNMPListener.requestFailed("Can't send PDU.", null);
						return;
					}
					if (response != null) {
						PDU responsePDU = response.getResponse();
						if (responsePDU != null) {
							// Unlike the v3 path, the PDU type is not checked here. Only the error
							// status decides between success and failure.
							int errorStatus = responsePDU.getErrorStatus();
							if (errorStatus == PDU.noError) {
								// success
								graphSNMPListener.requestSuccess(responsePDU.getVariableBindings());
							}
							else {
								// fail
								graphSNMPListener.requestFailed("SNMP error, check PDU for more detail.", responsePDU);
							}
						}
						else {
							graphSNMPListener.requestFailed("Response PDU is null.", null);
						}
					}
					else {
						graphSNMPListener.requestFailed("Agent Timeout...", null);
					}

					try {
						snmp.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}// end of v1&v2c

				// Removes this thread from threadStack once the request has finished.
				threadStack.remove(Thread.currentThread());
			}
		});
		// The thread is added before it starts, so its own remove at the end of run cannot happen
		// before the add.
		threadStack.add(thread);
		thread.start();
	}

	public Vector<? extends VariableBinding> syncSNMP_Get(final String oid) {
		return syncSNMP_Get(new String[] { oid }, SNMP_Timeout);
	}

	public Vector<? extends VariableBinding> syncSNMP_Get(final String oid, final int timeInterval) {
		return syncSNMP_Get(new String[] { oid }, timeInterval);
	}

	public Vector<? extends VariableBinding> syncSNMP_Get(final String[] oids) {
		return syncSNMP_Get(oids, SNMP_Timeout);
	}

	/**
	 * Sends the same GET as the async version, but on the caller's thread. It returns the bindings
	 * on success and null on every failure, without giving a reason.
	 */
	public Vector<? extends VariableBinding> syncSNMP_Get(final String[] oids, final int timeInterval) {
		Vector<? extends VariableBinding> success = null;
		if (snmpVersion.equals(SNMPVersion.v3.toString())) {
			// Create Transport
			TransportMapping transport = null;
			try {
				transport = new DefaultUdpTransportMapping();
				transport.listen();
			} catch (IOException e1) {
				e1.printStackTrace();
				return null;
			}

			// get dataVariable
			int securityLevelINT = SecurityLevel.valueOf(securityLevel).ordinal();
			OID authMode = AuthMD5.ID;
			switch (authAlgorithm) {
				case "MD5":
					authMode = AuthMD5.ID;
					break;

				case "SHA":
					authMode = AuthSHA.ID;
					break;
			}// end of auth Algorithm
			OID privAlgorithm = PrivDES.ID;
			switch (privacyAlgorithm) {
				case "DES":
					privAlgorithm = PrivDES.ID;
					break;

				case "AES":
					privAlgorithm = PrivAES128.ID;
					break;

				case "AES192":
					privAlgorithm = PrivAES192.ID;
					break;

				case "AES256":
					privAlgorithm = PrivAES256.ID;
					break;

				case "_3DES":
					privAlgorithm = Priv3DES.ID;
					break;
			}// end of algorithm

			// create target
			UserTarget userTarget = new UserTarget();
			userTarget.setVersion(SnmpConstants.version3);
			userTarget.setTimeout(timeInterval);
			userTarget.setRetries(SNMP_Retry);
			userTarget.setAddress(new UdpAddress(address + "/" + port));
			userTarget.setSecurityLevel(securityLevelINT);
			userTarget.setSecurityName(new OctetString(usmUser));

			Snmp snmp = new Snmp(transport);

			// Add Security Model
			USM usm = getSharedUSM();

			// Add User
			UsmUser user = new UsmUser(new OctetString(usmUser), null, null, null, null);
			if (securityLevelINT > SecurityLevel.noAuthNoPriv.ordinal()) {
				user = new UsmUser(
						new OctetString(usmUser),
						authMode,
						new OctetString(authPassword),
						privAlgorithm,
						new OctetString(privacyPassword)
				);
			}
			snmp.getUSM().addUser(new OctetString(usmUser), user);

			// create PDU
			ScopedPDU pdu = new ScopedPDU();

			for (int i = 0; i < oids.length; i++) {
				pdu.add(new VariableBinding(new OID(oids[i])));
			}
			pdu.setType(PDU.GET);
			pdu.setContextName(new OctetString(contextName));
			pdu.setRequestID(new Integer32(requestCount));
			requestCount++;

			// send request
			ResponseEvent response = null;
			try {
				// Only IOException is caught here, while the async versions catch any Exception.
				response = snmp.get(pdu, userTarget);
			} catch (IOException e) {
				if (GetData_Failed_Log) {
					e.printStackTrace();
				}
				return null;
			}
			if (response != null) {
				PDU responsePDU = response.getResponse();
				if (responsePDU != null) {
					if (responsePDU.getType() == PDU.RESPONSE) {
						int errorStatus = responsePDU.getErrorStatus();
						if (errorStatus == PDU.noError) {
							// success
							success = responsePDU.getVariableBindings();
						}
					}
				}
			}

			try {
				snmp.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}// end of snmpv3
		else {
			TransportMapping transport = null;
			try {
				transport = new DefaultUdpTransportMapping();
				transport.listen();
			} catch (IOException e1) {
				e1.printStackTrace();
				return null;
			}

			// create Target
			CommunityTarget comtarget = new CommunityTarget();
			comtarget.setCommunity(new OctetString(readCommunity));
			comtarget.setVersion(snmpVersion.equals(SNMPVersion.v1.toString()) ? SnmpConstants.version1 : SnmpConstants.version2c);
			comtarget.setAddress(new UdpAddress(address + "/" + port));
			comtarget.setRetries(SNMP_Retry);
			comtarget.setTimeout(timeInterval);

			// create PDU
			PDU pdu = new PDU();
			for (int i = 0; i < oids.length; i++) {
				pdu.add(new VariableBinding(new OID(oids[i])));
			}
			pdu.setType(PDU.GET);
			pdu.setRequestID(new Integer32(requestCount));
			requestCount++;

			// send Request
			Snmp snmp = new Snmp(transport);

			ResponseEvent response = null;
			try {
				response = snmp.get(pdu, comtarget);
			} catch (IOException e) {
				if (GetData_Failed_Log) {
					e.printStackTrace();
				}
				return null;
			}
			if (response != null) {
				PDU responsePDU = response.getResponse();
				if (responsePDU != null) {
					int errorStatus = responsePDU.getErrorStatus();
					if (errorStatus == PDU.noError) {
						// success
						success = responsePDU.getVariableBindings();
					}
				}
			}

			try {
				snmp.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}// end of v1&v2c
		return success;
	}

	/**
	 * Wraps a single OID and value and uses the default timeout.
	 */
	public void asyncSNMP_Set(final String oid, final Object value, final GraphSNMPListener graphSNMPListener) {
		asyncSNMP_Set(new String[] { oid }, new Object[] { value }, SNMP_Timeout, graphSNMPListener);
	}

	/**
	 * Wraps a single OID and value with a caller-chosen timeout.
	 */
	public void asyncSNMP_Set(final String oid, final Object value, final int timeInterval, final GraphSNMPListener graphSNMPListener) {
		asyncSNMP_Set(new String[] { oid }, new Object[] { value }, timeInterval, graphSNMPListener);
	}

	/**
	 * Uses the default timeout for several OID and value pairs.
	 */
	public void asyncSNMP_Set(final String[] oids, final Object[] values, final GraphSNMPListener graphSNMPListener) {
		asyncSNMP_Set(oids, values, SNMP_Timeout, graphSNMPListener);
	}

	/**
	 * Sends one SET on a new thread. values[i] is paired with oids[i], so values needs at least as
	 * many entries as oids. Outcomes reach the listener just as in asyncSNMP_Get.
	 */
	public void asyncSNMP_Set(final String[] oids, final Object[] values, final int timeInterval, final GraphSNMPListener graphSNMPListener) {
		final String[] targetOIDs = oids;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				if (snmpVersion.equals(SNMPVersion.v3.toString())) {
					// Create Transport
					TransportMapping transport = null;
					try {
						transport = new DefaultUdpTransportMapping();
						transport.listen();
					} catch (IOException e1) {
						e1.printStackTrace();
						graphSNMPListener.requestFailed("Can't create transport", null);
						return;
					}

					int securityLevelINT = SecurityLevel.valueOf(securityLevel).ordinal();
					OID authMode = AuthMD5.ID;
					switch (authAlgorithm) {
						case "MD5":
							authMode = AuthMD5.ID;
							break;

						case "SHA":
							authMode = AuthSHA.ID;
							break;
					}// end of switch

					OID privAlgorithm = PrivDES.ID;
					switch (privacyAlgorithm) {
						case "DES":
							privAlgorithm = PrivDES.ID;
							break;

						case "AES":
							privAlgorithm = PrivAES128.ID;
							break;

						case "AES192":
							privAlgorithm = PrivAES192.ID;
							break;

						case "AES256":
							privAlgorithm = PrivAES256.ID;
							break;

						case "_3DES":
							privAlgorithm = Priv3DES.ID;
							break;
					}// end of algorithm

					// create target
					UserTarget userTarget = new UserTarget();
					userTarget.setVersion(SnmpConstants.version3);
					userTarget.setTimeout(timeInterval);
					userTarget.setRetries(SNMP_Retry);
					userTarget.setAddress(new UdpAddress(address + "/" + port));
					userTarget.setSecurityLevel(securityLevelINT);
					userTarget.setSecurityName(new OctetString(usmUser));

					Snmp snmp = new Snmp(transport);

					// Add Security Model
					USM usm = getSharedUSM();

					// Add User
					UsmUser user = new UsmUser(new OctetString(usmUser), null, null, null, null);
					if (securityLevelINT > SecurityLevel.noAuthNoPriv.ordinal()) {
						user = new UsmUser(
								new OctetString(usmUser),
								authMode,
								new OctetString(authPassword),
								privAlgorithm,
								new OctetString(privacyPassword)
						);
					}
					snmp.getUSM().addUser(new OctetString(usmUser), user);

					// create PDU
					ScopedPDU pdu = new ScopedPDU();

					// A String becomes an OctetString and an Integer becomes an Integer32. For
					// example, {"x", 5} sends one of each. Values of any other type are left out
					// of the PDU without notice.
					for (int i = 0; i < targetOIDs.length; i++) {
						Object value = values[i];
						// Reads value.getClass(), so a null entry throws NullPointerException here
						// on the worker thread.
						if (String.class.isAssignableFrom(value.getClass())) {
							pdu.add(new VariableBinding(new OID(targetOIDs[i]), new OctetString((String) value)));
						}
						else if (Integer.class.isAssignableFrom(value.getClass())) {
							pdu.add(new VariableBinding(new OID(targetOIDs[i]), new Integer32((Integer) value)));
						}
					}
					pdu.setType(PDU.SET);
					pdu.setContextName(new OctetString(contextName));
					pdu.setRequestID(new Integer32(requestCount));
					requestCount++;

					// send request
					ResponseEvent response = null;
					try {
						response = snmp.set(pdu, userTarget);
					} catch (Exception e) {
						if (GetData_Failed_Log) {
							e.printStackTrace();
						}
						graphSNMPListener.requestFailed("Can't send PDU.", null);
						return;
					}
					if (response != null) {
						PDU responsePDU = response.getResponse();
						if (responsePDU != null) {
							if (responsePDU.getType() == PDU.RESPONSE) {
								int errorStatus = responsePDU.getErrorStatus();
								if (errorStatus == PDU.noError) {
									// success
									graphSNMPListener.requestSuccess(responsePDU.getVariableBindings());
								}
								else {
									// fail
									graphSNMPListener.requestFailed("SNMP error, check PDU for more detail.", responsePDU);
								}
							}
							else {
								graphSNMPListener.requestFailed("SNMP error, not a responsePDU", responsePDU);
							}
						}
						else {
							graphSNMPListener.requestFailed("Response PDU is null.", null);
						}
					}
					else {
						graphSNMPListener.requestFailed("Agent Timeout...", null);
					}

					try {
						snmp.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}// end of snmpv3
				else {
					// create transport
					TransportMapping transport = null;
					try {
						transport = new DefaultUdpTransportMapping();
						transport.listen();
					} catch (IOException e1) {
						e1.printStackTrace();
						graphSNMPListener.requestFailed("Can't create transport", null);
						return;
					}

					// create Target
					CommunityTarget comtarget = new CommunityTarget();
					// This v1/v2c SET uses writeCommunity, unlike GET.
					comtarget.setCommunity(new OctetString(writeCommunity));
					// Any version other than v1 is sent as v2c, as in the GET path.
					comtarget.setVersion(snmpVersion.equals(SNMPVersion.v1.toString()) ? SnmpConstants.version1 : SnmpConstants.version2c);
					comtarget.setAddress(new UdpAddress(address + "/" + port));
					comtarget.setRetries(SNMP_Retry);
					comtarget.setTimeout(timeInterval);

					// create PDU
					PDU pdu = new PDU();
					for (int i = 0; i < targetOIDs.length; i++) {
						Object value = values[i];
						if (String.class.isAssignableFrom(value.getClass())) {
							pdu.add(new VariableBinding(new OID(targetOIDs[i]), new OctetString((String) value)));
						}
						else if (Integer.class.isAssignableFrom(value.getClass())) {
							pdu.add(new VariableBinding(new OID(targetOIDs[i]), new Integer32((Integer) value)));
						}
					}
					pdu.setType(PDU.SET);
					pdu.setRequestID(new Integer32(requestCount));
					requestCount++;

					// send Request
					Snmp snmp = new Snmp(transport);

					ResponseEvent response = null;
					try {
						response = snmp.set(pdu, comtarget);
					} catch (Exception e) {
						if (GetData_Failed_Log) {
							e.printStackTrace();
						}
						graphSNMPListener.requestFailed("Can't send PDU.", null);
						return;
					}
					if (response != null) {
						PDU responsePDU = response.getResponse();
						if (responsePDU != null) {
							int errorStatus = responsePDU.getErrorStatus();
							if (errorStatus == PDU.noError) {
								// success
								graphSNMPListener.requestSuccess(responsePDU.getVariableBindings());
							}
							else {
								// fail
								graphSNMPListener.requestFailed("SNMP error, check PDU for more detail.", responsePDU);
							}
						}
						else {
							graphSNMPListener.requestFailed("Response PDU is null.", null);
						}
					}
					else {
						graphSNMPListener.requestFailed("Agent Timeout...", null);
					}

					try {
						snmp.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}// end of v1&v2c
				// Removes this thread from threadStack once the SET has finished.
				threadStack.remove(Thread.currentThread());
			}
		});
		threadStack.add(thread);
		thread.start();
	}

	/**
	 * Sets each listed thread's interrupt flag, then empties the list. A thread that later reaches
	 * its own remove finds nothing to remove.
	 */
	public void clearThread() {
		for (int i = 0; i < threadStack.size(); i++) {
			threadStack.get(i).interrupt();
		}
		threadStack.clear();
	}

	/**
	 * A non-static inner class, so getEnable can read the enclosing AP's wifiModuleEnable.
	 */
	class VAP {
		/**
		 * These diffs are raw counter deltas. Unlike the AP-level values, they are not divided by
		 * the refresh time.
		 */
		private long temp_traffic_diff = 0;
		private long temp_tx_diff = 0;
		private long temp_rx_diff = 0;
		private long pre_traffic = 0;
		private long pre_tx = 0;
		private long pre_rx = 0;
		private long traffic = 0;
		private long tx = 0;
		private long rx = 0;

		/**
		 * The constructors of the enclosing class overwrite ssid right away. staCount is
		 * recomputed by fetchDetailData on each call.
		 */
		public String ssid = "ssid";
		public int staCount = 0;
		/**
		 * -1 means the value has not been set yet, and each getter shows "--" for it.
		 */
		private int enable = -1;
		private int vlanID = -1;
		private int auth = -1;

		public VAP() {

		}

		/**
		 * Same baseline rule as the AP-level method. The first call, or a baseline still at 0,
		 * only records the counter. A drop in the counter returns 0 and sets the stored delta to
		 * 0.
		 */
		public long fetchTrafficChange() {
			if (pre_traffic == 0) {
				pre_traffic = traffic;
				temp_traffic_diff = 0;
				return 0;
			}
			else {
				long temp = pre_traffic;
				pre_traffic = traffic;

				temp_traffic_diff = traffic - temp;
				if (temp_traffic_diff >= 0) {
					return temp_traffic_diff;
				}
				else {
					temp_traffic_diff = 0;
					return 0;
				}
			}
		}

		public long fetchTxChange() {
			if (pre_tx == 0) {
				pre_tx = tx;
				temp_tx_diff = 0;
				return 0;
			}
			else {
				long temp = pre_tx;
				pre_tx = tx;

				temp_tx_diff = tx - temp;
				if (temp_tx_diff >= 0) {
					return temp_tx_diff;
				}
				else {
					temp_tx_diff = 0;
					return 0;
				}
			}
		}

		public long fetchRxChange() {
			if (pre_rx == 0) {
				pre_rx = rx;
				temp_rx_diff = 0;
				return 0;
			}
			else {
				long temp = pre_rx;
				pre_rx = rx;

				temp_rx_diff = rx - temp;
				if (temp_rx_diff >= 0) {
					return temp_rx_diff;
				}
				else {
					temp_rx_diff = 0;
					return 0;
				}
			}
		}

		public long getTrafficDiff() {
			return temp_traffic_diff;
		}

		public long getTxDiff() {
			return temp_tx_diff;
		}

		public long getRxDiff() {
			return temp_rx_diff;
		}

		/**
		 * Expects "enable,vlan,auth". For example, "1,10,5" gives "Enable" (while the Wi-Fi module
		 * is on), "Enable(10)" and "WPA2-PSK". Any other field count logs the input and keeps the
		 * previous values.
		 */
		public void setDetail(String input) {
			String[] spilt = input.split(",");
			if (spilt.length == 3) {
				setEnable(spilt[0]);
				setVLANID(spilt[1]);
				setAuth(spilt[2]);
			}
			else {
				System.out.println(AMITTools.getCurrentTimeString(false) + "Wrong input: " + input);
			}
		}

		public void setEnable(String input) {
			try {
				int value = Integer.parseInt(input);
				// Only 0 and 1 are accepted. Other numbers and text that is not a number are
				// logged, and the previous value is kept.
				if (value == 0 || value == 1) {
					enable = value;
				}
				else {
					System.out.println(AMITTools.getCurrentTimeString(false) + "Wrong value :" + value);
				}
			} catch (NumberFormatException e) {
				System.out.println(AMITTools.getCurrentTimeString(false) + "Parse error :" + input);
			}
		}

		public void setVLANID(String input) {
			try {
				int value = Integer.parseInt(input);
				// Accepts 0, which getVLANID shows as "Disable", or 3 to 4094. The values 1 and 2,
				// and anything outside that range, are rejected.
				if (value == 0 || (value >= 3 && value <= 4094)) {
					vlanID = value;
				}
				else {
					System.out.println(AMITTools.getCurrentTimeString(false) + "Wrong value :" + value);
				}
			} catch (NumberFormatException e) {
				System.out.println(AMITTools.getCurrentTimeString(false) + "Parse error :" + input);
			}
		}

		public void setAuth(String input) {
			try {
				int value = Integer.parseInt(input);
				// Accepts 0 to 8, which are exactly the cases getAuth has labels for.
				if (value >= 0 && value <= 8) {
					auth = value;
				}
				else {
					System.out.println(AMITTools.getCurrentTimeString(false) + "Wrong value :" + value);
				}
			} catch (NumberFormatException e) {
				System.out.println(AMITTools.getCurrentTimeString(false) + "Parse error :" + input);
			}
		}

		public String getEnable() {
			if (enable == -1) {
				return "--";
			}
			else if (enable == 0 || !wifiModuleEnable) {
				return "Disable";
			}
			else {
				return "Enable";
			}
		}

		public String getVLANID() {
			if (vlanID == -1) {
				return "--";
			}
			else if (vlanID == 0) {
				return "Disable";
			}
			else {
				// A VLAN of 10, for example, is shown as "Enable(10)".
				return "Enable(" + vlanID + ")";
			}
		}

		public String getAuth() {
			String output = "--";
			switch (auth) {
				case 0:
					output = "Open";
					break;

				case 1:
					output = "Shared";
					break;

				case 2:
					output = "Auto";
					break;

				case 3:
					output = "WPA-PSK";
					break;

				case 4:
					output = "WPA";
					break;

				case 5:
					output = "WPA2-PSK";
					break;

				case 6:
					output = "WPA2";
					break;

				case 7:
					output = "WPA-PSK / WPA2-PSK";
					break;

				case 8:
					output = "WPA / WPA2";
					break;

				default:
					break;
			}// end of switch

			return output;
		}

		/**
		 * Same layout as the outer updateAllTrafficData, and a null input throws
		 * NullPointerException.
		 */
		public void updateAllData(String[] input) {
			// An input of any other length changes nothing. Text that is not a number makes
			// Long.parseLong throw.
			if (input.length == 3) {
				tx = Long.parseLong(input[0]);
				rx = Long.parseLong(input[1]);
				traffic = Long.parseLong(input[2]);
			}
		}

		/**
		 * These setters store the raw counter only. The VAP's fetch methods compute the change
		 * later.
		 */
		public void updateTraffic(long input) {
			traffic = input;
		}

		public void updateTx(long input) {
			tx = input;
		}

		public void updateRx(long input) {
			rx = input;
		}

	}// end of VAP class

}
