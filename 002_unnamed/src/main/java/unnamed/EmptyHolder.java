package unnamed;

/**
 * Holds no state.
 */
final class EmptyHolder {
    public EmptyHolder() {
    }
}
