/*
 * Lists the selectable transmit rates, each with a display title and a numeric code, and converts
 * in both directions. getTXRates(int) turns a code into a constant, getTXRates(String) turns a
 * display title into one, and getTitleList builds the titles for a selection list. The list
 * follows declaration order, not code order, so the position of a title in that list is not its
 * code. Adding a rate means adding a constant, a case in the int switch and a check in the title
 * lookup, or one of the conversions will return null for it.
 */
package zalvoVel.enumDef.SNMPSetting;

/**
 * The 37 constants are declared from Best, through MCS 23 down to MCS 0, and then the plain rates
 * from 54 down to 1; this order is the order of getTitleList.
 */
public enum APAdvWifi_TXRates {
    /**
     * Best carries code 0x3C, far above the contiguous 0x00 to 0x23 range of the other constants.
     */
    Best("Best",            0x3C),
    /**
     * Each MCS title gives the index and then two figures, the second in brackets, as the text
     * shown to the user; the constant name holds the same digits with the dots removed.
     */
    MCS23_195_405_("MCS 23 - 195[405]",     0x23),
    MCS22_175_3645_("MCS 22 - 175[364.5]",     0x22),
    MCS21_156_324_("MCS 21 - 156[324]",   0x21),
    MCS20_117_243_("MCS 20 - 117[243]",   0x20),
    MCS19_78_162_("MCS 19 - 78[162]",     0x1F),
    MCS18_585_1215_("MCS 18 - 58.5[121.5]",   0x1E),
    MCS17_39_81_("MCS 17 - 39[81]",     0x1D),
    MCS16_195_405_("MCS 16 - 19.5[40.5]",   0x1C),
    MCS15_130_270_("MCS 15 - 130[270]",     0x1B),
    MCS14_117_243_("MCS 14 - 117[243]",     0x1A),
    MCS13_104_216_("MCS 13 - 104[216]",     0x19),
    MCS12_78_162_("MCS 12 - 78[162]",     0x18),
    MCS11_52_108_("MCS 11 - 52[108]",     0x17),
    MCS10_39_81_("MCS 10 - 39[81]",     0x16),
    MCS9_26_54_("MCS 9 - 26[54]",       0x15),
    MCS8_13_27_("MCS 8 - 13[27]",       0x14),
    MCS7_65_135_("MCS 7 - 65[135]",     0x13),
    MCS6_585_1215_("MCS 6 - 58.5[121.5]",     0x12),
    MCS5_52_108_("MCS 5 - 52[108]",   0x11),
    MCS4_39_81_("MCS 4 - 39[81]",     0x10),
    MCS3_26_54_("MCS 3 - 26[54]",     0x0F),
    MCS2_195_405_("MCS 2 - 19.5[40.5]",   0x0E),
    MCS1_13_27_("MCS 1 - 13[27]",     0x0D),
    MCS0_65_135_("MCS 0 - 6.5[13.5]", 0x0C),
    /**
     * Plain rates use codes 0x00 to 0x0B, below the MCS codes, which start at 0x0C.
     */
    TXRates54("54",               0x0B),
    TXRates48("48",               0x0A),
    TXRates36("36",               0x09),
    TXRates24("24",               0x08),
    TXRates18("18",               0x07),
    TXRates12("12",               0x06),
    TXRates9("9",                 0x05),
    TXRates6("6",                 0x04),
    /**
     * The codes are not sorted by rate: "1", "2", "5.5" and "11" take 0x00 to 0x03, and "6"
     * through "54" follow from 0x04 to 0x0B.
     */
    TXRates11("11",               0x03),
    TXRates5_5("5.5",               0x02),
    TXRates2("2",               0x01),
    TXRates1("1",                 0x00);

    /**
     * Display text, compared with exact equality by getTXRates(String), so every title must stay
     * unique.
     */
    private String title;
    /**
     * Numeric code for the rate, which getTXRates(int) maps back to this constant.
     */
    private int value;

