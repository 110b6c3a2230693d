package controlCenter.composite;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;

import controlCenter.SNMP_Main;
import controlCenter.manager.Supervisor;
import controlCenter.proposal.ProposalParser;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.widgets.Shell;

/**
 * Sends every added proposal file to each distinct device address over SNMP, one worker thread per
 * address, then shows a result popup on the UI thread and waits for the workers to signal
 * completion.
 */
class ProposalSendThread extends Thread {
	private enum proposalSendEnum {
		/**
		 * Each device is first cleared, then given every buffer part of every file in order, then
		 * told to execute; Buffer has no fixed value because each part is passed as the value of
		 * its Set.
		 */
		Clean(".1.3.6.1.4.1.12823.3.3.9.5.8.2.0", "2"), Buffer(".1.3.6.1.4.1.12823.3.3.9.5.8.3.0",
				null), Execution(".1.3.6.1.4.1.12823.3.3.9.5.8.1.0", "2");

		private String oid = null;
		private String value = null;

		proposalSendEnum(String oid, String value) {
			this.oid = oid;
			this.value = value;
		}

		public String getOID() {
			return this.oid;
		}

		public String getValue() {
			return this.value;
		}

		/**
		 * Writes into a shared enum constant, which every worker sees; the workers therefore pass
		 * each buffer part straight to their Set instead.
		 */
		public proposalSendEnum setValue(String value) {
			this.value = value;
			return this;
		}
	}

	private Shell parent = null;
	private ArrayList<Thread> deviceSend = new ArrayList<Thread>();
	private ArrayList<String> proposalPathList = new ArrayList<String>();
	private ArrayList<BasicClass> DeviceList = new ArrayList<BasicClass>();
	private int finishedWorkers = 0;

	public ProposalSendThread(Shell parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		final Supervisor.PopupControl popupControl = new Supervisor.PopupControl();
		// Run popup window in UI thread
		parent.getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				// Call popup window to display send result!
				SNMP_Main.supervisor.popup(parent, "Apply to APs", popupControl, DeviceList.toArray(new Object[DeviceList.size()]));
			}
		});
		// Send once per distinct device address
		Set<String> address = new HashSet<String>();
		for (int i = 0; i < DeviceList.size(); i++) {
			if (address.add(DeviceList.get(i).address)) {
				// Create SNMP connection
				SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(DeviceList.get(i));
				// The thread name is the index into deviceSend.
				Thread thread = new Thread(new SendProcess(this, snmp4j_AMIT, proposalPathList, popupControl), deviceSend.size() + "");
				deviceSend.add(thread);
				// Execute
				thread.start();
			}
		}
		// Wait sub-thread finish
		synchronized (this) {
			try {
				// Waits on the current thread object, which is this, until every worker has
				// counted itself finished.
				while (finishedWorkers < deviceSend.size()) {
					Thread.currentThread().wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println(AMITTools.getCurrentTimeString(false) + "Apply proposal success!");
		}
	}

	public void addProposalPath(String path) {
		proposalPathList.add(path);
	}
	
	public void addDevice(BasicClass basicClass) {
		this.DeviceList.add(basicClass);
	}

	private class SendProcess implements Runnable {
		private String ResultMessage = null;
		private Thread parent = null;
		private SNMP4J_AMIT snmp4j_AMIT = null;
		private ArrayList<String> proposalPathList = null;
		private Supervisor.PopupControl popupControl = null;

		public SendProcess(Thread parent, SNMP4J_AMIT snmp4j_AMIT, ArrayList<String> proposalPathList,
				Supervisor.PopupControl popupControl) {
			this.parent = parent;
			this.snmp4j_AMIT = snmp4j_AMIT;
			this.proposalPathList = proposalPathList;
			this.popupControl = popupControl;
		}

		@Override
		public void run() {
			boolean isSuccess = false;
			try {
				// Clean
				isSuccess = snmp4j_AMIT.Set(proposalSendEnum.Clean.getOID(), proposalSendEnum.Clean.getValue());
				if (isSuccess) {
					// Send every proposal file.
					for (String path : proposalPathList) {
						// Parser path
						ProposalParser parser = new ProposalParser(path);
						parser.parser();
						// Create buffer and send each part
						for (String buffer : parser.createBuffer()) {
							isSuccess = snmp4j_AMIT.Set(proposalSendEnum.Buffer.getOID(),
									buffer);
							if (!isSuccess) {
								System.err.println(AMITTools.getCurrentTimeString(true) + "SET buffer set batch proposal str is failure");
								ResultMessage = "Failed";
								break;
							}
						}
						// A failed part aborts the remaining files for this device and reports
						// "Failed" right away, skipping the execution step.
						if (!isSuccess) {
							System.err.println(AMITTools.getCurrentTimeString(true) + "SET buffer set batch proposal str is failure, so this device skip");
							// Finish this socket, then notify
							popupControl.setResult(snmp4j_AMIT.basicClass.mac, "Failed");
							proposalSendNotify();
							return;
						}
					}
				}
				else {
					// Get result is failure!!
					System.err.println(AMITTools.getCurrentTimeString(true) + "SET clean is failure");
					ResultMessage = "Failed";
				}
				// If successful, send execution
				if (isSuccess) {
					// Send proposal execution command
					isSuccess = snmp4j_AMIT.Set(proposalSendEnum.Execution.getOID(),
							proposalSendEnum.Execution.getValue());
					if (!isSuccess) {
						// Get result is failure!!
						System.err.println(AMITTools.getCurrentTimeString(true) + "SET execution is failure");
						ResultMessage = "Failed";
					}
					else {
						// Set successful
						ResultMessage = "Success";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ResultMessage = "Timeout";
			}
			// Finish this socket, then notify
			popupControl.setResult(snmp4j_AMIT.basicClass.mac, ResultMessage);
			proposalSendNotify();
		}

		/**
		 * Counts this worker as finished and wakes the waiting thread, which checks whether every
		 * worker is done.
		 */
		private void proposalSendNotify() {
			synchronized (parent) {
				finishedWorkers++;
				parent.notifyAll();
			}
		}
	}
}
