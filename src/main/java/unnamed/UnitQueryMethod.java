/*
 * Exposed-method handler that asks its unit to sync if needed, on behalf of the session resolved
 * from the call's address. The outcome is wrapped in a CommandResult, and a null address passes a
 * null session along.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

import java.util.StringTokenizer;

public final class UnitQueryMethod extends ParameterHandler
{
    public UnitQueryMethod(CBusUnit cbusunit)
    {
        unit = null;
        unit = cbusunit;
    }

    @Override
    public final CommandResult parseArgs(StringTokenizer stringtokenizer, Address address)
    {
        return new CommandResult(unit.syncIfNeeded(ManagedObject.resolveEntity(address)));
    }

    private CBusUnit unit;
}
