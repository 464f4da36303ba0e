package unnamed;

/**
 * DefaultApplication sync-listener. Keeps the parameter and the default application in step.
 */
final class ValueSyncState extends ParameterHandler {
    private NetworkNode owner;

    ValueSyncState(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // A refresh before a commit overwrites any edit to the property with cbusApplication, so
        // that edit is lost.
        owner.defaultApplicationProperty.value = owner.cbusApplication;
    }

    @Override
    public final void commitValue() {
        owner.cbusApplication = owner.defaultApplicationProperty.value;
    }
}
