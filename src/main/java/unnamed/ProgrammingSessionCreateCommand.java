/*
 * Creates a programming session from two arguments, a session id and a spec name, under the
 * project named by the context's "project" property. A missing argument gives 400, and a false
 * result from the registry gives 408.
 */
package unnamed;

import java.util.StringTokenizer;

public final class ProgrammingSessionCreateCommand
    extends FilteredCommand
{
    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer args, CommandSession session)
    {

        if (args == null)
        {
            session.setPendingResponse(400, null);
            return false;
        }
        String sessionId;
        if (args.hasMoreTokens())
        {
            sessionId = args.nextToken();
        }
        else
        {
            session.setPendingResponse(400, null);
            return false;
        }
        String specName;
        if (args.hasMoreTokens())
        {
            specName = args.nextToken();
        }
        else
        {
            session.setPendingResponse(400, null);
            return false;
        }

        String projectName = ctx.getProperty("project", "TODO");
        // The boolean from register is the only failure signal; no exception is caught here.
        boolean success = ProgrammingRegistry.register(sessionId, projectName, specName);
        if (success)
        {
                reportSuccess(session);
        }
        else
        {
            session.setPendingResponse(408, "Unable to create programming session");
        }
        return false;
    }
}
