/*
 * Implements deploy_queue delete_all. An optional type word picks pending, failed, completed or
 * all task groups. Each chosen programmer is removed from the registry, with a 120 line on success
 * or a 501 line on failure, followed by a final 200.
 */
package unnamed;

import com.brinono.cgate.cbus.deploy_queue.DeleteType;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;
import java.util.Vector;

public final class DeployQueueDeleteAllCommand extends DeployQueueCommand {
  public DeployQueueDeleteAllCommand() {
    accessControl = new AccessLevel(5);
    setName("Deletes pending programmer entries from queue.");
    setHelpText(new String[]{
      "deploy_queue delete_all [delete-type=all]",
      "[delete-type] all, pending, failed, completed",
      "Deletes all of specified task group type."
    });
  }

  private DeleteType parseDeleteType(String value, CommandSession response) throws ArgException {
    String type = getRequiredString(value, response, "[delete-type]");

    try {
      // Matching ignores case because the word is upper-cased first, so "pending" selects PENDING.
      // Any other word gets 400 and an ArgException.
      return DeleteType.valueOf(type.toUpperCase());
    } catch (IllegalArgumentException e) {
      response.setPendingResponse(400, "failed parse [delete-type]: " + type);
      throw new ArgException(this);
    }
  }

  @Override
  protected final boolean execute(CommandContext accessContext, StringTokenizer args, CommandSession response) {
    DeleteType deleteType = DeleteType.ALL;

    try {
      if (args.hasMoreTokens()) {
        String arg = nextArg(args);
        deleteType = parseDeleteType(arg, response);
      }

      // Runs even after a type was read, so a second argument is rejected.
      checkNoExtraArgs(args, response);
    } catch (ArgException e) {
      return false;
    }

    Vector<Programmer> selection;

    switch (deleteType) {
      case PENDING: {
        // take every pending task group out of the queue
        Vector<Programmer> pending = new Vector<>();
        // Only the pending case takes entries out of the deploy queue itself. The other cases just
        // read lists before the registry removals below.
        queue.pendingQueue.drainTo(pending);
        queue.log("removeAllPendingTaskGroups: " + pending.size());
        selection = pending;
        break;
      }
      case FAILED:
        selection = queue.getFailedTaskGroups();
        break;
      case COMPLETED:
        selection = queue.getCompletedTaskGroups();
        break;
      case ALL:
      default:
        selection = queue.getAllTaskGroups();
    }

    for (Programmer target : selection) {
      boolean deleted = registry.remove(target.name);
      if (deleted) {
        response.setPendingResponse(120, "deleted: " + target.name);
      } else {
        response.setPendingResponse(501, "failed: could not delete programmer: " + target.name);
      }
    }

    // Sent after the loop even if some deletions failed or the selection was empty.
    response.setPendingResponse(200, "done");

    return false;
  }
}
