package unnamed;

import java.util.StringTokenizer;

/**
 * Opens a programming session under the given id for the given spec.
 */
public final class ProgrammingSessionCreateCommand
    extends FilteredCommand
{
    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer a_cmdargs, CommandSession a_conn)
    {

        if (a_cmdargs == null)
        {
            a_conn.setPendingResponse(400, null);
            return false;
        }
        String sessionId;
        if (a_cmdargs.hasMoreTokens())
        {
            sessionId = a_cmdargs.nextToken();
        }
        else
        {
            a_conn.setPendingResponse(400, null);
            return false;
        }
        String specName;
        if (a_cmdargs.hasMoreTokens())
        {
            specName = a_cmdargs.nextToken();
        }
        else
        {
            a_conn.setPendingResponse(400, null);
            return false;
        }

        String projectName = ctx.getProperty("project", "TODO");
        boolean success = ProgrammingRegistry.register(sessionId, projectName, specName);
        if (success)
        {
                reportSuccess(a_conn);
        }
        else
        {
            // A false result from the registry gives 408 with a fixed message and no detail.
            a_conn.setPendingResponse(408, "Unable to create programming session");
        }
        return false;
    }
}
