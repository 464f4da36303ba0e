package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when the interface port does not exist.
 */
public class CBusNetworkNoPortException extends CBusNetworkException
{
  /**
   * These are caught by any handler for CBusNetworkException; with no message given, the text is
   * "bus network error".
   */
  public CBusNetworkNoPortException()
  {
    super();
  }

  public CBusNetworkNoPortException(String message)
  {
    super(message);
  }

  public CBusNetworkNoPortException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusNetworkNoPortException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
