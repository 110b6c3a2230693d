/*
 * Maps SNMP version names to numeric codes: v1 to 0, v2c to 1, v3 to 3.
 */
package zalvoVel.enumDef.SNMPInfo;

public enum SNMPVersion {
    v1(0), v2c(1), v3(3);

    private int version = 0;

    private SNMPVersion(int version) {
        this.version = version;
    }

    public int getValue() {
        return version;
    }

    public static int getVersion(String ver)
    {
        // Gives the same number as getValue on the named constant; an unknown or differently cased
        // name throws IllegalArgumentException, so -1 is never returned.
        SNMPVersion snmpVersion = SNMPVersion.valueOf(SNMPVersion.class, ver);
        int version = -1;
        switch(snmpVersion)
        {
            case v1:
                version = 0;
                break;

            case v2c:
                version = 1;
                break;

            case v3:
                version = 3;
                break;
        }

        return version;
    }

    /**
     * Names come from toString, so each one is a name getVersion accepts, e.g. "v2c".
     */
    public static String[] toStringValues() {
        String[] values = new String[SNMPVersion.values().length];;

        for(int i = 0; i < values.length; i++) {
            values[i] = SNMPVersion.values()[i].toString();
        }

        return values;
    }

}
