/*
 * Network exception for an incomplete MMI. It carries either a plain message, "MMI Incomplete" by
 * default, or event and response codes with an optional AppLogger, passed to CBusNetworkException.
 */
package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

public class MMIIncompleteException extends CBusNetworkException
{
  private static final long serialVersionUID = 5893782143356686745L;

  public MMIIncompleteException()
  {
    super("MMI Incomplete");
  }

  public MMIIncompleteException(String message)
  {
    super(message);
  }

  private MMIIncompleteException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  private MMIIncompleteException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }
}
