/*
 * Checked exception, a kind of AddressParseException, with the default message "Object not found"
 * or a caller's message.
 */
package com.brinono.cgate.sys;

public class DoesNotExistException
  extends AddressParseException
{
  private static final long serialVersionUID = 4074225180984712539L;
  
  public DoesNotExistException()
  {
    super("Object not found");
  }
  
  public DoesNotExistException(String message)
  {
    super(message);
  }
}
