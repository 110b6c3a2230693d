/*
 * Pairs each regulatory domain's display title with its numeric code, and turns either form back
 * into the constant.
 */
package zalvoVel.enumDef.SNMPSetting;

public enum APAdvWifi_RegulatoryDomain {
    US_ch1_11("US(1-11)",       0x00),
    Europe_ch1_13("Europe(1-13)",   0x01);

    private String title;
    private int value;

    private APAdvWifi_RegulatoryDomain(String title, int value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle()
    {
        return this.title;
    }

    public int getValue()
    {
        return this.value;
    }

    /**
     * Codes other than 0 and 1 return null rather than throwing.
     */
    public static APAdvWifi_RegulatoryDomain getRegulatoryDomain(int index) {
        switch (index) {
            case 0x00:
                return APAdvWifi_RegulatoryDomain.US_ch1_11;
            case 0x01:
                return APAdvWifi_RegulatoryDomain.Europe_ch1_13;
            default:
                return null;
        }
    }

    /**
     * Needs an exact, case-sensitive title such as "Europe(1-13)"; a null title throws
     * NullPointerException because equals is called on it.
     */
    public static APAdvWifi_RegulatoryDomain getRegulatoryDomain(String title) {
        if (title.equals(US_ch1_11.getTitle()))
            return APAdvWifi_RegulatoryDomain.US_ch1_11;
        if (title.equals(Europe_ch1_13.getTitle()))
            return APAdvWifi_RegulatoryDomain.Europe_ch1_13;
        return null;
    }
}
