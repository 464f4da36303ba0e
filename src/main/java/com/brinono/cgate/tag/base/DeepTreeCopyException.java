package com.brinono.cgate.tag.base;

/**
 * Exception for failures during a deep tree copy
 */
public class DeepTreeCopyException extends Exception {

  private static final long serialVersionUID = 7524410628121993296L;

  /**
   * Default constructor
   */
  public DeepTreeCopyException() {
    super("Deep tree copy exception");
  }

  /**
   * @param message
   */
  public DeepTreeCopyException(String message) {
    super(message);
  }

  /**
   * @param message
   * @param cause
   */
  private DeepTreeCopyException(String message, Throwable cause) {
    // Private, so the cause-carrying forms are not reachable from other classes.
    super(message, cause);
  }

  /**
   * @param cause
   */
  private DeepTreeCopyException(Throwable cause) {
    super(cause);
  }
}
