/*
 * Parses an application address and a media link group, then calls requestStatus for that group on
 * every resolved media transport application. All parsing, including the check for extra
 * arguments, finishes before the loop, so an argument error sends nothing at all. Each unit is
 * handled independently: units of the wrong type get 402, parameter and number errors give 405,
 * and other method errors give 408. Processing continues with the remaining units.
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

class MediaTransportStatusRequestCommand extends Command
{
    public MediaTransportStatusRequestCommand ()
    {
        super();
        accessControl = new AccessLevel(3);
        name = "The unit issuing this command is requesting the current status of the output unit in <Media Link Group>";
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
            // The group must be an integer from 0 to 255. This is the only value the command
            // sends, because requestStatus takes just the group and a session context.
            mediaLinkGroup = getRequiredIntegerInRange(nextArg(st), sess, "<media-link-group>", 0, 255);
            checkNoExtraArgs(st, sess);
        }
        catch (ArgException ex) { return false; }
        for (Enumeration e = toknSet.items.elements(); e.hasMoreElements(); )
        {
            ManagedObject item = (ManagedObject)e.nextElement();
            if (!(item instanceof CBusMediaTransportApplication))
            {
                sess.setPendingResponse(402, orig);
                continue;
            }
            CBusMediaTransportApplication mediaApp = (CBusMediaTransportApplication)item;
            try
            {
                // A new context is created from the session for each unit rather than being shared
                // across the loop.
                mediaApp.requestStatus(mediaLinkGroup, sess.createContext());
                reportSuccess(sess);
            }
            catch (MethodParameterException ex) { sess.setPendingResponse(405, orig + " (" + ex.getMessage() + ")"); }
            catch (MethodException ex) { sess.setPendingResponse(408, orig + " (" + ex.getMessage() + ")"); }
            catch (NumberFormatException ex) { sess.setPendingResponse(405, orig + " (" + ex.getMessage() + ")"); }
        }
        // The result is always false, and outcomes are reported only through reportSuccess or the
        // pending response codes.
        return false;
    }
}
