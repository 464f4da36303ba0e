/*
 * Handles the UnProtect command. It clears the group's Protected flag, ignores any arguments, and
 * always reports success.
 */
package unnamed;

import java.util.StringTokenizer;

final class UnprotectHandler
  extends AbstractTask
{
  private CBusGroup group;
  
  UnprotectHandler(CBusGroup group)
  {
    this.group = group;
  }
  
  @Override
  public final CommandResult invoke(StringTokenizer tokenizer, CommandContext context)
  {
    this.group.protectedFlag.value = false;
    return new CommandResult(true);
  }
}
