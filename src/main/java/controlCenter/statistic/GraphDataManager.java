/*
 * Keeps a list of GraphBasicClass APs that mirrors the device white list, and runs a timer that
 * polls each AP for client, basic and detail data. The constructor registers the manager as an
 * SNMP observer. Device-list, status and value events then update the AP list and call
 * graphData_APsUpdated on every registered GraphDataObserver. On each timer tick,
 * RefreshTimerListeners are told first, and then the AP data is fetched. A single default instance
 * is created lazily by getDefault and torn down by Close. The table getters flatten the AP list
 * into arrays for the display.
 */
package controlCenter.statistic;

import zalvoVel.BasicClass;
import zalvoVel.XML.XMLDevice;

import controlCenter.SNMP_Main;
import controlCenter.observer.GraphDataObserver;
import controlCenter.observer.RefreshTimerListener;
import controlCenter.observer.SNMPObserver;
import controlCenter.observer.SNMPObserverManager;
import controlCenter.tools.AMITTools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GraphDataManager implements SNMPObserver {
    
    /**
     * Read by setRefreshTime. When true, StatisticDataManager is closed before graph collection
     * restarts, instead of restarting the current instance.
     */
    public static boolean ChangeGraphTimeInterval_Redraw = false;// 标记更改refresh时间的时候，是否重画图片
    
    private static GraphDataManager defaultManager = null; // 默认实例
    
    private final boolean Debug_Inform = false;
    private final ArrayList<RefreshTimerListener> refreshTimerListeners = new ArrayList<>();// refresh计时器监听者
    private final ArrayList<GraphBasicClass> apsList = new ArrayList<>(); // AP 列表
    private final ArrayList<GraphDataObserver> observerList = new ArrayList<>();// GraphData 观察者
    /**
     * In seconds, with a minimum of 10, which setDataRefreshTime enforces. The timer period is
     * this value times 1000 ms.
     */
    private int dataUpdateTimeInterval = 20; //数据更新间隔（秒）
    /**
     * In seconds, with a minimum of 5. It is only stored and returned here, and its effect comes
     * through StatisticDataManager.
     */
    private int updateTimeInterval = 15; //图表刷新间隔（秒）
    private Timer updateTimer = null; //更新计时器
    private Timer debugInformTimer = null;
    
    /**
     * Checked at the start of each tick. The timer keeps firing in silent mode, but each tick does
     * nothing.
     */
    private boolean silentMode = false; // 静默模式下计时器不拉取数据
    
    /**
     * Registers for SNMP events and loads the white list. Polling does not start until
     * startDataUpdateTimer is called.
     */
    public GraphDataManager() {
        SNMPObserverManager.getDefault().addToObserverList(this); // 注册为 SNMP 观察者
        updateAPsList();
    }
    
    /**
     * Each AP's threads are cleared before the list is emptied, and unregistering stops further
     * SNMP events. The timers are then cancelled and all listener lists dropped.
     */
    public void close(){
        for (int i=0; i<apsList.size();i++) {
            apsList.get(i).clearThread();
        }
        apsList.clear();
        SNMPObserverManager.getDefault().removeFromObserverList(this);
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer.purge();
            updateTimer = null;
        }
        if (debugInformTimer != null) {
            debugInformTimer.cancel();
            debugInformTimer.purge();
            debugInformTimer = null;
        }
        refreshTimerListeners.clear();
        observerList.clear();
    }
    
    public void setSilentMode(boolean silent){
        silentMode = silent;
    }
    
    public boolean isSilentMode() {
        return silentMode;
    }
    
    /**
     * indexOf compares with equals, so adding the same listener twice has no effect.
     */
    public void addToRefreshTimerListenrs(RefreshTimerListener listener){
        if (refreshTimerListeners.indexOf(listener) == -1) {
            refreshTimerListeners.add(listener);
        }
    }
    
    public void removeFromRefreshTimerListenrs(RefreshTimerListener listener){
        if (refreshTimerListeners.indexOf(listener) != -1) {
            refreshTimerListeners.remove(listener);
        }
    }
    
    /**
     * Runs on the timer thread at the start of each tick, before any AP data is fetched.
     */
    public void informTimerTriggered(){
        for (int i=0; i<refreshTimerListeners.size(); i++) {
            refreshTimerListeners.get(i).timerTrigger();
        }
    }
    
    public void addToObserverList(GraphDataObserver observer){
        if (observerList.indexOf(observer) == -1) {
            
            observerList.add(observer);
        }
    }
    
    public void removeFromObserverList(GraphDataObserver observer){
        if (observerList.indexOf(observer) != -1) {
            observerList.remove(observer);
        }
    }
    
    private void informAPsUpdated(){
        for (int i=0; i<observerList.size(); i++) {
            observerList.get(i).graphData_APsUpdated();
        }
    }
    /**
     * Synchronized so client-update notices from different threads reach the observers one at a
     * time.
     */
    public synchronized void activeInformClientUpdated(){
        for (int i=0; i<observerList.size(); i++) {
            observerList.get(i).graphData_ClientUpdated();
        }
    }
    //先移除白名单中已不存在的设备，再更新或新增其余设备
    public synchronized void updateAPsList(){
        // The white list is read again on every call, so edits to it take effect on the next
        // device-list event.
        XMLDevice deviceLoader = new XMLDevice();
        ArrayList<BasicClass> deviceList = deviceLoader.loadWhite();
        // Walks backwards so that removing an AP does not shift the entries still to be checked.
        // APs are matched by MAC.
        for ( int i=apsList.size()-1; i>=0; --i) {
            boolean isFound = false;
            GraphBasicClass ap = apsList.get(i);
            for (int j=0; j<deviceList.size(); j++) {
                if (ap.mac.equals(deviceList.get(j).mac)) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound){
                apsList.remove(ap);
            }
        }
        for (int i=0; i<deviceList.size(); i++) {
            BasicClass device = deviceList.get(i);
            // For each white-listed device, the overload below either refreshes its AP or adds a
            // new one.
            updateAPsList(device);
        }
    }
    
    /**
     * Does not stop at the first match, so every AP for which isEqualToBasicClass holds is
     * refreshed. A new AP is built only when none matched.
     */
    public synchronized void updateAPsList(BasicClass target){
        boolean isFound = false;
        for (int i=0; i<apsList.size(); i++) {
            GraphBasicClass ap = apsList.get(i);
            if (ap.isEqualToBasicClass(target)) {
                ap.updateWithBasicClass(target);
                isFound = true;
            }
        }
        if (!isFound) { // 没有相同的话，就新建一个
            GraphBasicClass ap = new GraphBasicClass(target);
            apsList.add(ap);
        }
    }
    public synchronized void cleanAPsList(){
        apsList.clear();
    }
    
    /**
     * Returns the live list, so callers see later additions and removals and share its lack of
     * locking.
     */
    public final ArrayList<GraphBasicClass> getAPsList() {
        return apsList;
    }
    
    public ArrayList<GraphBasicClass> copyOfAPsList(){
        // ArrayList.clone is shallow: the list is new but holds the same GraphBasicClass objects,
        // so changes to an AP show in both.
        ArrayList<GraphBasicClass> output = (ArrayList<GraphBasicClass>) apsList.clone();
        return output;
    }
    
    /**
     * Matches by IP address and returns the first match, or null when none matches.
     */
    public GraphBasicClass getGraphBasicClass(String address){
        for (int i=0; i<apsList.size(); i++) {
            GraphBasicClass ap = apsList.get(i);
            if (ap.address.equals(address)) {
                return ap;
            }
        }
        return null;
    }
    public GraphBasicClass getGraphBasicClass(BasicClass basicClass){
        if (basicClass != null) {
            for (int i=0; i<apsList.size(); i++) {
                GraphBasicClass ap = apsList.get(i);
                if (ap.mac.equals(basicClass.mac)) {
                    return ap;
                }
            }
            return null;
        } else {
            return null;
        }
    }
    /**
     * An out-of-range index is logged and gives null rather than an exception.
     */
    public GraphBasicClass getGraphBasicClass(int index){
        if (index < apsList.size() && index >= 0) {
            return apsList.get(index);
        } else {
            System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " GraphBasicClass Error: invalid input.");
            return null;
        }
    }
    /**
     * Sums getClientCount over every AP, so a client counted by two APs is counted twice.
     */
    public int getTotalUserCount(){
        int output = 0;
        for (int i=0; i<apsList.size(); i++) {
            output += apsList.get(i).getClientCount();
        }
        return output;
    }
    /**
     * A copy taken under this manager's lock, so the timer's loops do not race the SNMP events
     * that add and remove APs.
     */
    private synchronized ArrayList<GraphBasicClass> lockedCopyOfAPsList(){
        return copyOfAPsList();
    }
    private void updateClientInformation(){
        // The lock is held only while copying, so the slow fetches run without blocking SNMP
        // events. An AP removed in the meantime is still polled this tick.
        ArrayList<GraphBasicClass> aps = lockedCopyOfAPsList();
        for (int i=0; i<aps.size(); i++) {
            aps.get(i).fetchClientData();
        }
    }
    private void updateAPsBasicInformation(){
        ArrayList<GraphBasicClass> aps = lockedCopyOfAPsList();
        for (int i=0; i<aps.size(); i++) {
            aps.get(i).fetchAPBasicData();
        }
    }
    private void updateAPsDetailInformation(){
        ArrayList<GraphBasicClass> aps = lockedCopyOfAPsList();
        for (int i=0; i<aps.size(); i++) {
            aps.get(i).fetchDetailData();
        }
    }
    public void setDataRefreshTime(int time){
        // A valid value restarts the timer so the new period applies at once. A value below 10 is
        // logged and the old interval kept.
        if (time >= 10) {
            dataUpdateTimeInterval = time;
            startDataUpdateTimer();
        } else {
            System.out.println(AMITTools.getCurrentTimeString(false) + getClass() + " setDataRefreshTime Error: input must >= 10.");
        }
    }
    
    public int getDataRefreshTime(){
        return dataUpdateTimeInterval;
    }
    
    public void setRefreshTime(int time){
        // A value below 5 is logged and ignored. A valid value is stored and graph collection is
        // restarted through StatisticDataManager.
        if (time >= 5) {
            updateTimeInterval = time;
            
            if (ChangeGraphTimeInterval_Redraw) {
                StatisticDataManager.Close();
                StatisticDataManager.getDafault().startGetGraphData();
            } else {
                StatisticDataManager.getDafault().startGetGraphData();
            }
            
        } else {
            System.out.println(AMITTools.getCurrentTimeString(false) + getClass() + " setRefreshTime Error: input must >= 5.");
        }
    }
    
    public int getRefreshTime(){
        return updateTimeInterval;
    }
    
    /**
     * Any running timer is cancelled first, so repeated calls leave only one polling timer.
     */
    public void startDataUpdateTimer(){
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer.purge();
            updateTimer = null;
        }
        
        if (debugInformTimer != null) {
            debugInformTimer.cancel();
            debugInformTimer.purge();
            debugInformTimer = null;
        }
        
        updateTimer = new Timer();
        // The first tick comes after 5 s, then one every dataUpdateTimeInterval seconds; with the
        // default 20, the period is 20000 ms. Each tick starts an SSDP search, notifies refresh
        // listeners, then fetches client, basic and detail data in that order.
        updateTimer.schedule(new TimerTask(){
            @Override
            public void run() {
                if (!silentMode) {
                    SNMP_Main.cling_Manager.amitSSDP.startSearch();
                    informTimerTriggered();
                    updateClientInformation();
                    updateAPsBasicInformation();
                    updateAPsDetailInformation();
                }
            }
        }, 5000, dataUpdateTimeInterval * 1000);
    }
    
    /**
     * Built lazily. Creating it registers it with SNMPObserverManager and loads the white list.
     */
    public static GraphDataManager getDefault(){
        if (defaultManager == null) {
            defaultManager = new GraphDataManager();
        }
        return defaultManager;
    }
    
    /**
     * Setting the field to null means the next getDefault builds a new instance, which registers
     * again and reloads.
     */
    public static void Close(){
        if (defaultManager != null) {
            defaultManager.close();
            defaultManager = null;
        }
    }
    
    /**
     * Does nothing when no default instance exists, so removing an observer never creates a
     * manager.
     */
    public static void RemoveFromGraphDataObserver(GraphDataObserver observer){
        if (defaultManager != null) {
            defaultManager.removeFromObserverList(observer);
        }
    }
    
    public static void RemoveFromRefreshTimerListener(RefreshTimerListener listener){
        if (defaultManager != null) {
            defaultManager.removeFromRefreshTimerListenrs(listener);
        }
        
    }
    
    @Override
    public void deviceListDidUpdated() {
        updateAPsList();
        informAPsUpdated();
    }

    @Override
    public void deviceStatusChanged(BasicClass target, boolean isAlive) {
        // Every AP that matches the device gets the status. Observers are told even when nothing
        // matched.
        for (int i=0; i<apsList.size(); i++) {
            if (apsList.get(i).isEqualToBasicClass(target)) {
                apsList.get(i).setIsAlive(isAlive);
            }
        }
        informAPsUpdated();
    }

    @Override
    public void deviceValueChanged(BasicClass target) {
        // A device missing from the list is only logged. Observers are still notified.
        GraphBasicClass ap = getGraphBasicClass(target);
        if (ap != null) {
            ap.updateWithBasicClass(target);
        } else {
            System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " deviceValueChanged Error: Can't find updated device(" + target.address + ", " + target.mac + ")");
        }
        
        informAPsUpdated();
    }
    
    /**
     * Acts on the first AP with this IP only, and notifies observers only when the alive state
     * actually changes.
     */
    public void updateAliveInformationForCling(String ipAddress, boolean isAlive){
        for (int i=0; i<apsList.size(); i++) {
            GraphBasicClass ap = apsList.get(i);
            if (ap.address.equals(ipAddress)) {
                if (isAlive != ap.isAlive()) {
                    apsList.get(i).setIsAlive(isAlive);
                    informAPsUpdated();
                }
                break;
            }
        }
    }
    public void updateAliveInformationForMACinCling(String mac, boolean isAlive){
        for (int i=0; i<apsList.size(); i++) {
            GraphBasicClass ap = apsList.get(i);
            if (ap.mac.equals(mac)) {
                if (isAlive != ap.isAlive()) {
                    apsList.get(i).setIsAlive(isAlive);
                    informAPsUpdated();
                }
                break;
            }
        }
    }
    /**
     * Only sets the changing flag. Nothing here clears it, so it stays set until something else
     * resets it.
     */
    public void updateChangingStateForCling(BasicClass target){
        for (int i=0; i<apsList.size(); i++) {
            GraphBasicClass ap = apsList.get(i);
            if (ap.mac.equals(target.mac)) {
                if (!ap.isChangeing()) {
                    apsList.get(i).setChangeing(true);
                    informAPsUpdated();
                }
                break;
            }
        }
    }
    public void updateChangingStateForTrap(BasicClass target, int lightType){
        for (int i=0; i<apsList.size(); i++) {
            GraphBasicClass ap = apsList.get(i);
            if (ap.mac.equals(target.mac)) {
                
                boolean needUpdateUI = false;
                
                // status_lock is compared before updateWithBasicClass runs. Only a difference
                // applies the light type and notifies observers; otherwise the fields are just
                // refreshed silently.
                if (ap.status_lock != target.status_lock) {
                    needUpdateUI = true;
                    ap.updateWithBasicClass(target);
                    // Light types 0, 1 and 2 set offline, online and changing. Any other value
                    // changes only the copied fields.
                    switch (lightType) {
                        case 0: // Offline = 0;
                            ap.setIsAlive(false);
                            break;
                        case 1: //Online = 1;
                            ap.setIsAlive(true);
                            break;
                        case 2: //Changing = 2;
                            ap.setChangeing(true);
                            break;
                        default:
                            break;
                    }
                } else {
                    
                    ap.updateWithBasicClass(target);
                }
                
                if (needUpdateUI) {
                    informAPsUpdated();
                }
                break;
            }
        }
    }
    
    /*******************************************************表格数据********************************************************/
    public String[][] getAPsLeftTableData(){
        // Returns null, not an empty array, when there are no APs. Each row holds name, MAC,
        // address and model.
        if (apsList.size() > 0) {
            String[][] output = new String[apsList.size()][4];
            for (int i=0; i<apsList.size(); i++) {
                GraphBasicClass ap = apsList.get(i);
                output[i][0] = ap.deviceName;//设备名称
                output[i][1] = ap.mac;
                output[i][2] = ap.address;
                output[i][3] = ap.model;//设备型号
            }
            return output;
        } else {
            return null;
        }
    }
    public boolean[] getAPsAliveData(){
        if (apsList.size() > 0) {
            boolean[] output = new boolean[apsList.size()];
            for (int i=0; i<apsList.size(); i++) {
                GraphBasicClass ap = apsList.get(i);
                output[i] = ap.isAlive();
            }
            return output;
        } else {
            return null;
        }
    }
    // 2 = Changing, 1 = Online, 0 = Offline
    public int[] getAPsStatusData(){
        // Changing takes precedence over alive, so a changing AP is reported as 2 even when it is
        // offline.
        if (apsList.size() > 0) {
            int[] output = new int[apsList.size()];
            for (int i=0; i<apsList.size(); i++) {
                GraphBasicClass ap = apsList.get(i);
                if (ap.isChangeing()) {
                    output[i] = 2;
                } else {
                    output[i] = ap.isAlive() ? 1 : 0;
                }
            }
            return output;
        } else {
            return null;
        }
    }
    public String[][] getUsersLeftTableData(){
        // Null only when there are no APs. APs that exist but have no clients give a zero-length
        // array instead.
        if (apsList.size() > 0) {
            // Rows come from a copy of each AP's client list, which the timer thread changes.
            ArrayList<String[]> output = new ArrayList<>();
            for (int i=0; i<apsList.size(); i++) {
                for (GraphBasicClient client : apsList.get(i).copyOfClientList()) {
                    // One row per client with its MAC, its SSID and the owning AP's name, so the
                    // row count is the total client count.
                    output.add(new String[] {client.mac, client.getSSID(), apsList.get(i).deviceName});
                }
            }
            return output.toArray(new String[0][]);
        } else {
            return null;
        }
    }
}
