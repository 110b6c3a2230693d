/*
 * Receives SNMP v1/v2c traps on one TCP or UDP address and applies them to the device model.
 * Listen builds the transport, a pooled dispatcher and the Snmp session, then registers the
 * receiver itself as responder. The default receiver's processPdu handles each trap in one of two
 * ways. Traffic traps update graph data for the sending IP. Status traps are matched to a stored
 * device by resolving the sender's IP to a MAC through the system arp command, then update its
 * lock flag and status or stop a running FTP firmware upgrade. An IP-to-MAC cache inside the
 * default receiver is shared by every trap it handles.
 */
package zalvoVel;

import zalvoVel.XML.XMLDevice;
import zalvoVel.enumDef.APStatus;
import zalvoVel.enumDef.Trap.AMITTrap;

import controlCenter.SNMP_Main;
import controlCenter.action.upgrade.FirmwareUpgrade_FTP;
import controlCenter.composite.CompositeSystemTools;
import controlCenter.statistic.GraphBasicClass;
import controlCenter.statistic.GraphDataManager;
import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.TransportIpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.AbstractTransportMapping;
import org.snmp4j.transport.DefaultTcpTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.MultiThreadedMessageDispatcher;
import org.snmp4j.util.ThreadPool;

/**
 * Subclasses supply processPdu, and the listening state lives in the three instance fields.
 * getDefault holds a single shared instance until CloseTrapReceiver clears it.
 */
public abstract class TrapReceiver implements CommandResponder{
    /**
     * Lazily created by getDefault and reset to null by CloseTrapReceiver, so the next getDefault
     * builds a fresh receiver with an empty arp cache.
     */
    private static TrapReceiver defaultReceiver = null;

    public static final int RECEIVE = 1;
    public static final String LISTEN = "Listen";
    private ThreadPool threadPool;
    private Snmp snmp;
    private AbstractTransportMapping<? extends Address> abstractTransportMapping;
    
    
    /**
     * Listen replaces the transport, pool and session fields with new ones on each call and
     * returns a status text on success. Binding or listen failures propagate as IOException.
     */
    public synchronized String Listen(TransportIpAddress transportIpAddress) throws IOException{


        // Any address that is not a TcpAddress is cast to UdpAddress, so callers must pass one of
        // these two kinds.
        if(transportIpAddress instanceof TcpAddress){
            abstractTransportMapping = new DefaultTcpTransportMapping((TcpAddress) transportIpAddress);
        }
        else{
            abstractTransportMapping = new DefaultUdpTransportMapping((UdpAddress) transportIpAddress);
        }

        // Ten worker threads, so up to ten traps can be in processPdu at the same time.
        threadPool = ThreadPool.create("DispatcherPool", 10);

        // Wrapping MessageDispatcherImpl in MultiThreadedMessageDispatcher hands each incoming
        // message to the pool instead of the transport's listen thread.
        MessageDispatcher messageDispatcher = new MultiThreadedMessageDispatcher(threadPool, new MessageDispatcherImpl());

        //addMessageProcessingModels
        messageDispatcher.addMessageProcessingModel(new MPv1());
        messageDispatcher.addMessageProcessingModel(new MPv2c());

        //support 3des
        SecurityProtocols.getInstance().addDefaultProtocols();
        // This changes the process-wide SecurityProtocols singleton, not just this receiver.
        SecurityProtocols.getInstance().addPrivacyProtocol(new Priv3DES());

        //community
        CommunityTarget communityTarget = new CommunityTarget();
        communityTarget.setCommunity(new OctetString("public"));

        snmp = new Snmp(messageDispatcher,abstractTransportMapping);

        // The responder must be registered before listen starts, or the first traps would arrive
        // with no handler.
        snmp.addCommandResponder(this);
        abstractTransportMapping.listen();

        return "Listening on " + transportIpAddress;

    }

    /**
     * Teardown goes in this order: stop the transport first so no new messages arrive, then close
     * the session, then stop the worker pool. The fields are left set after closing, so
     * isListening reports from the closed mapping rather than from a null check.
     */
    public synchronized void Close() throws IOException{
        if(abstractTransportMapping != null){
            abstractTransportMapping.close();
            snmp.close();
            threadPool.stop();
            System.out.println(DebugLog.getCurrentTimeString(false) + String.format("Trap Listener(%1$s) close!",abstractTransportMapping.getListenAddress()));
        }
    }
    
