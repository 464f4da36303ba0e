package com.brinono.cgate.cbus.app.identify;

import unnamed.ObjectOffCommand;

/**
 * Off command that always answers true to isOff.
 */
public class IdentifyOffCommand extends OffCommand {

  @Override
  protected final boolean isOff() {
    return true;
  }

}
