package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Five public int coordinates with final getters, plus helpers that rethrow checked exceptions
 * without declaring them.
 */
public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int depth;

    public Bounds(int left, int top, int right, int bottom, int depth) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.depth = depth;
    }

    private boolean enabled;
    private boolean locked;

    /**
     * Both parameters are ignored, and enabled and locked stay false.
     */
    private Bounds(boolean enabled, boolean locked) {}

    public final int getLeft() {
        return this.left;
    }

    private void setLeft(int left) {
        this.left = left;
    }

    public final int getDepth() {
        return this.depth;
    }

    private void setDepth(int depth) {
        this.depth = depth;
    }

    public final int getTop() {
        return this.top;
    }

    private void setTop(int top) {
        this.top = top;
    }

    public final int getRight() {
        return this.right;
    }

    private void setRight(int right) {
        this.right = right;
    }

    public final int getBottom() {
        return this.bottom;
    }

    private void setBottom(int bottom) {
        this.bottom = bottom;
    }

    /**
     * Empty constructor.
     */
    public Bounds() {}

    /**
     * Throws the given exception without declaring it.
     */
    public static <E extends Throwable> void sneakyThrow(Throwable ex) {
        // The generic E lets rethrow throw any Throwable without a throws clause. Because rethrow
        // always throws, the throw here is never reached.
        throw rethrow(ex);
    }

    /**
     * Does not run the given runnable.
     */
    public static void execute(ThrowingRunnable<?> runnable) {}

    /**
     * The cast to E is unchecked and erased, so the original exception propagates unchanged with
     * its real type.
     */
    private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
        throw (E) throwable;
    }

    /**
     * Wraps a ThrowingRunnable in a Runnable that passes it to execute.
     * @param runnable The runnable to wrap.
     * @return A runnable.
     */
    private static Runnable toRunnable(ThrowingRunnable<?> runnable) {
        // The returned Runnable calls execute, which does nothing, so the wrapped runnable never
        // runs.
        return () -> execute(runnable);
    }

    /**
     * Converts a ThrowingConsumer to a Consumer, rethrowing any thrown exception unchecked.
     * @param <T> The argument type to the consumer.
     * @param consumer The consumer to execute
     * @return A consumer.
     */
    private static <T> Consumer<T> toConsumer(ThrowingConsumer<T, ?> consumer) {
        return (value) -> acceptUnchecked(consumer, value);
    }

    /**
     * Converts a ThrowingBiConsumer to a BiConsumer, rethrowing any thrown exception unchecked.
     * @param <T> The first argument type to the consumer.
     * @param <U> The second argument type to the consumer.
     * @param consumer The BiConsumer to execute
     * @return A BiConsumer.
     */
    private static <T, U> BiConsumer<T, U> toBiConsumer(ThrowingBiConsumer<T, U, ?> consumer) {
        return (value1, value2) -> acceptUnchecked(consumer, value1, value2);
    }

    /**
     * Converts a ThrowingFunction to a Function, rethrowing any thrown exception unchecked.
     * @param <T> The function argument type.
     * @param <R> The function return type.
     * @param function The function to execute.
     * @return A function.
     */
    private static <T, R> Function<T, R> toFunction(ThrowingFunction<T, R, ?> function) {
        return value -> applyUnchecked(function, value);
    }

    /**
     * Converts a ThrowingSupplier to a Supplier, rethrowing any thrown exception unchecked.
     * @param <T> The supplier return type.
     * @param supplier The supplier to execute
     * @return A supplier.
     */
    private static <T> Supplier<T> toSupplier(ThrowingSupplier<T, ?> supplier) {
        return () -> getUnchecked(supplier);
    }

    /**
     * Invokes the supplier, rethrowing any thrown exception unchecked.
     * @param <T> The supplier return type.
     * @param supplier The supplier to invoke.
     * @return The result of the supplier.
     */
    public static <T> T getUnchecked(ThrowingSupplier<T, ?> supplier) {
        // Catching Throwable includes Errors. They and checked exceptions all leave unwrapped via
        // rethrow.
        try {
            return supplier.get();
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Invokes the function, rethrowing any thrown exception unchecked.
     * @param <T> The function argument type.
     * @param <R> The function return type.
     * @param function The function to execute.
     * @param value The function argument.
     * @return The result of the function.
     */
    public static <T, R> R applyUnchecked(ThrowingFunction<T, R, ?> function, T value) {
        try {
            return function.apply(value);
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Invokes the BiConsumer, rethrowing any thrown exception unchecked.
     * @param <T> The first argument type to the consumer.
     * @param <U> The second argument type to the consumer.
     * @param consumer The BiConsumer to execute
     * @param value1 The first argument to pass to the BiConsumer.
     * @param value2 The second argument to pass to the BiConsumer.
     */
    public static <T, U> void acceptUnchecked(ThrowingBiConsumer<T, U, ?> consumer, T value1, U value2) {
        try {
            consumer.accept(value1, value2);
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Invokes the Consumer, rethrowing any thrown exception unchecked.
     * @param <T> The argument type to the consumer.
     * @param consumer The Consumer to execute
     * @param value The argument to pass to the Consumer.
     */
    public static <T> void acceptUnchecked(ThrowingConsumer<T, ?> consumer, T value) {
        try {
            consumer.accept(value);
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
}
