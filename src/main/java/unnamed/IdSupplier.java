package unnamed;

/**
 * Supplies ids for new programmer instructions.
 */

public @FunctionalInterface interface IdSupplier {
    /**
     * Each id decides order among instructions of equal priority.
     */
    int nextId();
}
