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
 *  Sends a command to request the last number recall of a Telephony device.
 */
public class TelephonyRecallRequestCommand extends Command {

    /**
     *  Create the command. Initialises the description, Arguments, and Usage
     *  Strings.
     */
    public TelephonyRecallRequestCommand() {
        arguments = new ArgumentSpec(3);
        description = "Request a last number recall from the telephony device";
        usage = new String[] {
                "syntax: TELEPHONY RECALL_LAST_NUMBER_REQUEST <object-id> <direction>",
                "Request a last number recall from the telephony device",
                "<object-id> must resolve to a valid Telephony application address.",
                "<direction> is set to either in or out, to recall the last incoming or",
                "\t\t\t outgoing call."
        };
    }

    /**
     *  Request a last number recall from each telephony application the
     *  object id resolves to.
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
        String direction = null;

        // The object id and direction must both be present; otherwise the usage text is printed
        // and nothing is sent.
        if (!tokens.hasMoreTokens()) {
            // no object id
            printUsage(session);
            return false;
        }

        groupAddress = tokens.nextToken();
        
        if (!tokens.hasMoreTokens()) {
            // no <direction>
            printUsage(session);
            return false;
        }
        
        // The direction is passed through as text; recallLastNumber validates in or out, and a bad
        // value gives a 405 reply.
        direction = tokens.nextToken();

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
        
        // A 401 is sent for an empty match, but the method does not return; the empty enumeration
        // below simply ends the command.
        if (address.getCount() < 1) {
            session.reply(401, groupAddress + " (Object not found "
                    + ")");
        }
        
        /*
         * Walk through the list of objects.
         */
        objects = address.getObjects();
        // There is one reply for each resolved object; non-telephony objects get 402 and do not
        // stop the remaining ones.
        while (objects.hasMoreElements()) {
            object = (ManagedObject) objects.nextElement();
            
            if (object instanceof CBusTelephonyApplication) {
                telephonyApplication = (CBusTelephonyApplication) object; 
                                
                try {
                    // Parameter errors (405) are caught ahead of general method failures (408).
                    telephonyApplication.recallLastNumber(direction, session.getCaller());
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
        // Always false, because the replies have already been sent.
        return false;
    }
}
