/*
 * Flags a background command in the caller's session for cancellation by looking up its id in the
 * session's commands map and setting stopRequested on that Response.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.CommandInterfaceException;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Flag a command for cancellation by ID.
 */
final class StopCommand extends Command
{
	StopCommand()
	{
		this.accessControl = new AccessLevel(3);  
		setHelpText(new String[] {
			"Syntax:  STOP <command-id>",
			"Stops a backgrounded command if the command can be stopped",
			" <command-id> is the id of the command to be stopped."
			});
	}

    @Override
    protected final boolean runCommand(AccessContext access, StringTokenizer st, Response out)
	{
		// A missing id produces the standard syntax error.
		if (st.hasMoreTokens() == false)
		{ 
			syntaxError(out);  
			return false; 
		}

		String commandId = st.nextToken();
		if (commandId == null)
		{
			out.respond(401, null);
			return false;
		}

		// Each failure below, whether no session or an unknown id, is thrown and turned into one
		// 408 response carrying the exception message.
		try
		{
			if (out.session == null)
			{
				throw new CommandInterfaceException("Stop not available");
			}
			CommandSession session = out.session;
			if (commandId == null)
			{
				throw new CommandInterfaceException("No command Id given");
			}
			Response command = session.commands.get(commandId);
			if (command == null)
			{
				throw new CommandInterfaceException("Bad ID, or no command found");
			}
			// Setting this flag is the only action taken here; no reply is sent on success.
			command.stopRequested = true;
		}
		catch (Exception e)
		{
			out.respond(408, "Stop failed: " + e.getMessage());
		}

		return false;
    }
}
