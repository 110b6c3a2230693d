/*
 * Pairs each transmit power setting's display title with a numeric code and converts both ways.
 * The codes do not equal the percentages in the titles: "100%" is 60, "50%" is 30, and "Unlimited"
 * is 100. getTitleList lists the titles by hand, so a new constant must be added there as well as
 * in both lookups.
 */
package zalvoVel.enumDef.SNMPSetting;

public enum APAdvWifi_TransmitPower {
    /**
     * Unlimited uses 100 as its code, which is easy to confuse with the "100%" title that belongs
     * to Percentage100.
     */
    Unlimited("Unlimited",              100),
    Percentage100("100%",               60),
    Percentage50("50%",                 30),
    Percentage25("25%",                 15),
    Percentage12("12%",                 9);

    private String title;
    private int value;

    private APAdvWifi_TransmitPower(String title, int value) {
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
     * The argument is a code, not a percentage: 60 returns Percentage100 and 100 returns
     * Unlimited; any other number, such as 50, returns null.
     */
    public static APAdvWifi_TransmitPower getTransmitPower(int index) {
        switch (index) {
            case 100:
                return APAdvWifi_TransmitPower.Unlimited;
            case 60:
                return APAdvWifi_TransmitPower.Percentage100;
            case 30:
                return APAdvWifi_TransmitPower.Percentage50;
            case 15:
                return APAdvWifi_TransmitPower.Percentage25;
            case 9:
                return APAdvWifi_TransmitPower.Percentage12;
            default:
                return null;
        }
    }


    /**
     * Exact, case-sensitive match including the percent sign, so "50" returns null while "50%"
     * returns Percentage50; a null title throws NullPointerException.
     */
    public static APAdvWifi_TransmitPower getTransmitPower(String title) {
        if (title.equals(Unlimited.getTitle()))
            return APAdvWifi_TransmitPower.Unlimited;
        if (title.equals(Percentage100.getTitle()))
            return APAdvWifi_TransmitPower.Percentage100;
        if (title.equals(Percentage50.getTitle()))
            return APAdvWifi_TransmitPower.Percentage50;
        if (title.equals(Percentage25.getTitle()))
            return APAdvWifi_TransmitPower.Percentage25;
        if (title.equals(Percentage12.getTitle()))
            return APAdvWifi_TransmitPower.Percentage12;

        return null;
    }

    /**
     * Returns a new array each call, from Unlimited down to "12%", in the same order as the
     * constants are declared.
     */
    public static String[] getTitleList() {
        return new String[]{
                Unlimited.getTitle(),
                Percentage100.getTitle(),
                Percentage50.getTitle(),
                Percentage25.getTitle(),
                Percentage12.getTitle()
        };
    }
}
