/*
 * Groups the lighting subcommands under the LIGHTING command word and requires access level 3 to
 * use them. Each word maps to one command object that does the work.
 */
package com.brinono.cgate.cbus.app.lighting;

import com.brinono.cgate.cbus.app.LabelCommand;
import com.brinono.cgate.cbus.app.UnicodeLabelCommand;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

/**
 * Wrapper that encapsulates CommandGroup function.
 * No functionality otherwise.
 */
public class LightingCommand extends CommandGroup
{          
    public LightingCommand()
    {
        accessControl = new AccessLevel(3);

        commandWord = "LIGHTING";
        
        // The first argument is the subcommand word typed after LIGHTING. The same group also
        // accepts label and unicodelabel.
        registerCommand("on", new LightingOnCommand());
        registerCommand("off", new LightingOffCommand());
        registerCommand("ramp", new LightingRampCommand());
        registerCommand("terminateramp", new LightingTerminateRampCommand());
        registerCommand("label", new LabelCommand());
        registerCommand("unicodelabel", new UnicodeLabelCommand());
    }
}
