/*
 * Lists the distinct device ids that DALI gateways use on one network of a project, by querying
 * the project's SQL tag repository instead of sending a gateway command. parseArguments checks the
 * network address, resolves the tag database and keeps it only if it is a SqliteProjectTag.
 * execute then asks that repository for the ids of the chosen network and returns each id as its
 * own JSON response line. parseArguments must succeed before execute, since execute reads both
 * fields it sets.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.tag.TagException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;
import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

public final class ListDeviceIds
        extends DaliCommand
{

    /**
     * Set by parseArguments, and null until a SQL-backed tag database has been resolved.
     */
    private SqliteProjectTag repository;
    /**
     * Starts at 255, but after a successful parse it always lies in 0–254.
     */
    private int networkAddress;


    public ListDeviceIds()
    {
        repository = null;
        networkAddress = 255;
        accessControl = new AccessLevel(5);
        setDescription("Lists unique device_id used within dali gateways for network in project");
        setHelpText(new String[] { 
                "dali gateway device_id_list <network-address> [project-name]", 
                "Performs a dynamic query on database to retrieve unique set of device_id used", 
                "within dali gateways for network in project.", 
                "NOTE: will return empty set if no gateways or parameter not set.", 
                "NOTE: value of 255 means unassigned device_id.", 
                "NOTE: only returns non-orphaned unit oids with SYS_DAL2 matching unit_type and matches network address specified.", 
                "", 
                "<network-address> network address to filter", 
                "[project-name] any project that is loadable. if blank, will attempt to load default project" });
    }

    @Override
    public final void parseArguments(CommandContext context, StringTokenizer params, CommandSession result)
            throws Command.ArgException
    {
        assertMinArgumentCount(params, result, 1);
        networkAddress = argAsInteger(nextArg(params), result, "<network-address>", 0, 254);
        String projectName = nextArg(params);
        noMoreArgs(params, result);
        TagDatabase tagDb;
        // The database is resolved from the session's project name together with the optional
        // project argument. With no database, the command stops with 440.
        if((tagDb = ComponentLoader.resolveNetwork(context.getProjectName(), projectName)) == null)
        {
            result.setPendingResponse(440, "There is no tag database to perform this operation on");
            throw new Command.ArgException(this);
        }
        // execute calls getLineAddresses on a SqliteProjectTag, so any other database type is
        // rejected here with 441 before it is stored.
        if(!(tagDb instanceof SqliteProjectTag))
        {
            result.setPendingResponse(441, "Only SQL based repositories are supported");
            throw new Command.ArgException(this);
        } else
        {
            repository = (SqliteProjectTag)tagDb;
            return;
        }
    }

    @Override
    public final CbusDaliStatus execute(CommandContext accessContext, CommandSession response)
    {
        Collection responseData;
        try
        {
            responseData = repository.getLineAddresses(networkAddress);
            // An empty result is not an error. The command reports that no gateways were found and
            // returns SUCCESS, leaving out the final ok.
            if(responseData.isEmpty())
            {
                response.setPendingResponse(0x1c2, "no dali gateways found.");
                return CbusDaliStatus.SUCCESS;
            }
        }
        catch(Exception e)
        {
            // SqliteProjectTag throws its TagReadException undeclared (@SneakyThrows); others pass on (precise rethrow)
            if (!(e instanceof TagException)) {
                throw e;
            }
            response.setPendingResponse(502, (new StringBuilder("query error: ")).append(e.getMessage()).toString());
            return CbusDaliStatus.FAIL_CATASTROPHE;
        }
        // Each id becomes its own 130 response line. A serialization failure adds a 501 line for
        // that id and the loop goes on, so the command still ends with ok and SUCCESS.
        ObjectMapper mapper = JsonMapperSingleton.getInstance().mapper;
        for(Integer deviceId : (Collection<Integer>)responseData)
            try
            {
                response.setPendingResponse(130, mapper.writeValueAsString(deviceId));
            }
            catch(JsonProcessingException e)
            {
                response.setPendingResponse(501, (new StringBuilder("json error: ")).append(e.getMessage()).toString());
            }

        ok(response);
        return CbusDaliStatus.SUCCESS;
    }

    @Override
    protected final byte[] buildPayload(CbusCALExtCommandType commandType)
    {
        NotImplementedException exception = new NotImplementedException("payload should not be built");
        throw exception;
    }

}
