package com.brinono.cgate.cbus.app;

import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodSecurityException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.ArgumentSpec;
import unnamed.Address;
import unnamed.Command;
import unnamed.CommandContext;
import unnamed.CommandEnvironment;
import unnamed.CommandSession;
import unnamed.ManagedObject;
import unnamed.NumberParser;
import unnamed.Result;

/**
 *  Sends a trigger min command to a trigger group address.
 */
public class TriggerMinCommand extends Command {

    /**
     *  Create the command. Initialises the description, Arguments, and Usage
     *  Strings.
     */
    public TriggerMinCommand() {
        arguments = new ArgumentSpec(3);
        description = "Send a trigger min command to the network";
        usage = new String[] {
            "syntax: TRIGGER MIN <object-id>",
            "Sends a TRIGGER MIN  message to the object.",
            "<object-id> must resolve to a CBus Trigger Group."
        };
    }

    /**
     *  Invoke TriggerMin on each object the object id resolves to.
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
        ManagedObject object;
        Enumeration objects;
        Result result = null;
        NumberParser parser = new NumberParser();

        // A null from readObjectId means the object id is missing.
        if ((groupAddress = readObjectId(tokens)) == null) {
            // no object id
            printUsage(session);
            return false;
        }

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
        
        // Zero matches give a 401 without returning; the loop below then does nothing.
        if (address.getCount() < 1) {
            session.reply(401, groupAddress + " (Object not found "
                    + ")");
        }

        /*
         * Walk through the list of objects.
         */
        objects = address.getObjects();
        while (objects.hasMoreElements()) {
            object = (ManagedObject) objects.nextElement();
            try {
                // The remaining tokens are handed unchanged to each object's TriggerMin method.
                result = object.invoke("TriggerMin", environment, tokens,
                        new CommandContext(session));

                // A false success without an exception still replies 408 for that object.
                if (result.success) {
                    session.reply(200, object.descriptor.getName());
                } else {
                    session.reply(408, object.descriptor.getName());
                }

            } catch (MethodSecurityException mse) {
                // Failures are replied per object: 420, 402, 405, 408. The general MethodException
                // handler must remain last.
                session.reply(420,
                        object.descriptor.getName() + " (" + mse.getMessage()
                        + ")");
            } catch (MethodNotFoundException mnfe) {
                // cannot use
                session.reply(402, object.descriptor.getName() + " ("
                        + mnfe.getMessage() + ")");
            } catch (MethodParameterException mpe) {
                // cannot use
                session.reply(405, object.descriptor.getName() + " ("
                        + mpe.getMessage() + ")");
            } catch (MethodException me) {
                // cannot use
                session.reply(408, object.descriptor.getName() + " ("
                        + me.getMessage() + ")");
            }
        }
        // Always false, because each object has already had its reply.
        return false;
    }
}
