/*
 * A log listener that prints each message on its own line to standard output; its single instance
 * is built by ConsoleLoggerHolder through the package-visible marker constructor.
 */
package unnamed;

public final class ConsoleLogger implements LogListener {

    private ConsoleLogger() {}

    private static ConsoleLogger getInstance() {
        return ConsoleLoggerHolder.INSTANCE;
    }

    @Override
    public final void write(String message) {
        java.lang.System.out.println(message);
    }

    // Lets ConsoleLoggerHolder create the instance.
    ConsoleLogger(byte marker) {
        this();
    }
}
