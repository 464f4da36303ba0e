package com.brinono.cgate.cbus.core;

import com.brinono.cgate.sys.IGSysException;

import unnamed.AppLogger;

/**
 * Thrown when a network cannot be created, found, renamed, deleted or started.
 */
public class CBusNetworksException extends IGSysException
{
  public CBusNetworksException()
  {
    super();
  }

  public CBusNetworksException(String message)
  {
    super(message);
  }

  /**
   * Event and response each come as a code plus a message; the AppLogger overload below also hands
   * its source to IGSysException.
   */
  public CBusNetworksException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusNetworksException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
