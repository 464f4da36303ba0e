/*
 * Ramp command whose enabled check is overridden to always return true.
 */
package com.brinono.cgate.cbus.app.identify;

import unnamed.RampCommand;

public class IdentifyRampCommand extends RampCommand {

  @Override
  protected final boolean isEnabled() {
    return true;
  }

}
