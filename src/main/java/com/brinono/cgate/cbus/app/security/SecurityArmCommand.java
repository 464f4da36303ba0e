package com.brinono.cgate.cbus.app.security;

import java.util.StringTokenizer;

import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;

/**
 * SECURITY ARM: Arm the security system.
 */
class SecurityArmCommand extends SecurityBaseCommand
{
    SecurityArmCommand()
    {
        super("Arm the security system");
        setHelpText(new String[] { "syntax: SECURITY ARM <application> <away|night|day|vacation|highest>", "Arm the security system",
            "<application> must resolve to a Security application address." });
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        try
        {
            String applicationName = nextArg(st);
            AddressSet applications = getUnitList(applicationName, rsp, "<application>", ctx);
            // The mode is only required here, not checked against the listed names; the
            // application decides what it accepts.
            final String mode = getRequiredString(nextArg(st), rsp, "<mode>");
            // Nothing may follow the mode; an extra word is reported as an argument error.
            checkNoExtraArgs(st, rsp);

            applyToApplications(applications, applicationName, rsp,
                (app, connection) -> app.armSystem(mode, connection));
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
