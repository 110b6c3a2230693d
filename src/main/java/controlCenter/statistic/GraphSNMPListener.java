/*
 * Callbacks for an SNMP request: success passes the returned bindings, and failure passes the IP
 * and response PDU.
 */
package controlCenter.statistic;

import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.smi.VariableBinding;

public interface GraphSNMPListener {
    public abstract void requestSuccess(Vector<? extends VariableBinding> vbsReault);
    
    public abstract void requestFailed(String ip, PDU responsePDU);
    
}
