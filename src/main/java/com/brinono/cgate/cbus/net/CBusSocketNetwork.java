package com.brinono.cgate.cbus.net;

import com.brinono.cgate.project.Project;

/**
 * A field-bus network reached over TCP (network type "socket"); the same as a CNI network.
 */
public class CBusSocketNetwork extends CBusCniNetwork
{
  public CBusSocketNetwork(Project project, String type, String address, String name, String extra)
  {
    super(project, type, address, name, extra);
  }
}
