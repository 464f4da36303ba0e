package com.brinono.cgate.tag;

/**
 * Exception for failures during path discovery
 * 
 */
public class PathDiscoverException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Default constructor
   */
  public PathDiscoverException() {
    super("path discovery exception");
  }

  /**
   * @param message
   */
  public PathDiscoverException(String message) {
    super(message);
  }

  /**
   * @param message
   * @param cause
   */
  private PathDiscoverException(String message, Throwable cause) {
    // Private, so the cause-carrying forms are not reachable from other classes.
    super(message, cause);
  }

  /**
   * @param cause
   */
  private PathDiscoverException(Throwable cause) {
    super(cause);
  }

}
