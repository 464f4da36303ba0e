/*
 * Declares a value supplier carrying an exception type parameter E.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingSupplier<T, E extends Throwable> {

   T get();
}
