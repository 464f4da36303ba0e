/*
 * Registers the TEMPERATURE command group at access level 3. Its only subcommand, broadcast, is
 * handled by TemperatureBroadcastCommand.
 */
package com.brinono.cgate.cbus.app.temperature;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class TemperatureCommand extends CommandGroup {
    public TemperatureCommand() {
        this.accessControl = new AccessLevel(3);
        this.commandWord = "TEMPERATURE";
        this.registerCommand("broadcast", new TemperatureBroadcastCommand());
    }
}
