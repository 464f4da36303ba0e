package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

/**
 * Command that tells the output unit on a Media Link Group to select a numbered Category.
 */
class MediaTransportSetCategoryCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportSetCategoryCommand()
	{
		accessControl = new AccessLevel(3);
		setDescription("The output unit on the Media Link Group is to select a numbered Category");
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
		// Category is limited to 0 to 127, narrower than the 0 to 255 group range.
		int category = argAsInteger(nextArg(t), r,"<category>",0,127);
		noMoreArgs(t, r);

		for (java.util.Enumeration aEnum = mta.applications.elements(); aEnum.hasMoreElements(); )
			{
			Object o = aEnum.nextElement();
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					// Each matching application in the list receives the same group and category.
					ma.sendSetCategory(mediaLinkGroup, category, r.getSource());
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
	return false;
	}
}
