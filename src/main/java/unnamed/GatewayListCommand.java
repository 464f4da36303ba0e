/*
 * Handles "dali gateway list". parseArguments resolves the project's tag database and keeps it
 * only if it is SQL based. execute then queries that repository for gateway line summaries and
 * sends each one back as a JSON line. The repository field links the two calls, so parseArguments
 * must succeed before execute runs. The command sends no CAL message, so building a payload is
 * rejected.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.project.db.dao.utils.DaliGatewayLineSummary;
import com.brinono.cgate.tag.TagException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;
import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

/**
 * syntax:      dali gateway list [project-name]
 * <p>
 * list known dali gateways currently in project database.
 * an optional project name can be provided, otherwise the default project is loaded.
 */
public final class GatewayListCommand
        extends
        DaliCommand
{

    /**
     * Null until parseArguments succeeds, and read by execute.
     */
    private SqliteProjectTag repository = null;

    public GatewayListCommand()
    {
        this.accessControl = new AccessLevel(5);

        setDescription("Lists summary info for dali gateways in project");
        setHelpText(new String[]
        {
            "dali gateway list [project-name]",
            "Performs a dynamic query on database to retrieve all known dali gateways in project.",
            "NOTE: only returns non-orphaned unit oids with SYS_DAL2 matching unit_type.",
            "",
            "[project-name] any project that is loadable. if blank, will attempt to load default project"
        });
    }

    @Override
    public final void parseArguments(CommandContext context, StringTokenizer args, CommandSession response)
            throws
            Command.ArgException
    {
        final String projectName = nextArg(args);

        noMoreArgs(args, response);

        // try to load the supplied project, or the default one
        TagDatabase db = ComponentLoader.resolveNetwork(context.getProjectName(), projectName);

        // A missing database and a non-SQL database each set a pending error response (440 or 441)
        // before the ArgException, so the caller receives a specific code and not just a failure.
        if (db == null)
        {
            response.setPendingResponse(440, "There is no tag database to perform this operation on");
            throw new Command.ArgException(this);
        }

        if (!(db instanceof SqliteProjectTag))
        {
            response.setPendingResponse(441, "Only SQL based repositories are supported");
            throw new Command.ArgException(this);
        }

        // assign viable repo if initialised.
        repository = (SqliteProjectTag) db;
    }

    @Override
    public final CbusDaliStatus execute(CommandContext context, CommandSession response)
    {
        Collection<DaliGatewayLineSummary> sums;

        try
        {
            sums = repository.getGatewayLineSummaries();
        }
        catch (Exception ex)
        {
            // SqliteProjectTag throws its TagReadException undeclared (@SneakyThrows); others pass on (precise rethrow)
            if (!(ex instanceof TagException)) {
                throw ex;
            }
            // Query failures reported as TagException become a 502 line with FAIL_CATASTROPHE, and
            // no summary lines are sent.
            response.setPendingResponse(502, "query error: " + ex.getMessage());
            return CbusDaliStatus.FAIL_CATASTROPHE;
        }

        // An empty result still counts as success: the 450 response is sent instead of the final
        // ok.
        if (sums.isEmpty())
        {
            response.setPendingResponse(450, "no dali gateways found.");
            return CbusDaliStatus.SUCCESS;
        }

        ObjectMapper mapper = JsonMapperSingleton.getInstance().mapper;

        // Each summary is sent as its own 130 response line. A summary that fails to serialise
        // yields a 501 line and the loop continues, so one bad entry does not drop the rest.
        for (DaliGatewayLineSummary sum : sums)
        {
            try
            {
                response.setPendingResponse(130, mapper.writeValueAsString(sum));
            }
            catch (JsonProcessingException ex)
            {
                response.setPendingResponse(501, "json error: " + ex.getMessage());
            }
        }

        // ok is sent after all lines, even if some of them were 501 errors.
        ok(response);

        return CbusDaliStatus.SUCCESS;

    }

    @Override
    protected final byte[] buildPayload(CbusCALExtCommandType type)
    {
        // This command only reads the project database and never sends a CAL message, so there is
        // no payload to build.
        throw new NotImplementedException("payload should not be built");
    }
}
