package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.SysEvent;

/**
 * Logs out of the current access level.
 *
 * Example:  logout
 */
public final class LogoutCommand extends Command
{
	public LogoutCommand()
	{
		this.accessControl = new AccessLevel(1);
		setHelpText(new String[] {
			"Syntax:  LOGOUT",
			"Logs out of the current access level."
			});
	}		

	/**
	 * The reply reports whatever level the session falls back to after clear(), which is read back
	 * from s.context.
	 */
	public static boolean logout(Response out, CommandSession s)
	{
		s.clear();
		AccessContext access2 = s.context; 
		out.respond(211, AccessLevel.levelName(access2.level));
		return false;
	}
	/**
	 * The fixed text keeps any arguments typed after LOGOUT out of the event log.
	 */
	@Override
	public final void sendCommandEvent(ObjectSignature signature, String commandLine, Response r)
	{
		// Do not log details for this command and response.
		SysEvent.log(9, 761, signature, "Command: LOGOUT");
	}
}
