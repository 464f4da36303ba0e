/*
 * Adapts the Throwing interfaces to java.util.function types and rethrows a throwable without a
 * checked-exception declaration. sneakyThrow passes the throwable to rethrowUnchecked, which lets
 * it propagate unchanged while the compiler treats it as unchecked. The adapters route each call
 * through a helper that catches Throwable and throws it again.
 */
package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class Unchecked {

   // Throws the given throwable without declaring it
   public static <E extends Throwable> void sneakyThrow(Throwable t) {
      // With no target type, T is inferred as RuntimeException, so no throws clause is needed
      // here. The returned type lets callers write throw in front of the call.
      throw rethrowUnchecked(t);
   }

   private static <E extends Throwable> Runnable toRunnable(ThrowingRunnable<E> thr) {
      return () -> thr.run();
   }

   private static <T, E extends Throwable> Consumer<T> toConsumer(ThrowingConsumer<T, E> consumer) {
      return t -> acceptOrThrow(consumer, t);
   }

   private static <T, U, E extends Throwable> BiConsumer<T, U> toBiConsumer(ThrowingBiConsumer<T, U, E> consumer) {
      return (t, u) -> acceptOrThrow(consumer, t, u);
   }

   private static <T, R, E extends Throwable> Function<T, R> toFunction(ThrowingFunction<T, R, E> function) {
      return t -> (R) applyOrThrow(function, t);
   }

   private static <T, E extends Throwable> Supplier<T> toSupplier(ThrowingSupplier<T, E> supplier) {
      return () -> (T) getOrThrow(supplier);
   }

   private static Object getOrThrow(ThrowingSupplier supplier) {
      try {
         return supplier.get();
      } catch (Throwable thr) {
         // This compiles without a throws clause because the interface methods in the try block
         // declare no checked exceptions, so the rethrow of the catch parameter is limited to
         // unchecked types.
         throw thr;
      }
   }

   private static Object applyOrThrow(ThrowingFunction function, Object t) {
      try {
         return function.apply(t);
      } catch (Throwable thr) {
         throw thr;
      }
   }

   private static void acceptOrThrow(ThrowingBiConsumer consumer, Object t, Object u) {
      try {
         consumer.accept(t, u);
         return;
      } catch (Throwable thr) {
         throw thr;
      }
   }

   private static void acceptOrThrow(ThrowingConsumer consumer, Object t) {
      try {
         consumer.accept(t);
         return;
      } catch (Throwable thr) {
         throw thr;
      }
   }

   private static void ignore(ThrowingRunnable t) {
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thr) throws T {
      // T is erased, so the cast checks nothing at runtime, and the original throwable propagates
      // as it is.
      throw (T) thr;
   }
}
