package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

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

    this.setDescription("Deletes existing programmer.");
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
  protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
    boolean result = false;

    try {
      this.assertArgumentCount(tokenizer, response, 1, true);

      String path = this.checkProgrammerName(this.nextArg(tokenizer), response);

      // Existence is checked first so a missing programmer reports 451; a false from remove is
      // then reported as 400.
      if (!this.programmerRegistry.contains(path)) {
        response.addLine(451, "programmer does not exist.");
        result = false;
        return result;
      }

      boolean success = this.programmerRegistry.remove(path);
      if (success) {
        response.addLine(200, "deleted");
      } else {
        response.addLine(400, "failed: could not delete programmer");
      }
    } catch (Command.ArgException e) {
      result = false;
    }

    return result;
  }
}
