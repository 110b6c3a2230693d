package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import zalvoVel.enumDef.AMITDeviceInfo;

/**
 * The SNMP side of one stand-in access point. This is a plain stand-in of a device, written for
 * this project's tests from what the program reads and writes; it is not a rebuilt access point
 * and runs nothing of a real one.
 * <p>
 * It answers SNMP v1 and v2c (each only when its bit in the AP's SNMP_STA value is set: 1 = v1,
 * 2 = v2c) on UDP 161 of the AP's own address, read community "public", write community
 * "private". Everything it serves sits in one sorted table of OID to value: GET, GETNEXT (also
 * from "0") and GETBULK read it, SET stores a value of the same type into a writable entry.
 * The groups of the table:
 * <ul>
 * <li>MIB-2 system group and a three-row ifTable (eth0, wlan0, wlan1);</li>
 * <li>LAN settings (E.2.2.1.x.0), both radios' settings (E.2.3.1 / E.2.3.2: scalars and the
 * eight-row VAP table E.2.3.b.4.1.column.row) and their advanced settings (E.2.3.3 / E.2.3.4);</li>
 * <li>device information (E.5.6.1.x.0), status and clients (E.5.6.2: client counts .9.0/.10.0,
 * client rows .41.1.2.n / .42.1.2.n as "IP,host,MAC,mode,rate,signal,VAPn,seconds"), the
 * traffic strings (E.5.7.10-12.0), the status page values (E.1.1.1, E.2.1.1.1.1.0, E.3.2.1);</li>
 * <li>the settings buffer (E.5.8): Execution .1.0, Clean .2.0, Buffer .3.0, status .5.0 and the
 * chunks of the current settings at .6.0.n, the last one "No data";</li>
 * <li>the last status trap values (E.5.10.5.0, E.5.10.8.0), which also end the buffer walk.</li>
 * </ul>
 * E is 1.3.6.1.4.1.12823.3.3.9. The traps go to UDP 12823 of the address the last request came
 * from: traffic every five seconds, and the proposal, config and FTP upgrade status traps. The web
 * port (80) serves the login (/log/in) and the config backup (/bakset/config.bin).
 */
public class SnmpSide implements CommandResponder {
	/** The program's enterprise subtree, with its trailing dot. */
	private static final String E = "1.3.6.1.4.1.12823.3.3.9.";
	private static final String READ_COMMUNITY = "public";
	private static final String WRITE_COMMUNITY = "private";
	private static final int SNMP_PORT = 161;
	private static final int TRAP_PORT = 12823;
	private static final int WEB_PORT = 80;
	private static final long TRAFFIC_PERIOD = 5000;
	private static final long REBOOT_TIME = 5000;
	/** The record separator that the program's proposal code writes and splits on. */
	private static final String SEPARATOR = "@AMIT@";
	/** Most characters of one buffer chunk. */
	private static final int CHUNK_SIZE = 1000;

	private static final OID SYS_UPTIME = new OID("1.3.6.1.2.1.1.3.0");
	private static final OID EXECUTION = new OID(E + "5.8.1.0");
	private static final OID CLEAN = new OID(E + "5.8.2.0");
	private static final OID BUFFER = new OID(E + "5.8.3.0");
	private static final OID BUFFER_CHUNKS = new OID(E + "5.8.6.0");
	private static final OID RESET = new OID(E + "5.3.4.2.0");
	private static final OID REBOOT = new OID(E + "5.3.4.3.0");
	private static final OID FTP_UPGRADE = new OID(E + "5.6.1.23.0");
	private static final OID LOGIN_NAME = new OID(E + "5.6.1.20.0");
	private static final OID LOGIN_PASSWORD = new OID(E + "5.6.1.21.0");
	private static final OID CUSTOM_NAME = new OID(E + "5.6.1.25.0");
	private static final OID PROPOSAL_STATUS = new OID(E + "5.10.5.0");
	private static final OID CANNOT_CONFIG = new OID(E + "5.10.6.0");
	private static final OID CAN_CONFIG = new OID(E + "5.10.7.0");
	private static final OID FTP_STATUS = new OID(E + "5.10.8.0");
	private static final OID TRAFFIC_TOTAL = new OID(E + "5.7.10.0");
	private static final OID TRAFFIC_24 = new OID(E + "5.7.11.0");
	private static final OID TRAFFIC_50 = new OID(E + "5.7.12.0");

	/**
	 * The columns of a radio's VAP table (E.2.3.band.4.1.column.row, rows 1-8): column, type
	 * (i integer, s string, a address), buffer key of the 2.4G radio and of the 5G radio (the row
	 * index 0-7 is appended to it), default. SSID, VAP on, authentication and encryption get
	 * per-row values in fillTable.
	 */
	private static final String[][] VAP_COLUMNS = {
		{ "2", "i", "19010", "44010", "0" },		// VAP on
		{ "3", "i", "0b010", "0b030", "0" },		// wireless schedule
		{ "4", "s", "19040", "44040", "" },		// SSID
		{ "5", "i", "190e0", "440e0", "0" },		// SSID hidden (0 = broadcast)
		{ "6", "i", "19270", "44270", "0" },		// WLAN partition
		{ "7", "i", "19020", "44020", "0" },		// channel number, 0 = auto
		{ "8", "i", "190c0", "440c0", "9" },		// wireless mode
		{ "9", "i", "19130", "44130", "0" },		// authentication
		{ "10", "i", "19150", "44150", "0" },		// 802.1x
		{ "11", "i", "19140", "44140", "0" },		// encryption
		{ "12", "i", "19160", "44160", "1" },		// WEP key index
		{ "13", "i", "19170", "44170", "0" },		// WEP key 1 type
		{ "14", "s", "19180", "44180", "1234567890" },
		{ "15", "i", "19190", "44190", "0" },
		{ "16", "s", "191a0", "441a0", "1234567890" },
		{ "17", "i", "191b0", "441b0", "0" },
		{ "18", "s", "191c0", "441c0", "1234567890" },
		{ "19", "i", "191d0", "441d0", "0" },
		{ "20", "s", "191e0", "441e0", "1234567890" },
		{ "21", "s", "191f0", "441f0", "12345678" },	// pre-shared key
		{ "22", "a", "19300", "44300", "0.0.0.0" },	// RADIUS server
		{ "23", "i", "19380", "44380", "1812" },
		{ "24", "s", "19400", "44400", "12345678" },
		{ "25", "i", "01070", "01071", "0" },		// VLAN on
		{ "26", "i", "01072", "01073", "0" },		// VLAN id
		{ "27", "i", "19b50", "44b50", "0" },		// station limit on
		{ "28", "i", "19b60", "44b60", "32" },		// station limit
		{ "29", "i", "19860", "44860", "0" },		// band width
	};

