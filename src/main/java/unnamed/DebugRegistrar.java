/*
 * Registers a new DebugCommand with CommandDispatcher under the name "debug".
 */
package unnamed;

public final class DebugRegistrar extends EmptyHolder {

    public static void register() {
        CommandDispatcher.register("debug", new DebugCommand());

    }

}
