/*
 * Turns a command line of application, media link group and operation into a next-selection
 * request on each media transport application the application argument resolves to.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

class MediaTransportNextSelectionCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportNextSelectionCommand()
	{
		accessControl = new AccessLevel(3);
		setName("Requests the output unit on a Media Link Group change to the next or previous Selection in the Active Category");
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
		int operation = getRequiredIntegerInRange(nextArg(args), session, "<operation>",0,255);
		// Trailing tokens are rejected here, after parsing but before the loop, so a malformed
		// line never reaches a unit.
		checkNoExtraArgs(args, session);

		// Items are handled one at a time; a failure on one item sets a pending response and the
		// loop moves on to the rest.
		for (java.util.Enumeration aEnum = mta.items.elements(); aEnum.hasMoreElements(); )
			{
			Object o = aEnum.nextElement();
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					ma.nextSelection(mediaLinkGroup, operation, session.createContext());
					reportSuccess(session);
					}
				catch (com.brinono.cgate.sys.expose.MethodParameterException e)
					{
					// Parameter errors and number format errors both map to 405, other method
					// errors to 408; the message follows the application name in parentheses.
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
