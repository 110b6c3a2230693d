package zalvoVel.enumDef.SNMPSetting;

/**
 * Only two modes are defined, with no codes or titles.
 */
public enum APInfo_OpsMode {
    DHCP,
    Static
}
