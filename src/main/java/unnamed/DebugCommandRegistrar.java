package unnamed;

/**
 * Registers the debug command onto the {@code CommandDispatcher}.
 *
 * @see CommandDispatcher
 */
public final class DebugCommandRegistrar extends EmptyHolder {

    /**
     * Register the Debug Command onto the CommandDispatcher.
     *
     * @see CommandDispatcher
     */
    public static void register() {
        // Registers under the lowercase name "debug", the key the dispatcher will match.
        CommandDispatcher.register("debug", new DebugCommand());
    }
}
