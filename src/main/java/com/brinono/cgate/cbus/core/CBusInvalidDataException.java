package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when a value given for a bus command or setting is not valid.
 */
public class CBusInvalidDataException extends CBusCommandException
{
  /**
   * This inherits CBusCommandException's response-message fallback and logging; with no message
   * given, the text is "bus command error".
   */
  public CBusInvalidDataException()
  {
    super();
  }

  public CBusInvalidDataException(String message)
  {
    super(message);
  }

  public CBusInvalidDataException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusInvalidDataException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
