/*
 * Lists emergency-device NAC summaries for one network as JSON lines. parseArguments must run
 * first: it validates the network address, resolves the tag database for the given or current
 * project, and keeps it only if it is a SqliteProjectTag. execute then queries that store and
 * writes one 130 response per summary. No CAL payload is ever built.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.project.db.dao.utils.DaliNacSummary;
import com.brinono.cgate.tag.TagException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;
import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

public final class NacSummaryCommand extends DaliCommand {

  /**
   * Set by parseArguments and dereferenced by execute, so execute must not run before a successful
   * parse.
   */
  private SqliteProjectTag projectTag = null;
  /**
   * Holds a placeholder until parsing; parsed values are limited to 0..254.
   */
  private int networkAddress = 255;

  public NacSummaryCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    setDescription("Lists nac summary info for emergency devices in dali gateways for network in project");
    setHelpText(new String[] { "dali gateway nac_summary_list <network-address> [project-name]",
        "Performs a dynamic query on database to retrieve all known parameters for emergency devices",
        "within dali gateways for network in project.",
        "NOTE: will return empty channels array if NO emergency devices found for filtered gateways",
        "NOTE: only returns non-orphaned unit oids with SYS_DAL2 matching unit_type "
            + "and matches network address specified.",
        "", "<network-address> network address to filter",
        "[project-name] any project that is loadable. if blank, will attempt to load default project" });
  }

  @Override
  public void parseArguments(final CommandContext context, final StringTokenizer tokenizer, final CommandSession response)
      throws ArgException {

    // The project name is optional, so one argument, the network address, is enough.
    assertMinArgumentCount(tokenizer, response, 1);
    // get network address
    networkAddress = argAsInteger(nextArg(tokenizer), response, "<network-address>", 0, 254);

    // get an optional project name
    final String fileName = nextArg(tokenizer);

    // no more args
    noMoreArgs(tokenizer, response);

    // resolve the tag database
    final TagDatabase tagDb = ComponentLoader.resolveNetwork(fileName != null ? fileName : context.getProjectName(), null);

    // An unresolvable project fails here with 440 and a non-SQL store with 441, both at parse
    // time, so execute never sees either case.
    if (tagDb == null) {
      response.setPendingResponse(440, "There is no tag database to perform this operation on");
      throw new ArgException(this);
    }

    if (!(tagDb instanceof SqliteProjectTag)) {
      response.setPendingResponse(441, "Only SQL based repositories are supported");
      throw new ArgException(this);
    }

    // store it away
    projectTag = (SqliteProjectTag) tagDb;

  }

  @Override
  public CbusDaliStatus execute(final CommandContext context, final CommandSession response) {

    Collection<DaliNacSummary> summaries;
    try {
      summaries = projectTag.getNacSummaries(networkAddress);
    } catch (final Exception te) {
      // SqliteProjectTag throws its TagReadException undeclared (@SneakyThrows); others pass on (precise rethrow)
      if (!(te instanceof TagException)) {
        throw te;
      }
      response.setPendingResponse(502, "query error: " + te.getMessage());
      return CbusDaliStatus.FAIL_CATASTROPHE;
    }

    // An empty result is not an error: 450 is reported with a SUCCESS status.
    if (summaries.isEmpty()) {
      response.setPendingResponse(450, "no dali gateways found.");
      return CbusDaliStatus.SUCCESS;
    }

    final JsonMapperWrapper jmw = JsonMapperSingleton.getInstance();
    final ObjectMapper mapper = jmw.mapper;
    // A summary that fails to serialise yields a 501 line, but the loop carries on, so the command
    // still ends with ok and SUCCESS.
    for (final DaliNacSummary summary : summaries) {
      try {
        response.setPendingResponse(130, mapper.writeValueAsString(summary));
      } catch (final JsonProcessingException e) {
        response.setPendingResponse(501, "json error: " + e.getMessage());
      }
    }

    ok(response);
    return CbusDaliStatus.SUCCESS;

  }

  @Override
  protected byte[] buildPayload(CbusCALExtCommandType calType) {
    // This command answers from the database only and never sends a CAL message.
    throw new NotImplementedException("payload should not be built");
  }

}
