package com.brinono.cgate.cbus.app.security;

import java.util.StringTokenizer;

import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;

/**
 * SECURITY EMULATE_KEYPAD: Send a keypad key press.
 */
class SecurityEmulateKeypadCommand extends SecurityBaseCommand
{
    SecurityEmulateKeypadCommand()
    {
        super("Send a keypad key press");
        setHelpText(new String[] { "syntax: SECURITY EMULATE_KEYPAD <application> <key>", "Send a keypad key press",
            "<application> must resolve to a Security application address." });
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        try
        {
            String applicationName = nextArg(st);
            AddressSet applications = getUnitList(applicationName, rsp, "<application>", ctx);
            // The key is limited to 0..255 so it fits the single byte after A5.
            final int key = getRequiredIntegerInRange(nextArg(st), rsp, "<key>", 0, 255);
            checkNoExtraArgs(st, rsp);

            // Each application in the set gets the same key press.
            applyToApplications(applications, applicationName, rsp,
                (app, connection) -> app.emulateKeypad(key, connection));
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
