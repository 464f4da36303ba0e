/*
 * Reads an application address, a media link group and a power state from the command line, then
 * asks each resolved media transport application to set that group's source power. Arguments are
 * all parsed and checked for trailing extras before any unit is touched, so one bad argument stops
 * the whole command. Inside the loop each unit is handled on its own: a unit of the wrong kind
 * gets a 402 pending response, parameter and number errors give 405, and other method errors give
 * 408. The loop then moves on to the next unit.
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

class MediaTransportSourcePowerCommand extends Command
{
    public MediaTransportSourcePowerCommand ()
    {
        super();
        accessControl = new AccessLevel(3);
        name = "The output unit in <Media Link Group> has its power on/off state set";
    }

    @Override
    protected final boolean execute(
        CommandContext ctx, StringTokenizer st, CommandSession sess)
    {
        String orig;
        AddressSet toknSet;
        int mediaLinkGroup;
        int powerState;

        try
        {
            orig = nextArg(st);
            toknSet = getUnitList(orig, sess, "<application>", ctx);
            // Both the group and the power state accept any integer from 0 to 255. No ON/OFF
            // keyword is mapped, so the caller must give the numeric state.
            mediaLinkGroup = getRequiredIntegerInRange(nextArg(st), sess, "<media-link-group>", 0, 255);
            powerState = getRequiredIntegerInRange(nextArg(st), sess, "<operation>", 0, 255);
            checkNoExtraArgs(st, sess);
        }
        catch (ArgException ex) { return false; }
        for (Enumeration e = toknSet.items.elements(); e.hasMoreElements(); )
        {
            ManagedObject item = (ManagedObject)e.nextElement();
            // The address list can resolve to applications of other kinds. Those are answered with
            // 402 carrying the original address text and skipped, so the remaining units still
            // run.
            if (!(item instanceof CBusMediaTransportApplication))
            {
                sess.setPendingResponse(402, orig);
                continue;
            }
            CBusMediaTransportApplication mediaApp = (CBusMediaTransportApplication)item;
            try
            {
                mediaApp.sourcePower(mediaLinkGroup, powerState, sess.createContext());
                reportSuccess(sess);
            }
            catch (MethodParameterException ex) { sess.setPendingResponse(405, orig + " (" + ex.getMessage() + ")"); }
            catch (MethodException ex) { sess.setPendingResponse(408, orig + " (" + ex.getMessage() + ")"); }
            catch (NumberFormatException ex) { sess.setPendingResponse(405, orig + " (" + ex.getMessage() + ")"); }
        }
        // The method returns false on every path, whether units succeeded, failed or none matched.
        // Results reach the caller only through reportSuccess and the pending responses.
        return false;
    }
}
