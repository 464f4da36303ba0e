package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

/**
 * Command that tells the output unit on a Media Link Group to play Tracks from the Active
 * Selection.
 */
class MediaTransportPlayCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportPlayCommand()
	{
		accessControl = new AccessLevel(3);
		setName("The output unit on the Media Link Group is to play Tracks from the Active Selection");
	}

	protected final boolean execute(	unnamed.CommandContext access,
								StringTokenizer t,
								unnamed.CommandSession r)
	{
try
		{
		String app = nextArg(t);
		unnamed.AddressSet mta = getUnitList( app, r, "<application>", access);
		// Play has no operation argument; the Media Link Group is the only value after the
		// application.
		int mediaLinkGroup = getRequiredIntegerInRange(nextArg(t), r, "<media-link-group>",0,255);
		checkNoExtraArgs(t, r);

		for (java.util.Enumeration aEnum = mta.items.elements(); aEnum.hasMoreElements(); )
			{
			Object o = aEnum.nextElement();
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					// A single group number is sent to every matching application in the list.
					ma.play(mediaLinkGroup, r.createContext());
					reportSuccess(r);
					}
				catch (com.brinono.cgate.sys.expose.MethodParameterException e)
					{
					r.setPendingResponse(405, app + " (" + e.getMessage() + ")");
					}
				catch (com.brinono.cgate.sys.expose.MethodException e)
					{
					r.setPendingResponse(408, app + " (" + e.getMessage() + ")");
					}
				catch (NumberFormatException e)
					{
					r.setPendingResponse(405, app + " (" + e.getMessage() + ")");
					}
				}
			else
			    r.setPendingResponse(402, app);	// not a MediaTransportApplication
			     }
		}
	catch (com.brinono.cgate.cmd.Command.ArgException e)
		{
		return false;
		}
	return false;
	}
}
