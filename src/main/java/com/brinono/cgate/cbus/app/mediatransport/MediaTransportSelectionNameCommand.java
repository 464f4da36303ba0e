/*
 * Parses application, media link group, a name-identification code, packet counts and a quoted
 * text, then sends that text as selection-name data to each media transport application found. The
 * text is length-checked in UTF-8 bytes before the trailing-argument check and before any unit is
 * contacted. Per-item results are reported through the session as in the other media transport
 * commands.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import java.util.StringTokenizer;

import unnamed.AccessLevel;

class MediaTransportSelectionNameCommand extends com.brinono.cgate.cmd.Command
{
	public MediaTransportSelectionNameCommand()
	{
		accessControl = new AccessLevel(3);
		setName("The name, in characters, of the Selection currently active (or to be active) in the output device in <Media Link Group>");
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
		// Accepted codes are 0, 1, 2, 5, 6 and 7; 3 and 4 are rejected.
		int nameIdentification = getIntegerFromSet(nextArg(args), session, "<which-name-identification>", 
							new Integer[] { new Integer(0), new Integer(1), new Integer(2),
									new Integer(5), new Integer(6), new Integer(7) }, true);
		// Total packets and packet index are each range-checked on their own to 0 to 3.
		int totalPackets = getRequiredIntegerInRange(nextArg(args), session, "<total-packets>",0,3);
		int packetIndex = getRequiredIntegerInRange(nextArg(args), session, "<packet-index>",0,3);
		String text = readQuotedText(args);
		
		try {
			byte [] bytes = text.getBytes("UTF-8");
			// The limit counts bytes, not characters: eleven ASCII letters pass, but six two-byte
			// characters make 12 bytes and are refused.
			if (bytes.length > 11)
			{
				reportErrorMessage(session, "Text too long. A maximum of 11 bytes is supported.");
				// Returns at once, so no unit receives an over-long name.
				return false;
			}
		} catch(java.io.UnsupportedEncodingException e) {
			reportErrorMessage(session, "Unable to determine UTF-8 encoding to check text length.");
			return false;
		}
					
		checkNoExtraArgs(args, session);

		for (java.util.Enumeration aEnum = mta.items.elements(); aEnum.hasMoreElements(); )
			{
			Object o = aEnum.nextElement();
			if (o instanceof CBusMediaTransportApplication)
				{
				try	{
					CBusMediaTransportApplication ma = (CBusMediaTransportApplication) o;
					ma.setSelectionName(mediaLinkGroup, nameIdentification, totalPackets, packetIndex, text, session.createContext());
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
	return false;
	}
}
