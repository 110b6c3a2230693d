/*
 * Turns SNMP4J variables into text. One method renders a value by its SMI syntax, and the other
 * names the syntax of a binding. Both return null for any syntax they do not list.
 */
package zalvoVel;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class SyntaxToString {
	/**
	 * TrafficListener parses the returned text as a number, and GetInterface compares it with an
	 * end-of-walk marker.
	 */
	public static String VariableTransform(Variable variable) {
		// Each case casts to the class that matches the syntax tag. The two no-such exceptions
		// yield fixed messages instead of a value.
		switch (variable.getSyntax()) {
		case SMIConstants.SYNTAX_COUNTER32:
			Counter32 counter32 = (Counter32) variable;
			return counter32.toString();

		case SMIConstants.SYNTAX_COUNTER64:
			Counter64 counter64 = (Counter64) variable;
			return counter64.toString();
		case SMIConstants.SYNTAX_INTEGER:
			Integer32 integer32 = (Integer32) variable;
			return integer32.toString();
		case SMIConstants.SYNTAX_IPADDRESS:
			IpAddress ipAddress = (IpAddress) variable;
			return ipAddress.toString();
		case SMIConstants.EXCEPTION_NO_SUCH_INSTANCE:
			return "No Such Instance!";
		case SMIConstants.EXCEPTION_NO_SUCH_OBJECT:
			return "No Such Object!";
		case SMIConstants.SYNTAX_GAUGE32:
			Gauge32 gauge32 = (Gauge32) variable;
			return gauge32.toString();
		case SMIConstants.SYNTAX_OBJECT_IDENTIFIER:
			OID oid = (OID) variable;
			return oid.toString();
		case SMIConstants.SYNTAX_OCTET_STRING:
			OctetString octetString = new OctetString((OctetString) variable);
			return octetString.toString();
		case SMIConstants.SYNTAX_TIMETICKS:
			TimeTicks timeTicks = (TimeTicks) variable;
			return timeTicks.toString();
		default:
			return null;
		}
	}

	public static String TypeTransform(VariableBinding variableBinding) {
		// The exception syntaxes are not listed here, so a no-such binding gets null, unlike in
		// VariableTransform.
		switch (variableBinding.getSyntax()) {
		case SMIConstants.SYNTAX_COUNTER32:
			return "Counter32";

		case SMIConstants.SYNTAX_COUNTER64:
			return "Counter64";
		case SMIConstants.SYNTAX_INTEGER:
			return "Integer";
		case SMIConstants.SYNTAX_IPADDRESS:
			return "IPAddress";
		case SMIConstants.SYNTAX_GAUGE32:
			return "Gauge32";
		case SMIConstants.SYNTAX_OBJECT_IDENTIFIER:
			return "OID";
		case SMIConstants.SYNTAX_OCTET_STRING:
			return "OctetString";
		case SMIConstants.SYNTAX_TIMETICKS:
			return "Timeticks";
		default:
			return null;
		}
	}
}
