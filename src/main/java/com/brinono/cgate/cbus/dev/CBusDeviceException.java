package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.sys.IGSysException;

/**
 * Thrown when a device (unit) cannot supply or accept a parameter value, e.g. when reading it
 * from the unit fails.
 */
public class CBusDeviceException extends IGSysException
{
  private static final long serialVersionUID = 1L;

  public CBusDeviceException()
  {
    super("bus device error");
  }

  public CBusDeviceException(String message)
  {
    super(message);
  }

  /**
   * Passes the event and response codes with their messages to the superclass unchanged.
   */
  public CBusDeviceException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }
}
