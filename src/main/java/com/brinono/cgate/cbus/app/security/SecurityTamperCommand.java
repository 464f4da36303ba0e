package com.brinono.cgate.cbus.app.security;

import java.util.StringTokenizer;

import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;

/**
 * SECURITY TAMPER: Raise or drop a tamper condition.
 */
class SecurityTamperCommand extends SecurityBaseCommand
{
    SecurityTamperCommand()
    {
        super("Raise or drop a tamper condition");
        setHelpText(new String[] { "syntax: SECURITY TAMPER <application> <raise|drop>", "Raise or drop a tamper condition",
            "<application> must resolve to a Security application address." });
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        try
        {
            String applicationName = nextArg(st);
            AddressSet applications = getUnitList(applicationName, rsp, "<application>", ctx);
            // The mode is only required here; whether it says raise or drop is decided by the
            // application.
            final String mode = getRequiredString(nextArg(st), rsp, "<mode>");
            checkNoExtraArgs(st, rsp);

            applyToApplications(applications, applicationName, rsp,
                (app, connection) -> app.setTamper(mode, connection));
        }
        catch (ArgException e)
        {
            // the parsing helpers have already reported the argument error
            return false;
        }
        // Both the success and argument-error paths return false; results reach the client through
        // rsp.
        return false;
    }
}
