package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

/**
 * Command that tells the output unit on a Media Link Group to select a numbered Selection in the
 * active Category.
 */
class MediaTransportSetSelectionCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportSetSelectionCommand()
	{
		accessControl = new AccessLevel(3);
		setDescription("The output unit on the Media Link Group is to select a numbered Selection in the currently"
					+ " active Category");
	}

	protected boolean runCommand(	com.brinono.cgate.sys.AccessContext access,
								StringTokenizer t,
								com.brinono.cgate.cmd.Response r)
	{
try
		{
		String app = nextArg(t);
		unnamed.ApplicationList mta = argAsApplicationObjects( app, r, "<application>", access);
		int mediaLinkGroup = argAsInteger(nextArg(t), r, "<media-link-group>",0,255);
		// Selection accepts 0 to 32767, the positive range of a signed 16-bit value, far wider
		// than the one-byte arguments.
		int selection = argAsInteger(nextArg(t), r,"<selection>",0,32767);
		noMoreArgs(t, r);

		for (java.util.Enumeration aEnum = mta.applications.elements(); aEnum.hasMoreElements(); )
			{
			Object o = aEnum.nextElement();
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					// Every matching application gets the same selection number and writes its own
					// ok.
					ma.sendSetSelection(mediaLinkGroup, selection, r.getSource());
					ok(r);
					}
				catch (com.brinono.cgate.sys.expose.MethodParameterException e)
					{
					r.respond(405, app + " (" + e.getMessage() + ")");
					}
				catch (com.brinono.cgate.sys.expose.MethodException e)
					{
					r.respond(408, app + " (" + e.getMessage() + ")");
					}
				catch (NumberFormatException e)
					{
					r.respond(405, app + " (" + e.getMessage() + ")");
					}
				}
			else
			    r.respond(402, app);	// not a MediaTransportApplication
			     }
		}
	catch (com.brinono.cgate.cmd.Command.ArgException e)
		{
		return false;
		}
	// runCommand returns false on both success and failure; the outcome is reported only through
	// r.
	return false;
	}
}
