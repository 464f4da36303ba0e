package unnamed;

/**
 * Keeps the "State" attribute of a ManagedObject in step with its state number.
 */
final class StateSynchronizer extends ParameterHandler {
    private ManagedObject owner;

    StateSynchronizer(ManagedObject initOwner) {
        super();
        this.owner = initOwner;
    }

    @Override
    public final void refreshValue() {
        // Recomputes the name from the current state on every refresh, so no stale name is kept.
        this.owner.stateSpec.value = this.owner.getStateName();
    }
}
