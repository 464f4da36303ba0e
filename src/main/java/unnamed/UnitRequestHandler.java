/*
 * Handles a command by encoding the call's context with CommandEncoder and wrapping the result of
 * the unit's sendRequest. The tokens are ignored.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

import java.util.StringTokenizer;

public final class UnitRequestHandler
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitRequestHandler(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final CommandResult invoke(StringTokenizer tokenizer, CommandContext context)
  {
    return new CommandResult(this.unit.sendRequest(CommandEncoder.encodeFor(context)));
  }
}
