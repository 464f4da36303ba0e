package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when a network class cannot be instantiated.
 */
public class CBusNetworksCantStartException extends CBusNetworksException
{
  public CBusNetworksCantStartException()
  {
    super();
  }

  public CBusNetworksCantStartException(String message)
  {
    super(message);
  }

  /**
   * Passes the event and response codes, each with its message, to the parent; the next overload
   * also passes the logging source along.
   */
  public CBusNetworksCantStartException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusNetworksCantStartException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
