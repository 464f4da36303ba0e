package com.brinono.cgate.convertunit.cmd;

import unnamed.AccessControl;
import unnamed.CheckUnitCompatibilityCommand;
import unnamed.CommandGroup;
import unnamed.ConvertCommand;

public class ConvertUnitCommand extends CommandGroup
{
    /**
     * Groups the check and convert subcommands under the CONVERTUNIT name.
     */
    public ConvertUnitCommand()
    {
        this.accessControl = new AccessControl(4);
        this.name = "CONVERTUNIT";

        addCommand("check", new CheckUnitCompatibilityCommand());
        addCommand("convert", new ConvertCommand());
    }
}
