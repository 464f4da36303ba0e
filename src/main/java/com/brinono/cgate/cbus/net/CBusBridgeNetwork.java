package com.brinono.cgate.cbus.net;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusNetworkNoPortException;
import com.brinono.cgate.project.Project;

import unnamed.BridgeUnit;

/**
 * A field-bus network reached through a bridge unit of another network (network type "bridge"). It
 * has no interface of its own: bridgeUnit is the bridge on the near side, set when the bridge
 * links this network.
 */
public class CBusBridgeNetwork extends CBusNetwork
{
  public BridgeUnit bridgeUnit = null;

  public CBusBridgeNetwork(Project project, String type, String address, String name, String extra)
  {
    super(project, type, address, name, extra);
  }

  @Override
  protected void openStream() throws CBusNetworkException
  {
    throw new CBusNetworkNoPortException("a bridged network has no interface of its own; it is reached through "
        + (bridgeUnit == null ? "a bridge unit (none linked)" : "its bridge unit"));
  }

  @Override
  public void closeStream()
  {
  }
}
