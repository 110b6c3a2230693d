package controlCenter.statistic;

import controlCenter.observer.GraphDataObserver;
import controlCenter.observer.StatisticDataObserver;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.widgets.Display;

/** Statistic Data Manager
 * <p>Create/Release/Manage Statistic Data</p>
*/
public class StatisticDataManager implements GraphDataObserver {
	//--------------------------------------------------
	// Global Variable
	public static boolean ENABLE = true;
	//--------------------------------------------------
	// Variables
	private static StatisticDataManager defaultManager = null;
	/**
	 * Parallel lists: copyOfAPsList, copyOfClientList, graphDataList_AP and graphDataList_User
	 * share one index per AP, so every add or remove must touch all four at the same position.
	 */
	private ArrayList<GraphBasicClass> copyOfAPsList = new ArrayList<GraphBasicClass>();
	private ArrayList<ArrayList<GraphBasicClient>> copyOfClientList = new ArrayList<ArrayList<GraphBasicClient>>();
	/**
	 * Each entry holds three StatisticData: [0] the AP's total traffic line, [1] eight 2.4G VAP
	 * lines, [2] eight 5G VAP lines.
	 */
	private ArrayList<StatisticData[]> graphDataList_AP = new ArrayList<StatisticData[]>();
	private ArrayList<ArrayList<StatisticData>> graphDataList_User = new ArrayList<ArrayList<StatisticData>>();
	private ArrayList<StatisticDataObserver> dataObservers = new ArrayList<StatisticDataObserver>();
	private Timer graphTimer = null;
	/**
	 * Picks the first timer delay: 0 before any tick has run, one refresh period after that.
	 */
	private boolean isFirstTimeGet = true;
	private boolean silentMode = false;
	//--------------------------------------------------
	// Constructor
	public StatisticDataManager() {
		updateAPsList();
		GraphDataManager.getDefault().addToObserverList(this);
	}
	//--------------------------------------------------
	// close - close all and release some resources
	public void close() {
		// [1] stop timer
		if (graphTimer != null) {
			graphTimer.cancel();
			graphTimer.purge();
			graphTimer = null;
		}
		// [2] remove from data observer
		GraphDataManager.RemoveFromGraphDataObserver(this);
		// [3] clear observer list
		dataObservers.clear();
	}
	//--------------------------------------------------
	// updateAPsList - update AP's list. called when APs count changed
	private void updateAPsList() {
		// copyOfAPsList is the lock for all four parallel lists; the timer task and the create
		// methods take the same lock.
		synchronized (copyOfAPsList) {
			boolean isAPsNumberChanged = false;
			ArrayList<GraphBasicClass> tempList = GraphDataManager.getDefault().copyOfAPsList();
			// Starts with every known AP; each one matched below is struck off, so whatever is
			// left has disappeared from the source list.
			ArrayList<GraphBasicClass> notFoundList = new ArrayList<GraphBasicClass>(copyOfAPsList);
			//----- [1] check any new ones -----------------------------
			for (int i = 0; i < tempList.size(); i++) {
				// indexOf relies on GraphBasicClass equality, so the same AP object found again
				// keeps its existing graph data.
				int foundIndex = copyOfAPsList.indexOf(tempList.get(i));
				if (foundIndex >= 0) {
					//----- [1-1] if found, change Line 1 name - in case GraphBasicClass changed.
					graphDataList_AP.get(foundIndex)[0].changeLineName(0, copyOfAPsList.get(foundIndex).deviceName
						+ "(AP" + i + ")"
					);
					// The name uses the AP's position in the new list, so "(APn)" can differ from
					// the index it was created with.
					notFoundList.remove(tempList.get(i));
				} else {
					//----- [1-2] if not found, it is a new one. create it -----
					copyOfAPsList.add(tempList.get(i));
					// The new AP was appended just above, so these appends keep the parallel lists
					// aligned at the last index.
					copyOfClientList.add(new ArrayList<GraphBasicClient>());
					//-----	create statistic data 
					addAPLine(tempList.get(i));
					graphDataList_User.add(new ArrayList<StatisticData>());
					//-----
					isAPsNumberChanged = true;
				}
			}
			//----- [2] delete not found one ---------------------------
			for (int i = 0; i < notFoundList.size(); i++) {
				// Removing by index looked up fresh on each pass keeps the four lists aligned as
				// earlier removals shift positions.
				int needDeleteIndex = copyOfAPsList.indexOf(notFoundList.get(i));
				if (needDeleteIndex >= 0) {
					copyOfAPsList.remove(needDeleteIndex);
					copyOfClientList.remove(needDeleteIndex);
					graphDataList_AP.remove(needDeleteIndex);
					graphDataList_User.remove(needDeleteIndex);
					isAPsNumberChanged = true;
				} else System.err.println( AMITTools.getCurrentTimeString(true) + getClass() + " updateAPsList error: logical error...(something wrong)");
			}
			//----- [3] APs number changed, notify observers -----------
			if (isAPsNumberChanged) {
				// Observers are told only when the number of APs changed; a rename alone does not
				// notify.
				for (int i = 0; i < dataObservers.size(); i++) dataObservers.get(i).statisticAPsDataCountChanged();
				System.out.println( AMITTools.getCurrentTimeString(false) + "StatisticDataManager APs count changed...");
			}
		}
	}
	//--------------------------------------------------
	// updateClientList - update client list. called when some APs' clients count changed
	private void updateClientList() {
		synchronized (copyOfAPsList) {
			
		}
	}
	//--------------------------------------------------
	// addAPLine - create an AP's graph data (AP line, 2.4G VAP lines, 5G VAP lines)
	private void addAPLine(GraphBasicClass ap) {
		//----- [1] AP data create ---------------
		StatisticData apData = new StatisticData();
		// Runs after the AP was appended, so indexOf gives its new last position.
		apData.addLine(ap.deviceName + "(AP" + copyOfAPsList.indexOf(ap) + ")");
		//----- [2] VAP 2.4G ---------------------
		StatisticData vap24gData = new StatisticData();
		// Eight VAP lines per band; the timer fills indices 0-7 here and subtracts 8 for the 5G
		// set.
		for (int i = 0; i < 8; i++) vap24gData.addLine("VAP " + ( i + 1 ));
		//----- [3] VAP 5G -----------------------
		StatisticData vap5gData = new StatisticData();
		for (int i = 0; i < 8; i++) vap5gData.addLine("VAP " + ( i + 1 ));
		//-----
		StatisticData[] apGraphSet = {
			apData,
			vap24gData,
			vap5gData
		};
		graphDataList_AP.add(apGraphSet);
		
	}
	//--------------------------------------------------
	// startGetGraphData - start use timer to get Graph information and feed the data into StatisticDatas
	public void startGetGraphData() {
		//----- [0] Check enabled ----------------
		if (!ENABLE) return;
		//----- [1] stop old one -----------------
		if (graphTimer != null) {
			graphTimer.cancel();
			graphTimer.purge();
			graphTimer = null;
		}
		//----- [2] start new one ----------------
		graphTimer = new Timer();
		graphTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Silent mode skips a tick without clearing isFirstTimeGet, so a later restart
				// still starts at once.
				if (silentMode) return;
				else isFirstTimeGet = false;
				//----- [1] hold access sync and fetch AP's data -----
				synchronized (copyOfAPsList) {
					//----- [2] get each APs's data ----------------------------
					for (int i = 0; i < copyOfAPsList.size(); i++) {
						//-----	[2-1] fetch AP data
						double ap_Traffic_Input = copyOfAPsList.get(i).fetchTrafficChange() / 1024.0 / 1024.0 * 8.0; // Mbps
						// The traffic change becomes megabits, then is divided by the refresh
						// period in seconds to give Mbps; e.g. 2,621,440 bytes over 10 s gives 20
						// Mbps divided by 10, i.e. 2 Mbps.
						graphDataList_AP.get(i)[0].addValue(0, ap_Traffic_Input / GraphDataManager.getDefault().getRefreshTime());
						//-----	[2-2] fetch VAPs data: 0-7 are 2.4G, 8-15 are 5G
						for (int j = 0; j < 16; j++) {
							if (j < 8) {
								double vap_24G_Input = copyOfAPsList.get(i).fetchVAPTrafficChange(j) / 1024.0 / 1024.0 * 8.0; // Mbps
								graphDataList_AP.get(i)[1].addValue(j, vap_24G_Input / GraphDataManager.getDefault().getRefreshTime ());
							} else {
								double vap_5G_Input = copyOfAPsList.get(i).fetchVAPTrafficChange(j) / 1024.0 / 1024.0 * 8.0; // Mbps
								// VAP index 8-15 maps to lines 0-7 of the 5G set.
								graphDataList_AP.get(i)[2].addValue(j - 8, vap_5G_Input / GraphDataManager.getDefault().getRefreshTime());
							}
						}
					}
				}
			}
		}, isFirstTimeGet ? 0 : GraphDataManager.getDefault().getRefreshTime() * 1000, GraphDataManager.getDefault().getRefreshTime() * 1000);
	}
	//--------------------------------------------------
	// addToDataObserver - add new subsription
	public void addToDataObserver(StatisticDataObserver observer) {
		synchronized (dataObservers) {
			if (dataObservers.indexOf(observer) == -1) {
				dataObservers.add(observer);
			}
		}
	}
	//--------------------------------------------------
	// removeFromDataObserver - remove a subsription
	public void removeFromDataObserver(StatisticDataObserver observer) {
		synchronized (dataObservers) {
			int index = dataObservers.indexOf(observer);
			if (index >= 0) {
				dataObservers.remove(index);
			}
		}
	}
	//--------------------------------------------------
	// createAllAPsStatisticData - create statistic data holding every AP's traffic line
	public StatisticData createAllAPsStatisticData() {
		//----- [1] hold access sync -------------
		synchronized (copyOfAPsList) {
			//----- [2] create return data -----------
			StatisticData allAPsData = new StatisticData();
			//-----
			for (int i = 0; i < graphDataList_AP.size(); i++) allAPsData.addLine(graphDataList_AP.get(i)[0]);
			//-----
			return allAPsData;
		}
	}
	//--------------------------------------------------
	// createSingleAPGraph - create statistic data of one AP: its traffic line, or its 2.4G/5G VAP lines
	public StatisticData createSingleAPGraph(GraphBasicClass graphBasicClass, boolean isVAPs, boolean is5G) {
		//----- [0] create return data -----------
		StatisticData singleAPData;
		//----- [1] hold access sync -------------
		synchronized (copyOfAPsList) {
			// When the AP is not found, an empty StatisticData is returned rather than null.
			singleAPData = new StatisticData();
			int index = copyOfAPsList.indexOf(graphBasicClass);
			//----- [Find] ---------------------------
			if (index >= 0) {
				// Index 2 holds the 5G VAP lines, 1 the 2.4G VAP lines, 0 the AP total; is5G is
				// ignored when isVAPs is false.
				singleAPData.addLine(graphDataList_AP.get(index)[isVAPs ? is5G ? 2 : 1 : 0]);
			}
			//----- [Error] --------------------------
			else {
				System.err.println( AMITTools.getCurrentTimeString(false) + getClass() + " createSingleAPGraph Error: input GraphBasicClass not found.");
			}
		}
		//-----
		return singleAPData;
	}
	//--------------------------------------------------
	// getDafault - Get Default
	public static StatisticDataManager getDafault() {
		// Lazy singleton with no locking; it is meant to be created from one thread.
		if (defaultManager == null) defaultManager = new StatisticDataManager();
		return defaultManager;
	}
	//--------------------------------------------------
	// close - a resource release method
	public static void Close() {
		if (defaultManager != null) {
			defaultManager.close();
			defaultManager = null;
		}
	}
	//--------------------------------------------------
	// RemoveFromObserverList - remove an observer from the default manager, if it exists
	public static void RemoveFromObserverList(StatisticDataObserver observer) {
		if (defaultManager != null) defaultManager.removeFromDataObserver(observer);
	}
	//--------------------------------------------------

	//--------------------------------------------------
	//========================================================================== Graph Data Observer
	//--------------------------------------------------
	@Override
	public void graphData_APsUpdated() {
		// updateAPsList runs later on the SWT UI thread, not on the caller's thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				updateAPsList();
			}
		});
	}
	@Override
	public void graphData_ClientUpdated() {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				updateClientList();
			}
		});
	}
}
