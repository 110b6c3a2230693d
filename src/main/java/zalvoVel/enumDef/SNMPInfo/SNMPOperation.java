/*
 * Enum of the SNMP operations, with their constant names gathered as strings in declaration order,
 * Set last.
 */
package zalvoVel.enumDef.SNMPInfo;

public enum SNMPOperation {
    Get, GetBulk, GetNext, Walk, GetSubtree, Set;

    public static String[] toStringValues() {
        String[] values = new String[SNMPOperation.values().length];

        for(int i = 0; i < values.length; i++) {
            values[i] = SNMPOperation.values()[i].toString();
        }

        return values;
    }

}
