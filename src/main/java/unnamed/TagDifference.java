/*
 * Holds one detected discrepancy between the tag database and C-Bus and renders it as text for a
 * command response or the event log.
 */
package unnamed;

import com.brinono.cgate.sys.SysEvent;

public final class TagDifference
{
    
    /**
     * toString matches the literal cases 1 to 3 rather than these fields; any other kind,
     * including NONE, prints No difference.
     */
    private static int NONE = 0;
    private static int MISSING_FROM_DATABASE = 1;
    private static int MISSING_FROM_CBUS = 2;
    private static int ADDRESS_MISMATCH = 3;

    private int kind = NONE;        
    private String tagDatabaseAddress;
    private String cbusAddress;
    private String detail;
    
    public TagDifference(int kind, String dbAddress, String cbusAddress,
                         String detail)
    {
        this.kind = kind;
        this.tagDatabaseAddress = dbAddress;
        this.cbusAddress = cbusAddress;
        this.detail = detail;
    }
    
    @Override
    public final String toString()
    {
        switch (kind)
        {
            case 1:
            {
                return cbusAddress + " missing from tag database (" + detail + ')';
            }
            case 2:
            {
                return tagDatabaseAddress + " missing from C-Bus (" + detail + ')';
            }
            case 3:
            {
                return "Tag database address " + tagDatabaseAddress + 
                " and C-Bus address " + cbusAddress + " are different (" + detail +
                ')';
            }
            default:
            {
                return "No difference";
            }
        }
    }
    
    /**
     * Queues the text as a pending response with code 345 on the given session.
     */
    public final void report(CommandSession result)
    {
        result.setPendingResponse(345, "Difference: " + this.toString());
        
    }

    /**
     * Logs the same text as event 752 at level 5.
     */
    private void log()
    {
        SysEvent.logEvent(5, 752, null, 
                       "Difference detected: " + this.toString());
    }

}
