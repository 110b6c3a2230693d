package standin;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/*
 * The stand-in AP program, written for this project: a plain stand-in of a device for tests, not
 * a rebuilt access point. Each AP it runs is made of parts (the discovery side, SsdpSide, and the
 * SNMP side, SnmpSide) that start here and stop when the program ends.
 */

/**
 * Runs stand-in APs until it is stopped (SIGTERM or Ctrl-C); then every part stops, so each AP
 * says ssdp:byebye.
 * <pre>
 * java standin.StandInAP address,mac,name,model,snmpSta ...
 * e.g. java standin.StandInAP 192.168.100.11,00:11:22:33:44:11,AP-1,APW771AM_P01,3
 * </pre>
 * The address must be on one of this host's interfaces. snmpSta is the SNMP_STA value the AP
 * reports (bit 0 v1, bit 1 v2c, bit 2 v3). The system property standin.maxAge sets the
 * CACHE-CONTROL max-age in seconds (default 1800).
 */
public class StandInAP
{
	/** A step of one part: its start or its stop. */
	private interface Step<P>
	{
		void run(P part) throws Exception;
	}

	/** The stops of the parts started, the last started first. */
	private static final List<Runnable> stops = new ArrayList<Runnable>();

	public static void main(String[] args) throws Exception
	{
		if (args.length == 0)
		{
			System.err.println("usage: StandInAP address,mac,name,model,snmpSta ...");
			System.exit(2);
		}
		int maxAge = Integer.getInteger("standin.maxAge", 1800);

		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			synchronized (stops)
			{
				for (Runnable stop : stops)
				{
					stop.run();
				}
			}
		}));

		for (String arg : args)
		{
			String[] fields = arg.split(",", -1);
			if (fields.length != 5)
			{
				System.err.println("not address,mac,name,model,snmpSta: " + arg);
				System.exit(2);
			}
			InetAddress address = InetAddress.getByName(fields[0]);
			String mac = fields[1];
			String name = fields[2];
			String model = fields[3];
			int snmpSta = Integer.parseInt(fields[4]);

			// SNMP first: the AP is announced once it answers, and says byebye before it stops.
			start(new SnmpSide(address, mac, name, model, snmpSta), SnmpSide::start, SnmpSide::stop);
			start(new SsdpSide(address, mac, name, model, snmpSta, maxAge), SsdpSide::start, SsdpSide::stop);

			System.out.println("StandInAP: " + arg + " up");
		}
		System.out.println("StandInAP: ready");

		Thread.sleep(Long.MAX_VALUE);
	}

	/**
	 * Starts one part of an AP and keeps its stop for the end.
	 */
	private static <P> void start(P part, Step<P> start, Step<P> stop) throws Exception
	{
		start.run(part);
		synchronized (stops)
		{
			stops.add(0, () -> {
				try
				{
					stop.run(part);
				}
				catch (Exception e)
				{
					System.err.println("stop of " + part + " failed: " + e);
				}
			});
		}
	}
}
