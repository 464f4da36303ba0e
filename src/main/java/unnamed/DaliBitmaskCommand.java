/*
 * Base for commands whose extra argument is a 64-bit bitmask. parseArguments needs at least two
 * tokens and parses the shared command arguments, then reads the bitmask into payload.
 * buildPayload returns that payload for EXECUTE requests and an empty array for any other type.
 * Subclasses can change bitmaskArgName to relabel the argument.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

public abstract class DaliBitmaskCommand extends DaliCommand {

  /**
   * Written only in parseArguments, and only when hasExtraArgs reports extra arguments.
   */
  private byte payload[] = null;
  public String bitmaskArgName = "<bitmask64>";

  @Override
  public final void parseArguments(final CommandContext context, final StringTokenizer tok, final CommandSession response) throws Command.ArgException {
    assertMinArgumentCount(tok, response, 2);
    parseCommandArgs(context, tok, response);
    if (hasExtraArgs.get())
      payload = parseBitmask(nextArg(tok), response,
          this.bitmaskArgName);
    noMoreArgs(tok, response);
  }

  @Override
  public final CbusDaliStatus executeCommand(final CommandContext context, final CommandSession response) {
    return runCommand(context, response);
  }

  @Override
  protected final byte[] buildPayload(final CbusCALExtCommandType type) {
    if (type != CbusCALExtCommandType.EXECUTE) {
      return new byte[0];
    }
    return this.payload;
  }

}
