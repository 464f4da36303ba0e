package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

/**
 * Command that tells the output unit on a Media Link Group to play the current track in reverse.
 */
class MediaTransportRewindCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportRewindCommand()
	{
		accessControl = new AccessLevel(3);
		setDescription("The output unit in Media Link Group is to play the current track but in reverse");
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
		// Operation must be one of the even values 0 to 12 in the list; any other number, odd or
		// out of range, raises ArgException before anything is sent.
		int operation = argAsInteger(nextArg(t), r,"<operation>",
					new Integer[] {	new Integer(0), new Integer(2), new Integer(4),
						new Integer(6), new Integer(8), new Integer(10),
						new Integer(12) }, true);
		noMoreArgs(t, r);

		for (java.util.Enumeration aEnum = mta.applications.elements(); aEnum.hasMoreElements(); )
			{
			Object o = aEnum.nextElement();
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					// The checked operation is forwarded as given, with no scaling.
					ma.sendRewind(mediaLinkGroup, operation, r.getSource());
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
					// A NumberFormatException from the send step is reported as a parameter error,
					// 405, the same as MethodParameterException.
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
	return false;
	}
}
