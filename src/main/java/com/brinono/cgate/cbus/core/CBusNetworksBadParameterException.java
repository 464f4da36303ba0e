package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when a network definition has a bad parameter.
 */
public class CBusNetworksBadParameterException extends CBusNetworksException
{
  public CBusNetworksBadParameterException()
  {
    super();
  }

  public CBusNetworksBadParameterException(String message)
  {
    super(message);
  }

  /**
   * Codes and messages pass unchanged to CBusNetworksException; this class adds no fields of its
   * own.
   */
  public CBusNetworksBadParameterException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  /**
   * Also forwards the AppLogger source to the superclass.
   */
  public CBusNetworksBadParameterException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
