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
 *  Sends a command to set the isolation mode of the telephony device.
 */
public class TelephonyIsolateCommand extends Command {

    /**
     *  Create the command. Initialises the description, Arguments, and Usage
     *  Strings.
     */
    public TelephonyIsolateCommand() {
        // The usage text's second line speaks of an enable network variable although this command
        // sets the secondary outlet mode.
        arguments = new ArgumentSpec(3);
        description =
                "Set the isolation mode for the telephony device";
        usage = new String[] {
                "syntax: TELEPHONY ISOLATE_SECONDARY_OUTLET <object-id> <mode>",
                "Set the value of the given enable network variable to the given value",
                "<object-id> must resolve to a valid Telephony application address.",
                "<mode> is the mode to set the secondary outlet. Valid values are",
                "\t\tnormal and isolate"
        };
    }

    /**
     *  Set the secondary outlet isolation mode on each telephony application
     *  the object id resolves to.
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
        String newMode = null;
        Address address = null;
        NumberParser parser = new NumberParser();
        ManagedObject object;
        CBusTelephonyApplication telephonyApplication;
        Enumeration objects;

        // Missing tokens show the usage text and stop before the address is resolved.
        if (!tokens.hasMoreTokens()) {
            // no object id
            printUsage(session);
            return false;
        }

        groupAddress = tokens.nextToken();
        
        if (!tokens.hasMoreTokens()) {
            // no new value
            printUsage(session);
            return false;
        }
        
        // The mode text is not checked here; setIsolateMode decides whether values other than
        // normal and isolate are accepted, and a rejection comes back as a 405 reply.
        newMode = tokens.nextToken();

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
        
        // Zero matches reply 401 but do not return; with nothing to enumerate, the loop is
        // skipped.
        if (address.getCount() < 1) {
            session.reply(401, groupAddress + " (Object not found "
                    + ")");
        }
        
        /*
         * Walk through the list of objects.
         */
        objects = address.getObjects();
        // Objects that are not telephony applications get a 402 reply each, and the loop goes on,
        // so one command can mix success and 402 replies.
        while (objects.hasMoreElements()) {
            object = (ManagedObject) objects.nextElement();
            
            if (object instanceof CBusTelephonyApplication) {
                telephonyApplication = (CBusTelephonyApplication) object; 
                                
                try {
                    // The caller is passed on with the request; any MethodException other than a
                    // parameter error becomes a 408 reply.
                    telephonyApplication.setIsolateMode(newMode, session.getCaller());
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
        // Always false, since every outcome has already been replied to within the method.
        return false;
    }
}
