/*
 * Checked exception with the default message "Address parsing failure" or a caller's message;
 * several exceptions in this package extend it.
 */
package com.brinono.cgate.sys;

public class AddressParseException
  extends Exception
{
  private static final long serialVersionUID = -8162136369665279159L;
  
  public AddressParseException()
  {
    super("Address parsing failure");
  }
  
  public AddressParseException(String message)
  {
    super(message);
  }
}
