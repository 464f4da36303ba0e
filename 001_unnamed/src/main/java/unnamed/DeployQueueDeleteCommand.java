package unnamed;

import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Removes one programmer from the queue first and then from the registry. If the queue removal
 * fails, the registry is left untouched.
 */
public final class DeployQueueDeleteCommand extends DeployQueueCommand {
  public DeployQueueDeleteCommand() {
    accessControl = new AccessLevel(5);
    setDescription("Deletes programmer entry from queue.");
    setHelpText(new String[]{
      "deploy_queue delete <programmer-name>",
      "<programmer-name> name of target programmer",
      "Deletes the programmer with specified name from queue and releases its resources."
    });
  }

  @Override
  protected final boolean runCommand(AccessContext context, StringTokenizer args, Response response) {
    try {
      assertArgumentCount(args, response, 1, true);
      String programmerName = nextArg(args);
      loadProgrammer(programmerName, response);
    } catch (ArgException e) {
      return false;
    }

    boolean removed = queue.removeProgrammer(programmer);

    if (!removed) {
        // 502 marks a queue failure, unlike the 501 that marks a registry failure.
        response.a(502, "failed: could not remove programmer");
        return false;
    }

    boolean deleted = registry.remove(programmer.name);

    if (deleted) {
        response.a(200, "deleted");
    } else {
        response.a(501, "failed: could not delete programmer");
    }

    return false;
  }
}
