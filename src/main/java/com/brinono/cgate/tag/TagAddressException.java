package com.brinono.cgate.tag;

/**
 * Thrown when an invalid tag address is used
 */
public class TagAddressException extends TagException {

  private static final long serialVersionUID = -2887762478530385483L;

  public TagAddressException(String detail) {
    // Only a detail constructor exists, so every throw must supply a message.
    super(detail);
  }

}
