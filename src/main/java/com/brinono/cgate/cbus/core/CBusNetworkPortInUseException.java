package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when the interface port is already in use.
 */
public class CBusNetworkPortInUseException extends CBusNetworkException
{
  /**
   * These are caught by any handler for CBusNetworkException; with no message given, the text is
   * "bus network error".
   */
  public CBusNetworkPortInUseException()
  {
    super();
  }

  public CBusNetworkPortInUseException(String message)
  {
    super(message);
  }

  public CBusNetworkPortInUseException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusNetworkPortInUseException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
