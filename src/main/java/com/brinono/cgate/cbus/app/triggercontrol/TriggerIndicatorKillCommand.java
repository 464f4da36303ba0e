/*
 * Implements the TRIGGER INDICATORKILL console command: execute reads one group argument, resolves
 * it to a set of managed objects, and asks each object to run its "TriggerIndicatorKill" method.
 * The constructor sets the access level, display name and help text that the base Command class
 * works with. All argument handling, including the check for surplus tokens, finishes before any
 * object is invoked, so a malformed command line sends nothing. Each object's outcome is stored as
 * its own pending response on the session instead of ending the loop, and execute returns false on
 * every path.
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
class TriggerIndicatorKillCommand extends Command
{
// Public methods
//-------------------------------------------------------------------------
    public TriggerIndicatorKillCommand()
    {
        super();
        accessControl = new AccessLevel(3);
        name = "Send a trigger indicator-kill command to the network";
        setHelpText(
            new String[]
            {
                "syntax: TRIGGER INDICATORKILL <group>",
                "Sends an Indicator Kill message to the Trigger Control group.",
                "<group> must resolve to a CBus Trigger Control Application group."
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
        AddressSet trgrcGroupAddrSet;

        try
        {
            // The group token is the next token of st, and the last argument here is "auto", where
            // the TRIGGER MAX and MIN commands pass null.
            trgrcGroupAddrSet =
                resolveAddress(
                    nextArg(st),
                    session,
                    "<group>",
                    context,
                    true,
                    "auto");
            checkNoExtraArgs(st, session);
        }
        catch (ArgException argex)
        {
            // Any ArgException from reading, resolving or checking the arguments ends up here, so
            // no object is invoked and this method sets no per-object response.
            return false;
        }

        AddressSet addressSet = trgrcGroupAddrSet;
        CommandResult cmdResult = null;
        Enumeration addresses = addressSet.items.elements();
        while (addresses.hasMoreElements())
        {
            ManagedObject mo = (ManagedObject) addresses.nextElement();
            try
            {
                // The result's enabled flag picks the reply: 200 with the object's log name when
                // set, 408 otherwise; st was already checked for extra arguments before it reaches
                // invoke, and an empty address set skips this loop entirely.
                if ((cmdResult =
                        mo.invoke(
                            "TriggerIndicatorKill",
                            context,
                            st,
                            new Address(session)))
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
                // Exception replies append the message in parentheses, so a message "denied" gives
                // "<log name> (denied)"; the codes are 420, 402 and 405 for the three specific
                // exceptions and 408 for any other MethodException, with Java trying these catch
                // clauses in the order written.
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

    // Private methods
    //-------------------------------------------------------------------------
    private static boolean isEnabled()
    {
        // Takes no input and tests no state, so its result is fixed at true.
        return true;
    }
}
