/*
 * Declares a two-argument action with a type parameter E for the exception it may throw. andThen
 * runs this action and then the given one on the same arguments. combine does the same for two
 * separate consumers whose exception types share the supertype E. accept itself declares no throws
 * clause.
 */
package unnamed;

import java.util.Objects;

@FunctionalInterface
public interface ThrowingBiConsumer<T, U, E extends Throwable> {

   void accept(T t, U u);

   default ThrowingBiConsumer<T, U, E> andThen(ThrowingBiConsumer<? super T, ? super U, E> consumer) {
      Objects.requireNonNull(consumer);
      return (t, u ) -> {
         accept(t, u);
         consumer.accept(t, u);
      };
   }

   static <T, U, E extends Throwable, E1 extends E, E2 extends E> ThrowingBiConsumer<T, U, E> combine(
      ThrowingBiConsumer<? super T, ? super U, E1> consumer1,
      ThrowingBiConsumer<? super T, ? super U, E2> consumer2
   ) {
      Objects.requireNonNull(consumer1);
      Objects.requireNonNull(consumer2);
      return (t, u) -> {
         consumer1.accept(t, u);
         consumer2.accept(t, u);
      };
   }
}
