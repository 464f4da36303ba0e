package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;

/**
 * Base class for introducing useful common behaviour for tag commands
 */
public class BaseTagCommand extends Command {

    /**
     * reports 440 (no tag database) to the response
     */
    protected static void reportNoDatabase(Response response) {
        // Shared 440 report used by the tag commands when TagDatabases finds no database.
        response.add(440, "There is no tag database to perform this operation on");
    }

}
