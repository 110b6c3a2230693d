/*
 * Registers a device's interfaces and manages the polling threads that watch it. Construction
 * starts a GetInterface thread that walks the interface description subtree and fills ifList with
 * index-to-name pairs. That thread moves state from Registering to Success or Failure and calls
 * the matching TrafficRegister callback. Listeners may be added only once state is Success. Each
 * gets its own SNMP client, and startListener() starts them all together.
 */
package zalvoVel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.VariableBinding;

/**
 * It is also a TrafficListener through the implicit no-argument super constructor, which gives it
 * the default ifTable OID.
 */
public class TrafficRegisterImpl extends TrafficListener implements
		TrafficRegister {

	public enum RegisterState {
		Registering, Success, UnRegister, Failure
	}

	private BasicClass basicClass;

	/**
	 * Written by the GetInterface thread and read by addListener and reRegister.
	 */
	public RegisterState state;
	private GetInterface getInterface;
	protected ArrayList<TrafficListener> trafficListeners;
	/**
	 * Maps interface index as text to its name. Entries are added and overwritten but never
	 * cleared, including across reRegister().
	 */
	protected HashMap<String, String> ifList;

	public TrafficRegisterImpl(BasicClass basicClass) {
		this.basicClass = basicClass;
		trafficListeners = new ArrayList<TrafficListener>();
		ifList = new HashMap<String, String>();
		state = RegisterState.UnRegister;
		getInterface = new GetInterface(basicClass);
		getInterface.start();
	}

	public void addListener(TrafficListener listener)
			throws IllegalStateException {
		if (state == RegisterState.Success) {
			trafficListeners.add(listener);
			// Each listener gets a separate client built from the same device.
			listener.snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
		} else
			throw new IllegalStateException(String.format(
					"Only in the %1$s to addListener()",
					RegisterState.Success.toString()));
	}

	protected void startListener() {
		for (TrafficListener listener : trafficListeners) {
			listener.start();
		}
	}

	public void removeListener(TrafficListener listener) throws IOException {
		for (int i = 0; i < trafficListeners.size(); ++i) {
			// Matching is by thread name, and only the first listener with that name is stopped
			// and removed.
			if (trafficListeners.get(i).getName().equals(listener.getName())) {
				trafficListeners.get(i).Stop();
				trafficListeners.remove(trafficListeners.get(i));
				return;
			}
		}
		// An unmatched listener throws only when the list is non-empty. On an empty list the call
		// just returns.
		if (!trafficListeners.isEmpty())
			throw new IOException("listener is not find!");
	}

	@Override
	public void onNowTraffic(String oid, double KbPerSecond,double X) {
	}

	private class GetInterface extends Thread {
		private SNMP4J_AMIT snmp4j_AMIT;

		public GetInterface(BasicClass basicClass) {
			snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
			// Runs on the creating thread, so state is already Registering and onRegistering() has
			// already fired before start() is called.
			state = RegisterState.Registering;
			onRegistering();
		}

		private int Retry = 0;
		private int MaxRetry = 10;
		private String oid = "1.3.6.1.2.1.2.2.1.2";

		@Override
		public void run() {
			while (Retry < MaxRetry) {
				try {
					// The walk reports through this callback. The break below follows a call that
					// returned without throwing, not the end of the walk.
					snmp4j_AMIT.GetSubTree("1.3.6.1.2.1.2.2.1.2", oid, null,
							new ResponseListener() {

								@Override
								public void onResponse(ResponseEvent event) {
									PDU response = event.getResponse();
									VariableBinding variableBinding = response
											.getVariableBindings().get(0);
									String oid = variableBinding.getOid()
											.toString();
									String ifName = SyntaxToString
											.VariableTransform(variableBinding
													.getVariable());
									if (ifName
											.equals("EndOfGetSubTree")) {
										// The marker value ends the walk. Only after this can
										// listeners be added.
										state = TrafficRegisterImpl.RegisterState.Success;
										onSuccess();
									} else {
										// the interface index is the last OID component
										String[] strings = oid.split("\\.");
										// For example, an OID ending in .2.1.2.3 stores its name
										// under key "3".
										ifList.put(strings[strings.length - 1],ifName);
									}
								}
							});
					break;
				} catch (IllegalAccessError e) {
					e.printStackTrace();
					// IllegalAccessError counts as fatal. Adding MaxRetry ends the retries at once
					// and leads to Failure.
					Retry += MaxRetry;
				} catch (Exception e) {
					e.printStackTrace();
					// Any other exception retries, up to ten attempts in total.
					++Retry;
				}
			}

			if (Retry >= MaxRetry) {
				state = TrafficRegisterImpl.RegisterState.Failure;
				onFailure();
			}
		}
	}

	public void reRegister() {
		if (state == RegisterState.Success) {
			// Allowed only after success. The new thread sets state back to Registering until its
			// walk finishes.
			getInterface = new GetInterface(basicClass);
			getInterface.start();
		}
	}

	public RegisterState getRegisterState() {
		return state;
	}

	@Override
	public void onRegistering() {
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
	}
}
