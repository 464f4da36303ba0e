package com.brinono.cgate.cbus.app.security;

import java.util.StringTokenizer;

import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;

/**
 * SECURITY DISPLAY_MESSAGE: Show a message on the security keypads.
 */
class SecurityDisplayMessageCommand extends SecurityBaseCommand
{
    SecurityDisplayMessageCommand()
    {
        super("Show a message on the security keypads");
        setHelpText(new String[] { "syntax: SECURITY DISPLAY_MESSAGE <application> <text>", "Show a message on the security keypads",
            "<application> must resolve to a Security application address." });
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        try
        {
            String applicationName = nextArg(st);
            AddressSet applications = getUnitList(applicationName, rsp, "<application>", ctx);
            // The text is read before checkNoExtraArgs, so anything left after it counts as an
            // extra argument.
            final String text = getRequiredArg(st, rsp, "<text>", true);
            checkNoExtraArgs(st, rsp);

            // The same text is sent to every application in the set.
            applyToApplications(applications, applicationName, rsp,
                (app, connection) -> app.displayMessage(text, connection));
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
