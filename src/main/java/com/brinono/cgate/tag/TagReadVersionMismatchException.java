package com.brinono.cgate.tag;

/**
 * A tag database file was read whose DBVersion is not the one this program writes; the file has
 * to be transformed (upgraded) before it can be loaded.
 */
public class TagReadVersionMismatchException extends TagReadException {

  private static final long serialVersionUID = 1L;

  /**
   * The detail message is passed unchanged to TagReadException.
   */
  public TagReadVersionMismatchException(String detail) {
    super(detail);
  }
}
