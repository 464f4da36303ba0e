/*
 * On command whose enabled check is overridden to always return true.
 */
package com.brinono.cgate.cbus.app.identify;

import unnamed.OnCommand;

public class IdentifyOnCommand extends OnCommand {

  @Override
  protected final boolean isEnabled() {
    return true;
  }
}
