package com.brinono.cgate.cbus.app.enablecontrol;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodSecurityException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.Address;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandResult;
import unnamed.CommandSession;
import unnamed.ManagedObject;

/**
 * ENABLE SET: sends the level of each addressed enable network variable to the network, through
 * the variable's EnableSet method.
 */
class EnableSetCommand extends Command
{
    EnableSetCommand()
    {
        accessControl = new AccessLevel(3);
        setName("Send an ENABLE SET command to the network");
        setHelpText(new String[] { "syntax: ENABLE SET <variable-id> <level> [FORCE]",
            "Sets the enable network variable(s) to <level> (0 to 255).",
            "FORCE sends the command regardless of the variable's state." });
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        String name;
        AddressSet variables;
        String rest;
        try
        {
            name = nextArg(st);
            variables = resolveAddress(name, rsp, "<variable-id>", ctx, true, "auto");
            // the level and an optional FORCE go to the variable's EnableSet method
            rest = getRequiredString(nextArg(st), rsp, "<level>") + " " + getRestOfLine(st);
        }
        catch (ArgException e)
        {
            return false;
        }

        // Each resolved variable gets its own response, and a failure on one does not stop the
        // rest from being sent.
        for (Enumeration e = variables.items.elements(); e.hasMoreElements();)
        {
            ManagedObject variable = (ManagedObject) e.nextElement();
            try
            {
                // A new tokenizer is built for each variable because a StringTokenizer is used up
                // as it is read; sharing one would leave later variables without a level.
                CommandResult result = variable.invoke("EnableSet", ctx, new StringTokenizer(rest), new Address(rsp));
                // A result that is not enabled gives 408 even though no exception was thrown.
                rsp.setPendingResponse(result.enabled ? 200 : 408, variable.log.getDisplayName());
            }
            catch (MethodSecurityException ex)
            {
                rsp.setPendingResponse(420, variable.log.getDisplayName() + " (" + ex.getMessage() + ")");
            }
            catch (MethodNotFoundException ex)
            {
                rsp.setPendingResponse(402, variable.log.getDisplayName() + " (" + ex.getMessage() + ")");
            }
            catch (MethodParameterException ex)
            {
                rsp.setPendingResponse(405, variable.log.getDisplayName() + " (" + ex.getMessage() + ")");
            }
            catch (MethodException ex)
            {
                rsp.setPendingResponse(408, variable.log.getDisplayName() + " (" + ex.getMessage() + ")");
            }
        }
        return false;
    }
}
