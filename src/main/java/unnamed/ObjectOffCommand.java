/*
 * Handles OFF <object-id> [FORCE] in three steps. It resolves the id to a set of managed objects,
 * reads the optional force keyword and rejects extra arguments. It then invokes each object's Off
 * method and queues one response per object. Any argument error ends the command early, because
 * the helpers have already reported it to the session.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodSecurityException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Implements the OFF &lt;object-id&gt; [FORCE] command.
 */
public class ObjectOffCommand extends Command
{
	public ObjectOffCommand()
	{
		super();

		// Level 3 here, while the database commands NetworkPathCommand and TagListCommand use
		// level 4.
		accessControl = new AccessLevel(3);

		setHelpText(new String[] {
				"syntax: OFF <object-id> [FORCE]",
				"Sends an off message to the object.",
				"<object-id> must resolve to a CBus Group.",
				"FORCE issues the message regardless of network state." });
	}

	/**
	 * Implements the invocation of command logic.
	 */
	@Override
	protected final boolean execute(CommandContext context, StringTokenizer args, CommandSession session)
	{
		AddressSet addressSet;
		boolean force;

		try
		{
			// try to resolve object-id or error
			addressSet = resolveAddress(nextArg(args), session, "<object-id>", context, true, "auto");

			// look for force
			force = matchKeyword(nextArg(args), session, "[force]", "force", true);

			// stop looking for arguments
			checkNoExtraArgs(args, session);
		}
		catch (ArgException e)
		{
			// exception already sent to session
			return false;
		}

		// Each resolved object gets its own response, so a failure on one does not stop the rest.
		for (Enumeration i = addressSet.items.elements(); i.hasMoreElements(); )
		{
			ManagedObject item = (ManagedObject)i.nextElement();

			// build up flags
			String flags = "";

			// Without FORCE an empty flag string is passed.
			if (force)
				flags += "force";

			// send the off message to the object
			try
			{
				// Results map to codes: 200 if enabled, else 408. Exceptions give 420 for
				// security, 402 for not found, 405 for parameter and 408 for other method errors.
				CommandResult result = item.invoke("Off", context, flags, new Address(session));

				if (result.enabled)
				{
					session.setPendingResponse(200, item.log.getDisplayName());
				}
				else
				{
					session.setPendingResponse(408, item.log.getDisplayName());
				}
			}
			catch (MethodSecurityException e)
			{
				String details = e.getMessage();
				session.setPendingResponse(420, item.log.getDisplayName() + " (" + details + ")");
			}
			catch (MethodNotFoundException e)
			{
				String details = e.getMessage();
				session.setPendingResponse(402, item.log.getDisplayName() + " (" + details + ")");
			}
			catch (MethodParameterException e)
			{
				String details = e.getMessage();
				session.setPendingResponse(405, item.log.getDisplayName() + " (" + details + ")");
			}
			catch (MethodException e)
			{
				String details = e.getMessage();
				session.setPendingResponse(408, item.log.getDisplayName() + " (" + details + ")");
			}
		}

		// False is returned on every path, success included.
		return false;
	}

	/**
	 * Always returns true.
	 */
	protected boolean isPermitted()
	{
		return true;
	}

} // end class ObjectOffCommand
