package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when another open, close or sync operation is already running on the network.
 */
public class CBusNetworkOperationInProgressException extends CBusNetworkException
{
  /**
   * These are caught by any handler for CBusNetworkException, so they cannot be told apart there
   * from other network failures.
   */
  public CBusNetworkOperationInProgressException()
  {
    super();
  }

  public CBusNetworkOperationInProgressException(String message)
  {
    super(message);
  }

  public CBusNetworkOperationInProgressException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusNetworkOperationInProgressException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
