package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when the network beyond a bridge cannot be reached.
 */
public class CBusNetworkBridgeFarSideException extends CBusNetworkException
{
  /**
   * These are caught by any handler for CBusNetworkException; with no message given, the text is
   * "bus network error".
   */
  public CBusNetworkBridgeFarSideException()
  {
    super();
  }

  public CBusNetworkBridgeFarSideException(String message)
  {
    super(message);
  }

  public CBusNetworkBridgeFarSideException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusNetworkBridgeFarSideException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
