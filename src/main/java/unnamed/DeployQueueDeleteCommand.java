/*
 * Implements deploy_queue delete. After validating one programmer name, it takes the programmer
 * out of the deploy queue and then out of the registry, answering 200 only when both steps
 * succeed.
 */
package unnamed;

import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;

public final class DeployQueueDeleteCommand extends DeployQueueCommand {
  public DeployQueueDeleteCommand() {
    accessControl = new AccessLevel(5);
    setName("Deletes programmer entry from queue.");
    setHelpText(new String[]{
      "deploy_queue delete <programmer-name>",
      "<programmer-name> name of target programmer",
      "Deletes the programmer with specified name from queue and releases its resources."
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

    // Queue removal comes first. If it fails, the command answers 502 and returns without touching
    // the registry, so the programmer stays registered.
    boolean removed = queue.removeProgrammer(programmer);

    if (!removed) {
        response.setPendingResponse(502, "failed: could not remove programmer");
        return false;
    }

    boolean deleted = registry.remove(programmer.name);

    if (deleted) {
        response.setPendingResponse(200, "deleted");
    } else {
        // Reached only after the queue removal succeeded, so here the programmer is out of the
        // queue but still in the registry.
        response.setPendingResponse(501, "failed: could not delete programmer");
    }

    return false;
  }
}