	/** The scalars of a radio (E.2.3.band.suffix): suffix, type (m a MAC text), keys, default. */
	private static final String[][] RADIO_SCALARS = {
		{ "1.0", "i", "010010", "010018", "1" },	// radio on
		{ "2.0", "i", "190008", "440008", "1" },	// operation mode: AP only
		{ "3.0", "i", "192802", "442802", "0" },	// green AP
		{ "15.0", "i", "190010", "440010", "0" },	// lazy mode
		{ "16.0", "i", "190500", "440500", "0" },	// basic rate
		{ "17.0", "s", "192207", "442207", "auto" },	// fixed TX mode
		{ "18.0", "s", "32001f", "45001f", "" },	// destination AP MAC
		{ "19.0", "s", "", "", "" },			// WDS MAC list (no proposal block holds it)
		{ "5.1.2.1", "m", "195800", "445800", "00-00-00-00-00-00" },	// remote AP MACs
		{ "5.1.2.2", "m", "195801", "445801", "00-00-00-00-00-00" },
		{ "5.1.2.3", "m", "195802", "445802", "00-00-00-00-00-00" },
		{ "5.1.2.4", "m", "195803", "445803", "00-00-00-00-00-00" },
	};

	/** The advanced settings of a radio (E.2.3.band+2.n.0), all integers: n, keys, default. */
	private static final String[][] ADVANCED = {
		{ "1", "190300", "440300", "0" },		// regulatory domain
		{ "2", "190900", "440900", "100" },		// beacon interval
		{ "3", "190d00", "440d00", "100" },		// transmit power, 100 = unlimited
		{ "4", "190800", "440800", "2347" },		// RTS threshold
		{ "5", "190700", "440700", "2346" },		// fragmentation
		{ "6", "190a00", "440a00", "1" },		// DTIM interval
		{ "7", "196c00", "446c00", "1" },		// WMM
		{ "8", "192801", "442801", "60" },		// TX rate, 60 = best
		{ "9", "192800", "442800", "0" },		// isolation
		{ "10", "198a00", "448a00", "1" },		// short GI
	};

	/** One associated client: the fixed part of its row and when it joined. */
	private static final class Client {
		final String row;
		final String vap;
		long joinedAt;

		Client(String row, String vap, long joinedAt) {
			this.row = row;
			this.vap = vap;
			this.joinedAt = joinedAt;
		}
	}

	/** One setting that goes into the settings buffer: its OID, buffer key and type letter. */
	private static final class Setting {
		final OID oid;
		final String key;
		final String type;

		Setting(OID oid, String key, String type) {
			this.oid = oid;
			this.key = key;
			this.type = type;
		}
	}

	private final InetAddress address;
	private final String ip;
	private final String mac;
	private final String name;
	private final String model;
	/** The neutral ROM id of the model, as the program's device list (AMITDeviceInfo) has it. */
	private final String romId;
	private final int snmpSta;

	private final TreeMap<OID, Variable> table = new TreeMap<OID, Variable>();
	private final Set<OID> writable = new HashSet<OID>();
	private final List<Setting> settings = new ArrayList<Setting>();
	/** Clients of the 2.4G radio (index 0) and of the 5G radio (index 1). */
	private final List<List<Client>> clients = new ArrayList<List<Client>>();
	/** Bytes sent to / received from clients, per radio and VAP. */
	private final long[][] sent = new long[2][8];
	private final long[][] received = new long[2][8];
	/** Mbit/s of the last traffic period, per radio: received, sent. */
	private final double[][] rate = new double[2][2];
	private final Random random;
	private final StringBuilder proposal = new StringBuilder();
	private final Set<String> loggedIn = new HashSet<String>();

	private long bootTime = System.currentTimeMillis();
	private int cpu = 5;
	private int memory = 35;
	/** Where the program's requests come from; traps go there. */
	private volatile InetAddress manager;
	/** True while the stand-in "reboots": it answers nothing. */
	private volatile boolean down;

	private Snmp snmp;
	private HttpServer web;
	private Timer timer;

	/**
	 * @param address the AP's own address, where it listens
	 * @param mac its MAC, with ':' or '-' (kept as upper case with ':')
	 * @param name the AP's name: custom name, sysName and the SSIDs' stem
	 * @param model its model name, one of AMITDeviceInfo's
	 * @param snmpSta the SNMP_STA bits: 1 answers v1, 2 answers v2c (and sends v2c traps)
	 */
	public SnmpSide(InetAddress address, String mac, String name, String model, int snmpSta) {
		this.address = address;
		this.ip = address.getHostAddress();
		this.mac = mac.replace('-', ':').toUpperCase(Locale.ROOT);
		this.name = name;
		this.model = model;
		this.romId = AMITDeviceInfo.valueOf(model).getNeutral_ROMID();
		this.snmpSta = snmpSta;
		this.random = new Random(this.mac.hashCode());
		makeClients();
		fillTable();
	}

