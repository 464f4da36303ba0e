/*
 * Implements deploy_queue add. It checks for exactly one name, looks the programmer up in the
 * shared registry, and queues it unless the queue already holds it, answering 200 on success or
 * 501 for a duplicate.
 */
package unnamed;

import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;

public final class DeployQueueAddCommand extends DeployQueueCommand {
  public DeployQueueAddCommand() {
    accessControl = new AccessLevel(5);
    setName("Adds a programmer/task group into deployment queue");
    setHelpText(new String[]{
      "deploy_queue add <programmer-name>",
      "<programmer-name> name of target programmer",
      "Adds existing programmer with specified name into deployment queue.",
      "Starts immediately."
    });
  }

  @Override
  protected final boolean execute(CommandContext accessContext, StringTokenizer args, CommandSession response) {
    try {
      assertArgumentCount(args, response, 1, true);
      String programmerName = nextArg(args);
      loadProgrammer(programmerName, response);
    } catch (ArgException e) {
      return false;
    }

    // loadProgrammer has just set the inherited programmer field. This check keeps the same
    // programmer from being queued twice.
    if (queue.contains(programmer)) {
        response.setPendingResponse(501, "can't add programmer into queue if it already exists.");

        return false;
    }

    queue.add(programmer);
    response.setPendingResponse(200, "added");

    return false;
  }
}
