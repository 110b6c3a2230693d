/*
 * Polls a list of devices for reachability on a background thread, starting one worker thread per
 * device with a cap on how many run at once, and reports each outcome through the abstract
 * Connection callback. listener stops any previous poller and starts a new one only for a
 * non-empty list; Close only stops it. The poller cycles through the list until stopped.
 */
package zalvoVel;

import java.util.ArrayList;

public abstract class CheckConnection {

	/**
	 * This placeholder thread is never started; its NEW state is not TERMINATED, so the first
	 * listener or Close call only sets its stop flag.
	 */
	private Connection connection = new Connection(null, null);
	
	public void listener (ArrayList<BasicClass> basicList, Object Object) {

		if (connection.getState() != Thread.State.TERMINATED) {
			connection.isInterrupted();
			connection.Stop();
		}
		
		if (basicList.size() > 0) {
			connection = new Connection(basicList, Object);
			connection.start();
		}
	}
	
	public void Close() {
		if (connection.getState() != Thread.State.TERMINATED) {
			connection.isInterrupted();
			connection.Stop();
		}
	}
	
	public abstract void Connection (int index, boolean isSuccessful, Object obj);
	
	private class Connection extends Thread {
		
		private boolean stop;
		private int Max, Current;
		private ArrayList<BasicClass> basicList;
		private Object obj;

		public Connection(ArrayList<BasicClass> basicList, Object Object) {
			this.stop = false;
			// The cap is min(3, list size); for example, two devices give Max 2.
			this.Max = 3;
			this.Current = 0;
			this.basicList = basicList;
			if (basicList != null && basicList.size() < this.Max) {
				this.Max = basicList.size();
			}
			this.obj = Object;
		}
		
		@Override
		public void run() {
			final Thread thread = Thread.currentThread();

			for (int i = 0; i < basicList.size() && !stop; i++) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				
				if (this.Current < this.Max) {
					
					new Thread(new Runnable() {
						@Override
						public void run() {
							boolean isConnection = false;
							
							try {
								// Each worker is named with its list index, so the index is read
								// back from the thread name. A non-null reply to GetNext("0")
								// counts as reachable, and any caught exception counts as not
								// reachable.
								SNMP4J_AMIT nick = new SNMP4J_AMIT (basicList.get(Integer.parseInt(Thread.currentThread().getName())));
								try {
									if (nick.GetNext("0") != null) {
										isConnection = true;
									}
								} catch (Exception e) {
								} catch (IllegalAccessError e) {
								}

								Connection(Integer.parseInt(Thread.currentThread().getName()), isConnection, obj);
								synchronized (thread) {
									Current--;
									if (Current < Max) {
										thread.notifyAll();	
									}
								}
							} catch (IndexOutOfBoundsException e) {
								
							}
						}
					}, Integer.toString(i)).start();
					
					synchronized (thread) {
						this.Current++;
					}
				}
				else {					
					synchronized (this) {
						try {
							if (this.Current >= this.Max) {
								// The poller thread is the monitor both here and in the workers,
								// so a finishing worker's notifyAll wakes it; i-- then retries the
								// same index.
								thread.wait();
							}
							i--;
						} catch (InterruptedException e) {
						}
					}
				}
				
				// start over with the first device to keep polling
				if (i == basicList.size() -1) {
					// Setting i to -1 lets the loop's i++ restart at the first device.
					i = -1;
				}
			}
		}
		
		public void Stop () {
			this.stop = true;
		}
	}
}
