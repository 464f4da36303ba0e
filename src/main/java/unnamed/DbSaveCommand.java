/*
 * Registers the dbsave command at access level 4. When run, it passes its one argument to loadUrl
 * on the current project's tag database and reports success or a 441 error.
 */
package unnamed;

import java.util.StringTokenizer;

public final class DbSaveCommand
    extends TagDatabaseCommand
{
    public DbSaveCommand()
    {
        accessControl = new AccessLevel(4);
        CommandDispatcher.register("dbsave", this);
    }

    @Override
    final public boolean execute(CommandContext context, StringTokenizer args, CommandSession session)
    {
        String url = nextArg(args);

        TagDatabase tbase = ComponentLoader.findProject(context.getProjectName());
        if (tbase == null) {
            reportNoTagDatabase(session);
            return false;
        }

        try {
            tbase.loadUrl(url);
        }
        catch (Exception e) {
            session.setPendingResponse(441, "Error writing tag database: " + e.getMessage());
            return false;
        }
        reportSuccess(session);
        // Returns false on every path, because the outcome reaches the client only as a pending
        // session response.
        return false;
    }

}
