/*
 * Handles argument parsing for a unit. It ignores the tokens, resolves the entity named by the
 * address, reassigns the unit with it and wraps the outcome in a CommandResult.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

import java.util.StringTokenizer;

public final class UnitAddressResolver extends ParameterHandler {

    private CBusUnit unit;

    public UnitAddressResolver(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final CommandResult parseArgs(StringTokenizer stringTokenizer, Address address) {
        return new CommandResult(CBusUnit.reassign(this.unit, ManagedObject.resolveEntity(address)));
    }


}
