package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

import java.util.StringTokenizer;

/**
 * The unit's Sync method: reads the unit's state again.
 */
public final class UnitStatusCommand extends ParameterHandler {
    private CBusUnit unit;

    public UnitStatusCommand(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final CommandResult parseArgs(StringTokenizer args, Address address) {
        // The args tokens are not read; only the address picks the entity to refresh.
        return new CommandResult(unit.refreshUnit(ManagedObject.resolveEntity(address)));
    }
}
