/*
 * Checked exception, a kind of AddressParseException, with the default message "Address not
 * unique" or a caller's message.
 */
package com.brinono.cgate.sys;

public class AddressNotUniqueException
  extends AddressParseException
{
  private static final long serialVersionUID = 4380071582775289171L;
  
  public AddressNotUniqueException()
  {
    super("Address not unique");
  }
  
  public AddressNotUniqueException(String message)
  {
    super(message);
  }
}
