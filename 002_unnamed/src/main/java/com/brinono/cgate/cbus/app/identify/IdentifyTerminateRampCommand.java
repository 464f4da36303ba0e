package com.brinono.cgate.cbus.app.identify;

import unnamed.TerminateRampCommand;

/**
 * Terminate-ramp command that always answers true to isTerminateRamp.
 */
public class IdentifyTerminateRampCommand extends TerminateRampCommand {

  @Override
  protected final boolean isTerminateRamp() {
    return true;
  }

}
