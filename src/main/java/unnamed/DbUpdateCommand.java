/*
 * Registers the dbupdate command at access level 4. Each run is delegated to a new
 * UnitDeleteHandler built around this command, and that handler's result is returned.
 */
package unnamed;

import java.util.StringTokenizer;

public final class DbUpdateCommand
    extends TagDatabaseCommand
{

    public DbUpdateCommand()
    {
        accessControl = new AccessLevel(4);
        CommandDispatcher.register("dbupdate", this);
    }

    @Override
    final public boolean execute(CommandContext context, StringTokenizer args, CommandSession session)
    {

        UnitDeleteHandler handler = new UnitDeleteHandler(this);
        return handler.execute(context, args, session);
    }
    
    
   
}
