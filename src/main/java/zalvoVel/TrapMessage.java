/*
 * Turns an SNMP4J notification event into string fields and decoded values. The constructor reads
 * the event's PDU, takes the sender from the v1 agent address or the transport peer, and records
 * the header fields and v1 trap fields. It then renders every variable binding as text, and along
 * the way it fills the traffic tables and the device status for bindings whose OID matches a
 * Traffic or AMITTrap entry. Any PDU type other than TRAP, V1TRAP, REPORT or RESPONSE, such as an
 * INFORM, is answered through the event's message dispatcher. When the PDU is null, every field
 * keeps its initial "" or null.
 */
package zalvoVel;

import zalvoVel.enumDef.Trap.AMITTrap;
import zalvoVel.enumDef.Trap.Traffic;

import java.util.Vector;

import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.log.LogFactory;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.tools.console.SnmpRequest;

public class TrapMessage {
    
    /**
     * Host part of the sender: the v1 agent address for V1TRAP PDUs, or the peer address with its
     * port cut off for every other type.
     */
    private String sourceIP = "";
    
    private String version = "";
    private String type = "";
    
    private String requestID = "";
    private String errorIndex = "";
    private String errorStatus = "";
    private String errorStatusText = "";
    
    private String v1AgentAddress = "";
    private String v1Enterprise = "";
    private String v1GenericTrap = "";
    private String v1SpecificTrap = "";
    private String v1Timestamp = "";
    
    /**
     * One line per binding in the form "oid :  (type) value"; stays null when the event carries no
     * PDU.
     */
    public StringBuffer variableBindings = null;
    
    /**
     * Comma-separated fields of the first non-empty '@' segment of the TotalTraffic binding; null
     * until such a binding arrives.
     */
    private String[] total = null;
    /**
     * One row per '@' segment, starting at the first segment that contains a comma, with three
     * columns per row; the columns have no data when a segment has fewer than three fields.
     */
    private String[][] total24 = null;
    private String[][] total50 = null;
    
    /**
     * The last AMITTrap matched among the bindings, so later bindings overwrite earlier ones.
     */
    private AMITTrap device_status = null;
    
    public TrapMessage(CommandResponderEvent event){
        PDU pdu = event.getPDU();
        if(pdu != null){
            int pduType = pdu.getType();
            setType(pdu.getType());
            // A v1 trap carries its agent's address inside the PDU, and that address can differ
            // from the transport sender.
            if(pduType == PDU.V1TRAP){
                PDUv1 pdUv1 = (PDUv1)pdu;
                setSourceIP(pdUv1.getAgentAddress());
            }
            else{
                setSourceIP(event.getPeerAddress());
            }
            setVersion(event.getMessageProcessingModel());
            setRequestID(pdu.getRequestID());
            setErrorIndex(pdu.getErrorIndex());
            setErrorStatus(pdu.getErrorStatus());
            setErrorStatusText(pdu.getErrorStatusText());
            if(pduType == PDU.V1TRAP){
                PDUv1 pdUv1 = (PDUv1)pdu;
                setV1Enterprise(pdUv1.getEnterprise());
                setV1GenericTrap(pdUv1.getGenericTrap());
                setV1SpecificTrap(pdUv1.getSpecificTrap());
                setV1Timestamp(pdUv1.getTimestamp());
            }
            setVariableBinding(pdu.getVariableBindings());
            // Unconfirmed or reply PDUs get no answer; the remaining types expect a RESPONSE, or
            // the sender would keep retrying.
            if(pduType != PDU.TRAP &&
                    pduType != PDU.V1TRAP &&
                    pduType != PDU.REPORT &&
                    pduType != PDU.RESPONSE){
                informResponse(event);
            }
        }
    }

    /**
     * Prints every field to standard output for debugging; setVariableBinding must have run first,
     * because variableBindings is dereferenced.
     */
    private void output() {
        System.out.println("========== TrapMessage - Output ==========");
        System.out.println("sourceIP = " + sourceIP);
        System.out.println("type = " + type);
        System.out.println("version = " + version);
        System.out.println("requestID = " + requestID);
        System.out.println("errorIndex = " + errorIndex);
        System.out.println("errorStatus = " + errorStatus);
        System.out.println("errorStatusText = " + errorStatusText);
        
        System.out.println("v1AgentAddress = " + v1AgentAddress);
        System.out.println("v1Enterprise = " + v1Enterprise);
        System.out.println("v1GenericTrap = " + v1GenericTrap);
        System.out.println("v1SpecificTrap = " + v1SpecificTrap);
        System.out.println("v1Timestamp = " + v1Timestamp);
        
        System.out.println("variableBindings = \n" + variableBindings.toString());
        
        System.out.println("========== /TrapMessage - Output/ ==========");
    }

