/*
 * Off command whose permission check is overridden to always pass.
 */
package com.brinono.cgate.cbus.app.identify;

import unnamed.ObjectOffCommand;

public class IdentifyOffCommand extends ObjectOffCommand {

  @Override
  protected final boolean isPermitted() {
    return true;
  }

}
