/*
 * Exception for an out-of-range parameter, whose message is a fixed prefix plus optional detail.
 */
package com.brinono.cgate.sys.expose;

/**
 * Parameter value was out of range
 */
public class ParameterOutOfRangeException extends ParameterException
  {
  public ParameterOutOfRangeException()
    {
    super ("Parameter out of range");
    }
  public ParameterOutOfRangeException(String s)
    {
    // A null detail still concatenates, giving "Parameter out of range: null".
    super ("Parameter out of range: " + s);
    }
  }
