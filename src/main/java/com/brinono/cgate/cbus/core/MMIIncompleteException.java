package com.brinono.cgate.cbus.core;

import unnamed.AppLogger;

/**
 * Thrown when MMI results are incomplete.
 */
public class MMIIncompleteException extends CBusNetworkException
{
  private static final long serialVersionUID = 5893782143356686745L;

  public MMIIncompleteException()
  {
    super("MMI Incomplete");
  }

  public MMIIncompleteException(String paramString)
  {
    super(paramString);
  }

  /**
   * Private, so only the public constructors are reachable from other classes.
   */
  private MMIIncompleteException(int paramInt1, String paramString, int paramInt2, String paramString2)
  {
    super(paramInt1, paramString, paramInt2, paramString2);
  }

  private MMIIncompleteException(AppLogger paramAppLogger, int paramInt1, String paramString, int paramInt2, String paramString2)
  {
    super(paramAppLogger, paramInt1, paramString, paramInt2, paramString2);
  }
}
