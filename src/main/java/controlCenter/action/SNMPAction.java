/*
 * Runs one SNMP operation against a device, chosen when the object is built, and feeds each
 * returned variable binding into a ResultModel as a Result. The constructor loads the default
 * timeout and retry count, builds the SNMP4J_AMIT client and then dispatches on the operation.
 * Subtree and walk requests run on their own named threads and deliver bindings through a response
 * listener. Get, GetNext and GetBulk return bindings synchronously, and Set reports its outcome in
 * a dialog.
 */
package controlCenter.action;

import zalvoVel.BasicClass;
import zalvoVel.DefaultSettings;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.XML.XMLDefaultSettings;
import zalvoVel.enumDef.SNMPInfo.SNMPOperation;

import controlCenter.model.Result;
import controlCenter.model.ResultModel;

import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.VariableBinding;

public class SNMPAction {
	private BasicClass target;
	private SNMP4J_AMIT snmpAmit;
	/**
	 * Receives every Result built in snmpResponse, whether it comes from the constructor's thread
	 * or from the walk and subtree threads.
	 */
	private ResultModel resultModel;

	/**
	 * setSyntax is the SMI syntax a Set sends the value with; a negative one takes the syntax the
	 * agent reports for the OID.
	 */
	public SNMPAction(BasicClass target, SNMPOperation operation, String oid,
			String setValue, int setSyntax, ResultModel resultModel) {
		// Exceptions from loading settings or from a synchronous operation are printed, not
		// rethrown, so the caller still gets an object when the request failed.
		try {
			// Taken before the settings load, so the times printed by the background threads cover
			// setup as well as the whole request.
			long startTime = System.currentTimeMillis();
			this.target = target;
			this.resultModel = resultModel;
			System.out.println(target.deviceName);
			System.out.println(target.port);

			DefaultSettings Defaults = new XMLDefaultSettings().load();
			this.snmpAmit = new SNMP4J_AMIT(this.target, Defaults.snmpTimeout,
					Defaults.snmpRetries);
			System.out.println("Device = " + snmpAmit.AgentIP + "/"
					+ snmpAmit.Port);
			System.out.println("Community = " + snmpAmit.GetCommunityName);
			System.out.println("Version = " + snmpAmit.Version);

			System.out.println("Operation - " + operation.toString());
			switch (operation) {
			case GetSubtree:
				// The constructor returns at once and results arrive later through onResponse,
				// which labels them with the event's user object cast to BasicClass.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							snmpAmit.GetSubTree(oid, oid, target,
									new ResponseListener() {
										@Override
										public void onResponse(
												ResponseEvent event) {
											snmpResponse(
													(BasicClass) event
															.getUserObject(),
													event.getResponse()
															.getVariableBindings());
										}
									});
							System.out.println("Get SubTree time = "
									+ (System.currentTimeMillis() - startTime)
									/ 1000.0 + " s");
						} catch (IllegalAccessError e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, "SNMP Get SubTree Thread").start();
				break;
			case Walk:
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							snmpAmit.GetWalk(target, new ResponseListener() {
								@Override
								public void onResponse(ResponseEvent event) {
									snmpResponse(
											(BasicClass) event.getUserObject(),
											event.getResponse()
													.getVariableBindings());
								}
							});
							System.out.println("Walk time = "
									+ (System.currentTimeMillis() - startTime)
									/ 1000.0 + " s");
						} catch (IllegalAccessError e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, "SNMP Walk Thread").start();
				break;
			case Get:
				snmpResponse(this.target, snmpAmit.Get(oid));
				break;
			case GetNext:
				snmpResponse(this.target, snmpAmit.GetNext(oid));
				break;
			case GetBulk:
				// In SNMP, max-repetitions caps how many successors of the OID the agent returns
				// in one bulk response.
				int maxRepetitions = 10;
				snmpResponse(this.target,
						snmpAmit.GetBulk(oid, maxRepetitions));
				break;
			case Set:
				// SWT requires this case to run on the UI thread, because it opens dialogs on the
				// calling thread with the active shell as parent.
				Display display = Display.getDefault();
				Shell shell = display.getActiveShell();
				if (setSyntax < 0 ? snmpAmit.Set(oid, setValue) : snmpAmit.Set(oid, setValue, setSyntax))
					MessageDialog.openInformation(shell, "SNMP Set", "Set \""
							+ oid + "\" to \"" + setValue + "\" successfully.");
				else
					MessageDialog.openInformation(shell, "SNMP Set", "Set \""
							+ oid + "\" to \"" + setValue + "\" failed.");
				break;
			}
		} catch (IllegalAccessError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void snmpResponse(BasicClass target,
			Vector<? extends VariableBinding> response) {
		// Each binding becomes one Result holding the OID, the value and type as text, and the
		// target as "address : port". A null vector adds nothing and is only logged.
		if (response != null) {
			for (VariableBinding vb : response) {
				Result result = new Result(vb.getOid().toString(),
						SyntaxToString.VariableTransform(vb.getVariable()),
						SyntaxToString.TypeTransform(vb), target.address + " : "
								+ target.port);
				resultModel.addResult(result);
			}
		} else {
			System.out.println("response Error!");
		}
	}

	/**
	 * Delegates to the client built in the constructor, which is assigned only if the settings
	 * loaded without an exception.
	 */
	public void stop() {
		snmpAmit.Stop();
	}
}
