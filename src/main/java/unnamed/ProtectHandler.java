/*
 * Handles the Protect command. It sets the group's Protected flag to true, ignores any arguments,
 * and always reports success.
 */
package unnamed;

import java.util.StringTokenizer;

final class ProtectHandler
  extends AbstractTask
{
  private CBusGroup group;
  
  ProtectHandler(CBusGroup group)
  {
    this.group = group;
  }
  
  @Override
  public final CommandResult invoke(StringTokenizer tokenizer, CommandContext context)
  {
    this.group.protectedFlag.value = true;
    return new CommandResult(true);
  }
}
