/*
 * Groups the programmer subcommands under one command word. The constructor sets the inherited
 * access level and command word, then registers eight subcommand objects, each under its own
 * lowercase name, with the inherited CommandGroup.
 */
package com.brinono.cgate.cbus.programmer.cmd;

import unnamed.AccessLevel;
import unnamed.AddInstructionCommand;
import unnamed.CommandGroup;
import unnamed.ProgrammerCancelCommand;
import unnamed.ProgrammerCreateCommand;
import unnamed.ProgrammerDeleteCommand;
import unnamed.ProgrammerListCommand;
import unnamed.ProgrammerStatusCommand;
import unnamed.ProgrammerTestCommand;
import unnamed.ProgrammerTriggerCommand;

/**
 * This class wraps all the available programmer commands together into one
 * coherent unit.
 */
public class ProgrammerCommandSet extends CommandGroup
{
    /**
     * Constructor.
     */
    public ProgrammerCommandSet()
    {
        // These are assignments to inherited fields, not constructor arguments, so they run after
        // the implicit no-argument super() has finished.
        super.accessControl = new AccessLevel(5);
        super.commandWord = "PROGRAMMER";
        
        // Each ProgrammerCommandSet builds its own new command objects.
        super.registerCommand("create", new ProgrammerCreateCommand());
        super.registerCommand("list", new ProgrammerListCommand());
        super.registerCommand("status", new ProgrammerStatusCommand());
        super.registerCommand("delete", new ProgrammerDeleteCommand());
        super.registerCommand("trigger", new ProgrammerTriggerCommand());
        super.registerCommand("test", new ProgrammerTestCommand());
        super.registerCommand("add_instruction", new AddInstructionCommand());
        super.registerCommand("cancel_instruction", new ProgrammerCancelCommand());
    }
}
