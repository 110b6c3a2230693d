/*
 * Binds named device settings to SNMP OID strings, and gives the value to set for the reboot and
 * reset-to-defaults entries: "1" when enabled, "0" otherwise.
 */
package zalvoVel.enumDef.SNMPInfo;

public enum SNMPOID {
    SSID("1.3.6.1.4.1.12823.1.3.9.4.2.0"),
    SysReboot(".1.3.6.1.4.1.12823.3.3.9.5.3.4.3.0"),
    SysResetToDefault(".1.3.6.1.4.1.12823.3.3.9.5.3.4.2.0"),
    Interface("1.3.6.1.2.1.2");

    private String oid;

    private SNMPOID(String oid) {
        this.oid = oid;
    }

    public String getOID() {
        return this.oid;
    }

    public String getValue(boolean enable) {

        switch (this) {
            case SysReboot:
                return (enable ? "1" : "0");
            case SysResetToDefault:
                return (enable ? "1" : "0");

            // SSID and Interface have no set value here, so callers get null.
            default:
                return null;
        }
    }
}
