/*
 * Implements deploy_queue retry. A programmer in state ERROR or STOPPED is removed from the deploy
 * queue, reset, has its own queue cleared, and is added back. Any other state is answered with
 * 502.
 */
package unnamed;

import com.brinono.cgate.cbus.programmer.ProgrammerState;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;

public final class DeployQueueRetryCommand extends DeployQueueCommand {
  public DeployQueueRetryCommand() {
    accessControl = new AccessLevel(5);
    setName("Retry programmer entry from queue.");
    setHelpText(new String[]{
      "deploy_queue retry <programmer-name>",
      "<programmer-name> name of target programmer",
      "Reinits the programmer with specified name from queue and re-adds it into the queue.",
      "Only works for completed programmers."
    });
  }

  @Override
  protected final boolean execute(CommandContext context, StringTokenizer args, CommandSession response) {
    try {
      assertArgumentCount(args, response, 1, true);
      String programmerName = nextArg(args);
      loadProgrammer(programmerName, response);
    } catch (ArgException e) {
      return false;
    }

    ProgrammerState state = programmer.getState();
    switch (state) {
        case ERROR:
        case STOPPED: {
          boolean ok;

          // The state is read again here rather than reusing state. If it has moved out of ERROR
          // or STOPPED since the first read, ok is false and the answer is 501.
          switch (programmer.getState()) {
            case ERROR:
            case STOPPED:
              // If the queue cannot remove the programmer, nothing is reset or re-added and the
              // answer is 501.
              if (!queue.removeProgrammer(programmer)) {
                ok = false;
                break;
              }
              // reinitialise a stopped or failed programmer before queueing it again
              switch (programmer.getState()) {
                case ERROR:
                case STOPPED:
                  // Reset and clearQueue both run before queue.add, so the programmer goes back
                  // into the queue already reinitialised.
                  programmer.reset();
                  programmer.clearQueue();
                  break;
                default:
                  break;
              }
              queue.add(programmer);
              ok = true;
              break;
            default:
              ok = false;
              break;
          }

          if (ok) {
            response.setPendingResponse(200, "retry added");
          } else {
            response.setPendingResponse(501, "failed: could not retry programmer");
          }

          break;
        }
        default:
          response.setPendingResponse(502, "illegal state: " + state);
    }

    return false;
  }
}
