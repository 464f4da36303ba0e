/*
 * Parameter failure for a parameter access that is not permitted, with a fixed default message or
 * a caller's detail.
 */
package com.brinono.cgate.sys.expose;

/**
 * Exception raised for Parameter Security Exception
 * 
 */
public class ParameterSecurityException extends ParameterException {

  private static final long serialVersionUID = -8099094824826139828L;

  public ParameterSecurityException() {
    super("Parameter security exception");
  }

  public ParameterSecurityException(String detail) {
    super(detail);
  }

}
