/*
 * Checked exception whose only public constructor gives the fixed message "Secure exception"; the
 * message and cause constructors are private, so only this class can call them.
 */
package com.brinono.cgate.secure;

public class SecureException
  extends Exception
{
  private static final long serialVersionUID = 1762011432393628004L;
  
  public SecureException()
  {
    super("Secure exception");
  }
  
  private SecureException(String paramString)
  {
    super(paramString);
  }
  
  private SecureException(String paramString, Throwable paramThrowable)
  {
    super(paramString, paramThrowable);
  }
  
  private SecureException(Throwable paramThrowable)
  {
    super(paramThrowable);
  }
}
