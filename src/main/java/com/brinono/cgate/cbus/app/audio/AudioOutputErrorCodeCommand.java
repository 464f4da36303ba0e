package com.brinono.cgate.cbus.app.audio;

import com.brinono.cgate.cmd.Command.ArgException;
import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;

import java.util.StringTokenizer;

/**
 * Output Error Code (AUDIO group).
 */
class AudioOutputErrorCodeCommand extends AudioBaseCommand
{
    public AudioOutputErrorCodeCommand()
    {
        this.accessControl = new AccessLevel(3);
        this.setName("Send an Output Error Code command");
    }

    /**
     * This returns false on both paths, like the other audio commands.
     */
    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer st, CommandSession rsp)
    {
        try
        {
            String applicationName = nextArg(st);
            AddressSet applications =
                getUnitList(applicationName, rsp, "<application>", ctx);
            // This is final so the lambda below can capture it.
            final int errorCode = getRequiredIntegerInRange(nextArg(st), rsp, "<error code>", 0, 255);
            checkNoExtraArgs(st, rsp);

            // Sending to each application and setting its response line are left to
            // applyToApplications; only the call to make is passed in.
            applyToApplications(applications, applicationName, rsp,
                (app, connection) -> app.outputErrorCode(errorCode, connection));
        }
        catch (ArgException e)
        {
            // the parsing helpers have already reported the argument error
            return false;
        }

        return false;
    }
}
