package com.brinono.cgate.cbus.app.audio;

import com.brinono.cgate.cmd.Command.ArgException;
import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;

import java.util.StringTokenizer;

/**
 * Zone Feed Label Request (AUDIO group).
 */
class AudioZoneFeedLabelRequestCommand extends AudioBaseCommand
{
    public AudioZoneFeedLabelRequestCommand()
    {
        this.accessControl = new AccessLevel(3);
        this.setName("Send a Zone Feed Label Request command");
    }

    /**
     * Reads the application list and one zone/function target, then refuses further tokens.
     * Parsing ends before sending starts, so an argument error means no application receives a
     * label request.
     */
    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        try
        {
            String applicationName = nextArg(st);
            AddressSet applications =
                getUnitList(applicationName, rsp, "<application>", ctx);
            final AudioZoneFunction zoneFunction = parseZoneFunction(st, rsp, "");
            checkNoExtraArgs(st, rsp);

            applyToApplications(applications, applicationName, rsp,
                (app, connection) -> app.requestZoneFeedLabel(zoneFunction, connection));
        }
        catch (ArgException e)
        {
            // the parsing helpers have already reported the argument error
            return false;
        }

        return false;
    }
}
