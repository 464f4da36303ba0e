package com.brinono.cgate.cbus.app.audio;

import com.brinono.cgate.cmd.Command.ArgException;
import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;

import java.util.StringTokenizer;

/**
 * Set Feed (AUDIO group).
 */
class AudioSetFeedCommand extends AudioBaseCommand
{
    public AudioSetFeedCommand()
    {
        this.accessControl = new AccessLevel(3);
        this.setName("Send a Set Feed command");
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        try
        {
            String applicationName = nextArg(st);
            AddressSet applications =
                getUnitList(applicationName, rsp, "<application>", ctx);
            final AudioZoneFunction zoneFunction = parseZoneFunction(st, rsp, "");
            // The feed number is read after the target and must lie in 0 to 15. An out-of-range,
            // missing or extra argument stops the command before any application is sent a Set
            // Feed.
            final int feed = getRequiredIntegerInRange(nextArg(st), rsp, "<feed>", 0, 15);
            checkNoExtraArgs(st, rsp);

            applyToApplications(applications, applicationName, rsp,
                (app, connection) -> app.setFeed(zoneFunction, feed, connection));
        }
        catch (ArgException e)
        {
            // the parsing helpers have already reported the argument error
            return false;
        }

        return false;
    }
}
