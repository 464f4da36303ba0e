/*
 * Holds the one ConsoleLogger, created when this class is first initialised.
 */
package unnamed;

final class ConsoleLoggerHolder {

    private ConsoleLoggerHolder() {

    }

    static final ConsoleLogger INSTANCE = new ConsoleLogger((byte) 0);
}
