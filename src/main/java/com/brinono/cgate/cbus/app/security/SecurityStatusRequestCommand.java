package com.brinono.cgate.cbus.app.security;

import java.util.StringTokenizer;

import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;

/**
 * SECURITY STATUS_REQUEST: Request a status report from the security system.
 */
class SecurityStatusRequestCommand extends SecurityBaseCommand
{
    SecurityStatusRequestCommand()
    {
        super("Request a status report from the security system");
        setHelpText(new String[] { "syntax: SECURITY STATUS_REQUEST <application> <report>", "Request a status report from the security system",
            "<application> must resolve to a Security application address." });
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        try
        {
            String applicationName = nextArg(st);
            AddressSet applications = getUnitList(applicationName, rsp, "<application>", ctx);
            // Only 1 or 2 are accepted, matching the two reports the status request can ask for
            // (A0 and A1).
            final int report = getRequiredIntegerInRange(nextArg(st), rsp, "<report>", 1, 2);
            checkNoExtraArgs(st, rsp);

            applyToApplications(applications, applicationName, rsp,
                (app, connection) -> app.requestStatus(report, connection));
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
