/*
 * Handles "programmer status". It checks for exactly one argument and loads the named programmer
 * into the inherited field. It then builds a ProgrammerStatusSummary from the programmer's state
 * text, pending count, total instruction count and elapsed seconds. The summary is sent as JSON
 * under code 130, or as 501 with the serializer message if serialization fails. reportSuccess runs
 * in both cases.
 */
package unnamed;

import com.brinono.cgate.cbus.programmer.cmd.ProgrammerStatusSummary;
import com.brinono.cgate.cmd.Command;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.StringTokenizer;

/**
 * Shows the status summary of a High level Programmer specified by name.
 */
public final class ProgrammerStatusCommand extends ProgrammerCommand {

  /**
   * Constructor.
   */
  public ProgrammerStatusCommand() {
    /* modify default levels */
    this.accessControl = new AccessLevel(5);

    this.setName("Display status info for programmer.");
    this.setHelpText(new String[]{"programmer status <programmer-name>",
        "<programmer-name> name of target programmer",
        "Displays the status for the programmer with specified name."});
  }


  /**
   * Run command.
   *
   * @param context   Access context.
   * @param tokenizer Command arguments.
   * @param response  Response context.
   * @return Always false.
   */
  @Override
  protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession response) {
    boolean result = false;

    try {
      this.assertArgumentCount(tokenizer, response, 1, true);

      String path = nextArg(tokenizer);
      this.loadProgrammer(path, response);
    } catch (Command.ArgException e) {
      result = false;
      // Returning here matters: past this point this.programmer is dereferenced, and after a
      // failed load it may be null or still hold a programmer from an earlier call.
      return result;
    }
    ProgrammerStatusSummary summary = new ProgrammerStatusSummary(this.programmer.state
        .toString(), this.programmer.getPendingCount(), this.programmer
        .instructions.size(), this.programmer.getElapsedSeconds());
    // A fresh mapper with the Java time module is built on each call, so time values in the
    // summary serialize.
    ObjectMapper mapper = PPCommandFactory.newObjectMapper();
    try {
      String payload = mapper.writeValueAsString(summary);
      response.setPendingResponse(130, payload);
    } catch (JsonProcessingException e) {
      response.setPendingResponse(501, "json error: " + e.getMessage());
    }
    reportSuccess(response);

    return result;
  }
}
