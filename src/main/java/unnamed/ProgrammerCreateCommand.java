/*
 * Handles "programmer create". It needs at least three arguments and validates the first as the
 * new name without looking it up. The remaining arguments, as split by splitArgs, must give
 * exactly two values: the task name and the display route. A name already in the shared registry
 * is refused with 452 before anything is created. Otherwise the registry creates the programmer,
 * which is stored in the inherited field and labelled with the task name and described by the
 * route.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Creates a new Programmer with a unique name.
 */
public final class ProgrammerCreateCommand extends ProgrammerCommand {

  /**
   * Constructor.
   */
  public ProgrammerCreateCommand() {
    /* modify default levels */
    this.accessControl = new AccessLevel(5);

    this.setName("Creates a mangeable programmer priority queue.");
    this.setHelpText(new String[]{"programmer create <programmer-name> <task-name> <display-route>",
        "<programmer-name> unique name/id to identify & manage a programmer",
        "<task-name> device name or task description for sequence of instructions",
        "<display-route> the target route for instructions (shown on front-end)",
        "Creates a programmer with specified name for further use."});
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

    String theInstructionName = null;
    String deviceRoute = null;
    String typeStr;

    try {
      // Only a minimum is checked here, because the task name and route may be quoted and span
      // several tokens; their exact count is checked after splitting.
      this.assertMinArgumentCount(tokenizer, response, 3);

      String path = this.checkProgrammerName(nextArg(tokenizer), response);

      // A null result or any count other than two is rejected with 400; for example, three
      // unquoted words after the name give three items.
      List<String> trimmedUnquoted = this.splitArgs(tokenizer);
      if (trimmedUnquoted == null || trimmedUnquoted.size() != 2) {
        response.setPendingResponse(400, "Invalid number of parameters");
        throw new Command.ArgException(this);
      }

      typeStr = trimmedUnquoted.get(0);
      theInstructionName = this.getRequiredString(typeStr, response, "<task-name>");

      typeStr = trimmedUnquoted.get(1);
      deviceRoute = this.getRequiredString(typeStr, response, "<display-route>");

      // The duplicate check comes before create, so an existing programmer is never replaced; the
      // early return still yields false.
      if (this.programmerRegistry.contains(path)) {
        response.setPendingResponse(452, "unique programmer name required.");
        result = false;
        return result;
      }

      // create may give null, which is reported as 400 without touching the registry entry
      // further.
      this.programmer = this.programmerRegistry.create(path);
      if (this.programmer == null) {
        response.setPendingResponse(400, "failed: null programmer");
      } else {
        // Both values were already checked by getRequiredString, so requireNonNull only guards the
        // assignment.
        this.programmer.label = Objects.requireNonNull(theInstructionName);
        this.programmer.description = Objects.requireNonNull(deviceRoute);
        response.setPendingResponse(200, "created");
      }
    } catch (Command.ArgException e) {
      result = false;
    }

    return result;
  }
}
