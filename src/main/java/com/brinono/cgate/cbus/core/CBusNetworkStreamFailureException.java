package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when the interface streams cannot be opened or closed.
 */
public class CBusNetworkStreamFailureException extends CBusNetworkException
{
  public CBusNetworkStreamFailureException()
  {
    super();
  }

  public CBusNetworkStreamFailureException(String message)
  {
    super(message);
  }

  /**
   * All four values go to the CBusNetworkException constructor unchanged. This form has no logger
   * source.
   */
  public CBusNetworkStreamFailureException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  /**
   * Same as the four-value form, with the AppLogger also passed up as the source.
   */
  public CBusNetworkStreamFailureException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
