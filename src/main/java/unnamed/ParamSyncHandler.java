package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

import java.util.StringTokenizer;

/**
 * The unit's PSync method: reads the unit's parameters again.
 */
public final class ParamSyncHandler extends ParameterHandler {
    private CBusUnit unit;

    /**
     * Returns whatever updateState reports for the entity the address resolves to; no argument
     * tokens are read.
     */
    public ParamSyncHandler(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final CommandResult parseArgs(StringTokenizer args, Address address) {
        return new CommandResult(unit.updateState(ManagedObject.resolveEntity(address)));
    }
}
