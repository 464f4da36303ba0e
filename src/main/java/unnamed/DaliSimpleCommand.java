/*
 * Base for commands built from the common arguments alone. parseArguments needs at least one token
 * and calls parseCommonArgs with false as its last flag. It hands any extra arguments to
 * parseExtraArgs, then calls noMoreArgs. parseExtraArgs and buildPayload both throw
 * NotImplementedException and neither is final, so a subclass that takes extra arguments or sends
 * a payload must override the matching method.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

public class DaliSimpleCommand extends DaliCommand {

  public void parseExtraArgs(final StringTokenizer tok, final CommandSession response) {
    throw new NotImplementedException("extra arguments are not parsed");
  }

  @Override
  public final void parseArguments(final CommandContext context, final StringTokenizer tok, final CommandSession response) throws Command.ArgException {
    assertMinArgumentCount(tok, response, 1);
    parseCommonArgs(context, tok, response, false);
    if (hasExtraArgs.get())
      parseExtraArgs(tok, response);
    noMoreArgs(tok, response);
  }

  @Override
  public final CbusDaliStatus executeCommand(final CommandContext context, final CommandSession response) {
    return runCommand(context, response);
  }

  @Override
  protected byte[] buildPayload(CbusCALExtCommandType type) {
    throw new NotImplementedException("payload is not built");
  }

}
