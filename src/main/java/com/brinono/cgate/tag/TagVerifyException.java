package com.brinono.cgate.tag;

/**
 * Thrown when a file fails verification
 */
public class TagVerifyException extends TagException {

  private static final long serialVersionUID = -1905535399205392529L;
  
  public TagVerifyException(String detail) {
    // Subclass of TagException; only a detail constructor is provided.
    super(detail);
  }
}
