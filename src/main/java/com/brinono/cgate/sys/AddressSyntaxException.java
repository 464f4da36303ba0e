/*
 * Checked exception, a kind of AddressParseException, with the default message "Bad address
 * syntax" or a caller's message.
 */
package com.brinono.cgate.sys;

public class AddressSyntaxException
  extends AddressParseException
{
  private static final long serialVersionUID = 9176106009437060643L;
  
  public AddressSyntaxException()
  {
    super("Bad address syntax");
  }
  
  public AddressSyntaxException(String message)
  {
    super(message);
  }
}
