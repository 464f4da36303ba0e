/*
 * Checked exception that can carry an event code and message, a response code and message, and the
 * AppLogger that raised it. The message-only constructors leave both codes at 0 and the source
 * null.
 */
package com.brinono.cgate.sys;

import unnamed.AppLogger;

public class IGSysException
  extends Exception
{
  private static final long serialVersionUID = -5286276887061870735L;
  protected AppLogger sig = null;
  protected String eventMessage;
  protected int eventCode = 0;
  protected String responseMessage;
  protected int responseCode = 0;
  
  public IGSysException()
  {
    super("C-Gate System Exception");
  }
  
  public IGSysException(String message)
  {
    super(message);
  }
  
  /**
   * Delegates with a null source, so sig stays null.
   */
  public IGSysException(int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    this(null, eventCode, eventMessage, responseCode, responseMessage);
  }
  
  public IGSysException(AppLogger source, int eventCode, String eventMessage, int responseCode, String responseMessage)
  {
    // The exception's own message is the event message; the response message is stored but not
    // passed to Exception.
    super(eventMessage);
    this.eventCode = eventCode;
    this.eventMessage = eventMessage;
    this.responseCode = responseCode;
    this.responseMessage = responseMessage;
    sig = source;
  }
}
