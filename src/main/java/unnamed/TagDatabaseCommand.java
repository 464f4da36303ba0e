/*
 * Base command class providing a shared helper that replies 440 when no tag database exists.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

public class TagDatabaseCommand extends Command {

	public TagDatabaseCommand() {
	}

	protected static void reportNoTagDatabase(CommandSession connection) {
		connection.setPendingResponse(440, "There is no tag database to perform this operation on");
	}

}
