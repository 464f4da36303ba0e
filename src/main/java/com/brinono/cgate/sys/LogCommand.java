/*
 * Defines the LOG command group with a single extract subcommand. It requires access level 7,
 * above the 4 used by the project groups.
 */
package com.brinono.cgate.sys;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.LogExtractCommand;

public class LogCommand extends CommandGroup {
    public LogCommand() {
        accessControl = new AccessLevel(7);
        commandWord = "LOG";

        registerCommand("extract", new LogExtractCommand());
    }
}
