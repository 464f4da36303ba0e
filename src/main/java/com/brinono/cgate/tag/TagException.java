package com.brinono.cgate.tag;

/**
 * Base class for all tag sub system exceptions
 */
public class TagException extends Exception {

  private static final long serialVersionUID = 1438222114560332060L;

  public TagException(String detail) {
    // Base of the tag exceptions; catching it covers address, filename, read, update, verify and
    // write failures.
    super(detail);
  }

}
