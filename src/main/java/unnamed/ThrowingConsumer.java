/*
 * Declares a one-argument action carrying an exception type parameter E. andThen runs this action
 * and then the given one on the same value, and combine chains two independent consumers whose
 * exception types share the supertype E.
 */
package unnamed;

import java.util.Objects;

@FunctionalInterface
public interface ThrowingConsumer<T, E extends Throwable> {
   void accept(T t);

   default ThrowingConsumer<T, E> andThen(ThrowingConsumer<? super T, E> consumer) {
      Objects.requireNonNull(consumer);
      return t -> {
         accept(t);
         consumer.accept(t);
      };
   }

   static <T, E extends Throwable, E1 extends E, E2 extends E> ThrowingConsumer<T, E> combine(
      ThrowingConsumer<? super T, E1> consumer1,
      ThrowingConsumer<? super T, E2> consumer2
   ) {
      Objects.requireNonNull(consumer1);
      Objects.requireNonNull(consumer2);
      return t -> {
         consumer1.accept(t);
         consumer2.accept(t);
      };
   }
}
