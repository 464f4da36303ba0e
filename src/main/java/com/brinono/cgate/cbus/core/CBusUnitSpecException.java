/*
 * Checked exception thrown when the unit catalogue file cannot be named, read, unmarshalled or
 * validated.
 */
package com.brinono.cgate.cbus.core;

public class CBusUnitSpecException extends Exception
{
  private static final long serialVersionUID = 8538007021874544520L;

  public CBusUnitSpecException()
  {
    super("Unit Specification Exception");
  }

  public CBusUnitSpecException(String paramString)
  {
    super(paramString);
  }
}
