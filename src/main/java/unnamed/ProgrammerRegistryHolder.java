/*
 * Creates the single ProgrammerRegistry when this class is initialised and hands it out through
 * getInstance.
 */
package unnamed;

public final class ProgrammerRegistryHolder {

    private ProgrammerRegistryHolder() {
    }

    private static final ProgrammerRegistry INSTANCE = new ProgrammerRegistry((byte) 0);

    public static ProgrammerRegistry getInstance() {
        return INSTANCE;
    }
}
