/*
 * Groups the clock subcommands under the CLOCK command word at access level 3. It routes "date",
 * "time" and "request_refresh" to their own handlers.
 */
package com.brinono.cgate.cbus.app.clock;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class ClockCommand extends CommandGroup
{
  public ClockCommand()
  {
    this.accessControl = new AccessLevel(3);
    this.commandWord = "CLOCK";

    registerCommand("date", new ClockDateCommand());
    registerCommand("time", new ClockTimeCommand());
    registerCommand("request_refresh", new ClockRequestRefreshCommand());
  }
}
