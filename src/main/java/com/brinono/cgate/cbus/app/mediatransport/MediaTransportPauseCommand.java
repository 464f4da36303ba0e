/*
 * Parses application, media link group and an operation code, then asks each media transport
 * application found to suspend or resume playback on that group. Unlike the range-checked
 * commands, the operation here must be one of two fixed values.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

class MediaTransportPauseCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportPauseCommand()
	{
		accessControl = new AccessLevel(3);
		setName("The output unit on the Media Link Group is to suspend or resume media playback");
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
		// Only 0 and 255 are accepted, so an operation of 1 or 128 is rejected with an
		// ArgException even though it lies between them.
		int operation = getIntegerFromSet(nextArg(args), session, "<operation>", new Integer[] { new Integer(0), new Integer(255) }, true);
		checkNoExtraArgs(args, session);

		for (java.util.Enumeration aEnum = mta.items.elements(); aEnum.hasMoreElements(); )
			{
			Object o = aEnum.nextElement();
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					ma.pause(mediaLinkGroup, operation, session.createContext());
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
	// Normal completion also returns false; the outcome is reported through the session, not the
	// return value.
	return false;
	}
}
