/*
 * Writes the directory's default tag database out, handing the first argument to write as the
 * network. A missing database or any exception from write produces an error reply instead of OK.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class DbSaveCommand extends BaseTagCommand
{
    public DbSaveCommand()
    {
        accessControl = new AccessLevel(4);
        CommandDispatcher.register("dbsave", this);
    }
        
    @Override
    public final boolean runCommand(AccessContext ctx,
                                 StringTokenizer args,
                                 Response response)
    {
        /* obtain arguments from command during execution of this command */
        String network = nextArg(args);
        
        TagDatabase database = TagDatabases.getDefaultDatabase(ctx.getDirectory());
        if (database == null)
        {
            reportNoDatabase(response);
            return false;
        }

        try
        {
            // The argument is passed on as read, so a command with no arguments passes null here.
            database.write(network);
        }
        catch (Exception e)
        {
            response.reply(441,
                           "Error writing tag database: "+e.getMessage());
            return false;
        }

        // The method returns false on this path as on every failure path; success shows only as
        // the OK reply.
        ok (response);
        return false;     
    }
}
