/*
 * Holds the single SysEventLogger, built when this class is first initialised.
 */
package unnamed;

final class SysEventLoggerHolder {

    private SysEventLoggerHolder() {}

    static final SysEventLogger INSTANCE = new SysEventLogger((byte) 0);
}
