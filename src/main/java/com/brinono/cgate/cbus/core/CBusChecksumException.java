package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when the checksum of a reply from the network does not match.
 */
public class CBusChecksumException extends CBusNetworkException
{
  /**
   * These are caught by any handler for CBusNetworkException; with no message given, the text is
   * "bus network error".
   */
  public CBusChecksumException()
  {
    super();
  }

  public CBusChecksumException(String message)
  {
    super(message);
  }

  public CBusChecksumException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusChecksumException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
