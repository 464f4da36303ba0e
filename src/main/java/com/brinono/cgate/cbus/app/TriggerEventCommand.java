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
 *  Sends a trigger event to a trigger group address.
 */
public class TriggerEventCommand extends Command {

    /**
     *  Create the command. Initialises the description, Arguments, and Usage
     *  Strings.
     */
    public TriggerEventCommand() {
        arguments = new ArgumentSpec(3);
        description = "Send a trigger event command to the network";
        usage = new String[] {
            "syntax: TRIGGER EVENT <object-id> <action-selector>",
            "Sends an on message to the object.",
            "<object-id> must resolve to a CBus Trigger Group.",
            "<action-selector> is a value from 0 through 255, or a level tag"
        };
    }

    /**
     *  Invoke TriggerEvent on each object the object id resolves to.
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

        // readObjectId returning null means no object id was given, so the usage text is printed
        // instead of parsing.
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
        
        // A 401 is sent on zero matches without returning; the loop below then has nothing to
        // walk.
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
                // The same tokenizer is shared by every object; if the invoked method consumes the
                // action selector, later objects in a multi-object match may see no tokens left.
                result = object.invoke("TriggerEvent", environment, tokens,
                        new CommandContext(session));

                // A failed Result with no exception is also reported as 408, the same code used
                // for a MethodException.
                if (result.success) {
                    session.reply(200, object.descriptor.getName());
                } else {
                    session.reply(408, object.descriptor.getName());
                }

            } catch (MethodSecurityException mse) {
                // Exceptions are handled per object, so one object's failure does not stop the
                // others; the replies name the object, not the typed address.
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
        // Always false, because each object has already been replied to.
        return false;
    }
}
