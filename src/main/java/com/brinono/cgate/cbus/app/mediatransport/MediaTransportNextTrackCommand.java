/*
 * Parses application, media link group and operation, then sends a next-track request for that
 * group to each media transport application the application argument resolves to.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

class MediaTransportNextTrackCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportNextTrackCommand()
	{
		accessControl = new AccessLevel(3);
		setName("Requests the output unit change to the next or previous Track in the Active Selection");
	}

	protected final boolean execute(	unnamed.CommandContext access,
								StringTokenizer args,
								unnamed.CommandSession session)
	{
try
		{
		String app = nextArg(args);
		unnamed.AddressSet mta = getUnitList( app, session, "<application>", access);
		// Group and operation are each accepted only in 0 to 255; the operation is passed to
		// nextTrack unchanged.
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
					// The context is obtained from the session separately for each item.
					ma.nextTrack(mediaLinkGroup, operation, session.createContext());
					reportSuccess(session);
					}
				catch (com.brinono.cgate.sys.expose.MethodParameterException e)
					{
					session.setPendingResponse(405, app + " (" + e.getMessage() + ")");
					}
				catch (com.brinono.cgate.sys.expose.MethodException e)
					{
					// 408 is used for method errors that are not parameter errors;
					// MethodParameterException is caught first, which keeps it at 405 if it is a
					// subtype.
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