	/**
	 * Listens on UDP 161 and TCP 80 of the AP's address and starts the traffic traps.
	 */
	public synchronized void start() throws IOException {
		MessageDispatcher dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv1());
		dispatcher.addMessageProcessingModel(new MPv2c());
		snmp = new Snmp(dispatcher, new DefaultUdpTransportMapping(new UdpAddress(address, SNMP_PORT)));
		snmp.addCommandResponder(this);
		snmp.listen();

		web = HttpServer.create(new InetSocketAddress(address, WEB_PORT), 0);
		web.createContext("/", this::answerWeb);
		web.start();

		timer = new Timer("stand-in traffic " + ip, true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				trafficTick();
			}
		}, TRAFFIC_PERIOD, TRAFFIC_PERIOD);
		log(String.format("SNMP on %1$s:%2$d (SNMP_STA %3$d), web on port %4$d", ip, SNMP_PORT, snmpSta, WEB_PORT));
	}

	public synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (web != null) {
			web.stop(0);
			web = null;
		}
		if (snmp != null) {
			try {
				snmp.close();
			} catch (IOException e) {
				log("close: " + e.getMessage());
			}
			snmp = null;
		}
	}

	// ------------------------------------------------------------------ the table

	/**
	 * Fills the table with the AP's values: from its arguments or plain defaults. A reset to
	 * default runs it again.
	 */
	private synchronized void fillTable() {
		table.clear();
		writable.clear();
		settings.clear();
		String net = ip.substring(0, ip.lastIndexOf('.') + 1);
		String ssid = name.trim().replaceAll("\\s+", "-");

		// MIB-2 system group and interfaces (the counters are set by refresh)
		put("1.3.6.1.2.1.1.1.0", new OctetString("Stand-in access point " + model), false);
		put("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.12823.3.3.9"), false);
		put("1.3.6.1.2.1.1.4.0", new OctetString("admin"), true);
		put("1.3.6.1.2.1.1.5.0", new OctetString(name), true);
		put("1.3.6.1.2.1.1.6.0", new OctetString("test LAN"), true);
		put("1.3.6.1.2.1.1.7.0", new Integer32(2), false);
		put("1.3.6.1.2.1.1.8.0", new TimeTicks(0), false);
		put("1.3.6.1.2.1.2.1.0", new Integer32(3), false);
		String[] ifNames = { "eth0", "wlan0", "wlan1" };
		for (int i = 1; i <= 3; i++) {
			String column = "1.3.6.1.2.1.2.2.1.";
			put(column + "1." + i, new Integer32(i), false);
			put(column + "2." + i, new OctetString(ifNames[i - 1]), false);
			put(column + "3." + i, new Integer32(i == 1 ? 6 : 71), false);
			put(column + "4." + i, new Integer32(1500), false);
			put(column + "5." + i, new Gauge32(i == 1 ? 1000000000L : 300000000L), false);
			put(column + "6." + i, new OctetString(macBytes(macPlus(i - 1))), false);
			put(column + "7." + i, new Integer32(1), false);
			put(column + "8." + i, new Integer32(1), false);
		}

		// LAN settings; CNT type 1 = static, so the program shows the AP mode addresses
		setting(E + "2.2.1.3.0", "i", "010035", "1");
		setting(E + "2.2.1.1.0", "a", "010004", ip);
		setting(E + "2.2.1.2.0", "a", "010005", "255.255.255.0");
		setting(E + "2.2.1.4.0", "a", "110013", net + "1");
		setting(E + "2.2.1.5.0", "a", "110014", net + "1");
		setting(E + "2.2.1.6.0", "a", "110015", "0.0.0.0");
		setting(E + "2.2.1.7.0", "a", "110011", ip);
		setting(E + "2.2.1.8.0", "a", "110012", "255.255.255.0");
		put(E + "2.2.1.9.0", new Integer32(0), true);
		put(CUSTOM_NAME.toString(), new OctetString(name), true);

		// both radios: scalars, the VAP table, advanced settings
		for (int band = 1; band <= 2; band++) {
			boolean is5G = band == 2;
			String radio = E + "2.3." + band + ".";
			for (String[] s : RADIO_SCALARS) {
				setting(radio + s[0], s[1], s[band + 1], s[4]);
			}
			for (String[] c : VAP_COLUMNS) {
				for (int row = 1; row <= 8; row++) {
					String value = c[4];
					switch (c[0]) {
					case "2":	// VAP 1 on both radios, VAP 2 on 2.4G
						value = (row == 1 || (row == 2 && !is5G)) ? "1" : "0";
						break;
					case "4":
						value = ssid + (is5G ? "-5G" : "") + (row == 1 ? "" : "-" + row);
						break;
					case "7":
						value = is5G ? "36" : "6";
						break;
					case "8":
						value = is5G ? "8" : "9";
						break;
					case "9":	// WPA2-PSK on the VAPs that are on
						value = (row == 1 || (row == 2 && !is5G)) ? "5" : "0";
						break;
					case "11":	// AES with WPA2-PSK
						value = (row == 1 || (row == 2 && !is5G)) ? "3" : "0";
						break;
					default:
						break;
					}
					setting(radio + "4.1." + c[0] + "." + row, c[1], c[band + 1] + (row - 1), value);
				}
			}
			String advanced = E + "2.3." + (band + 2) + ".";
			for (String[] a : ADVANCED) {
				setting(advanced + a[0] + ".0", "i", a[band], a[3]);
			}
		}

		// information, status and actions
		put(E + "5.6.1.1.0", new OctetString(model), false);
		put(E + "5.6.1.3.0", new OctetString(macPlus(1)), false);
		put(E + "5.6.1.4.0", new OctetString(mac), false);
		put(E + "5.6.1.5.0", new OctetString(mac), false);
		put(E + "5.6.1.10.0", new Integer32(20), false);
		put(E + "5.6.1.12.0", new OctetString("1.0.0"), false);
		put(E + "5.6.1.17.0", new OctetString(romId), false);
		put(LOGIN_NAME.toString(), new OctetString("admin"), true);
		put(LOGIN_PASSWORD.toString(), new OctetString("admin"), true);
		put(FTP_UPGRADE.toString(), new OctetString(""), true);
		put(E + "5.6.2.3.0", new OctetString(mac), false);
		put(E + "5.6.2.13.0", new Integer32(1), false);
		put(E + "5.6.2.15.0", new Integer32(65536), false);
		put(E + "3.2.1.1.0", new Integer32(0), true);
		put(E + "3.2.1.2.0", new Integer32(0), true);
		put(RESET.toString(), new Integer32(0), true);
		put(REBOOT.toString(), new Integer32(0), true);
		put(EXECUTION.toString(), new Integer32(0), true);
		put(CLEAN.toString(), new Integer32(0), true);
		put(BUFFER.toString(), new OctetString(""), true);
		put(E + "5.8.5.0", new OctetString("Ready"), false);
		put(PROPOSAL_STATUS.toString(), new OctetString(""), false);
		put(FTP_STATUS.toString(), new OctetString(""), false);
		refresh();
		buildBuffer();
	}

	private void put(String oid, Variable value, boolean canSet) {
		OID key = new OID(oid);
		table.put(key, value);
		if (canSet) {
			writable.add(key);
		}
	}

	/** A writable entry that also goes into the settings buffer, unless its key is empty. */
	private void setting(String oid, String type, String key, String value) {
		Variable variable;
		if (type.equals("i")) {
			variable = new Integer32(Integer.parseInt(value));
		} else if (type.equals("a")) {
			variable = new IpAddress(addressBytes(value));
		} else {
			variable = new OctetString(value);
		}
		put(oid, variable, true);
		if (key.length() > 0) {
			settings.add(new Setting(new OID(oid), key, type));
		}
	}

	private String text(OID oid) {
		Variable value = table.get(oid);
		return value == null ? "" : value.toString();
	}

	private int number(String oid) {
		Variable value = table.get(new OID(oid));
		return value == null ? 0 : value.toInt();
	}

	/**
	 * Sets the values that follow time, traffic or other entries: uptimes, counters, client rows,
	 * the VAP summary. Runs before every request is answered.
	 */
	private void refresh() {
		long seconds = (System.currentTimeMillis() - bootTime) / 1000;
		table.put(SYS_UPTIME, new TimeTicks((System.currentTimeMillis() - bootTime) / 10));
		table.put(new OID(E + "5.6.1.2.0"), new OctetString(String.format(Locale.ROOT, "%1$d days, %2$02d:%3$02d:%4$02d",
				seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60)));

		String ssid = text(new OID(E + "2.3.1.4.1.4.1"));
		table.put(new OID(E + "5.6.1.8.0"), new OctetString(ssid));
		table.put(new OID("1.3.6.1.4.1.12823.1.3.9.4.2.0"), new OctetString(ssid));
		table.put(new OID(E + "5.6.1.6.0"), new Integer32(number(E + "2.3.3.1.0")));
		table.put(new OID(E + "5.6.1.7.0"), new Integer32(number(E + "2.3.4.1.0")));
		boolean fixed = number(E + "2.2.1.3.0") == 1;
		table.put(new OID(E + "2.1.1.1.1.0"), new Integer32(fixed ? 1 : 0));
		table.put(new OID(E + "1.1.1.2.0"), table.get(new OID(E + (fixed ? "2.2.1.7.0" : "2.2.1.1.0"))));
		table.put(new OID(E + "1.1.1.4.0"), table.get(new OID(E + "2.2.1.4.0")));

		// "enable,vlan,auth" for the 8 VAPs of 2.4G, then of 5G
		StringBuilder vaps = new StringBuilder();
		for (int band = 1; band <= 2; band++) {
			for (int row = 1; row <= 8; row++) {
				String column = E + "2.3." + band + ".4.1.";
				int vlan = number(column + "25." + row) == 1 ? number(column + "26." + row) : 0;
				if (vaps.length() > 0) {
					vaps.append(';');
				}
				vaps.append(number(column + "2." + row)).append(',').append(vlan).append(',').append(number(column + "9." + row));
			}
		}
		table.put(new OID(E + "5.6.1.27.0"), new OctetString(vaps.toString()));

		// clients, "IP,host,MAC,mode,rate,signal,VAPn,seconds"
		for (int band = 0; band < 2; band++) {
			String rows = E + "5.6.2." + (band == 0 ? "41" : "42") + ".1.2.";
			table.subMap(new OID(rows + "0"), new OID(rows + "99999")).clear();
			List<Client> list = clients.get(band);
			table.put(new OID(E + "5.6.2." + (band == 0 ? "9" : "10") + ".0"), new Integer32(list.size()));
			for (int i = 0; i < list.size(); i++) {
				Client client = list.get(i);
				long joined = Math.max(0, (System.currentTimeMillis() - client.joinedAt) / 1000);
				table.put(new OID(rows + (i + 1)), new OctetString(client.row + "," + client.vap + "," + joined));
			}
		}

		// traffic: counters, Mbit/s and the strings of the traffic traps
		table.put(new OID(E + "5.6.1.18.0"), new OctetString(rates(0)));
		table.put(new OID(E + "5.6.1.19.0"), new OctetString(rates(1)));
		table.put(TRAFFIC_TOTAL, new OctetString(trafficTotal()));
		table.put(TRAFFIC_24, new OctetString(trafficPerVap(0)));
		table.put(TRAFFIC_50, new OctetString(trafficPerVap(1)));
		for (int i = 1; i <= 3; i++) {
			long in = i == 1 ? sum(received[0]) + sum(received[1]) : sum(received[i - 2]);
			long out = i == 1 ? sum(sent[0]) + sum(sent[1]) : sum(sent[i - 2]);
			table.put(new OID("1.3.6.1.2.1.2.2.1.10." + i), new Counter32(in & 0xFFFFFFFFL));
			table.put(new OID("1.3.6.1.2.1.2.2.1.16." + i), new Counter32(out & 0xFFFFFFFFL));
		}
		table.put(new OID(E + "5.6.2.11.0"), new OctetString(cpu + "%"));
		table.put(new OID(E + "5.6.2.12.0"), new Integer32(memory));
		table.put(new OID(E + "5.6.2.16.0"), new Integer32(65536 * (100 - memory) / 100));
	}

	/**
	 * Puts the current settings into the buffer chunks E.5.8.6.0.n as "key,type,value" records
	 * ended by the separator, at most CHUNK_SIZE characters a chunk, then a last chunk "No data".
	 * A table column's key is its radio's id with the row index 0-7 appended.
	 */
	private void buildBuffer() {
		table.subMap(BUFFER_CHUNKS, false, new OID(BUFFER_CHUNKS.toString() + ".99999"), true).clear();
		int n = 0;
		StringBuilder chunk = new StringBuilder();
		for (Setting setting : settings) {
			String record = setting.key + "," + setting.type + "," + text(setting.oid) + SEPARATOR;
			if (chunk.length() > 0 && chunk.length() + record.length() > CHUNK_SIZE) {
				table.put(new OID(BUFFER_CHUNKS.toString() + "." + (++n)), new OctetString(chunk.toString()));
				chunk.setLength(0);
			}
			chunk.append(record);
		}
		if (chunk.length() > 0) {
			table.put(new OID(BUFFER_CHUNKS.toString() + "." + (++n)), new OctetString(chunk.toString()));
		}
		table.put(new OID(BUFFER_CHUNKS.toString() + "." + (++n)), new OctetString("No data"));
	}

	// ------------------------------------------------------------------ SNMP requests

	@Override
	public void processPdu(CommandResponderEvent event) {
		PDU request = event.getPDU();
		if (request == null || down) {
			return;
		}
		int type = request.getType();
		int version = event.getMessageProcessingModel();
		boolean v1 = version == MessageProcessingModel.MPv1;
		boolean allowed = v1 ? (snmpSta & 1) != 0 : version == MessageProcessingModel.MPv2c && (snmpSta & 2) != 0;
		String community = new String(event.getSecurityName(), StandardCharsets.ISO_8859_1);
		boolean canWrite = WRITE_COMMUNITY.equals(community);
		if (!allowed || (!canWrite && !READ_COMMUNITY.equals(community))
				|| (type != PDU.GET && type != PDU.GETNEXT && type != PDU.SET && (type != PDU.GETBULK || v1))) {
			return;
		}
		if (event.getPeerAddress() instanceof IpAddress) {
			manager = ((IpAddress) event.getPeerAddress()).getInetAddress();
		}

		// a copy keeps the request's PDU class (v1 or v2c) and id; the bindings are made anew
		PDU response = (PDU) request.clone();
		response.clear();
		response.setRequestID(request.getRequestID());
		response.setType(PDU.RESPONSE);
		response.setErrorStatus(PDU.noError);
		response.setErrorIndex(0);
		List<Runnable> afterwards = new ArrayList<Runnable>();
		synchronized (this) {
			refresh();
			if (type == PDU.GET) {
				answerGet(request, response, v1);
			} else if (type == PDU.GETNEXT) {
				answerGetNext(request, response, v1);
			} else if (type == PDU.GETBULK) {
				int maxSize = event.getMaxSizeResponsePDU() > 0 ? Math.min(event.getMaxSizeResponsePDU(), 65000) : 1400;
				answerGetBulk(request, response, maxSize - 100);
			} else {
				answerSet(request, response, v1, canWrite, afterwards);
			}
		}
		event.setProcessed(true);
		try {
			event.getMessageDispatcher().returnResponsePdu(version, event.getSecurityModel(), event.getSecurityName(),
					event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(), event.getStateReference(),
					new StatusInformation());
		} catch (MessageException e) {
			log("response not sent: " + e.getMessage());
		}
		for (Runnable action : afterwards) {
			new Thread(action, "stand-in " + ip).start();
		}
	}

	private void answerGet(PDU request, PDU response, boolean v1) {
		for (int i = 0; i < request.size(); i++) {
			OID oid = request.get(i).getOid();
			Variable value = table.get(oid);
			if (value != null) {
				response.add(new VariableBinding(oid, (Variable) value.clone()));
			} else if (v1) {
				fail(request, response, PDU.noSuchName, i);
				return;
			} else {
				// This always gives noSuchObject, where RFC 3416 asks for noSuchInstance when the
				// object type exists but the instance does not.
				response.add(new VariableBinding(oid, Null.noSuchObject));
			}
		}
	}

	private void answerGetNext(PDU request, PDU response, boolean v1) {
		for (int i = 0; i < request.size(); i++) {
			OID oid = request.get(i).getOid();
			if (v1 && table.higherKey(oid) == null) {
				fail(request, response, PDU.noSuchName, i);
				return;
			}
			addNext(response, oid);
		}
	}

	/**
	 * GETBULK as RFC 3416 says: the first non-repeaters bindings get one successor each, the
	 * others up to max-repetitions successors, row by row, while the answer fits in maxSize.
	 */
	private void answerGetBulk(PDU request, PDU response, int maxSize) {
		int nonRepeaters = Math.max(0, Math.min(request.getNonRepeaters(), request.size()));
		int repetitions = Math.max(0, request.getMaxRepetitions());
		// In SNMP4J these two share the error status and error index fields, so zeroing them also
		// clears the values that the clone copied from the request.
		response.setNonRepeaters(0);
		response.setMaxRepetitions(0);
		int size = 0;
		for (int i = 0; i < nonRepeaters; i++) {
			size += addNext(response, request.get(i).getOid());
		}
		OID[] last = new OID[request.size() - nonRepeaters];
		for (int i = 0; i < last.length; i++) {
			last[i] = request.get(nonRepeaters + i).getOid();
		}
		for (int r = 0; r < repetitions && last.length > 0; r++) {
			boolean allEnded = true;
			for (int i = 0; i < last.length; i++) {
				if (size > maxSize) {
					return;
				}
				size += addNext(response, last[i]);
				VariableBinding added = response.get(response.size() - 1);
				if (added.getSyntax() != SMIConstants.EXCEPTION_END_OF_MIB_VIEW) {
					allEnded = false;
					last[i] = added.getOid();
				}
			}
			if (allEnded) {
				return;
			}
		}
	}

	private int addNext(PDU response, OID oid) {
		OID next = table.higherKey(oid);
		VariableBinding binding = next != null ? new VariableBinding(next, (Variable) table.get(next).clone())
				: new VariableBinding(oid, Null.endOfMibView);
		response.add(binding);
		return binding.getBERLength();
	}

	/**
	 * Checks every binding first (entry writable, same type, an upgrade URL starting "ftp://"),
	 * then stores them all; the answer carries the request's bindings. Clean, Buffer and Execution collect and apply a proposal; reboot,
	 * reset and the upgrade URL start their work after the answer has gone.
	 */
	private void answerSet(PDU request, PDU response, boolean v1, boolean canWrite, List<Runnable> afterwards) {
		for (int i = 0; i < request.size(); i++) {
			VariableBinding binding = request.get(i);
			Variable current = table.get(binding.getOid());
			if (!canWrite) {
				fail(request, response, v1 ? PDU.noSuchName : PDU.noAccess, i);
				return;
			}
			if (current == null || !writable.contains(binding.getOid())) {
				fail(request, response, v1 ? PDU.noSuchName : (current == null ? PDU.noCreation : PDU.notWritable), i);
				return;
			}
			if (current.getSyntax() != binding.getVariable().getSyntax()) {
				fail(request, response, v1 ? PDU.badValue : PDU.wrongType, i);
				return;
			}
			if (binding.getOid().equals(FTP_UPGRADE) && !binding.getVariable().toString().startsWith("ftp://")) {
				fail(request, response, v1 ? PDU.badValue : PDU.wrongValue, i);
				return;
			}
		}
		boolean settingsChanged = false;
		for (int i = 0; i < request.size(); i++) {
			final OID oid = request.get(i).getOid();
			final Variable value = (Variable) request.get(i).getVariable().clone();
			response.add(request.get(i));
			table.put(oid, value);
			if (oid.equals(CLEAN)) {
				proposal.setLength(0);
				afterwards.add(() -> proposalStatus("@Proposal_Receive@"));
			} else if (oid.equals(BUFFER)) {
				proposal.append(value.toString());
			} else if (oid.equals(EXECUTION)) {
				final String received = proposal.toString();
				proposal.setLength(0);
				afterwards.add(() -> applyProposal(received));
			} else if ((oid.equals(REBOOT) || oid.equals(RESET)) && value.toInt() == 1) {
				afterwards.add(() -> reboot(oid.equals(RESET)));
			} else if (oid.equals(FTP_UPGRADE)) {
				afterwards.add(() -> upgrade(value.toString()));
			} else {
				settingsChanged = true;
			}
		}
		if (settingsChanged) {
			buildBuffer();
		}
	}

	/** A v1-style error: the request's bindings come back with the status and 1-based index. */
	private static void fail(PDU request, PDU response, int status, int index) {
		response.clear();
		response.setRequestID(request.getRequestID());
		for (int i = 0; i < request.size(); i++) {
			response.add(request.get(i));
		}
		response.setErrorStatus(status);
		response.setErrorIndex(index + 1);
	}

	// ------------------------------------------------------------------ actions

	/**
	 * Applies the records received through Buffer: each "key,type,value" whose key is an OID of a
	 * writable entry from "12823." on gets its value in that entry's type. Records with other keys
	 * (the ROM id record first) are left out; a value that does not fit its entry makes the
	 * status trap Proposal_Fail.
	 */
	private void applyProposal(String received) {
		proposalStatus("@Proposal_Set@");
		int applied = 0;
		int refused = 0;
		synchronized (this) {
			for (String record : received.split(Pattern.quote(SEPARATOR))) {
				String[] field = record.split(",", 3);
				if (!field[0].startsWith("12823.") || field.length < 2) {
					continue;
				}
				OID oid = new OID("1.3.6.1.4.1." + field[0]);
				Variable current = table.get(oid);
				if (current == null || !writable.contains(oid)) {
					log("proposal: no setting " + field[0]);
					continue;
				}
				Variable value = parse(current, field.length > 2 ? field[2] : "");
				if (value == null) {
					log("proposal: refused " + record);
					refused++;
				} else {
					table.put(oid, value);
					applied++;
				}
			}
			buildBuffer();
		}
		log(String.format("proposal applied: %1$d values, %2$d refused", applied, refused));
		pause(1000);
		proposalStatus(refused == 0 ? "@Proposal_Success@" : "@Proposal_Fail@");
	}

	/** Keeps the proposal status readable and sends it as the proposal trap. */
	private void proposalStatus(String status) {
		synchronized (this) {
			table.put(PROPOSAL_STATUS, new OctetString(status));
		}
		trap(new VariableBinding(PROPOSAL_STATUS, new OctetString(status)));
	}

	/** The text of a record as a value of the entry's type, or null when it does not fit. */
	private static Variable parse(Variable current, String text) {
		switch (current.getSyntax()) {
		case SMIConstants.SYNTAX_INTEGER:
			try {
				return new Integer32(Integer.parseInt(text.trim()));
			} catch (NumberFormatException e) {
				return null;
			}
		case SMIConstants.SYNTAX_IPADDRESS:
			byte[] bytes = addressBytes(text.trim());
			return bytes == null ? null : new IpAddress(bytes);
		default:
			return new OctetString(text);
		}
	}

	/**
	 * Sends Cannot_config, answers nothing for a few seconds, comes back with uptime and client
	 * times from zero (and the default table after a reset), then sends Can_config.
	 */
	private void reboot(boolean toDefaults) {
		trap(new VariableBinding(CANNOT_CONFIG, new OctetString(toDefaults ? "reset" : "reboot")));
		log(toDefaults ? "reset to default" : "reboot");
		// Only SNMP answers and traffic traps stop here; the web port keeps answering, unlike a
		// device that really restarts.
		down = true;
		pause(REBOOT_TIME);
		synchronized (this) {
			bootTime = System.currentTimeMillis();
			for (List<Client> list : clients) {
				for (Client client : list) {
					client.joinedAt = bootTime;
				}
			}
			for (int band = 0; band < 2; band++) {
				for (int vap = 0; vap < 8; vap++) {
					sent[band][vap] = 0;
					received[band][vap] = 0;
				}
			}
			if (toDefaults) {
				fillTable();
			} else {
				table.put(REBOOT, new Integer32(0));
			}
		}
		down = false;
		trap(new VariableBinding(CAN_CONFIG, new OctetString("ready")));
	}

	/**
	 * Fetches the firmware named by the URL over FTP (the JDK's ftp: handler, anonymous), retrying
	 * once, and reports with the FTP upgrade trap: Start, Retry_Get, then Fail, or Bar_33, Bar_66,
	 * Bar_100 and a reboot. The image itself is not kept.
	 */
	private void upgrade(String url) {
		ftpStatus("@FTP_FWUpgrade_Start@");
		byte[] image = null;
		for (int attempt = 1; image == null && attempt <= 2; attempt++) {
			try {
				URLConnection connection = new URL(url).openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(20000);
				try (InputStream in = connection.getInputStream()) {
					image = in.readAllBytes();
				}
			} catch (IOException e) {
				log("firmware fetch failed: " + e);
				if (attempt == 1) {
					ftpStatus("@FTP_FWUpgrade_Retry_Get@");
					pause(2000);
				}
			}
		}
		if (image == null || image.length == 0) {
			ftpStatus("@FTP_FWUpgrade_Fail@");
			return;
		}
		log(String.format("firmware %1$s: %2$d bytes", url, image.length));
		ftpStatus("@FTP_FWUpgrade_Bar_33@");
		pause(1000);
		ftpStatus("@FTP_FWUpgrade_Bar_66@");
		pause(1000);
		ftpStatus("@FTP_FWUpgrade_Bar_100@");
		// The reboot keeps the whole table, so the firmware version still reads "1.0.0" after an
		// upgrade that reports success.
		reboot(false);
	}

	/** Keeps the upgrade status readable and sends it as the FTP upgrade trap. */
	private void ftpStatus(String status) {
		synchronized (this) {
			table.put(FTP_STATUS, new OctetString(status));
		}
		trap(new VariableBinding(FTP_STATUS, new OctetString(status)));
	}

	// ------------------------------------------------------------------ traffic and traps

	/** Every few seconds: traffic of the VAPs that have clients grows, then a traffic trap. */
	private void trafficTick() {
		if (down) {
			return;
		}
		VariableBinding[] bindings;
		synchronized (this) {
			for (int band = 0; band < 2; band++) {
				long in = 0;
				long out = 0;
				for (Client client : clients.get(band)) {
					int vap = client.vap.charAt(3) - '1';
					long up = 100000 + random.nextInt(900000);
					long downBytes = 300000 + random.nextInt(2700000);
					received[band][vap] += up;
					sent[band][vap] += downBytes;
					in += up;
					out += downBytes;
				}
				rate[band][0] = in * 8.0 / TRAFFIC_PERIOD / 1000.0;
				rate[band][1] = out * 8.0 / TRAFFIC_PERIOD / 1000.0;
			}
			cpu = 3 + random.nextInt(12);
			memory = 30 + random.nextInt(10);
			refresh();
			bindings = new VariableBinding[] { new VariableBinding(TRAFFIC_TOTAL, table.get(TRAFFIC_TOTAL)),
					new VariableBinding(TRAFFIC_24, table.get(TRAFFIC_24)), new VariableBinding(TRAFFIC_50, table.get(TRAFFIC_50)) };
		}
		trap(bindings);
	}

	/** "@sent,received,sum@" over both radios. */
	private String trafficTotal() {
		long out = sum(sent[0]) + sum(sent[1]);
		long in = sum(received[0]) + sum(received[1]);
		return "@" + out + "," + in + "," + (out + in) + "@";
	}

	/** "@sent,received,sum@" for each of the radio's 8 VAPs. */
	private String trafficPerVap(int band) {
		StringBuilder text = new StringBuilder("@");
		for (int vap = 0; vap < 8; vap++) {
			text.append(sent[band][vap]).append(',').append(received[band][vap]).append(',')
					.append(sent[band][vap] + received[band][vap]).append('@');
		}
		return text.toString();
	}

	/** "up,down" in Mbit/s of the last period. */
	private String rates(int band) {
		return String.format(Locale.ROOT, "%1$.1f,%2$.1f", rate[band][0], rate[band][1]);
	}

	/**
	 * Sends a trap to UDP 12823 of the program: v2c when the AP speaks v2c, else v1. The first
	 * binding's OID is the notification (v2c) or gives the specific trap number (v1).
	 */
	private void trap(VariableBinding... bindings) {
		InetAddress to = manager;
		Snmp session = snmp;
		if (to == null || session == null) {
			return;
		}
		OID first = bindings[0].getOid();
		long uptime = (System.currentTimeMillis() - bootTime) / 10;
		CommunityTarget target = new CommunityTarget(new UdpAddress(to, TRAP_PORT), new OctetString(READ_COMMUNITY));
		PDU pdu;
		if ((snmpSta & 2) != 0) {
			target.setVersion(SnmpConstants.version2c);
			pdu = new PDU();
			pdu.setType(PDU.TRAP);
			pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(uptime)));
			pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, first));
		} else {
			target.setVersion(SnmpConstants.version1);
			PDUv1 v1 = new PDUv1();
			v1.setType(PDU.V1TRAP);
			v1.setEnterprise(new OID(E + "5.10"));
			v1.setAgentAddress(new IpAddress(address));
			v1.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
			v1.setSpecificTrap(first.get(first.size() - 2));
			v1.setTimestamp(uptime);
			pdu = v1;
		}
		for (VariableBinding binding : bindings) {
			pdu.add(binding);
		}
		try {
			session.send(pdu, target);
		} catch (IOException e) {
			log("trap not sent: " + e.getMessage());
		}
	}

	// ------------------------------------------------------------------ web port

	/**
	 * /log/in?un=..&pw=.. with the login name and password of the table answers 303 to
	 * /uir/status.htm (else the login page again); /bakset/config.bin gives a logged-in address
	 * the config backup: the ROM id, then one "key type value" line per setting.
	 */
	private void answerWeb(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String peer = exchange.getRemoteAddress().getAddress().getHostAddress();
		String page = "<html><body><h3>" + name + " (" + model + ")</h3>";
		if (path.equals("/log/in")) {
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			boolean ok;
			synchronized (this) {
				ok = text(LOGIN_NAME).equals(query.get("un")) && text(LOGIN_PASSWORD).equals(query.get("pw"));
				if (ok) {
					loggedIn.add(peer);
				}
			}
			if (ok) {
				exchange.getResponseHeaders().set("Location", "http://" + ip + "/uir/status.htm?Nrd=1");
				send(exchange, 303, "text/html", page + "Logged in.</body></html>");
			} else {
				send(exchange, 200, "text/html", page + "Wrong name or password.</body></html>");
			}
		} else if (path.equals("/bakset/config.bin")) {
			boolean ok;
			synchronized (this) {
				ok = loggedIn.contains(peer);
			}
			if (ok) {
				send(exchange, 200, "application/octet-stream", configBackup());
			} else {
				send(exchange, 403, "text/html", page + "Log in first.</body></html>");
			}
		} else if (path.equals("/uir/status.htm") || path.equals("/")) {
			send(exchange, 200, "text/html", page + ip + " " + mac + "</body></html>");
		} else {
			send(exchange, 404, "text/html", page + "Not found.</body></html>");
		}
	}

	private synchronized String configBackup() {
		StringBuilder backup = new StringBuilder(romId).append('\n');
		for (Setting setting : settings) {
			String oid = setting.oid.toString();
			backup.append(oid.substring(oid.indexOf("12823."))).append(' ').append(setting.type).append(' ')
					.append(text(setting.oid)).append('\n');
		}
		return backup.toString();
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					map.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	// ------------------------------------------------------------------ small helpers

	/** Three clients on 2.4G (VAP1, VAP1, VAP2) and two on 5G, with MACs made from the AP's. */
	private void makeClients() {
		String[] hosts = { "laptop-1", "phone-2", "tablet-3", "laptop-4", "phone-5" };
		String[] net = ip.split("\\.");
		int base = (Integer.parseInt(net[3]) * 10) % 240 + 2;
		String[] part = mac.split(":");
		String prefix = "02:" + (part.length == 6 ? String.join(":", part[2], part[3], part[4], part[5]) : "00:00:00:00");
		long now = System.currentTimeMillis();
		clients.add(new ArrayList<Client>());
		clients.add(new ArrayList<Client>());
		// The five clients are fixed: none ever joins or leaves, and a reboot only resets their
		// join times.
		for (int i = 0; i < 5; i++) {
			boolean is5G = i >= 3;
			String row = net[0] + "." + net[1] + "." + net[2] + "." + (base + i) + "," + hosts[i] + ","
					+ prefix + ":" + String.format("%02X", 0x10 + i) + ","
					+ (is5G ? "802.11a/n" : "802.11n") + "," + (is5G ? "300" : "144") + "," + (-42 - 6 * i);
			clients.get(is5G ? 1 : 0).add(new Client(row, i == 2 ? "VAP2" : "VAP1", now - (600L + 450L * i) * 1000));
		}
	}

	/** The AP's MAC with n added to its last byte. */
	private String macPlus(int n) {
		String[] part = mac.split(":");
		if (part.length != 6) {
			return mac;
		}
		try {
			part[5] = String.format("%02X", (Integer.parseInt(part[5], 16) + n) & 0xFF);
		} catch (NumberFormatException e) {
			return mac;
		}
		return String.join(":", part);
	}

	private static byte[] macBytes(String text) {
		String[] part = text.split(":");
		byte[] bytes = new byte[6];
		for (int i = 0; i < 6 && i < part.length; i++) {
			try {
				bytes[i] = (byte) Integer.parseInt(part[i], 16);
			} catch (NumberFormatException e) {
				bytes[i] = 0;
			}
		}
		return bytes;
	}

	/** The four bytes of a dotted IPv4 address, or null (no name lookup). */
	private static byte[] addressBytes(String text) {
		String[] part = text.split("\\.");
		if (part.length != 4) {
			return null;
		}
		byte[] bytes = new byte[4];
		for (int i = 0; i < 4; i++) {
			try {
				int value = Integer.parseInt(part[i]);
				if (value < 0 || value > 255) {
					return null;
				}
				bytes[i] = (byte) value;
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return bytes;
	}

	private static long sum(long[] values) {
		long total = 0;
		for (long value : values) {
			total += value;
		}
		return total;
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void log(String text) {
		System.out.println("[stand-in " + ip + " snmp] " + text);
	}
}
