package com.brinono.cgate.cbus.app.audio;

import com.brinono.cgate.cmd.Command.ArgException;
import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;

import java.util.StringTokenizer;

/**
 * Output Device Status Request (AUDIO group).
 */
class AudioOutputDeviceStatusRequestCommand extends AudioBaseCommand
{
    public AudioOutputDeviceStatusRequestCommand()
    {
        this.accessControl = new AccessLevel(3);
        this.setName("Send an Output Device Status Request command");
    }

    /**
     * This returns false on both paths, as the other audio commands do.
     */
    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        try
        {
            String applicationName = nextArg(st);
            AddressSet applications =
                getUnitList(applicationName, rsp, "<application>", ctx);
            // This is declared final so the lambda below can capture it.
            final int output = getRequiredIntegerInRange(nextArg(st), rsp, "<output>", 0, 255);
            checkNoExtraArgs(st, rsp);

            // Sending to each application and setting its response line are left to
            // applyToApplications; only the call to make is passed in.
            applyToApplications(applications, applicationName, rsp,
                (app, connection) -> app.requestOutputDeviceStatus(output, connection));
        }
        catch (ArgException e)
        {
            // the parsing helpers have already reported the argument error
            return false;
        }

        return false;
    }
}
