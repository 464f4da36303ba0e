package unnamed;

import com.brinono.cgate.cbus.programmer.ProgrammerTransitionStateException;
import com.brinono.cgate.cbus.programmer.ProgrammerTransitionType;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * Trigger a state change for the programmer - START / STOP / PAUSE / RESUME.
 */
public final class ProgrammerTriggerCommand extends ProgrammerCommand {

  /**
   * Constructor.
   */
  public ProgrammerTriggerCommand() {
    /* modify default levels */
    this.accessControl = new AccessLevel(5);

    this.setName("Trigger state change for programmer.");
    this.setHelpText(new String[]{"programmer trigger <programmer-name> <trigger-type>",
        "<programmer-name> name of target programmer", "<trigger-type> trigger a state change: ",
        "               START, STOP, PAUSE, RESUME, ERROR",
        "Trigger state change for the programmer with specified name."});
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
    String triggerType;

    try {
      // Exactly two tokens are allowed: the programmer name and one trigger word.
      this.assertArgumentCount(tokenizer, response, 2, true);

      String path = nextArg(tokenizer);

      this.loadProgrammer(path, response);

      triggerType = this.getRequiredString(nextArg(tokenizer), response, "<trigger-type>");
    } catch (Command.ArgException e) {
      result = false;
      return result;
    }

    ProgrammerTransitionType transition;
    try {
      // Matching ignores case because the input is upper-cased; unknown names throw
      // IllegalArgumentException, answered with 400. This upper-casing uses the default locale.
      transition = Enum.valueOf(ProgrammerTransitionType.class, triggerType.toUpperCase());
    } catch (IllegalArgumentException e) {
      response.setPendingResponse(400, "failed parse <trigger-type>: " + triggerType);
      result = false;
      return result;
    }

    //transition will be valid
    try {
      // An enum value can still be refused for the current state; that exception becomes a 400
      // with its message.
      this.programmer.transition(transition);
      response.setPendingResponse(200, "triggered");
    } catch (Exception e) {
      // transition throws ProgrammerTransitionStateException without declaring it; other faults go on.
      if (!(e instanceof ProgrammerTransitionStateException)) throw e;
      response.setPendingResponse(400, "failed: " + e.getMessage());
    }

    return result;
  }
}
