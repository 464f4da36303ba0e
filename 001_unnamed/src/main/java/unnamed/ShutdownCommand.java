/*
 * Replies with code 600 to callers at access level 4. A 602 warning comes first when the CGate
 * manager runs in server mode.
 */
package unnamed;

import com.brinono.cgate.CGate;
import com.brinono.cgate.CGateManager;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

final class ShutdownCommand extends Command
{
	ShutdownCommand()
	{
		this.accessControl = new AccessLevel(4);
	}

	@Override
	protected final boolean runCommand(AccessContext access, StringTokenizer st, Response out)
	{
		CGateManager manager = CGate.manager;
		// The warning only precedes the reply; it never blocks the 600 response.
		if (manager.serverMode)
		{
			out.respond(602, "WARNING - C-Gate is running in server mode.  Shutdown is not recommended.");
		}
		out.respond(600, null);
		return false;
    }	
}
