package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

/**
 * Command that sets the REPEAT modifier of a Media Link Group.
 */
class MediaTransportRepeatCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportRepeatCommand()
	{
		accessControl = new AccessLevel(3);
		setDescription("Set the REPEAT modifier of the Media Link Group to OFF, REPEAT TRACKS or REPEAT CURRENT");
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
		// Only the byte range 0 to 255 is enforced here, even though the description names just
		// three modes.
		int operation = argAsInteger(nextArg(t), r, "<operation>", 0, 255);
		noMoreArgs(t, r);

		for (java.util.Enumeration aEnum = mta.applications.elements(); aEnum.hasMoreElements(); )
			{
			Object o = aEnum.nextElement();
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					// The operation value is passed on unchanged for the application to encode.
					ma.sendRepeat(mediaLinkGroup, operation, r.getSource());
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
		// An ArgException means a parsing helper has already written the error response.
		return false;
		}
	return false;
	}
}
