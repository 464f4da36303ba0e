/*
 * Terminate-ramp command that overrides its availability check to always report true.
 */
package com.brinono.cgate.cbus.app.identify;

import unnamed.TerminateRampCommand;

public class IdentifyTerminateRampCommand extends TerminateRampCommand {

  @Override
  public final boolean isAvailable() {
    return true;
  }

}
