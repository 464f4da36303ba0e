package com.brinono.cgate.cbus.core;

/**
 * Thrown when the application catalog cannot be read or one of its entries is bad; the caller
 * then falls back to the application specification file.
 */
public class CBusApplicationsException extends Exception
{
  /**
   * The message is the only detail carried, with no event or response code.
   */
  public CBusApplicationsException(String message)
  {
    super(message);
  }
}
