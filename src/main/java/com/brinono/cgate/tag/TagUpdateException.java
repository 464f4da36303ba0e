package com.brinono.cgate.tag;

/**
 * Thrown when an tag package update failure.
 */
public class TagUpdateException extends TagException {

  private static final long serialVersionUID = -8046836966789354196L;
  
  public TagUpdateException(String detail) {
    // Subclass of TagException; only a detail constructor is provided.
    super(detail);
  }
}
