/*
 * Lists the SNMP operations; the version-1 subset leaves out only GETBULK.
 */
package zalvoVel.enumDef.SNMPInfo;

public enum SNMPCommands {
    GET, GETBULK, GETNEXT, GETWALK, GETSUBTREE, SET;

    public static SNMPCommands[] getV1Commm() {

        return new SNMPCommands[] { GET, GETNEXT, GETWALK, GETSUBTREE, SET };
    }
}
