/*
 * Polls one SNMP OID once a second on its own thread and reports each reading through
 * onNowTraffic, which callers override. CPU and memory readings are passed on as parsed values,
 * while interface counters are turned into a per-second delta in units of 1024. The SNMP client
 * field must be set before start(), and addListener does this. Stop() sets a flag that ends the
 * loop after its current pass.
 */
package zalvoVel;

import zalvoVel.enumDef.Trap.TrafficType;

import java.util.Calendar;
import java.util.Vector;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class TrafficListener extends Thread {

	/**
	 * Assigned by the owner before the thread starts. run() uses it for every poll.
	 */
	public SNMP4J_AMIT snmp4j_AMIT;
	private boolean Stop = false;
	private TrafficType trafficType;
	/**
	 * Sample counter passed to onNowTraffic. It rises on every pass of the loop, including failed
	 * polls.
	 */
	private int X = 0;

	protected final String ifTable = "1.3.6.1.2.1.2.2";

	private String oid;
	private long oldPacketQuantity = 0, nowPacketQuantity = 0;

	public TrafficListener(String oid, TrafficType trafficType) {
		this.trafficType = trafficType;
		this.oid = oid.toString();
		// CPU and Memory accept any OID and keep the default thread name. Other types must lie
		// under ifTable and are named by their OID, which removeListener matches on.
		switch (trafficType) {
		case CPU:
			break;
		case Memory:
			break;
		default:
			if (!oid.toString().contains(ifTable))
				throw new IllegalAccessError(String.format(
						"%1$s not iftable under", oid.toString()));
			setName(this.oid);
			break;
		}
	}

	protected TrafficListener() {
		// The default OID lies under ifTable, so the check in the OID constructor passes.
		this(new OID("1.3.6.1.2.1.2.2.1.10.1"));
	}
	
	public TrafficListener(String oid) {
		this(new OID(oid));
	}

	public TrafficListener(OID oid) {
		if (oid.toString().contains(ifTable)) {
			this.oid = oid.toString();
			setName(this.oid);
		} else
			throw new IllegalAccessError(String.format(
					"%1$s not iftable under", oid.toString()));
	}

	public void Stop() {
		Stop = true;
	}

	public void onNowTraffic(String oid, double KbPerSecond,double X) {
	}

	@Override
	public void run() {

		// align the first poll to the start of the next second
		try {
			Thread.sleep(1000 - Calendar.getInstance().get(Calendar.MILLISECOND));
		} catch (InterruptedException e1) {
		}

		while (!Stop) {
			try {
				Thread.sleep(1000);
				Vector<? extends VariableBinding> vector = snmp4j_AMIT.Get(oid);
				VariableBinding variableBinding = vector.get(0);
				Variable variable = variableBinding.getVariable();
				String Value = SyntaxToString.VariableTransform(variable);
				TrafficType trafficType = null;
				// The type given at construction wins; otherwise it is derived from the OID.
				if(this.trafficType != null)trafficType = this.trafficType;
				else trafficType = TrafficType.getTrafficType(oid);
				switch (trafficType) {
				case CPU:
					// Drops the last character of the text before parsing it as a number.
					onNowTraffic(oid, Double.parseDouble(Value.substring(0,Value.length() - 1)),X);
					break;
				case Memory:
					onNowTraffic(oid, Double.parseDouble(Value),X);
					break;

				default:
					// the first sample only sets the baseline for the per-second delta
					if (oldPacketQuantity == 0) {
						oldPacketQuantity = Long.parseLong(Value);
					} else {
						nowPacketQuantity = Long.parseLong(Value);
						// Delta over one second in units of 1024. For example, 10240 then 20480
						// gives 10.0.
						onNowTraffic(oid, (nowPacketQuantity - oldPacketQuantity) / 1024.0F,X);
						oldPacketQuantity = nowPacketQuantity;
					}
					break;
				}
			} catch (IllegalAccessError e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			++X;
		}
	}

}
