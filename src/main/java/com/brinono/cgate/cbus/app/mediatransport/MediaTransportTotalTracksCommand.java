/*
 * Parses an application address, a media link group and a track count, and passes them to
 * totalTracks on each resolved media transport application. All arguments are validated before the
 * loop, so an argument error returns without touching any unit. Per-unit errors are turned into
 * pending responses: 402 for items of the wrong type, 405 for parameter or number errors, and 408
 * for other method errors. The loop continues after each one.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.ManagedObject;

class MediaTransportTotalTracksCommand extends Command
{
    public MediaTransportTotalTracksCommand ()
    {
        super();
        accessControl = new AccessLevel(3);
        name = "The output unit on the Media Link Group is describing how many tracks are available in the current Category and Selection";
    }

    @Override
    protected final boolean execute(
        CommandContext ctx, StringTokenizer st, CommandSession sess)
    {
        String orig;
        AddressSet toknSet;
        int mediaLinkGroup;
        int totalTracks;

        try
        {
            orig = nextArg(st);
            toknSet = getUnitList(orig, sess, "<application>", ctx);
            mediaLinkGroup = getRequiredIntegerInRange(nextArg(st), sess, "<media-link-group>", 0, 255);
            // The track count's upper bound is Integer.MAX_VALUE, so in effect only negative
            // counts are rejected. For example, 0 and 5000 both pass, while -1 fails.
            totalTracks = getRequiredIntegerInRange(nextArg(st), sess, "<tracks>", 0, Integer.MAX_VALUE);
            checkNoExtraArgs(st, sess);
        }
        catch (ArgException ex) { return false; }
        for (Enumeration e = toknSet.items.elements(); e.hasMoreElements(); )
        {
            ManagedObject item = (ManagedObject)e.nextElement();
            // Items that are not media transport applications get 402 and are skipped; the others
            // still receive the count.
            if (!(item instanceof CBusMediaTransportApplication))
            {
                sess.setPendingResponse(402, orig);
                continue;
            }
            CBusMediaTransportApplication mediaApp = (CBusMediaTransportApplication)item;
            try
            {
                mediaApp.totalTracks(mediaLinkGroup, totalTracks, sess.createContext());
                reportSuccess(sess);
            }
            catch (MethodParameterException ex) { sess.setPendingResponse(405, orig + " (" + ex.getMessage() + ")"); }
            catch (MethodException ex) { sess.setPendingResponse(408, orig + " (" + ex.getMessage() + ")"); }
            catch (NumberFormatException ex) { sess.setPendingResponse(405, orig + " (" + ex.getMessage() + ")"); }
        }
        // Always returns false, whatever happened for the individual units.
        return false;
    }
}
