package zalvoVel.enumDef.Trap;

/**
 * PDU Type
 */
public enum PDUType
{
    /**
     * The values are the signed byte forms of the ASN.1 context tags, for example 0xA0 as a byte
     * is -96.
     */
    GET(-96), // Get specific OID
    SET(-93), // Set command
    GETNEXT(-95), // Get Next supported OID
    GETBULK(-91), // Bulk of info
    INFORM(-90), // manager-to-manager equivalent of TRAP
    RESPONSE(-94), // response
    TRAP(-89), // trap
    V1TRAP(-92), // V1 Trap
    REPORT(-88); // Report
    private int i = 0;

    private PDUType(int i)
    {
        this.i = i;
    }

    /**
     * Get Integer value of PDU type
     */
    public int getValue()
    {
        return i;
    }

    /**
     * Get PDUType enumerator for value
     */
    public static PDUType valueOf(int i)
    {
        switch(i)
        {
            case -96:
                return GET;
            case -95:
                return GETNEXT;
            case -94:
                return RESPONSE;
            case -93:
                return SET;
            case -91:
                return GETBULK;
            case -90:
                return INFORM;
            case -89:
                return TRAP;
            case -92:
                return V1TRAP;
            case -88:
                return REPORT;
            default:
                return null;
        }
    }
}
