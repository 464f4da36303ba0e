/*
 * Answers every call with code 204 and no detail, at access level 1; unlike OkCommand, runCommand
 * returns true.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Command that responds with "No Content".
 */
final class NoContentCommand extends Command
{
    NoContentCommand()
    {
	    this.accessControl = new AccessLevel(1);
    }

    @Override
    protected final boolean runCommand(AccessContext access, StringTokenizer st, Response out)
    {
		out.respond(204, null);
		return true;
    }
}
