package com.brinono.cgate.cbus.app;

import unnamed.ArgumentSpec;
import unnamed.CommandGroup;

/**
 *  Command group for the Trigger command processor.
 */
public class TriggerCommand extends CommandGroup {
    /**
     *  Create a new TriggerCommand.
     */
    public TriggerCommand() {
        // Subcommand names are registered in lower case; matching of user input is handled by
        // CommandGroup.
        arguments = new ArgumentSpec(5);
        name = "TRIGGER";

        // Add the 'TRIGGER EVENT' command
        addSubcommand("event", new TriggerEventCommand());

        // Add the label command
        addSubcommand("label", new LabelCommand());

        // Add the 'TRIGGER MAX' and 'TRIGGER MIN' commands
        addSubcommand("max", new TriggerMaxCommand());
        addSubcommand("min", new TriggerMinCommand());
    }
}
