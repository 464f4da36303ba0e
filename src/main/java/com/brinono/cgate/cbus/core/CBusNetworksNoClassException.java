package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when no network class exists for a network type.
 */
public class CBusNetworksNoClassException extends CBusNetworksException
{
  public CBusNetworksNoClassException()
  {
    super();
  }

  public CBusNetworksNoClassException(String message)
  {
    super(message);
  }

  /**
   * Passes the event and response codes with their messages to the parent; the overload below also
   * passes the AppLogger source along.
   */
  public CBusNetworksNoClassException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusNetworksNoClassException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
