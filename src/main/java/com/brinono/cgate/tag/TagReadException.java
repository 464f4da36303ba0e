package com.brinono.cgate.tag;

/**
 * Thrown when a read error occurs
 */
public class TagReadException extends TagException {

  private static final long serialVersionUID = 8042943627330350777L;
  
  public TagReadException(String detail) {
    // Subclass of TagException; only a detail constructor is provided.
    super(detail);
  }
}
