/*
 * Holds one JsonMapperWrapper, built once when the class initializes, and returns it on every
 * call.
 */
package unnamed;

public final class JsonMapperSingleton {
  private static final JsonMapperWrapper instance = new JsonMapperWrapper((byte) 0);

  private JsonMapperSingleton() {}

  public static JsonMapperWrapper getInstance() {
    return instance;
  }
}
