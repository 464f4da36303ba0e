/*
 * Parses application, media link group and operation and forwards a repeat request for that group
 * to each media transport application the application argument resolves to. The operation is only
 * range-checked here, so mapping values to repeat modes is left to repeat.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

class MediaTransportRepeatCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportRepeatCommand()
	{
		accessControl = new AccessLevel(3);
		setName("Set the REPEAT modifier of the Media Link Group to OFF, REPEAT TRACKS or REPEAT CURRENT");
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
		// Any value 0 to 255 passes here; for example 3 and 200 both reach repeat unchanged.
		int operation = getRequiredIntegerInRange(nextArg(args), session, "<operation>", 0, 255);
		checkNoExtraArgs(args, session);

		for (java.util.Enumeration aEnum = mta.items.elements(); aEnum.hasMoreElements(); )
			{
			Object o = aEnum.nextElement();
			// Items of other types do not stop the loop; each gets a 402 response naming the
			// application argument.
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					ma.repeat(mediaLinkGroup, operation, session.createContext());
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
		// Returning here skips the loop entirely.
		return false;
		}
	return false;
	}
}