    ////////////////////////////////////////////////////////////////////////////
    // Set
    ////////////////////////////////////////////////////////////////////////////
    private void setSourceIP(Address peerAddress) {
        String addr = peerAddress.toString();
        sourceIP = addr.substring(0,addr.indexOf("/"));
    }

    private void setSourceIP(IpAddress pduV1AgentAddress) {
        sourceIP = pduV1AgentAddress.toString();
    }

    private void setVersion(int messageProcessingModel) {
        version = String.valueOf(messageProcessingModel);
    }

    private void setType(int pduType) {
        type = String.valueOf(pduType);
    }
    
    private void setRequestID(Integer32 pduRequestID) {
        requestID = String.valueOf(pduRequestID);
    }

    private void setErrorIndex(int pduErrorIndex) {
        errorIndex = String.valueOf(pduErrorIndex);
    }

    private void setErrorStatus(int pduErrorStatus) {
        errorStatus = String.valueOf(pduErrorStatus);
    }

    private void setErrorStatusText(String pduErrorStatusText) {
        errorStatusText = String.valueOf(pduErrorStatusText);
    }

    private void setV1Enterprise(OID pduV1Enterprise) {
        v1Enterprise = pduV1Enterprise.toString();
    }

    private void setV1GenericTrap(int pduV1GenericTrap) {
        v1GenericTrap = String.valueOf(pduV1GenericTrap);
    }
    
    private void setV1SpecificTrap(int pduV1SpecificTrap) {
        v1SpecificTrap = String.valueOf(pduV1SpecificTrap);
    }

    /**
     * The argument is in hundredths of a second, so it is multiplied by 10 to get milliseconds and
     * then split by division. For example, 8640123 becomes 86401230 ms, which gives 1 day, 0
     * hours, 0 minutes, 1 second and 230 msec; msec is therefore always a multiple of 10.
     */
    public void setV1Timestamp(long pduV1Timestamp) {
        //10 millisec => days:hour:min:sec
        int ss = 1000;
        int mi = 60 * ss;
        int hh = 60 * mi;
        int dd = 24 * hh;
        
        long day = (long)(pduV1Timestamp * 10)/dd;
        long hour = (long)(pduV1Timestamp * 10 - day*dd)/hh;
        long min = (long)(pduV1Timestamp * 10 - day*dd - hour*hh)/mi;
        long sec = (long)(pduV1Timestamp * 10 - day*dd - hour*hh - min*mi)/ss;
        long msec = (long)(pduV1Timestamp * 10 - day*dd - hour*hh - min*mi - sec*ss);
        
        v1Timestamp = String.valueOf(String.format("%1$d Day : %2$d Hour : %3$d Min : %4$d Sec : %5$d Msec", day,hour,min,sec,msec));
    }
    
    /**
     * Rebuilds the text from scratch, so calling it again discards earlier bindings. It also
     * passes each binding's OID and value to the traffic and status extractors in vector order.
     */
    public void setVariableBinding(Vector<? extends VariableBinding> pduVariableBindings) {
        variableBindings = new StringBuffer();
        for(int i =0; i < pduVariableBindings.size(); i++){
            String oid = pduVariableBindings.get(i).getOid().toString();
            String type = SyntaxToString.TypeTransform(pduVariableBindings.get(i));
            String value = SyntaxToString.VariableTransform(pduVariableBindings.get(i).getVariable());
            
            variableBindings.append(oid);
            variableBindings.append(" : ");
            variableBindings.append(" (");
            variableBindings.append(type);
            variableBindings.append(") ");
            variableBindings.append(value);
            variableBindings.append("\n");
            
            // Each binding is checked against both lookups, so one binding can feed both a traffic
            // table and the device status.
            setTraffic(oid,value);
            setConfigStatus(oid,value);
        }
        
    }

    private void setTraffic(String oid,String value) {
        Traffic traffic = Traffic.getTraffic(oid);
        // OIDs with no Traffic match return null and are ignored, so unrelated bindings leave the
        // tables untouched.
        if(traffic != null){
            switch(traffic){
                case TotalTraffic:
                    setTotal(value);
                    break;
                case Traffic24:
                    setTotal24(value);
                    break;
                case Traffic50:
                    setTotal50(value);
                    break;
            }
        }
    }

    private void setTotal(String value) {
        //<testStr>:::@aaa,bbb,ccc@
        String[] values = value.split("@");
        for(String str : values){
            if(str.length()>0){
                total = str.split(",");
                break;
            }
        }
    }

