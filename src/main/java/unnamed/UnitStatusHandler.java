/*
 * Handles a command by passing the unit and the encoded context to CBusUnit.queryStatus and
 * wrapping its result. The tokens are ignored.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

import java.util.StringTokenizer;

public final class UnitStatusHandler
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitStatusHandler(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final CommandResult invoke(StringTokenizer tokenizer, CommandContext context)
  {
    return new CommandResult(CBusUnit.queryStatus(this.unit, CommandEncoder.encodeFor(context)));
  }
}
