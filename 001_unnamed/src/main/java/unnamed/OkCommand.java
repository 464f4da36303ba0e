/*
 * Answers every call with code 200 and no detail, ignoring any arguments; it needs access level 1.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Command that simply responds OK.
 */
final class OkCommand extends Command
{
    OkCommand()
    {
	    this.accessControl = new AccessLevel(1);
    }

    @Override
    protected final boolean runCommand(AccessContext access, StringTokenizer st, Response out)
    {
		out.respond(200, null);
		return false;
    }
}
