/*
 * Implements deploy_queue list. It takes no arguments, writes one 130 line of JSON for each task
 * group summary from the deploy queue, then reports success.
 */
package unnamed;

import com.brinono.cgate.cbus.deploy_queue.TaskGroupSummary;
import com.brinono.cgate.cmd.Command.ArgException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.StringTokenizer;

public final class DeployQueueListCommand extends DeployQueueCommand {
  public DeployQueueListCommand() {
    accessControl = new AccessLevel(5);
    setName("List of task groups in queue with short summary.");
    setHelpText(new String[]{
      "deploy_queue list",
      "Lists registered task groups with status summary."
    });
  }

  @Override
  protected final boolean execute(CommandContext accessContext, StringTokenizer args, CommandSession response) {
    try {
      checkNoExtraArgs(args, response);
    } catch (ArgException e) {
      return false;
    }

    List<TaskGroupSummary> programmers = queue.getSummaries();

    // An empty queue answers 450 and skips reportSuccess.
    if (programmers.isEmpty()) {
      response.setPendingResponse(450, "no programmers registered.");
      return false;
    }

    // One mapper from PPCommandFactory serialises every summary in the loop.
    ObjectMapper jsonMapper = PPCommandFactory.newObjectMapper();

    for (TaskGroupSummary summary : programmers) {
      try {
        String json = jsonMapper.writeValueAsString(summary);
        response.setPendingResponse(130, json);
      } catch (JsonProcessingException e) {
        response.setPendingResponse(501, "json error: " + e.getMessage());
      }
    }

    reportSuccess(response);

    return false;
  }
}
