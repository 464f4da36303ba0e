/*
 * Creates the one DaliSessionManager when this class is initialized, using its package-private
 * constructor, and returns that same instance on every call.
 */
package unnamed;

/** Holds the single DaliSessionManager instance. */
public final class DaliSessionManagerHolder {
  private static final DaliSessionManager instance = new DaliSessionManager((byte) 0);

  private DaliSessionManagerHolder() {}

  public static DaliSessionManager getInstance() {
    return instance;
  }
}
