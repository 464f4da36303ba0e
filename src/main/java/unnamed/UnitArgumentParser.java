package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

import java.util.StringTokenizer;

public final class UnitArgumentParser extends ParameterHandler
  {
    private CBusUnit unit;

    /**
     * Creates a new <code>UnitArgumentParser</code> instance, for the specified unit.
     *
     * @param unit the unit the arguments apply to
     */
    public UnitArgumentParser(CBusUnit unit)
      {
        super();
        this.unit = unit;
      }


    @Override
    public final CommandResult parseArgs(StringTokenizer arguments, Address applicationAddresses)
      {
        return new CommandResult(unit.updateState(ManagedObject.resolveEntity(applicationAddresses)));
      }
  }
