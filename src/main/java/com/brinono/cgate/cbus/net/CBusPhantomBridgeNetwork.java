package com.brinono.cgate.cbus.net;

import com.brinono.cgate.project.Project;

/**
 * A bridged network created automatically for a bridge unit found during sync
 * (network.auto-phantom-bridge); its address is "parent/p/number".
 */
public class CBusPhantomBridgeNetwork extends CBusBridgeNetwork
{
  /**
   * Adds nothing to CBusBridgeNetwork, so opening one throws the same no-port exception.
   */
  public CBusPhantomBridgeNetwork(Project project, String type, String address, String name, String extra)
  {
    super(project, type, address, name, extra);
  }
}
