package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when a network cannot be changed because it is open (operating).
 */
public class CBusNetworksOperatingException extends CBusNetworksException
{
  public CBusNetworksOperatingException()
  {
    super();
  }

  public CBusNetworksOperatingException(String message)
  {
    super(message);
  }

  /**
   * Event and response each come as a code plus a message; the next overload also forwards the
   * logging source to the parent.
   */
  public CBusNetworksOperatingException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusNetworksOperatingException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
