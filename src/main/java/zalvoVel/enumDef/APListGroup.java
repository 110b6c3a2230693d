/*
 * Enum of the three AP list groups, with their constant names gathered as strings in declaration
 * order.
 */
package zalvoVel.enumDef;

public enum APListGroup {
    Trusted, Known, Rogue;

    public static String[] toStringValues() {
        String[] values = new String[APListGroup.values().length];

        for(int i = 0; i < values.length; i++) {
            values[i] = APListGroup.values()[i].toString();
        }

        return values;
    }

}
