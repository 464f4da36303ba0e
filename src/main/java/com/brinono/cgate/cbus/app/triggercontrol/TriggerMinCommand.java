/*
 * Implements the TRIGGER MIN console command: one group argument is resolved to a set of managed
 * objects, and "TriggerMin" is invoked on each. The constructor supplies the access level, name
 * and help text for the base Command class. The argument is fully parsed and checked for extra
 * tokens first, so a bad command line reaches no object. Outcomes are recorded per object as
 * pending session responses, the loop continues past failures, and execute returns false on every
 * path.
 */
package com.brinono.cgate.cbus.app.triggercontrol;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodSecurityException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.Address;
import unnamed.CommandContext;
import unnamed.CommandResult;
import unnamed.CommandSession;
import unnamed.ManagedObject;

// Command
//-------------------------------------------------------------------------
class TriggerMinCommand extends Command
{
// Public methods
//-------------------------------------------------------------------------
    public TriggerMinCommand()
    {
        super();
        accessControl = new AccessLevel(3);
        name = "Send a trigger min command to the network";
        setHelpText(
            new String[]
            {
                "syntax: TRIGGER MIN <group>",
                "Sends a TRIGGER MIN  message to the object.",
                "<group> must resolve to a CBus Trigger Group."
            });
    }

// Protected methods
//-------------------------------------------------------------------------
    @Override
    protected final boolean execute(
        CommandContext context,
        StringTokenizer st,
        CommandSession session)
    {
        AddressSet trgrGroupAddrSet;

        try
        {
            // The trailing null argument matches TRIGGER MAX and differs from the "auto" passed by
            // the indicator-kill command.
            trgrGroupAddrSet =
                resolveAddress(
                    nextArg(st),
                    session,
                    "<group>",
                    context,
                    true,
                    null);
            checkNoExtraArgs(st, session);
        }
        catch (ArgException argex)
        {
            // Any ArgException raised while reading, resolving or checking arguments stops the
            // command here, so nothing is invoked.
            return false;
        }

        AddressSet addressSet = trgrGroupAddrSet;
        CommandResult cmdResult = null;
        Enumeration addresses = addressSet.items.elements();
        while (addresses.hasMoreElements())
        {
            ManagedObject mo = (ManagedObject) addresses.nextElement();
            try
            {
                // The enabled flag of the returned result decides the reply: 200 with the log name
                // when true, 408 when false; an empty set of addresses produces no replies at all.
                if ((cmdResult =
                        mo.invoke("TriggerMin", context, st, new Address(session)))
                    .enabled)
                {
                    session.setPendingResponse(200, mo.log.getName());
                }
                else
                {
                    session.setPendingResponse(408, mo.log.getName());
                }
            }
            catch (MethodSecurityException msex)
            {
                String moAddrStr = mo.log.getName();
                // Each exception reply appends its message in parentheses after the log name, e.g.
                // "<log name> (bad value)", using 420, 402 and 405 for the specific exceptions and
                // 408 for any other MethodException, matched in the order written.
                session.setPendingResponse(
                    420,
                    moAddrStr + " (" + msex.getMessage() + ")");
            }
            catch (MethodNotFoundException mnfex)
            {
                String moAddrStr = mo.log.getName();
                session.setPendingResponse(
                    402,
                    moAddrStr + " (" + mnfex.getMessage() + ")");
            }
            catch (MethodParameterException mpex)
            {
                String moAddrStr = mo.log.getName();
                session.setPendingResponse(
                    405, moAddrStr + " (" + mpex.getMessage() + ")");
            }
            catch (MethodException mex)
            {
                String moAddrStr = mo.log.getName();
                session.setPendingResponse(
                    408, moAddrStr + " (" + mex.getMessage() + ")");
            }
        }
        return false;
    }
}
