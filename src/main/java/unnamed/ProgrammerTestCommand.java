/*
 * Handles "programmer test", which needs access level 7 rather than the usual 5. It loads the
 * named programmer and takes the rest of the line as the test string. A StepFactory bound to that
 * programmer then builds an instruction from 0 and the string; the instruction is queued on the
 * programmer and its id is returned under 200.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * Adds a test string instruction to the programmer queue.
 */
public final class ProgrammerTestCommand extends ProgrammerCommand {

  /**
   * Constructor.
   */
  public ProgrammerTestCommand() {
    // modify default levels
    this.accessControl = new AccessLevel(7);

    this.setName("Add test instruction into programmer queue.");
    this.setHelpText(new String[]{"programmer test <programmer-name> <test-string>",
        "<programmer-name> name of target programmer", "<test-string> test string",
        "Adds Test string instructions to the programmer with specified name."});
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
      // A minimum rather than an exact count, because the test string may contain spaces and is
      // read as the rest of the line.
      this.assertMinArgumentCount(tokenizer, response, 2);

      String path = nextArg(tokenizer);
      this.loadProgrammer(path, response);

      String testStr = this.getRestOfLine(tokenizer);
      // An empty remainder is reported through reportError and nothing is queued.
      if (testStr == null || testStr.isEmpty()) {
        reportError(response);
        result = false;
        return result;
      }

      StepFactory factory = new StepFactory(this.programmer);

      ProgrammerInstruction testInst = factory.createStepWithId(0, testStr);
      // A null instruction is reported as 400 and the queue is left unchanged.
      if (testInst != null) {
        this.programmer.addInstruction(testInst);
        response.setPendingResponse(200, "id: " + testInst.id);
      } else {
        response.setPendingResponse(400, "failed: null testInst");
      }
    } catch (Command.ArgException e) {
      result = false;
    }

    return result;
  }
}
