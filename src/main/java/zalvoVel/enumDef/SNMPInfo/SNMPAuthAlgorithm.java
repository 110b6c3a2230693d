/*
 * Names the two supported SNMP authentication algorithms and turns a name such as "SHA" into the
 * matching SNMP4J protocol OID; toStringValues gives the names in declaration order.
 */
package zalvoVel.enumDef.SNMPInfo;

import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.smi.OID;

public enum SNMPAuthAlgorithm {
    MD5, SHA;

    // Maps the algorithm name to the SNMP4J authentication protocol OID
    public static OID transOid(String auth) {

        // Matches the exact, case-sensitive constant name; an unknown name throws
        // IllegalArgumentException rather than yielding null.
        SNMPAuthAlgorithm authAlgorithm = SNMPAuthAlgorithm.valueOf(SNMPAuthAlgorithm.class, auth);
        OID oid = null;

        switch (authAlgorithm) {
            case MD5:
                oid = AuthMD5.ID;
                break;
            case SHA:
                oid = AuthSHA.ID;
                break;
        }

        return oid;
    }

    public static String[] toStringValues() {
        String[] values = new String[SNMPAuthAlgorithm.values().length];;

        for(int i = 0; i < values.length; i++) {
            values[i] = SNMPAuthAlgorithm.values()[i].toString();
        }

        return values;
    }
}
