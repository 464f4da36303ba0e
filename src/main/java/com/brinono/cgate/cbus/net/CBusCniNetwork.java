package com.brinono.cgate.cbus.net;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusNetworkNoPortException;
import com.brinono.cgate.cbus.core.CBusNetworkPortFailureException;
import com.brinono.cgate.cbus.core.CBusNetworkStreamFailureException;
import com.brinono.cgate.project.Project;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A field-bus network on a CNI interface: TCP to the interface address "host:port" (network type
 * "cni"; "socket" is the same).
 */
public class CBusCniNetwork extends CBusNetwork
{
  /** ms allowed for the TCP connect */
  private static final int CONNECT_TIMEOUT = 5000;

  private Socket socket;

  public CBusCniNetwork(Project project, String type, String address, String name, String extra)
  {
    super(project, type, address, name, extra);
  }

  /**
   * Connects to host:port; a missing, non-numeric or zero port is a bad address.
   */
  @Override
  protected void openStream() throws CBusNetworkException
  {
    String address = getInterfaceAddress();
    int colon = address == null ? -1 : address.lastIndexOf(':');
    int port = 0;
    // colon > 0 requires a non-empty host before the last colon. An address with no colon, or one
    // such as ":1234", leaves port at 0 and is rejected below.
    if (colon > 0)
    {
      try
      {
        port = Integer.parseInt(address.substring(colon + 1).trim());
      }
      catch (NumberFormatException e)
      {
        port = 0;
      }
    }
    if (port <= 0 || port > 65535)
    {
      throw new CBusNetworkNoPortException("Bad network address or port: " + address);
    }
    // Reached only when colon > 0, because otherwise port stays 0 and the check above throws. So
    // address is non-null here.
    String host = address.substring(0, colon).trim();
    Socket s = new Socket();
    try
    {
      s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
      s.setTcpNoDelay(true);
    }
    catch (IOException e)
    {
      // Closes the unconnected socket before throwing, so a failed connect leaves no socket open.
      try
      {
        s.close();
      }
      catch (IOException ignored)
      {
      }
      throw new CBusNetworkPortFailureException("cannot connect to " + address + ": " + e.getMessage());
    }
    try
    {
      inputStream = s.getInputStream();
      outputStream = s.getOutputStream();
    }
    catch (IOException e)
    {
      try
      {
        s.close();
      }
      catch (IOException ignored)
      {
      }
      throw new CBusNetworkStreamFailureException(e.getMessage());
    }
    // Assigned only after both streams are obtained, so closeStream sees either no socket or a
    // fully opened one.
    socket = s;
  }

  @Override
  public void closeStream() throws CBusNetworkStreamFailureException
  {
    Socket s = socket;
    socket = null;
    inputStream = null;
    outputStream = null;
    if (s != null)
    {
      try
      {
        s.close();
      }
      catch (IOException e)
      {
        throw new CBusNetworkStreamFailureException(e.getMessage());
      }
    }
  }
}
