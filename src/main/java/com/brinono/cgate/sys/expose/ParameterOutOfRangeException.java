/*
 * Parameter failure for a value outside its allowed range; unlike its siblings, it adds a prefix
 * to the detail.
 */
package com.brinono.cgate.sys.expose;

/**
 * Exception raised for Out of range
 * 
 */
public class ParameterOutOfRangeException extends ParameterException {

  private static final long serialVersionUID = 6844814759315832184L;

  public ParameterOutOfRangeException() {
    super("Parameter out of range");
  }

  public ParameterOutOfRangeException(String detail) {
    // The detail is prefixed, so new ParameterOutOfRangeException("level") yields the message
    // "Parameter out of range: level".
    super("Parameter out of range: " + detail);
  }
}
