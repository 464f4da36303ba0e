package com.brinono.cgate.cbus.app.security;

import java.util.StringTokenizer;

import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;

/**
 * SECURITY RAISE_ALARM: Raise an alarm.
 */
class SecurityRaiseAlarmCommand extends SecurityBaseCommand
{
    SecurityRaiseAlarmCommand()
    {
        super("Raise an alarm");
        setHelpText(new String[] { "syntax: SECURITY RAISE_ALARM <application>", "Raise an alarm",
            "<application> must resolve to a Security application address." });
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        try
        {
            String applicationName = nextArg(st);
            AddressSet applications = getUnitList(applicationName, rsp, "<application>", ctx);

            // Nothing may follow the application; any extra word is an argument error.
            checkNoExtraArgs(st, rsp);

            applyToApplications(applications, applicationName, rsp,
                (app, connection) -> app.raiseAlarm(connection));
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
