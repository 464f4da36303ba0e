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
 *  Sends a trigger max command to a trigger group address.
 */
public class TriggerMaxCommand extends Command {

    /**
     *  Create the command. Initialises the description, Arguments, and Usage
     *  Strings.
     */
    public TriggerMaxCommand() {
        arguments = new ArgumentSpec(3);
        description = "Send a trigger max command to the network";
        usage = new String[] {
            "syntax: TRIGGER MAX <object-id>",
            "Sends a TRIGGER MAX  message to the object.",
            "<object-id> must resolve to a CBus Trigger Group."
        };
    }

    /**
     *  Invoke TriggerMax on each object the object id resolves to.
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
        
        // Zero matches give a 401 but do not return; the empty loop then ends the command.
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
                // The remaining tokens are forwarded unchanged to each object's TriggerMax method.
                result = object.invoke("TriggerMax", environment, tokens,
                        new CommandContext(session));

                // A false success without an exception still replies 408, using the object's name.
                if (result.success) {
                    session.reply(200, object.descriptor.getName());
                } else {
                    session.reply(408, object.descriptor.getName());
                }

            } catch (MethodSecurityException mse) {
                // Security, not-found, parameter and general failures map to 420, 402, 405 and 408
                // in that order; MethodException is caught last, so the more specific catches must
                // stay above it.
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
        // Always false, since every object has already been replied to.
        return false;
    }
}
