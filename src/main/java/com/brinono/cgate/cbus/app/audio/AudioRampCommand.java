package com.brinono.cgate.cbus.app.audio;

import com.brinono.cgate.cmd.Command.ArgException;
import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;

import java.util.StringTokenizer;

/**
 * Ramp (AUDIO group).
 */
class AudioRampCommand extends AudioBaseCommand
{
    public AudioRampCommand()
    {
        this.accessControl = new AccessLevel(3);
        this.setName("Send a Ramp command");
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        try
        {
            String applicationName = nextArg(st);
            AddressSet applications =
                getUnitList(applicationName, rsp, "<application>", ctx);
            final AudioZoneFunction zoneFunction = parseZoneFunction(st, rsp, "<function code>");
            // Level must be 0 to 255 and rate 0 to 15. A value outside either range stops the
            // whole command before anything is sent, as does a missing or extra argument.
            final int level = getRequiredIntegerInRange(nextArg(st), rsp, "<level>", 0, 255);
            final int rate = getRequiredIntegerInRange(nextArg(st), rsp, "<rate>", 0, 15);
            checkNoExtraArgs(st, rsp);

            // Every application in the list gets the same target, level and rate.
            applyToApplications(applications, applicationName, rsp,
                (app, connection) -> app.ramp(zoneFunction, level, rate, connection));
        }
        catch (ArgException e)
        {
            // the parsing helpers have already reported the argument error
            return false;
        }

        return false;
    }
}
