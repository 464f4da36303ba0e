/*
 * Parses application, media link group and a category number and asks each media transport
 * application found to select that category on the group. The category range is narrower than the
 * group range.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

class MediaTransportSetCategoryCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportSetCategoryCommand()
	{
		accessControl = new AccessLevel(3);
		setName("The output unit on the Media Link Group is to select a numbered Category");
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
		// Categories run 0 to 127, so 128, which would pass as a group number, fails here with an
		// ArgException.
		int category = getRequiredIntegerInRange(nextArg(args), session,"<category>",0,127);
		checkNoExtraArgs(args, session);

		for (java.util.Enumeration aEnum = mta.items.elements(); aEnum.hasMoreElements(); )
			{
			Object o = aEnum.nextElement();
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					// The call is made per matching item with a context obtained from the session
					// for that item; success is reported after each call returns.
					ma.setCategory(mediaLinkGroup, category, session.createContext());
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
		// No unit has been contacted yet when this path is taken.
		return false;
		}
	return false;
	}
}
