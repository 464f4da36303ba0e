/*
 * Opens and closes the network's byte streams over a serial port through the library that
 * PortPowerManager selects. openStream checks, in order, that a library exists, that the interface
 * address is one of its listed ports, and that the port is free. It then opens and configures the
 * port and stores the library and both streams, and each failed check throws its own exception
 * type. closeStream clears those shared fields before closing the library.
 */
package com.brinono.cgate.cbus.net;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusNetworkNoPortException;
import com.brinono.cgate.cbus.core.CBusNetworkPortFailureException;
import com.brinono.cgate.cbus.core.CBusNetworkPortInUseException;
import com.brinono.cgate.cbus.core.CBusNetworkStreamFailureException;
import com.brinono.cgate.project.Project;

import unnamed.PortPowerManager;
import unnamed.PortSupport;
import unnamed.StreamPair;

/**
 * A field-bus network on a serial PCI (network type "serial", interface address = port name such as
 * /dev/ttyUSB0 or COM1), opened through the port library selected by serial.plugin-id at 9600 8N1.
 */
public class CBusSerialNetwork extends CBusNetwork
{
  /**
   * Set only after a successful open and null once closed; closeStream closes the library only
   * when this is non-null.
   */
  private PortSupport port;

  public CBusSerialNetwork(Project project, String type, String address, String name, String extra)
  {
    super(project, type, address, name, extra);
  }

  /**
   * Loads the port library (PortPowerManager registers and selects the supporters).
   */
  public static void ensureLoaded()
  {
    PortPowerManager.getInstance();
  }

  @Override
  protected void openStream() throws CBusNetworkException
  {
    ensureLoaded();
    PortSupport lib = PortPowerManager.getInstance().getSupporter();
    if (lib == null)
    {
      throw new CBusNetworkPortFailureException("no serial port library");
    }
    String name = getInterfaceAddress();
    boolean known = false;
    try
    {
      for (String p : lib.listPorts())
      {
        // The |= keeps scanning every port, and a later mismatch cannot undo a match.
        known |= p.equals(name);
      }
    }
    catch (Exception e)
    {
      throw new CBusNetworkPortFailureException(e.getMessage());
    }
    if (!known)
    {
      throw new CBusNetworkNoPortException(name);
    }
    if (!lib.isPortAvailable(name))
    {
      throw new CBusNetworkPortInUseException(name);
    }
    StreamPair streams = lib.openPort(name, null);
    if (streams == null || streams.input == null || streams.output == null)
    {
      throw new CBusNetworkStreamFailureException("cannot open " + name);
    }
    // The 9600 8N1 settings are applied only after both streams are confirmed non-null.
    lib.configure(name, 9600, 8, 1, 0);
    // The fields are assigned last, so any exception above leaves them unchanged.
    port = lib;
    inputStream = streams.input;
    outputStream = streams.output;
  }

  @Override
  public void closeStream() throws CBusNetworkStreamFailureException
  {
    PortSupport p = port;
    // The fields are cleared before close(), so the network reads as closed even if close()
    // throws.
    port = null;
    inputStream = null;
    outputStream = null;
    if (p != null)
    {
      p.close();
    }
  }
}
