package unnamed;

import com.brinono.cgate.cbus.pp.PPException;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Command allowing a device-specific programming action to be requested.
 */
public final class ProgrammingSessionCommand extends FilteredCommand
{
	/**
	 * Implementation of Command.execute().
	 */
	@Override
	protected final boolean execute
	(CommandContext			context,
	 StringTokenizer args,
	 CommandSession session
	)
	{
		String progName;
		ArrayList argList;

		try
		{
			progName = getRequiredString(nextArg(args), session, "<prog-name>");
			argList = splitArgs(args);
		}

		catch(ArgException e)
		{
			return false;
		}

		// Any all-flag is removed from the arguments before they reach the programmer.
		consumeAllFlag(argList);

		UnitProgrammer prog = ProgrammingRegistry.lookup(progName);

		if(prog == null)
		{
			session.setPendingResponse(408, "Programming session not found");
			return false;
		}

		// Create a handler for the request
		Address handler = new Address(session);

		try
		{
			// The unit argument is passed as null; the project comes from the session context.
			prog.saveToUnit(context.getProjectName(), null, argList, handler, session);
			reportSuccess(session);
		}

		catch(PPException e)
		{
			// Echo back any error messages
			session.setPendingResponse(408, e.getMessage());
		}

		return false;
	}

	public ProgrammingSessionCommand()
	{
	}
}