    private APAdvWifi_TXRates(String title, int value) {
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
     * Each code from 0x00 to 0x23 maps to exactly one constant, so getValue on the result gives
     * the same code back; e.g. 0x1E returns MCS18_585_1215_, titled "MCS 18 - 58.5[121.5]".
     */
    public static APAdvWifi_TXRates getTXRates(int index) {
        switch (index) {
            // Codes 0x00 to 0x0B are the plain rates, in code order rather than declaration order.
            case 0x00:
                return APAdvWifi_TXRates.TXRates1;
            case 0x01:
                return APAdvWifi_TXRates.TXRates2;
            case 0x02:
                return APAdvWifi_TXRates.TXRates5_5;
            case 0x03:
                return APAdvWifi_TXRates.TXRates11;
            case 0x04:
                return APAdvWifi_TXRates. TXRates6;
            case 0x05:
                return APAdvWifi_TXRates.TXRates9;
            case 0x06:
                return APAdvWifi_TXRates.TXRates12;
            case 0x07:
                return APAdvWifi_TXRates.TXRates18;
            case 0x08:
                return APAdvWifi_TXRates.TXRates24;
            case 0x09:
                return APAdvWifi_TXRates.TXRates36;
            case 0x0A:
                return APAdvWifi_TXRates.TXRates48;
            case 0x0B:
                return APAdvWifi_TXRates.TXRates54;
            // Codes 0x0C to 0x23 run from MCS 0 up to MCS 23, one step per index.
            case 0x0C:
                return APAdvWifi_TXRates.MCS0_65_135_;
            case 0x0D:
                return APAdvWifi_TXRates.MCS1_13_27_;
            case 0x0E:
                return APAdvWifi_TXRates.MCS2_195_405_;
            case 0x0F:
                return APAdvWifi_TXRates.MCS3_26_54_;
            case 0x10:
                return APAdvWifi_TXRates.MCS4_39_81_;
            case 0x11:
                return APAdvWifi_TXRates.MCS5_52_108_;
            case 0x12:
                return APAdvWifi_TXRates.MCS6_585_1215_;
            case 0x13:
                return APAdvWifi_TXRates.MCS7_65_135_;
            case 0x14:
                return APAdvWifi_TXRates.MCS8_13_27_;
            case 0x15:
                return APAdvWifi_TXRates.MCS9_26_54_;
            case 0x16:
                return APAdvWifi_TXRates.MCS10_39_81_;
            case 0x17:
                return APAdvWifi_TXRates.MCS11_52_108_;
            case 0x18:
                return APAdvWifi_TXRates.MCS12_78_162_;
            case 0x19:
                return APAdvWifi_TXRates.MCS13_104_216_;
            case 0x1A:
                return APAdvWifi_TXRates.MCS14_117_243_;
            case 0x1B:
                return APAdvWifi_TXRates.MCS15_130_270_;
            case 0x1C:
                return APAdvWifi_TXRates.MCS16_195_405_;
            case 0x1D:
                return APAdvWifi_TXRates.MCS17_39_81_;
            case 0x1E:
                return APAdvWifi_TXRates.MCS18_585_1215_;
            case 0x1F:
                return APAdvWifi_TXRates.MCS19_78_162_;
            case 0x20:
                return APAdvWifi_TXRates.MCS20_117_243_;
            case 0x21:
                return APAdvWifi_TXRates.MCS21_156_324_;
            case 0x22:
                return APAdvWifi_TXRates.MCS22_175_3645_;
            case 0x23:
                return APAdvWifi_TXRates.MCS23_195_405_;
            // Best's own code.
            case 0x3C:
                return APAdvWifi_TXRates.Best;
            // 0xFF also yields Best, but Best.getValue() is 0x3C, so a round trip turns 0xFF into
            // 0x3C.
            case 0xFF:
                return APAdvWifi_TXRates.Best;
            // Codes 0x24 to 0x3B, and anything else not listed, give null, so callers must check
            // before using the result.
            default:
                return null;
        }
    }

    /**
     * Compares against every title in turn with exact, case-sensitive equality; e.g. "5.5" returns
     * TXRates5_5, while "5.50" or " 5.5" return null. A null title throws NullPointerException
     * because equals is called on it.
     */
    public static APAdvWifi_TXRates getTXRates(String title) {
        if (title.equals(TXRates1.getTitle()))
            return APAdvWifi_TXRates.TXRates1;
        if (title.equals(TXRates2.getTitle()))
            return APAdvWifi_TXRates.TXRates2;
        if (title.equals(TXRates5_5.getTitle()))
            return APAdvWifi_TXRates.TXRates5_5;
        if (title.equals(TXRates11.getTitle()))
            return APAdvWifi_TXRates.TXRates11;
        if (title.equals(TXRates6.getTitle()))
            return APAdvWifi_TXRates.TXRates6;
        if (title.equals(TXRates9.getTitle()))
            return APAdvWifi_TXRates.TXRates9;
        if (title.equals(TXRates12.getTitle()))
            return APAdvWifi_TXRates.TXRates12;
        if (title.equals(TXRates18.getTitle()))
            return APAdvWifi_TXRates.TXRates18;
        if (title.equals(TXRates24.getTitle()))
            return APAdvWifi_TXRates.TXRates24;
        if (title.equals(TXRates36.getTitle()))
            return APAdvWifi_TXRates.TXRates36;
        if (title.equals(TXRates48.getTitle()))
            return APAdvWifi_TXRates.TXRates48;
        if (title.equals(TXRates54.getTitle()))
            return APAdvWifi_TXRates.TXRates54;

        // MCS titles include the index, the two figures and the spacing around the dash, and all
        // of these must match exactly.
        if(title.equals(MCS0_65_135_.getTitle()))
            return APAdvWifi_TXRates.MCS0_65_135_;
        if(title.equals(MCS1_13_27_.getTitle()))
            return APAdvWifi_TXRates.MCS1_13_27_;
        if(title.equals(MCS2_195_405_.getTitle()))
            return APAdvWifi_TXRates.MCS2_195_405_;
        if(title.equals(MCS3_26_54_.getTitle()))
            return APAdvWifi_TXRates.MCS3_26_54_;
        if(title.equals(MCS4_39_81_.getTitle()))
            return APAdvWifi_TXRates.MCS4_39_81_;
        if(title.equals(MCS5_52_108_.getTitle()))
            return APAdvWifi_TXRates.MCS5_52_108_;
        if(title.equals(MCS6_585_1215_.getTitle()))
            return APAdvWifi_TXRates.MCS6_585_1215_;
        if(title.equals(MCS7_65_135_.getTitle()))
            return APAdvWifi_TXRates.MCS7_65_135_;
        if(title.equals(MCS8_13_27_.getTitle()))
            return APAdvWifi_TXRates.MCS8_13_27_;
        if(title.equals(MCS9_26_54_.getTitle()))
            return APAdvWifi_TXRates.MCS9_26_54_;
        if(title.equals(MCS10_39_81_.getTitle()))
            return APAdvWifi_TXRates.MCS10_39_81_;
        if(title.equals(MCS11_52_108_.getTitle()))
            return APAdvWifi_TXRates.MCS11_52_108_;
        if(title.equals(MCS12_78_162_.getTitle()))
            return APAdvWifi_TXRates.MCS12_78_162_;
        if(title.equals(MCS13_104_216_.getTitle()))
            return APAdvWifi_TXRates.MCS13_104_216_;
        if(title.equals(MCS14_117_243_.getTitle()))
            return APAdvWifi_TXRates.MCS14_117_243_;
        if(title.equals(MCS15_130_270_.getTitle()))
            return APAdvWifi_TXRates.MCS15_130_270_;
        if(title.equals(MCS16_195_405_.getTitle()))
            return APAdvWifi_TXRates.MCS16_195_405_;
        if(title.equals(MCS17_39_81_.getTitle()))
            return APAdvWifi_TXRates.MCS17_39_81_;
        if(title.equals(MCS18_585_1215_.getTitle()))
            return APAdvWifi_TXRates.MCS18_585_1215_;
        if(title.equals(MCS19_78_162_.getTitle()))
            return APAdvWifi_TXRates.MCS19_78_162_;
        if(title.equals(MCS20_117_243_.getTitle()))
            return APAdvWifi_TXRates.MCS20_117_243_;
        if(title.equals(MCS21_156_324_.getTitle()))
            return APAdvWifi_TXRates.MCS21_156_324_;
        if(title.equals(MCS22_175_3645_.getTitle()))
            return APAdvWifi_TXRates.MCS22_175_3645_;
        if(title.equals(MCS23_195_405_.getTitle()))
            return APAdvWifi_TXRates.MCS23_195_405_;
        // Best is checked last; because titles are unique, the order of the checks does not change
        // the result.
        if(title.equals(Best.getTitle()))
            return APAdvWifi_TXRates.Best;
        // A title that matches no constant gives null rather than an exception.
        return null;
    }

    /**
     * Titles in declaration order: index 0 is "Best" (code 0x3C), index 1 is "MCS 23 - 195[405]"
     * and index 36 is "1" (code 0x00). A chosen index must go through getTXRates(String) on the
     * title, not be used as a code.
     */
    public static String[] getTitleList() {
        // Sized from values(), so the array always holds one entry per constant, 37 here.
        String[] titleList = new String[APAdvWifi_TXRates.values().length];

        int i = 0;
        for(APAdvWifi_TXRates txRates : APAdvWifi_TXRates.values()) {
            titleList[i] = txRates.getTitle();
            ++i;
        }

        return titleList;
    }
}
