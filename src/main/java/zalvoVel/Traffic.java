/*
 * Drives traffic monitoring for one device by choosing which polling threads to run. Each Start()
 * first stops all current listeners, then registers new ones for CPU, for three memory OIDs or for
 * chosen interfaces, and starts them. Every listener forwards its samples to this object's
 * onNowTraffic, which a subclass overrides to receive them. Listeners can be added only after
 * interface registration has succeeded; otherwise addListener throws IllegalStateException.
 */
package zalvoVel;

import zalvoVel.enumDef.Trap.TrafficType;

import java.io.IOException;

public class Traffic extends TrafficRegisterImpl {

	public Traffic(BasicClass basicClass) {
		super(basicClass);
	}

	@Override
	public void onNowTraffic(String oid, double KbPerSecond, double X) {
		
	}

	public void Start(TrafficType trafficType, boolean[] ChooseList) {
		// Stopping first empties the list, so startListener() below starts only the threads added
		// in this call. A Thread cannot be started twice.
		Stop();
		switch (trafficType) {
		case CPU:
			addListener(new TrafficListener(TrafficType.CPU.getOID(),
					TrafficType.CPU) {

				@Override
				public void onNowTraffic(String oid, double KbPerSecond, double X) {
					Traffic.this.onNowTraffic(oid, KbPerSecond, X);
				}
			});
			break;
		case Memory:
			// Memory is watched at three subindexes of its OID, each one as its own polling
			// thread.
			addListener(new TrafficListener(TrafficType.Memory.getOID() + ".12.0",
					TrafficType.Memory) {

				@Override
				public void onNowTraffic(String oid, double KbPerSecond,double X) {
					Traffic.this.onNowTraffic(oid, KbPerSecond, X);
					
				}

			});
			addListener(new TrafficListener(TrafficType.Memory.getOID() + ".15.0",
					TrafficType.Memory) {

				@Override
				public void onNowTraffic(String oid, double KbPerSecond,double X) {
					Traffic.this.onNowTraffic(oid, KbPerSecond, X);
				}
			});
			addListener(new TrafficListener(TrafficType.Memory.getOID() + ".16.0",
					TrafficType.Memory) {

				@Override
				public void onNowTraffic(String oid, double KbPerSecond,double X) {
					Traffic.this.onNowTraffic(oid, KbPerSecond, X);
				}
			});
			break;
		default:
			// Array index i selects interface i + 1. For example, {false, true, true} starts
			// listeners for interfaces 2 and 3.
			for(int i = 0 ; i < ChooseList.length; ++i){
				if(ChooseList[i]){
					// This constructor takes no type, so the thread works out the type from the
					// OID on each poll. An OID outside ifTable is rejected with
					// IllegalAccessError.
					TrafficListener trafficListener=new TrafficListener(trafficType.getOID() + "." + (i + 1)) {

						@Override
						public void onNowTraffic(String oid, double KbPerSecond,double X) {
							Traffic.this.onNowTraffic(oid, KbPerSecond, X);
						}
					};
					addListener(trafficListener);
				}
			}
			break;
		}
		startListener();
	}
	
	public void Start(TrafficType trafficType) {
		Stop();
		switch (trafficType) {
		case CPU:
			addListener(new TrafficListener(TrafficType.CPU.getOID(),TrafficType.CPU) {

				@Override
				public void onNowTraffic(String oid, double KbPerSecond, double X) {
					Traffic.this.onNowTraffic(oid, KbPerSecond, X);
				}
			});
			break;
		case Memory:
			addListener(new TrafficListener(TrafficType.Memory.getOID() + ".12.0",TrafficType.Memory) {

				@Override
				public void onNowTraffic(String oid, double KbPerSecond,double X) {
					Traffic.this.onNowTraffic(oid, KbPerSecond, X);
					
				}

			});
			addListener(new TrafficListener(TrafficType.Memory.getOID() + ".15.0",TrafficType.Memory) {

				@Override
				public void onNowTraffic(String oid, double KbPerSecond,double X) {
					Traffic.this.onNowTraffic(oid, KbPerSecond, X);
				}
			});
			addListener(new TrafficListener(TrafficType.Memory.getOID() + ".16.0",TrafficType.Memory) {

				@Override
				public void onNowTraffic(String oid, double KbPerSecond,double X) {
					Traffic.this.onNowTraffic(oid, KbPerSecond, X);
				}
			});
			break;
		// Without a choice list, interface types add no listeners, so the call only stops the
		// current ones.
		default:
			break;
		}
		startListener();
	}
	
	@Override
	public void Stop() {
		for(int i = 0; i < trafficListeners.size(); ++i){
			try {
				// removeListener drops the match and shifts later entries down, so i is stepped
				// back to read the same slot again.
				removeListener(trafficListeners.get(i));
				--i;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String getValue(String index){
		// Keyed by interface index as text. Returns null for an index not found during
		// registration.
		return ifList.get(index);
	}

}