    /**
     * This returns false before the first Listen, and afterwards defers to the transport's own
     * state.
     */
    public boolean isListening(){
        
        return (abstractTransportMapping != null) ? abstractTransportMapping.isListening() : false;
    }

    /**
     * The default receiver's processPdu picks its path by trap content. If all three traffic
     * arrays are present, it updates graph data. Otherwise it acts on a non-null device status
     * trap. Traps with neither are ignored.
     */
    public static TrapReceiver getDefault(){
        if(defaultReceiver == null){
            defaultReceiver = new TrapReceiver(){
                @Override
                public void processPdu(CommandResponderEvent event) {
                    TrapMessage trapMessage = new TrapMessage(event);
                    
                    String[] total = trapMessage.getTotal();
                    String[][] total24 = trapMessage.getTotal24();
                    String[][] total50 = trapMessage.getTotal50();
                    AMITTrap amitTrap = trapMessage.getDeviceStatus();
                    // A trap carrying traffic totals is never treated as a status trap, even if it
                    // also has a status.
                    if(total != null && total24 != null && total50 != null){
                        //set traffic (total/total24/total50)
                        GraphBasicClass ap = GraphDataManager.getDefault().getGraphBasicClass(trapMessage.getSourceIP());
                        if(ap != null){
                            ap.updateAllTrafficData(total,total24,total50);
                        }
                        else{
                            SNMP_Main.supervisor.Log(false,DebugLog.getCurrentTimeString(false) + "TrapReceiver warning: get unknow ap trap from " + trapMessage.getSourceIP());
                        }
                    }
                    else if(amitTrap != null){
                        try{
                            BasicClass basicClass = getBasicClass(trapMessage.getSourceIP());
                            SNMP_Main.supervisor.Log(false,DebugLog.getCurrentTimeString(false) + String.format("Received [%1$s] trap from %2$s(%3$s)!",amitTrap,trapMessage.getSourceIP(),basicClass != null ? basicClass.mac : null));
                            // PROPOSAL_Success, Can_config and PROPOSAL_Fail unlock the device.
                            // The three statuses in the next branch lock it. Enum.valueOf throws
                            // if APStatus has no constant with the same name as the trap.
                            if(amitTrap == AMITTrap.PROPOSAL_Success || amitTrap == AMITTrap.Can_config || amitTrap == AMITTrap.PROPOSAL_Fail){
                                //CAN COnfig
                                if(basicClass != null){
                                    basicClass.status_lock = false;
                                    basicClass.status = APStatus.valueOf(amitTrap.toString()).toString();
                                    SNMP_Main.supervisor.updateDevice(basicClass);
                                    // Dropping the cached MAC forces the next trap from this IP to
                                    // run arp again.
                                    arpList.remove(basicClass.address);
                                    GraphDataManager.getDefault().updateChangingStateForTrap(basicClass,1);
                                }
                            }
                            else if(amitTrap == AMITTrap.PROPOSAL_Receive || amitTrap == AMITTrap.PROPOSAL_Set || amitTrap == AMITTrap.Cannot_config){
                                //Cannot config
                                if(basicClass != null){
                                    // These lock the device, and the graph manager is told state 2
                                    // where the unlocking branch passes 1.
                                    basicClass.status_lock = true;
                                    basicClass.status = APStatus.valueOf(amitTrap.toString()).toString();
                                    SNMP_Main.supervisor.updateDevice(basicClass);
                                    GraphDataManager.getDefault().updateChangingStateForTrap(basicClass,2);
                                }
                            }
                            else if(amitTrap == AMITTrap.FTPFWUPGRADE_Fail){
                                FirmwareUpgrade_FTP firmwareUpgrade_FTP;
                                // Only the first upgrade whose address equals the trap's source IP
                                // is stopped, because of the break.
                                for(Iterator iter = CompositeSystemTools.firmwareUpgrades.iterator();iter.hasNext();){
                                    firmwareUpgrade_FTP = (FirmwareUpgrade_FTP)iter.next();
                                    if(trapMessage.getSourceIP().equals(firmwareUpgrade_FTP.getAddress())){
                                        firmwareUpgrade_FTP.Stop();
                                        break;
                                    }
                                }
                            }

                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }


                }
                // Maps source IP to device MAC. It is filled only when an IP is first resolved and
                // a device matches, and it is cleared per IP by the unlocking traps.
                HashMap<String,String> arpList = new HashMap<String, String>();

                // A cached MAC is tried first. If no stored device has that MAC any more, arp is
                // run again, but the cache entry is not updated. This returns null when no device
                // matches.
                private BasicClass getBasicClass(String address) throws IOException{
                    XMLDevice xmlDevice = new XMLDevice();
                    String mac=null;
                    BasicClass basicClass = null;
                    if(arpList.get(address) == null){
                        mac = getMAC(address);
                        xmlDevice.getClass();
                        basicClass = xmlDevice.findFirstDevice("MAC",mac);

                        if(basicClass != null){
                            arpList.put(address,basicClass.mac);
                        }
                    }
                    else{
                        xmlDevice.getClass();
                        basicClass = xmlDevice.findFirstDevice("MAC",arpList.get(address));
                        if(basicClass == null){//MAC changed
                            mac = getMAC(address);
                            xmlDevice.getClass();
                            basicClass = xmlDevice.findFirstDevice("MAC", mac);
                        }
                    }
                    return basicClass;
                }

                // This runs the platform's arp command for one IP and reads the first output line
                // that contains the IP and a parsable MAC. It returns the MAC as upper-case
                // colon-separated octets, or null when no line matches.
                private String getMAC(String address) throws IOException{
                    Runtime runtime = Runtime.getRuntime();
                    Process process = null;
                    
                    String line = null;

                    // 0: Windows, 1: Mac, 2: Linux
                    int os = AMITTools.getCurrentOSType();
                    // The os value from AMITTools is 0 for Windows and 1 or 2 for Mac or Linux,
                    // per the comment above. Windows uses "arp -a" and the others use "arp -n".
                    if(os == 0){
                        process = runtime.exec(String.format("arp -a %1$s",address));
                    }
                    else if(os == 1 || os == 2){
                        process = runtime.exec(String.format("arp -n %1$s",address));
                    }

                    InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());   
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);   
                    while((line = bufferedReader.readLine())!= null){
                        if(line.contains(address)){
                            int start = line.indexOf("-");
                            int end = line.lastIndexOf("-");

                            if(os == 0){
                                if(start != -1 && end > start){
                                    // On Windows, the MAC is taken from two characters before the
                                    // first dash to two after the last. For example,
                                    // "00-11-22-33-44-55" becomes "00:11:22:33:44:55".
                                    String HardwareAddress = line.substring(start-2,end+3);                        
                                    HardwareAddress = HardwareAddress.replace("-", ":");
                                    HardwareAddress = HardwareAddress.toUpperCase();
                                    return HardwareAddress;
                                }
                            }
                            else if(os == 1 || os == 2){
                                //00:11:22:33:44:55
                                start =  line.indexOf(":");
                                end =  line.lastIndexOf(":");

                                if(start != -1 && end > start){
                                    // The same slice is taken around the colons, which can pick up
                                    // a leading or trailing space when an end octet is a single
                                    // digit. That is why spaces are stripped per octet below.
                                    String HardwareAddress = line.substring(start-2,end+3);

                                    String[] HAs = HardwareAddress.split(":");
                                    HardwareAddress= "";

                                    for(int i =0; i<HAs.length;i++){
                                        HAs[i] = HAs[i].replaceAll(" ", "");
                                        // Parsing each octet as hex and reformatting with %02x
                                        // pads short octets. For example, "0:1b:2c:3:4:5" becomes
                                        // "00:1b:2c:03:04:05", then "00:1B:2C:03:04:05" after
                                        // toUpperCase.
                                        HAs[i] = Integer.valueOf(HAs[i], 16).toString();
                                        HAs[i] =  String.format("%02x",Integer.parseInt(HAs[i]));
                                        if(i < HAs.length -1){
                                            HardwareAddress += HAs[i];
                                            HardwareAddress += ":";
                                        }
                                        else{
                                            HardwareAddress += HAs[i];
                                        }
                                    }

                                    HardwareAddress = HardwareAddress.toUpperCase();
                                    return HardwareAddress;
                                }
                            }
                        }
                    }  
                    // Reached when the command output has no line with both the IP and a MAC, such
                    // as when there is no arp entry.
                    return null;
                }
            };

        }
        return defaultReceiver;
    }
    
    /**
     * An IOException from Close is swallowed, and the singleton is cleared either way.
     */
    public static void CloseTrapReceiver() {
        if(defaultReceiver != null){
            try {
                defaultReceiver.Close();
            } catch (IOException ex) {
                
            }
        }
        defaultReceiver = null;
    }
}
