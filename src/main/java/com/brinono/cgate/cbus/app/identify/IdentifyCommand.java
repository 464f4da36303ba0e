/*
 * Groups the four identify subcommands under the IDENTIFY command word and sets its access level
 * to 3.
 */
package com.brinono.cgate.cbus.app.identify;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class IdentifyCommand extends CommandGroup {

  public IdentifyCommand() {
    accessControl = new AccessLevel(3);
    commandWord = "IDENTIFY";
    // Each registered name maps to one of the identify subclasses below.
    registerCommand("on", new IdentifyOnCommand());
    registerCommand("off", new IdentifyOffCommand());
    registerCommand("ramp", new IdentifyRampCommand());
    registerCommand("terminateramp", new IdentifyTerminateRampCommand());
  }

}
