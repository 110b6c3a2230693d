/*
 * Pairs each Wi-Fi authentication method's display title with a numeric code, converts codes and
 * titles back into constants, and gives the methods to offer for a given APWifi_Mode. The codes
 * run from 0x00 to 0x08 in declaration order.
 */
package zalvoVel.enumDef.SNMPSetting;

import java.util.ArrayList;

public enum APWifi_Authentication {
    /**
     * Code 0x00; the codes rise by one per constant down to WPAWPA2 at 0x08.
     */
    Open("Open",                0x00),
    Shared("Shared",            0x01),
    Auto("Auto",                0x02),
    WPAPSK("WPA-PSK",           0x03),
    WPA("WPA",                  0x04),
    WPA2PSK("WPA2-PSK",         0x05),
    WPA2("WPA2",                0x06),
    WPAPSKWPA2PSK("WPA-PSK / WPA2-PSK",         0x07),
    WPAWPA2("WPA / WPA2",                       0x08);

    private String title;
    private int value;

    private APWifi_Authentication(String title, int value) {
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
     * Codes outside 0x00 to 0x08 return null.
     */
    public static APWifi_Authentication getAuthentication(int index) {
        switch (index) {
            case 0x00:
                return APWifi_Authentication.Open;
            case 0x01:
                return APWifi_Authentication.Shared;
            case 0x02:
                return APWifi_Authentication.Auto;
            case 0x03:
                return APWifi_Authentication.WPAPSK;
            case 0x04:
                return APWifi_Authentication.WPA;
            case 0x05:
                return APWifi_Authentication.WPA2PSK;
            case 0x06:
                return APWifi_Authentication.WPA2;
            case 0x07:
                return APWifi_Authentication.WPAPSKWPA2PSK;
            case 0x08:
                return APWifi_Authentication.WPAWPA2;
            default:
                return null;
        }
    }

    /**
     * Builds a new list on each call, so callers may change it freely. Neither list contains WPA,
     * WPA2 or WPAWPA2, so those three are never offered whatever the mode.
     */
    public static ArrayList<APWifi_Authentication> getAuthentication(APWifi_Mode mode) {

        ArrayList<APWifi_Authentication> authentications = new ArrayList<>();

        // Switching on a null mode throws NullPointerException.
        switch (mode) {
            // Nonly offers four methods: Open, WPAPSK, WPA2PSK and WPAPSKWPA2PSK, leaving out
            // Shared and Auto.
            case Nonly:
                authentications.add(Open);
                authentications.add(WPAPSK);
                authentications.add(WPA2PSK);
                authentications.add(WPAPSKWPA2PSK);
                break;

            // Every mode other than Nonly gets the same six methods, in this order, which is the
            // order a caller will show them.
            default:
                authentications.add(Open);
                authentications.add(Shared);
                authentications.add(Auto);
                authentications.add(WPAPSK);
                authentications.add(WPA2PSK);
                authentications.add(WPAPSKWPA2PSK);
                break;
        }
        return authentications;
    }

    /**
     * Scans the constants in declaration order and returns the first whose title matches exactly,
     * e.g. "WPA-PSK / WPA2-PSK" gives WPAPSKWPA2PSK.
     */
    public static APWifi_Authentication getAPWifi_Authentication(String APWifi_Auth_title)
    {
        for(APWifi_Authentication auth : APWifi_Authentication.values()) {
            // equals is called on the constant's own title, so a null argument simply matches
            // nothing and returns null instead of throwing.
            if(auth.getTitle().equals(APWifi_Auth_title)) {
                return auth;
            }
        }

        return null;
    }
}
