package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;

/** Common interface for connectivity units */
public interface PciUnit
{
    /** Delete the unit
     * @param context the command context initiating the deletion
     * @throws CBusNetworkException if the unit cannot be deleted
     */
    public void delete(Category context) throws CBusNetworkException;
    
    /** Notify the unit that a change has happened within it
     * @param context the command context initiating the change
     */
    public void notifyChanged(Category context);
    
    /** Tell the unit that another sub-unit has been added to it */ 
    public void added(Category context);
    
    /** Tell the unit that another sub-unit has been removed from it */
    public void removed(Category context);
    
    public boolean isConnected();
    
    /** Enable or disable the unit
     * @param context the command context calling this method
     * @param enabled flag to indicate whether the unit should be enabled or not
     * @throws CBusNetworkException if the unit cannot be enabled/disabled.
     */
    public void setEnabled(Category context, boolean enabled) throws CBusNetworkException;

    /** Reset the unit (NetworkNode.sendPciReset): the unit's delete, a failure is logged
     * @param context the command context calling this method
     */
    public default void reset(Category context)
    {
        // reset only deletes the unit.
        try
        {
            delete(context);
        }
        catch (CBusNetworkException e)
        {
            // The failure is logged and not rethrown, so callers of reset never see a
            // CBusNetworkException.
            com.brinono.cgate.sys.SysEvent.logEvent(4, 826, null, "PCI reset failed: " + e.getMessage());
        }
    }
}
