/*
 * Parses an address, a media link group, a name-type code, a packet count, a packet index and a
 * piece of text, then sends that text as a track name to each resolved media transport
 * application. The text is everything left on the line. Its length is measured in UTF-8 bytes and
 * capped at 11 before any unit is contacted. Every parsing or length error returns before the
 * loop. Inside the loop, units of the wrong kind get 402, parameter and number errors give 405,
 * and other method errors give 408, with processing continuing for the remaining units.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.ManagedObject;

class MediaTransportTrackNameCommand extends Command
{
    public MediaTransportTrackNameCommand ()
    {
        super();
        accessControl = new AccessLevel(3);
        name = "The name, in characters, of the track being played (or to be played) by the output device in <Media Link Group>";
    }

    @Override
    protected final boolean execute(
        CommandContext ctx, StringTokenizer st, CommandSession sess)
    {
        String orig;
        AddressSet toknSet;
        int mediaLinkGroup;
        int whichName;
        int totalPackets;
        int packetIndex;
        String text;

        try
        {
            orig = nextArg(st);
            toknSet = getUnitList(orig, sess, "<application>", ctx);
            mediaLinkGroup = getRequiredIntegerInRange(nextArg(st), sess, "<media-link-group>", 0, 255);
            // The name-type code must be one of 0, 1, 2, 5, 6 or 7. Values 3 and 4 are not in the
            // accepted set.
            whichName = getIntegerFromSet(nextArg(st), sess, "<which-name-identification>", new Integer[] {
                Integer.valueOf(0),
                Integer.valueOf(1),
                Integer.valueOf(2),
                Integer.valueOf(5),
                Integer.valueOf(6),
                Integer.valueOf(7)}, true);
            // The packet count and the packet index are each limited to 0 through 3. Each is
            // range-checked separately, and neither is compared with the other.
            totalPackets = getRequiredIntegerInRange(nextArg(st), sess, "<total-packets>", 0, 3);
            packetIndex = getRequiredIntegerInRange(nextArg(st), sess, "<packet-index>", 0, 3);
            // Because the text takes the rest of the line, it can contain spaces. It must
            // therefore be the final argument.
            text = getRestOfLine(st);
            try
            {
                // The limit counts bytes, not characters. For example, "ABCDEFGHIJK" is 11 ASCII
                // bytes and passes. Six accented letters that each take 2 bytes make 12 bytes and
                // are rejected, even though that is only 6 characters.
                if (text.getBytes("UTF-8").length > 11)
                {
                    reportErrorMessage(sess, "Text too long. A maximum of 11 bytes is supported.");
                    return false;
                }
            }
            catch (UnsupportedEncodingException ex)
            {
                reportErrorMessage(sess, "Unable to determine UTF-8 encoding to check text length.");
                return false;
            }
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
                // The same text and packet fields go to every matching unit, each call with its
                // own context created from the session.
                mediaApp.setTrackName(mediaLinkGroup,
                                      whichName,
                                      totalPackets,
                                      packetIndex,
                                      text,
                                      sess.createContext());
                reportSuccess(sess);
            }
            catch (MethodParameterException ex) { sess.setPendingResponse(405, orig + " (" + ex.getMessage() + ")"); }
            catch (MethodException ex) { sess.setPendingResponse(408, orig + " (" + ex.getMessage() + ")"); }
            catch (NumberFormatException ex) { sess.setPendingResponse(405, orig + " (" + ex.getMessage() + ")"); }
        }
        // The result is false on every path; outcomes go through reportSuccess or the pending
        // responses.
        return false;
    }
}
