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
    public final void initialize() {
        owner.defaultApplicationProperty.value = owner.cbusApplication;
    }

    @Override
    public final void shutdown() {
        owner.cbusApplication = owner.defaultApplicationProperty.value;
    }
}
