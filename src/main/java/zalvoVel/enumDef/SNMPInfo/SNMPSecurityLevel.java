/*
 * Enum of the three SNMP security levels, with their names gathered as strings in declaration
 * order.
 */
package zalvoVel.enumDef.SNMPInfo;

public enum SNMPSecurityLevel {
    noAuthNoPriv, authNoPriv, authPriv;

    public static String[] toStringValues() {
        String[] values = new String[SNMPSecurityLevel.values().length];

        for(int i = 0; i < values.length; i++) {
            values[i] = SNMPSecurityLevel.values()[i].toString();
        }

        return values;
    }

}
