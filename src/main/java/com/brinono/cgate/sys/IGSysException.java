package com.brinono.cgate.sys;

import unnamed.AppLogger;

public class IGSysException
  extends Exception
{
  private static final long serialVersionUID = -5286276887061870735L;
  /**
   * Stays null unless built with the context constructor.
   */
  protected AppLogger sig = null;
  protected String eventMessage;
  protected int eventCode = 0;
  protected String responseMessage;
  protected int responseCode = 0;
  
  public IGSysException()
  {
    super("C-Gate System Exception");
  }
  
  public IGSysException(String paramString)
  {
    super(paramString);
  }
  
  public IGSysException(int paramInt1, String paramString1, int paramInt2, String paramString2)
  {
    this(null, paramInt1, paramString1, paramInt2, paramString2);
  }
  
  /**
   * The event message doubles as the exception message; the source context may be null, as the
   * four-code constructor passes.
   */
  public IGSysException(AppLogger paramSignalGroup, int paramInt1, String paramString1, int paramInt2, String paramString2)
  {
    super(paramString1);
    eventCode = paramInt1;
    eventMessage = paramString1;
    responseCode = paramInt2;
    responseMessage = paramString2;
    sig = paramSignalGroup;
  }
}
