/*
 * Handles a ramp command. It resolves the object-id to a set of objects, reads a level, an
 * optional time and an optional FORCE keyword, then invokes the "Ramp" method on every object with
 * one argument string built from them. Each object gets its own pending response: 200 when the
 * result is enabled, 408 when it is not or on a general method error, and 420, 402 or 405 for
 * security, missing-method and parameter errors.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodSecurityException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public class RampCommand extends Command
{
	public RampCommand()
	{
    accessControl = new AccessLevel(3);
		setHelpText(new String[] {
			"syntax: RAMP <object-id> <ramp level> <time> [FORCE]",
			"Sends a ramp message to the specified object, ramping to the <level> in the <time>",
			"<object-id> must resolve to a CBus Group or other object that can be ramped.",
			"<level> is between 0 and 255",
			"<time> is a number of seconds follwed by 's' or a number of",
			"minutes followed by 'm'.",
			"FORCE issues the message regardless of network state."
		});
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession session)
	{
		AddressSet addresses;
		boolean forceIt = false;
		String levelPart;
		// The time stays "0" when only the level, or the level and FORCE, are given.
		String timePart = "0";

		try
		{
			addresses = resolveAddress(nextArg(tokenizer), session, "<object-id>", context, true, "auto");
			levelPart = getRequiredString(nextArg(tokenizer), session, "<level>");

			String timeOrForce = nextArg(tokenizer);

			// the time may be left out, in which case the argument may already be FORCE
			if (timeOrForce != null && !(forceIt = matchKeyword(timeOrForce, session, "[force]", "force", false)))
			{
				timePart = getRequiredString(timeOrForce, session, "<time>");
				forceIt = matchKeyword(nextArg(tokenizer), session, "[force]", "force", true);
			}

			checkNoExtraArgs(tokenizer, session);
		} catch (Command.ArgException e)
		{
			return false;
		}

		for (Enumeration i = addresses.items.elements(); i.hasMoreElements();)
		{
			ManagedObject m = (ManagedObject)i.nextElement();
			// With level "128", time "4s" and force, each object receives "128 4s force".
			String command = "" + levelPart + " " + timePart;

			if (forceIt)
			{
				command = command + " force";
			}

			try
			{
				CommandResult cmdResult = m.invoke("Ramp", context, command, new Address(session));
				if (cmdResult.enabled)
				{
					session.setPendingResponse(200, m.log.getName());
				} else
				{
					session.setPendingResponse(408, m.log.getName());
				}
			} catch (MethodSecurityException e)
			{
				session.setPendingResponse(420, m.log.getName() + " (" + e.getMessage() + ")");
			} catch (MethodNotFoundException e)
			{
				session.setPendingResponse(402, m.log.getName() + " (" + e.getMessage() + ")");
			} catch (MethodParameterException e)
			{
				session.setPendingResponse(405, m.log.getName() + " (" + e.getMessage() + ")");
			} catch (MethodException e)
			{
				session.setPendingResponse(408, m.log.getName() + " (" + e.getMessage() + ")");
			}
		}

		// False is returned on every path, both after argument errors and after the objects are
		// ramped.
		return false;
	}

	protected boolean isEnabled()
	{
		return true;
	}
}
