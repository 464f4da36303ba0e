package com.brinono.cgate.cbus.core;

import com.brinono.cgate.sys.IGSysException;
import com.brinono.cgate.sys.SysEvent;

import unnamed.AppLogger;

/**
 * Thrown when an error occurs communicating with a field-bus network (opening the interface, the PCI
 * reset, a sync or unravel step).
 */
public class CBusNetworkException extends IGSysException
{
  public CBusNetworkException()
  {
    // This default text is also what every subclass's no-argument constructor carries.
    super("bus network error");
  }

  public CBusNetworkException(String message)
  {
    super(message);
    // Copied so that the logged event text matches the message when only a message is given.
    eventMessage = message;
  }

  public CBusNetworkException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusNetworkException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }

  /**
   * Logs the event this exception carries (as an error, code 911 when none was given).
   */
  public void sendEvent()
  {
    // This logs at level 1, with the exception's sig as the source.
    SysEvent.logEvent(1, eventCode != 0 ? eventCode : 911, sig, getMessage());
  }
}
