package com.brinono.cgate.cbus.core;

import com.brinono.cgate.sys.IGSysException;
import com.brinono.cgate.sys.SysEvent;

import unnamed.AppLogger;

/**
 * Thrown when a command sent to the field-bus network fails (no response, negative acknowledgement,
 * bad reply). The event code and message go to the event log; the response code and message are
 * what a command session reports.
 */
public class CBusCommandException extends IGSysException
{
  public CBusCommandException()
  {
    super("bus command error");
  }

  public CBusCommandException(String message)
  {
    super(message);
    eventMessage = message;
  }

  public CBusCommandException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(eventCode, eventMessage, responseCode, responseMessage);
  }

  public CBusCommandException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    super(source, eventCode, eventMessage, responseCode, responseMessage);
  }

  public int getResponseCode()
  {
    return responseCode;
  }

  public String getResponseMessage()
  {
    return responseMessage != null ? responseMessage : getMessage();
  }

  /**
   * Logs the failure at error level (event code 827, "cbus command failed", when none was given).
   */
  public void logError()
  {
    SysEvent.logEvent(2, eventCode != 0 ? eventCode : 827, sig, getMessage());
  }

  /**
   * Logs the failure at warning level.
   */
  public void report()
  {
    SysEvent.logEvent(4, eventCode != 0 ? eventCode : 827, sig, getMessage());
  }

  public void log()
  {
    report();
  }

  public void sendEvent()
  {
    logError();
  }

  /**
   * The caller has handled the failure: nothing is left to log.
   */
  public void clear()
  {
    eventCode = 0;
    responseCode = 0;
  }
}
