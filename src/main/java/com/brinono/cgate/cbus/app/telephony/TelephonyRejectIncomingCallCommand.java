/*
 * Implements TELEPHONY REJECT_INCOMING_CALL. It takes exactly one application address, resolves it
 * to a set of managed objects, and tells each telephony application in the set to reject its
 * incoming call. Argument problems end the command with false before any device is touched. Each
 * object then yields its own outcome: a success report, 405 for a parameter fault, 408 for another
 * method fault, or 402 with the typed address when the object is not a telephony application.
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

class TelephonyRejectIncomingCallCommand extends Command {
    public TelephonyRejectIncomingCallCommand() {
        accessControl = new AccessLevel(3);
        name = "Command the telephony device to reject the incoming call";
        setHelpText(new String[]{"syntax: TELEPHONY REJECT_INCOMING_CALL <application>", "Command the telephony device to reject the incoming call", "<application> must resolve to a valid Telephony application address."});
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer args, CommandSession sess) {
        String argStr;
        AddressSet addressSet;
        try {
            argStr = this.nextArg(args);
            addressSet = this.getUnitList(argStr, sess, "<application>", ctx);
            this.checkNoExtraArgs(args, sess);
        } catch (ArgException e) {
            return false;
        }

        Enumeration _enum = addressSet.items.elements();

        while(_enum.hasMoreElements()) {
            ManagedObject managedObj;
            if((managedObj = (ManagedObject)_enum.nextElement()) instanceof CBusTelephonyApplication) {
                CBusTelephonyApplication telApp = (CBusTelephonyApplication)managedObj;

                try {
                    telApp.rejectIncomingCall(sess.createContext());
                    this.reportSuccess(sess);
                } catch(MethodParameterException e) {
                    sess.setPendingResponse(405, argStr + " (" + e.getMessage() + ")");
                } catch(MethodException e) {
                    sess.setPendingResponse(408, argStr + " (" + e.getMessage() + ")");
                }
                continue;
            }
            // not a telephony application
            sess.setPendingResponse(402, argStr);
        }
        // The return value is false in every case. Success and failure reach the user only through
        // the session reports set in the loop.
        return false;
    }
}
