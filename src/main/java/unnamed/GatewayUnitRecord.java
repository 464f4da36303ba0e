package unnamed;

import java.time.Instant;

/**
 * One DALI gateway unit of a project database: its OID, last save time, network number and unit
 * address.
 */
public final class GatewayUnitRecord
{
    public final String oid;
    public final Instant modified;
    public final int networkNumber;
    public final int unitAddress;

    /** Both callers pass the row's tag address (the unit address) before the network number. */
    public GatewayUnitRecord(final String oid, final Instant modified, final int unitAddress, final int networkNumber)
    {
        this.oid = oid;
        this.modified = modified;
        // Assigned from the last argument. Swapping the argument order at a call site silently
        // swaps the network number and the unit address.
        this.networkNumber = networkNumber;
        this.unitAddress = unitAddress;
    }
}
