/*
 * Handles the Off command. It takes the caller's parent node from the context when one is given,
 * reads the force flag from the tokens, and wraps turnOff's success as the result.
 */
package unnamed;

import java.util.StringTokenizer;

final class OffHandler
  extends AbstractTask
{
  private CBusGroup group;
  
  OffHandler(CBusGroup group)
  {
    this.group = group;
  }
  
  @Override
  public final CommandResult invoke(StringTokenizer tokenizer, CommandContext context)
  {
    ParentNode source = null;
    if (context != null) {
      source = context.getParentNode();
    }
    return new CommandResult(this.group.turnOff(source, AddressResolver.isForced(tokenizer)));
  }
}
