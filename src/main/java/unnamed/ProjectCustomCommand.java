/*
 * Debug command that prints the custom properties stored in the current project for a gateway
 * unit. parseArguments fixes the gateway and a line flag. execute loads the context's project,
 * looks up the gateway's tag address, takes the first Unit among the matches, and writes each
 * property as name=value between ==== markers. Both exits return FAIL_CATASTROPHE, so the listing
 * is carried only by the responses.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.CustomProperty;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Unit;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import lombok.SneakyThrows;

import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.lang3.NotImplementedException;

public final class ProjectCustomCommand extends DaliCommand {

  public ProjectCustomCommand() {
    super();
    // Level 7, higher than the level 5 used by the other commands here.
    this.accessControl = new AccessLevel(7);
    setDescription("DEBUG project custom cdg line command");
    setHelpText(
        new String[] { "dali gateway project_custom <cdg> <line>",
            "Use default loaded project to read custom properties assigned to the specified gateway object.", });
  }

  @Override
  public void parseArguments(CommandContext context, StringTokenizer tokenizer, CommandSession response) throws ArgException {

    assertMinArgumentCount(tokenizer, response, 2);

    // try and extract a gateway
    gateway = parseGateway(context, nextArg(tokenizer), response);

    // The line choice is stored in groupCommand here, not in lineB.
    groupCommand = parseLine(nextArg(tokenizer), response);

    noMoreArgs(tokenizer, response);

  }

  @Override
  @SneakyThrows
  public CbusDaliStatus execute(CommandContext context, CommandSession response) {

    // resolve default loadeded project
    Project project;
    TagDatabase tags;
    Vector<?> cdgAddressTokens;
    try {
      project = ProjectManager.getProject(context.getProjectName());
      tags = project.getDatabase();

      // lookup cdg groups collection
      cdgAddressTokens = tags.findByAddress(gateway.getTagAddress());
    } catch (ProjectException | TagAddressException e1) {
      // Project and tag lookup failures are rethrown with only their message; @SneakyThrows lets
      // this exception leave execute without being declared.
      throw new CBusCommandException(e1.getMessage());
    }

    // the address "NET/p/UNIT" resolves to the unit itself
    Unit unit;
    // IterableUtils.find returns the first Unit or null, skipping any non-Unit matches.
    if ((unit = (Unit) IterableUtils.find(cdgAddressTokens, o -> o instanceof Unit)) != null) {

      // Both the container and its property list must be non-null before iterating.
      if (unit.getCustomProperties() != null && unit.getCustomProperties().getCustomProperty() != null) {

        final Iterator<? extends CustomProperty> it = unit.getCustomProperties().iterateCustomProperty();
        response.setPendingResponse(100, "====");
        while (it.hasNext()) {
          final CustomProperty cp = it.next();
          response.setPendingResponse(100, cp.getName() + "=" + cp.getValue());
        }
        response.setPendingResponse(100, "====");

        return CbusDaliStatus.FAIL_CATASTROPHE;
      }

    }

    // fallthrough
    response.setPendingResponse(500, null);

    // Reached when no Unit matches or the Unit has no custom properties; a 500 with no text is
    // queued first.
    return CbusDaliStatus.FAIL_CATASTROPHE;

  }

  @Override
  protected byte[] buildPayload(CbusCALExtCommandType calType) {
    throw new NotImplementedException("payload should not be built");
  }

}
