package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.access.AccessNoMatchException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.SysEvent;

import java.util.StringTokenizer;

/**
 * Authenticates the current user as a particular user by setting the
 * current AccessContext to the AccessContext for the given credentials.
 * Test if currently logged in by doing "LOGIN".
 */
public final class LoginCommand extends Command
{
	public LoginCommand()
	{
		this.accessControl = new AccessLevel(1);
		setHelpText(new String[] {
			"Syntax:  LOGIN  [<username> <password>]",
			"Enter a valid username and password to be allocated the",
			"access level of the username you give.",
			"Leaving out the username and password gives a response indicating",
			"the current access level."
			});
	}		

	/**
	 * Handles LOGIN with no arguments as a status query. With both arguments it replaces the
	 * session's context, so the new level takes effect for later commands. The access argument is
	 * only read for the status reply.
	 */
	public final boolean login(CommandContext access, StringTokenizer st, CommandSession out, CmdSession s)
	{		
		String username = nextArg(st);
		// Test current login status
		if (username == null)
		{
			out.setPendingResponse(210, AccessLevel.nameOf(access.id));
			return false;			
		}			

		String password = nextArg(st);
		if (password == null)  { reportErrorMessage(out, helpText[0]);  return false; }
		
		// Check user credentials and get access level
		int level;
		try
		{
			// Credentials are checked under a fresh context of level 8 rather than the caller's
			// own level, so even a low-level session can authenticate.
			level = AccessControlList.checkAccess(new CommandContext(8), username, password);
		}
		catch (AccessNoMatchException e)
		{
			// A failed match gives 422 with no detail, so the reply does not tell whether the
			// username or the password was wrong.
			out.setPendingResponse(422, null);
			return false;
		}
		catch (AccessControlException e)
		{
			out.setPendingResponse(408, e.getMessage());
			return false;
		}
		
		// Update context
		CommandContext newContext = new CommandContext(level);
		newContext.setProperties(s.session.properties);
		s.setSession(newContext);
		
		out.setPendingResponse(211, AccessLevel.nameOf(level));
		return false;
	}
	/**
	 * Overridden so the event log never records the username or password from the command line.
	 */
	@Override
	public final void logCommand(AppLogger signature, String commandLine, CommandSession r)
	{
		// Do not log details for this command and response.
		SysEvent.logEvent(9, 761, signature, 
			"Command: LOGIN [arguments hidden]");
	}
}
