/*
 * Builds the CONVERTUNIT command group, guarded by an AccessLevel of 4, with a "check" subcommand
 * for unit compatibility and a "convert" subcommand.
 */
package com.brinono.cgate.convertunit.cmd;

import unnamed.AccessLevel;
import unnamed.CheckUnitCompatibilityCommand;
import unnamed.CommandGroup;
import unnamed.ConvertCommand;

public class ConvertUnitCommand extends CommandGroup
{
    public ConvertUnitCommand()
    {
        this.accessControl = new AccessLevel(4);
        this.commandWord = "CONVERTUNIT";

        registerCommand("check", new CheckUnitCompatibilityCommand());
        registerCommand("convert", new ConvertCommand());
    }
}
