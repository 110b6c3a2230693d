package zalvoVel.enumDef.SNMPSetting;

/**
 * No display titles or device codes are defined here. The constant names and their ordinals are
 * all this type provides.
 */
public enum APInfo_Country {
    US,
    Europe,
    SPAIN,
    FRANCE,
    JAPAN_14,
    JAPAN_1_14,
    ISRAEL_3_9,
    ISREAL_5_13,
    FF
}
