package com.brinono.cgate.tag;

/**
 * Thrown when a write error occurs
 */
public class TagWriteException extends TagException {

  private static final long serialVersionUID = 3495319678325736854L;
  
  public TagWriteException(String detail) {
    // Subclass of TagException; only a detail constructor is provided.
    super(detail);
  }
}
