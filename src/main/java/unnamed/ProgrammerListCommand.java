package unnamed;

import com.brinono.cgate.cbus.programmer.ProgrammerSummary;
import com.brinono.cgate.cmd.Command;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Lists the High level Programmer resources available on the system with their current status.
 */
public final class ProgrammerListCommand extends ProgrammerCommand {

  /**
   * Constructor.
   */
  public ProgrammerListCommand() {
    /* modify default levels */
    this.accessControl = new AccessLevel(5);

    this.setName("List of programmer available with short summary.");
    this.setHelpText(new String[]{"programmer list",
        "Lists registered programmers with status summary."});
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
      // list takes no arguments; anything extra raises ArgException.
      this.checkNoExtraArgs(tokenizer, response);

      List<ProgrammerSummary> programmers = this.programmerRegistry.toSummaries();
      // An empty registry is answered with 450 and no trailing ok line.
      if (programmers.isEmpty()) {
        response.setPendingResponse(450, "no programmers registered.");
        result = false;
        return result;
      }

      ObjectMapper mapper = PPCommandFactory.newObjectMapper();
      // Each summary is its own 130 line; a serialisation failure emits 501 for that entry only
      // and the loop continues.
      for (ProgrammerSummary each : programmers) {
        try {
          String payload = mapper.writeValueAsString(each);
          response.setPendingResponse(130, payload);
        } catch (JsonProcessingException e) {
          response.setPendingResponse(501, "json error: " + e.getMessage());
        }
      }
      // ok is sent even if some entries failed to serialise.
      reportSuccess(response);

    } catch (Command.ArgException e) {
      result = false;
    }

    return result;
  }
}
