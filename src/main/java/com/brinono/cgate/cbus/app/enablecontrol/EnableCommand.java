package com.brinono.cgate.cbus.app.enablecontrol;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

/**
 * ENABLE command group: sets enable network variables (the ENABLE SET command the variables'
 * EnableSet method sends).
 */
public class EnableCommand extends CommandGroup
{
    /**
     * This group registers only the set subcommand, so ENABLE SET is the one command it can
     * dispatch.
     */
    public EnableCommand()
    {
        accessControl = new AccessLevel(3);
        commandWord = "ENABLE";

        registerCommand("set", new EnableSetCommand());
    }
}
