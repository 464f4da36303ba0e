/*
 * Parses application, media link group and a selection number and asks each media transport
 * application found to select that numbered selection on the group. Selection numbers use a much
 * wider range than the other arguments.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

class MediaTransportSetSelectionCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportSetSelectionCommand()
	{
		accessControl = new AccessLevel(3);
		setName("The output unit on the Media Link Group is to select a numbered Selection in the currently"
					+ " active Category");
	}

	protected final boolean execute(	unnamed.CommandContext access,
								StringTokenizer args,
								unnamed.CommandSession session)
	{
try
		{
		String app = nextArg(args);
		unnamed.AddressSet mta = getUnitList( app, session, "<application>", access);
		int mediaLinkGroup = getRequiredIntegerInRange(nextArg(args), session, "<media-link-group>",0,255);
		// Selections run 0 to 32767, the largest positive 16-bit signed value; 32768 or any
		// negative number is rejected.
		int selection = getRequiredIntegerInRange(nextArg(args), session,"<selection>",0,32767);
		checkNoExtraArgs(args, session);

		for (java.util.Enumeration aEnum = mta.items.elements(); aEnum.hasMoreElements(); )
			{
			// Each element of the resolved set is examined; only CBusMediaTransportApplication
			// instances get the call, others a 402 response.
			Object o = aEnum.nextElement();
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					ma.setSelection(mediaLinkGroup, selection, session.createContext());
					reportSuccess(session);
					}
				catch (com.brinono.cgate.sys.expose.MethodParameterException e)
					{
					session.setPendingResponse(405, app + " (" + e.getMessage() + ")");
					}
				catch (com.brinono.cgate.sys.expose.MethodException e)
					{
					session.setPendingResponse(408, app + " (" + e.getMessage() + ")");
					}
				catch (NumberFormatException e)
					{
					session.setPendingResponse(405, app + " (" + e.getMessage() + ")");
					}
				}
			else
			    session.setPendingResponse(402, app);	// not a MediaTransportApplication
			     }
		}
	catch (com.brinono.cgate.cmd.Command.ArgException e)
		{
		return false;
		}
	// The loop's outcome is not reflected here: false is returned whether or not any item
	// succeeded.
	return false;
	}
}
