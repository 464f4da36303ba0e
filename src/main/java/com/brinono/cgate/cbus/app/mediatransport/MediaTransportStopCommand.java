/*
 * Parses an application address and a media link group, and tells every resolved media transport
 * application to stop on that group. Parsing, including the extra-argument check, is completed
 * first, so a bad argument means no unit is contacted. Items that are not media transport
 * applications get a 402 response. Parameter and number errors give 405 and other method errors
 * give 408, and the loop keeps going after each failure.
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

class MediaTransportStopCommand extends Command
{
    public MediaTransportStopCommand ()
    {
        super();
        accessControl = new AccessLevel(3);
        name = "The output unit on the Media Link Group is to stop playing the Active Track";
    }

    @Override
    protected final boolean execute(
        CommandContext ctx, StringTokenizer st, CommandSession sess)
    {
        String orig;
        AddressSet toknSet;
        int mediaLinkGroup;

        try
        {
            orig = nextArg(st);
            toknSet = getUnitList(orig, sess, "<application>", ctx);
            // The media link group accepts 0 through 255, the same range the other media transport
            // commands use.
            mediaLinkGroup = getRequiredIntegerInRange(nextArg(st), sess, "<media-link-group>", 0, 255);
            checkNoExtraArgs(st, sess);
        }
        catch (ArgException ex) { return false; }
        for (Enumeration e = toknSet.items.elements(); e.hasMoreElements(); )
        {
            ManagedObject item = (ManagedObject)e.nextElement();
            // A mixed address list is allowed: only the matching applications are stopped, and
            // each non-matching item adds a 402 carrying the original address text.
            if (!(item instanceof CBusMediaTransportApplication))
            {
                sess.setPendingResponse(402, orig);
                continue;
            }
            CBusMediaTransportApplication mediaApp = (CBusMediaTransportApplication)item;
            try
            {
                mediaApp.stop(mediaLinkGroup, sess.createContext());
                reportSuccess(sess);
            }
            catch (MethodParameterException ex) { sess.setPendingResponse(405, orig + " (" + ex.getMessage() + ")"); }
            catch (MethodException ex) { sess.setPendingResponse(408, orig + " (" + ex.getMessage() + ")"); }
            catch (NumberFormatException ex) { sess.setPendingResponse(405, orig + " (" + ex.getMessage() + ")"); }
        }
        // The method returns false regardless of outcome; success and failure are signalled
        // through the session responses.
        return false;
    }
}
