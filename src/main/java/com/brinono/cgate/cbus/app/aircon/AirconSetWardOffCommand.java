package com.brinono.cgate.cbus.app.aircon;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.ManagedObject;

// -----------------------------------------------------------------------------
//   AirconSetWardOffCommand
// -----------------------------------------------------------------------------
//   Switch the air-conditioning ward off
// -----------------------------------------------------------------------------

class AirconSetWardOffCommand extends Command
{

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------

	public AirconSetWardOffCommand()
	{
		// Access level 3 is required, the same as for the other AIRCON commands.
		accessControl = new AccessLevel(3);
		name = "Switch the air-conditioning ward off";
		setHelpText(new String[] { "syntax: AIRCON SET_WARD_OFF <app-id> <ward-id>",
		        "Switch the air-conditioning ward off",
		        "<application> must resolve to a valid Air-Conditioning application address.",
		        "<ward> must resolve to a valid Air-Conditioning ward address." });
	}

	// -------------------------------------------------------------------------
	// execute
	// -------------------------------------------------------------------------

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession session)
	{
		// extract application set and ward address

		AddressSet appSet;
		String appAddress;
		String ward;
		// Any argument error has already been reported by the helpers, so run just returns false.
		try
		{
			// The raw application argument is kept because it labels each error response.
			appAddress = nextArg(st);
			appSet = getUnitList(appAddress, session, "<application>", context);
			// At this point the ward only has to be present. It is converted per application, and
			// the application accepts only 0..255.
			ward = getRequiredString(nextArg(st), session, "<ward>");
			checkNoExtraArgs(st, session);
		}
		catch (ArgException e)
		{
			return false;
		}

		// loop through possible matching applications

		Enumeration units = appSet.items.elements();
		// Each application that matches gets the command. A non-aircon match sets response 402,
		// and a later match can overwrite an earlier pending response.
		while (units.hasMoreElements())
		{
			ManagedObject obj = (ManagedObject) units.nextElement();
			if (obj instanceof CBusAirConditioningApplication)
			{
				CBusAirConditioningApplication app = (CBusAirConditioningApplication) obj;

				// call setWardOff
				try
				{
					// The ward must be a decimal integer. A NumberFormatException from parsing
					// gives a 405 response like a parameter error.
					app.setWardOff(Integer.parseInt(ward), session.createContext());
					// reportSuccess runs once for each air-conditioning application that accepted
					// the command.
					reportSuccess(session);
				}

				catch (MethodParameterException mpe)
				{
					session.setPendingResponse(405, appAddress + " (" + mpe.getMessage() + ")");
				}

				catch (MethodException me)
				{
					// A ward that parses but is outside 0..255 is refused by the application and
					// gives 408, not 405. A failed send also ends up here.
					session.setPendingResponse(408, appAddress + " (" + me.getMessage() + ")");
				}

				catch (NumberFormatException ne)
				{
					session.setPendingResponse(405, appAddress + " (" + ne.getMessage() + ")");
				}

			}

			else
			{
				session.setPendingResponse(402, appAddress);
			}
		}
		// execute returns false even on success; results are given through the session.
		return false;
	}
}
