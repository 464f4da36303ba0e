package unnamed;

/**
 * Holds the shared SharedState instance.
 */

final class SharedInstances
{
    /**
     * Single instance shared across the package, created with argument 0.
     */
    static final SharedState shared = new SharedState((byte) 0);

    private SharedInstances() {}
}
