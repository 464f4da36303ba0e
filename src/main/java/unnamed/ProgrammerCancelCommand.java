/*
 * Handles "programmer cancel_instruction". It requires exactly two arguments and loads the named
 * programmer from the shared registry into the inherited programmer field. It then scans that
 * programmer's instruction list for an instruction with the requested id. A matching instruction
 * is asked to cancel, and the reply code reports the result: 200 if its state then reads
 * CANCELLED, 403 if it does not, and 402 if no id matched. Argument problems end in an
 * ArgException; the shown base-class helpers report or set the error before throwing it.
 */
package unnamed;

import com.brinono.cgate.cbus.programmer.instruction.ProgrammerInstructionState;
import com.brinono.cgate.cmd.Command;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Cancels the High level Programmer Command for the programmer specified.
 */
public final class ProgrammerCancelCommand extends ProgrammerCommand {

  /**
   * Constructor.
   */
  public ProgrammerCancelCommand() {
    /* modify default levels */
    this.accessControl = new AccessLevel(5);

    this.setName("Cancels specified instruction in programmer queue.");
    this.setHelpText(
        new String[]{"programmer cancel_instruction <programmer-name> <instruction-id>",
            "<programmer-name> name of target programmer",
            "<instruction-id> command id for instruction",
            "Cancels specified programmer instruction for the "
                + "programmer with specified name."});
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
    // Never set to true, so the method returns false whatever the outcome; callers learn the
    // result only from the pending response.
    boolean result = false;

    try {
      this.assertArgumentCount(tokenizer, response, 2, true);

      /* load ours */
      String path = nextArg(tokenizer);
      // On success this.programmer is set. An empty name gives 441 and an unknown name gives 451,
      // both through ArgException.
      this.loadProgrammer(path, response);

      int id = this.getRequiredInteger(nextArg(tokenizer), response,
          "instruction-id");

      this.checkNoExtraArgs(tokenizer, response);

      final int theId = id;
      // find the instruction with the requested id
      ProgrammerInstruction instruction = null;
      // Linear scan that stops at the first matching id, so a later instruction with the same id
      // would not be reached.
      Iterator iterator = this.programmer.instructions.iterator();
      while (iterator.hasNext()) {
        ProgrammerInstruction each = (ProgrammerInstruction) iterator.next();
        if (each.id == theId) {
          instruction = each;
          break;
        }
      }
      if (instruction != null) {
        // The outcome of cancel() is not assumed; the state is read back afterwards to choose
        // between 200 and 403.
        instruction.cancel();
        if (instruction
            .matchesState(state -> state == ProgrammerInstructionState.CANCELLED)) {
          response.setPendingResponse(200, "cancelled");
        } else {
          response.setPendingResponse(403, "failed: command state could not be changed");
        }
      } else {
        response.setPendingResponse(402, "failed: command not found");
      }

    } catch (Command.ArgException e) {
      result = false;
    }

    return result;
  }
}
