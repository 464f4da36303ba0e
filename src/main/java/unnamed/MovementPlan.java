package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;

import java.util.ArrayList;

/**
 * The unit moves an unravel step made (movements) and those it left to be done by serial number
 * later (pending), both as UnitRange entries from start record to end record.
 */
public final class MovementPlan
{
    public ArrayList movements = new ArrayList();

    public ArrayList pending = new ArrayList();

    /** set when the step found no unit to move */
    public boolean nothingMoved = false;

    public MovementPlan(CBusNetworkUnraveller unraveller)
    {
    }

    public final void add(UnitRange range)
    {
        // add never touches pending.
        movements.add(range);
    }

    /** takes over the moves and pending moves of a sub-step */
    public final void merge(MovementPlan other)
    {
        // A null sub-step adds nothing.
        if (other == null)
        {
            return;
        }
        // The entries are shared, not copied, so both plans hold the same UnitRange objects.
        movements.addAll(other.movements);
        pending.addAll(other.pending);
    }
}