    private void setTotal24(String value) {
        //@aa,bb,cc@aa,bb,cc@
        String[] vaps = value.split("@");
        // Starts at the array length, so when no segment contains a comma the second loop does not
        // run and total24 keeps its previous value.
        int minusHead = vaps.length;
        
        for(int i = 0; i<vaps.length; i++){
            if(vaps[i].length() > 0 && vaps[i].indexOf(",") != -1){
                // Rows are counted from the first comma segment to the end. For example,
                // "@a,b,c@d,e@" splits into ["", "a,b,c", "d,e"], giving minusHead 1 and a 2x3
                // table of [a,b,c] and [d,e,null].
                total24 = new String[vaps.length-i][3];
                minusHead = i;
                break;
            }
        }
        for(int i = minusHead; i < vaps.length; i++){
            if(vaps[i].length() > 0){
                String[] total = vaps[i].split(",");
                // Fields beyond the third are dropped, and an empty segment after the start leaves
                // its row all null.
                int columns = Math.min(total.length, total24[i-minusHead].length);
                for(int j=0; j<columns; j++){
                    total24[i-minusHead][j] = total[j];
                }
            }
        }
    }

    private void setTotal50(String value) {
        //@aa,bb,cc@aa,bb,cc@
        String[] vaps = value.split("@");
        int minusHead = vaps.length;
        
        for(int i = 0; i<vaps.length; i++){
            if(vaps[i].length() > 0 && vaps[i].indexOf(",") != -1){
                total50 = new String[vaps.length-i][3];
                minusHead = i;
                break;
            }
        }
        for(int i = minusHead; i < vaps.length; i++){
            if(vaps[i].length() > 0){
                String[] total = vaps[i].split(",");
                int columns = Math.min(total.length, total50[i-minusHead].length);
                for(int j=0; j<columns; j++){
                    total50[i-minusHead][j] = total[j];
                }
            }
        }
    }

    private void setConfigStatus(String oid,String value) {
        AMITTrap amitTrap = AMITTrap.getAMITTrap(oid);
        if(amitTrap != null){
            // For these two entries the binding's value, not its OID, names the actual status, so
            // the value itself is looked up; an unknown value clears device_status instead of
            // keeping a stale one.
            if(amitTrap == AMITTrap.PROPOSAL || amitTrap == AMITTrap.FTPFWUPGRADE){
                amitTrap = AMITTrap.getAMITTrap(value);
                if(amitTrap != null){
                    device_status = amitTrap;
                }
                else{
                    device_status = null;
                }
            }
            else{
                device_status = amitTrap;
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////
    // Request Response
    ////////////////////////////////////////////////////////////////////////////
    private void informResponse(CommandResponderEvent event){
        System.out.println(DebugLog.getCurrentTimeString(true) + "Inform response!!!");
        PDU pdu = event.getPDU();
        pdu.setErrorIndex(0);
        pdu.setErrorStatus(0);
        pdu.setType(PDU.RESPONSE);
        try{
            event.getMessageDispatcher().returnResponsePdu(
                    event.getMessageProcessingModel(),
                    event.getSecurityModel(),
                    event.getSecurityName(),
                    event.getSecurityLevel(),
                    pdu,
                    event.getMaxSizeResponsePDU(),
                    event.getStateReference(),
                    new StatusInformation());
        }
        catch(MessageException e){
            System.err.println(DebugLog.getCurrentTimeString(true) + "Error while sending response: " + e.getMessage());
            LogFactory.getLogger(SnmpRequest.class).error(e);
        }
    }
    ////////////////////////////////////////////////////////////////////////////
    // Get
    ////////////////////////////////////////////////////////////////////////////
    public String getSourceIP() {
        return sourceIP;
    }
    
    public String getVersion() {
        return version;
    }

    public String getType() {
        return type;
    }

    public String getRequestID() {
        return requestID;
    }

    public String getErorIndex() {
        return errorIndex;
    }

    public String getErrorStatus() {
        return errorStatus;
    }

    public String getErrorStatusText() {
        return errorStatusText;
    }

    public String getv1AgentAddress() {
        return v1AgentAddress;
    }

    public String getv1Enterprise() {
        return v1Enterprise;
    }

    public String getv1GenericTrap() {
        return v1GenericTrap;
    }

    public String getv1SpecificTrap() {
        return v1SpecificTrap;
    }

    public String getv1Timestamp() {
        return v1Timestamp;
    }

    /**
     * Returns the internal array itself, so changes made by a caller also change this object's
     * state; the same holds for the two table getters below.
     */
    public String[] getTotal() {
        return total;
    }

    public String[][] getTotal24() {
        return total24;
    }
    
    public String[][] getTotal50() {
        return total50;
    }

    public AMITTrap getDeviceStatus() {
        return device_status;
    }
}
