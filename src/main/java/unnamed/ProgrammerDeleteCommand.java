package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * Deletes the High level Programmer corresponding to name specified.
 */
public final class ProgrammerDeleteCommand extends ProgrammerCommand {

  /**
   * Constructor.
   */
  public ProgrammerDeleteCommand() {
    /* modify default levels */
    this.accessControl = new AccessLevel(5);

    this.setName("Deletes existing programmer.");
    this.setHelpText(new String[]{"programmer delete <programmer-name>",
        "<programmer-name> name of target programmer",
        "Deletes the programmer with specified name and releases its resources."});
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

      String path = this.checkProgrammerName(nextArg(tokenizer), response);

      // Existence is checked first so a missing programmer reports 451; a false from remove is
      // then reported as 400.
      if (!this.programmerRegistry.contains(path)) {
        response.setPendingResponse(451, "programmer does not exist.");
        result = false;
        return result;
      }

      boolean success = this.programmerRegistry.remove(path);
      if (success) {
        response.setPendingResponse(200, "deleted");
      } else {
        response.setPendingResponse(400, "failed: could not delete programmer");
      }
    } catch (Command.ArgException e) {
      result = false;
    }

    return result;
  }
}
