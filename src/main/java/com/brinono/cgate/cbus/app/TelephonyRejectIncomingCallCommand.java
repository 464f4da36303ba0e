package com.brinono.cgate.cbus.app;

import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.ArgumentSpec;
import unnamed.Address;
import unnamed.Command;
import unnamed.CommandEnvironment;
import unnamed.CommandSession;
import unnamed.ManagedObject;
import unnamed.NumberParser;

/**
 *  Sends a command to reject the current incoming call.
 */
public class TelephonyRejectIncomingCallCommand extends Command {

    /**
     *  Create the command. Initialises the description, Arguments, and Usage
     *  Strings.
     */
    public TelephonyRejectIncomingCallCommand() {
        // Only an object id is taken; any further tokens on the line are ignored by execute.
        arguments = new ArgumentSpec(3);
        description =
                "Command the telephony device to reject the incoming call";
        usage = new String[] {
                "syntax: TELEPHONY REJECT_INCOMING_CALL <object-id>",
                "Command the telephony device to reject the incoming call",
                "<object-id> must resolve to a valid Telephony application address."
        };
    }

    /**
     *  Reject the incoming call on each telephony application the object id
     *  resolves to.
     *
     *    @param environment  the command environment to use for evaluating addresses
     *    @param tokens       the unconsumed tokens in the command line
     *    @param session      the originating user's session
     *    @return false if a more specific message has already been returned
     *        to the session
     */
    public final boolean execute(CommandEnvironment environment, StringTokenizer tokens,
            CommandSession session) {
        String groupAddress = null;
        Address address = null;
        NumberParser parser = new NumberParser();
        ManagedObject object;
        CBusTelephonyApplication telephonyApplication;
        Enumeration objects;

        // The object id is the only required token.
        if (!tokens.hasMoreTokens()) {
            // no object id
            printUsage(session);
            return false;
        }

        groupAddress = tokens.nextToken();
        
        // attempt to resolve groupAddress to an address
        try {
            address = parser.parse(environment.getNetwork(), groupAddress, true,
                    null);
        } catch (AddressSyntaxException ase) {
            session.reply(400, ase.getMessage());
            return false;
        } catch (DoesNotExistException odne) {
            session.reply(401, groupAddress + " (" + odne.getMessage() + ")");
            return false;
        } catch (AddressParseException ape) {
            session.reply(401, groupAddress + " (" + ape.getMessage() + ")");
            return false;
        }
        
        // An empty match replies 401 and then falls through to a loop that does nothing.
        if (address.getCount() < 1) {
            session.reply(401, groupAddress + " (Object not found "
                    + ")");
        }
        
        /*
         * Walk through the list of objects.
         */
        objects = address.getObjects();
        // Each telephony application is told to reject the call on its own; others get 402, and
        // the loop continues past failures.
        while (objects.hasMoreElements()) {
            object = (ManagedObject) objects.nextElement();
            
            if (object instanceof CBusTelephonyApplication) {
                telephonyApplication = (CBusTelephonyApplication) object; 
                                
                try {
                    telephonyApplication.rejectIncomingCall(session.getCaller());
                    sendSuccess(session);
                } catch (MethodParameterException mpe) {
                    session.reply(405,
                            groupAddress + " (" + mpe.getMessage() + ")");
                } catch (MethodException me) {
                    session.reply(408,
                            groupAddress + " (" + me.getMessage() + ")");
                }
            } else {
                // cannot use
                session.reply(402, groupAddress);
            }
        }
        // Always false, since every path has already replied.
        return false;
    }
}
