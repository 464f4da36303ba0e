package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when probing an interface port fails.
 */
public class CBusNetworkProbeFailedException extends CBusNetworkException
{
  public CBusNetworkProbeFailedException()
  {
    super();
  }

  public CBusNetworkProbeFailedException(String message)
  {
    super(message);
  }

  /**
   * All four values go to the CBusNetworkException constructor unchanged. This form has no logger
   * source.
   */
  public CBusNetworkProbeFailedException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  /**
   * Same as the four-value form, with the AppLogger also passed up as the source.
   */
  public CBusNetworkProbeFailedException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
