/*
 * Declares a function carrying an exception type parameter E. compose applies the before function
 * first, andThen applies the after function to this function's result, and identity returns its
 * input unchanged.
 */
package unnamed;

import java.util.Objects;

@FunctionalInterface
public interface ThrowingFunction<T, R, E extends Throwable> {

   R apply(T t);

   default <V> ThrowingFunction<V, R, E> compose(ThrowingFunction<? super V, ? extends T, E> before) {
      Objects.requireNonNull(before);
      return v -> apply(before.apply(v));
   }

   default <V> ThrowingFunction<T, V, E> andThen(ThrowingFunction<? super R, ? extends V, E> after) {
      Objects.requireNonNull(after);
      return t -> after.apply(apply(t));
   }

   static <T, W extends Throwable> ThrowingFunction<T, T, W> identity() {
      return t -> t;
   }
}
