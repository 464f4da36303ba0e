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
 *  Sends a command to divert Telephony calls.
 */
public class TelephonyDivertCommand extends Command {

    /**
     *  Create the command. Initialises the description, Arguments, and Usage
     *  Strings.
     */
    public TelephonyDivertCommand() {
        // Only a missing object id or argument is reported here through the usage text; the
        // argument count given to ArgumentSpec is not checked against the tokens in this method.
        arguments = new ArgumentSpec(3);
        description = "Set a diversion for the telephony device";
        usage = new String[] {
                "syntax: TELEPHONY DIVERT <object-id> <number>",
                "Set a diversion for the telephony device",
                "<object-id> must resolve to a valid Telephony application address.",
                "<number> is the number to divert to. This must be a maximum of 16",
                "\t\tcharacters"
        };
    }

    /**
     *  Divert calls on each telephony application the object id resolves to.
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
        String number = null;

        // Both tokens must be present before any address parsing, so a short command line never
        // touches the network.
        if (!tokens.hasMoreTokens()) {
            // no object id
            printUsage(session);
            return false;
        }

        groupAddress = tokens.nextToken();
        
        if (!tokens.hasMoreTokens()) {
            // no <number> to divert to
            printUsage(session);
            return false;
        }
        
        // The number is passed on unchanged; the 16 character limit in the usage text is left to
        // divert, which reports a violation as a MethodParameterException and a 405 reply.
        number = tokens.nextToken();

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
        
        // An empty match gets a 401 reply but execution carries on; the loop below then runs zero
        // times, so no further reply follows.
        if (address.getCount() < 1) {
            session.reply(401, groupAddress + " (Object not found "
                    + ")");
        }
        
        /*
         * Walk through the list of objects.
         */
        objects = address.getObjects();
        // Each matched object gets its own reply, so a group address matching several objects
        // produces several lines: 200 from sendSuccess, 405, 408 or 402 for each.
        while (objects.hasMoreElements()) {
            object = (ManagedObject) objects.nextElement();
            
            if (object instanceof CBusTelephonyApplication) {
                telephonyApplication = (CBusTelephonyApplication) object; 
                                
                try {
                    // MethodParameterException is caught before MethodException; if the order were
                    // swapped, the 405 branch could not be reached if it is a subclass.
                    telephonyApplication.divert(number, session.getCaller());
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
        // This always returns false, because every path above has already written its own reply to
        // the session.
        return false;
    }
}
