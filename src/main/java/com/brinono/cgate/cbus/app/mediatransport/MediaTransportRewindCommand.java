/*
 * Parses application, media link group and an operation code and asks each media transport
 * application found to play the current track in reverse on that group. The operation must come
 * from a fixed list of even values, and every argument is checked before any unit is contacted.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

class MediaTransportRewindCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportRewindCommand()
	{
		accessControl = new AccessLevel(3);
		setName("The output unit in Media Link Group is to play the current track but in reverse");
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
		// Only 0, 2, 4, 6, 8, 10 and 12 are accepted; an odd value such as 3, or 14, is rejected
		// with an ArgException.
		int operation = getIntegerFromSet(nextArg(args), session,"<operation>",
					new Integer[] {	new Integer(0), new Integer(2), new Integer(4),
						new Integer(6), new Integer(8), new Integer(10),
						new Integer(12) }, true);
		checkNoExtraArgs(args, session);

		for (java.util.Enumeration aEnum = mta.items.elements(); aEnum.hasMoreElements(); )
			{
			Object o = aEnum.nextElement();
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					// The validated code is passed on as is; a MethodParameterException from
					// rewind becomes a 405 response for this item only.
					ma.rewind(mediaLinkGroup, operation, session.createContext());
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
