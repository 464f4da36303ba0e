/*
 * Handles the send subcommand: it parses and range-checks seven arguments, rejects text over 14
 * UTF-8 bytes and passes the values to sendShortMessage on each short message application in the
 * unit list. Units of another kind get 402, and each failed send becomes a pending 405 or 408
 * response for that unit.
 */
package com.brinono.cgate.cbus.app.shortmessage;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;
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

class ShortMessageSendCommand extends Command
{
    public ShortMessageSendCommand()
    {
        super();
        accessControl = new AccessLevel(3);
        name = "Send a short message";
    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession session)
    {
        String application;
        AddressSet units;
        int total;
        int sequence;
        int informationType;
        int numberPortion;
        int symbolIndex;
        String text;
        // Argument order is application, total 0-7, sequence 0-7, info-type 0-0x3f, number
        // 0-0xffff, symbol 0-0xff, then text; any ArgException stops before anything is sent.
        try {
            application = nextArg(st);
            units = getUnitList(application, session, "<application>", context);
            total = getRequiredIntegerInRange(nextArg(st), session, "<total>", 0x00, 0x07);
            sequence = getRequiredIntegerInRange(nextArg(st), session, "<sequence>", 0x00, 0x07);
            informationType
                = getRequiredIntegerInRange(nextArg(st), session, "<info-type>", 0x00, 0x3f);
            String num = nextArg(st);
            // A literal "-" stores -1, which buildSendPacket treats as no number, leaving the 0x80
            // flag clear; any other value goes through the range check.
            if (num != null && num.equals("-"))
                numberPortion = -1;
            else
                numberPortion = getRequiredIntegerInRange(num, session, "<number>", 0x00, 0xffff);
            String sym = nextArg(st);
            // The same "-" convention applies to the symbol index, which controls the 0x40 flag.
            if (sym != null && sym.equals("-"))
                symbolIndex = -1;
            else
                symbolIndex = getRequiredIntegerInRange(sym, session, "<symbol>", 0x00, 0xff);
            text = getRequiredArg(st, session, "<text>", true);

            try {
                // The limit counts encoded bytes, not characters: seven two-byte characters fit
                // exactly and eight do not, matching the 14 used when responses are decoded.
                if (text.getBytes("UTF-8").length > 14) {
                    reportErrorMessage(session, "Text too long. A maximum of 14 bytes is supported.");

                    return false;
                }
            } catch (UnsupportedEncodingException e) {
                reportErrorMessage(session, "Unable to determine UTF-8 encoding to check text length.");

                return false;
            }

            // Extra arguments are checked only after the text has passed the length check.
            checkNoExtraArgs(st, session);
        } catch (ArgException e) {
            return false;
        }

        // Each unit is handled on its own, so one failing send does not stop the others, and each
        // success is reported separately.
        for (Enumeration e = units.items.elements(); e.hasMoreElements(); ) {
            ManagedObject item = (ManagedObject) e.nextElement();
            if (item instanceof CBusShortMessageApplication) {
                CBusShortMessageApplication sendApp = (CBusShortMessageApplication) item;
                // Text that cannot be unescaped arrives as MethodParameterException and gives 405;
                // send failures give 408.
                try {
                    sendApp.sendShortMessage(total, sequence, informationType, numberPortion,
                            symbolIndex, text, session.createContext());
                    reportSuccess(session);
                } catch (MethodParameterException e1) {
                    session.setPendingResponse(405, application
                            + " (" + e1.getMessage() + ")");
                } catch (MethodException e2) {
                    session.setPendingResponse(408, application
                            + " (" + e2.getMessage() + ")");
                } catch (NumberFormatException e3) {
                    session.setPendingResponse(405, application
                            + " (" + e3.getMessage() + ")");
                }
            }
            else {
                session.setPendingResponse(402, application);
            }
        }
        return false;
    }
}
