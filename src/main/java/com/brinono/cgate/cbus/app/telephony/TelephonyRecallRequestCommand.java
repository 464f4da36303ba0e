/*
 * Implements the TELEPHONY RECALL_LAST_NUMBER_REQUEST command. It reads an application address and
 * a direction, resolves the address to a set of managed objects, and asks each telephony
 * application in that set to recall its last incoming or outgoing number. Any ArgException from
 * the argument helpers ends the command at once with false. After that, each resolved object gets
 * its own pending response or success report, so one command can produce several answers.
 */
package com.brinono.cgate.cbus.app.telephony;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.ManagedObject;

class TelephonyRecallRequestCommand extends Command {
    public TelephonyRecallRequestCommand() {
        accessControl = new AccessLevel(3);
        name = "Request a last number recall from the telephony device";
        setHelpText(new String[]{
                "syntax: TELEPHONY RECALL_LAST_NUMBER_REQUEST <application> <direction>",
                "Request a last number recall from the telephony device",
                "<application> must resolve to a valid Telephony application address.",
                "<direction> is set to either in or out, to recall the last incoming or",
                "\t\t\t outgoing call."
        });
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer args, CommandSession sess) {
        String direction;
        AddressSet addressSet;
        String applicationText;
        try {
            applicationText = this.nextArg(args);
            addressSet = this.getUnitList(applicationText, sess, "<application>", ctx);
            // The direction is compared without regard to case, so "IN" or "Out" pass and are
            // handed on exactly as typed. Any other word stops the command before any device is
            // contacted.
            if(!((direction = this.getRequiredString(this.nextArg(args), sess, "<direction>")).equalsIgnoreCase("in"))
            && !(direction.equalsIgnoreCase("out"))) {
                this.reportErrorMessage(sess, "unknown <direction>");
                return false;
            }

            // Extra arguments are rejected only after both required arguments have been validated.
            this.checkNoExtraArgs(args, sess);
        } catch (ArgException e) {
            return false;
        }

        Enumeration _enum = addressSet.items.elements();

        while(_enum.hasMoreElements()) {
            ManagedObject managedObj;
            if((managedObj = (ManagedObject)_enum.nextElement()) instanceof CBusTelephonyApplication) {
                CBusTelephonyApplication telephonyApp = (CBusTelephonyApplication)managedObj;

                try {
                    telephonyApp.recallLastNumber(direction, sess.createContext());
                    this.reportSuccess(sess);
                } catch(MethodParameterException e) {
                    // Parameter faults answer 405 and other method faults answer 408. Each is
                    // tagged with the application text as the user typed it.
                    sess.setPendingResponse(405, applicationText + " (" + e.getMessage() + ")");
                } catch(MethodException e) {
                    sess.setPendingResponse(408, applicationText + " (" + e.getMessage() + ")");
                }
                continue;
            }
            // not a telephony application
            sess.setPendingResponse(402, applicationText);
        }
        return false;
    }
}
