/*
 * Checked exception, a kind of AddressParseException, with the default message "Can not create
 * object" or a caller's message.
 */
package com.brinono.cgate.sys;

public class CanNotCreateException
  extends AddressParseException
{
  private static final long serialVersionUID = 3912044749979436852L;
  
  public CanNotCreateException()
  {
    super("Can not create object");
  }
  
  public CanNotCreateException(String message)
  {
    super(message);
  }
}
