/*
 * Declares a no-argument action carrying an exception type parameter E.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingRunnable<E extends Throwable> {

   void run();
}
