package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Command 'dbupdate': updates the tag database from the addressed networks or units
 */
public final class DbUpdateCommand extends BaseTagCommand {

    /**
     * Creating the instance registers it with the dispatcher under "dbupdate", requiring access
     * level 4.
     */
    public DbUpdateCommand() {

        accessControl = new AccessLevel(4);
        CommandDispatcher.register("dbupdate", this);
    }

    /**
     * implementation proxies to the update hander instance
     */
    @Override
    public final boolean runCommand(AccessContext context, StringTokenizer st, Response response) {

        // build update handler instance and delegate to it
        return (new UpdateHandler(this)).updateUnits(context, st, response);
    }
}
