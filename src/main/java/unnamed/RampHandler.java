/*
 * Handles the Ramp command. It reads a level, then a ramp time, then a force flag from the tokens
 * in that order, and passes them with the caller's parent node to the group's ramp.
 */
package unnamed;

import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.StringTokenizer;

final class RampHandler
  extends AbstractTask
{
  private CBusGroup group;
  
  RampHandler(CBusGroup group)
  {
    this.group = group;
  }
  
  @Override
  public final CommandResult invoke(StringTokenizer tokenizer, CommandContext context)
    throws MethodParameterException
  {
    ParentNode source = null;
    if (context != null) {
      source = context.getParentNode();
    }
    try
    {
      int level = AddressResolver.parseLevelToken(tokenizer);
      int rampTime = AddressResolver.parseTime(tokenizer, true);
      boolean force = AddressResolver.isForced(tokenizer);
      return new CommandResult(this.group.ramp(level, rampTime, force, source));
    }
    catch (NumberFormatException e)
    {
      throw new MethodParameterException("Bad parameter to Ramp");
    }
  }
}
