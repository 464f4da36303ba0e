/*
 * Registers the measurement "data" subcommand under the MEASUREMENT command word, at access level
 * 3.
 */
package com.brinono.cgate.cbus.app.measurement;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

/**
 * Wrapper that encapsulates CommandGroup function.
 * No functionality otherwise.
 */
public class MeasurementCommand extends CommandGroup
{
    public MeasurementCommand()
    {
        accessControl = new AccessLevel(3);
        commandWord = "MEASUREMENT";
        
        registerCommand("data", new MeasurementDataCommand());
        
    }
}
