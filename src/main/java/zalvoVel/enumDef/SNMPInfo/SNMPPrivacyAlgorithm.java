/*
 * Names the five SNMP privacy algorithms and turns a name into the matching SNMP4J privacy
 * protocol OID; toStringValues lists the names in declaration order, for example to offer as
 * choices.
 */
package zalvoVel.enumDef.SNMPInfo;

import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.smi.OID;

public enum SNMPPrivacyAlgorithm {
    /**
     * The leading underscore makes _3DES a legal identifier, so callers must pass "_3DES", which
     * is also the name toStringValues reports.
     */
    DES, _3DES, AES, AES192, AES256;

    // Maps the algorithm name to the SNMP4J privacy protocol OID
    public static OID transOid(String priv) {

        // Matches the exact, case-sensitive constant name; an unknown name throws
        // IllegalArgumentException, and null throws NullPointerException.
        SNMPPrivacyAlgorithm privAlgorithm = SNMPPrivacyAlgorithm.valueOf(SNMPPrivacyAlgorithm.class, priv);
        OID oid = null;

        switch (privAlgorithm) {
            case DES:
                oid = PrivDES.ID;
                break;
            case _3DES:
                oid = Priv3DES.ID;
                break;
            // The plain AES name selects the 128-bit AES protocol.
            case AES:
                oid = PrivAES128.ID;
                break;
            case AES192:
                oid = PrivAES192.ID;
                break;
            case AES256:
                oid = PrivAES256.ID;
                break;
        }

        return oid;
    }

    public static String[] toStringValues() {
        String[] values = new String[SNMPPrivacyAlgorithm.values().length];;

        for(int i = 0; i < values.length; i++) {
            values[i] = SNMPPrivacyAlgorithm.values()[i].toString();
        }

        return values;
    }
}
