/*
 * Holds three printer-port flags (paper empty, error, selected), all starting false, formats them
 * as a Yes/No summary and hands out copies through the superclass clone.
 */
package unnamed;

//**************************************************************
// BasicStatus
//**************************************************************

public final class BasicStatus extends PortStatus implements Cloneable
{
    public boolean paperEmpty;
    public boolean selected = false;
    public boolean error    = false;

    public BasicStatus ()
    {
        this.paperEmpty = false;
    }
    
    public final String toString ()
    {
        // Example: paperEmpty true with the other two flags false gives "Paper Empty=Yes,
        // Error=No, Selected=No".
        return new StringBuffer ().append ("Paper Empty=").append (this.paperEmpty ? "Yes" : "No").append (", Error=").append (this.error ? "Yes" : "No").append (", Selected=").append (this.selected ? "Yes" : "No").toString ();
    }

    public final Object clone ()
    {
        try
        {
            return super.clone ();
        }

        catch (CloneNotSupportedException e)
        {
            System.out.println (new StringBuffer ().append ("ParallelPortStatus: ").append (e).toString ());
            // Callers get null here instead of a copy, so a null result must be checked.
            return null;
        }
    }
}
