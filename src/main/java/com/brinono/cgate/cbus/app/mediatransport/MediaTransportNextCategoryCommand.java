/*
 * Parses a command line naming an application, a media link group and an operation, then asks each
 * media transport application found for that name to move its output unit to another category. All
 * arguments are validated before any unit is contacted, so a bad argument sends nothing. Each
 * matching item gets its own success report or pending error response, and an item of any other
 * type gets a 402 response.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

class MediaTransportNextCategoryCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportNextCategoryCommand()
	{
		accessControl = new AccessLevel(3);
		setName("Requests the output unit on the Media Link Group change to the next or previous Category");
	}

	protected final boolean execute(	unnamed.CommandContext access,
								StringTokenizer args,
								unnamed.CommandSession session)
	{
try
		{
		String app = nextArg(args);
		unnamed.AddressSet mta = getUnitList( app, session, "<application>", access);
		// Both numbers must lie in 0 to 255; a value such as 256 fails here and ends the command
		// through ArgException.
		int mediaLinkGroup = getRequiredIntegerInRange(nextArg(args), session, "<media-link-group>",0,255);
		int operation = getRequiredIntegerInRange(nextArg(args), session, "<operation>",0,255);
		checkNoExtraArgs(args, session);

		for (java.util.Enumeration aEnum = mta.items.elements(); aEnum.hasMoreElements(); )
			{
			Object o = aEnum.nextElement();
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					ma.nextCategory(mediaLinkGroup, operation, session.createContext());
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
	return false;
	}
}
