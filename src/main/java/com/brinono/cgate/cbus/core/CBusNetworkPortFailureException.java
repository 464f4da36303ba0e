package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when the interface port cannot be opened or configured.
 */
public class CBusNetworkPortFailureException extends CBusNetworkException
{
  /**
   * These are caught by any handler for CBusNetworkException; with no message given, the text is
   * "bus network error".
   */
  public CBusNetworkPortFailureException()
  {
    super();
  }

  public CBusNetworkPortFailureException(String message)
  {
    super(message);
  }

  public CBusNetworkPortFailureException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusNetworkPortFailureException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
