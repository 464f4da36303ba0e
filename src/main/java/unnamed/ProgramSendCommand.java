/*
 * Writes a named programming session to a destination. It reads the session name, the destination
 * and the remaining options, then looks the session up in ProgrammingRegistry. It calls saveToUnit
 * with an Address built from the session for reporting. A PPException becomes 408 with its
 * message, and every path returns false.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Command;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class ProgramSendCommand extends FilteredCommand {
  // Arguments: <prog-name> <destination-address> [options...]

  @Override
  protected final boolean execute(CommandContext channel, StringTokenizer tokens, CommandSession session) {
    String progName;
    String destination;
    ArrayList options;
    try {
      progName = getRequiredString(nextArg(tokens), session, "<prog-name>");
      destination = getRequiredString(nextArg(tokens), session, "<destination-address>");
      options = splitArgs(tokens);
    } catch (Command.ArgException e) {
      // This catch sets no response of its own and returns false at once.
      return false;
    }

    consumeAllFlag(options);
    UnitProgrammer programmer = ProgrammingRegistry.lookup(progName);
    if(programmer == null) {
      session.setPendingResponse(408, "Programming session not found");
      return false;
    } else {
      Address reporter = new Address(session);

      try {
        programmer.saveToUnit(channel.getProjectName(), destination, options, reporter, session);
        reportSuccess(session);
      } catch (PPException e) {
        session.setPendingResponse(408, e.getMessage());
      }

      return false;
    }
  }


}
