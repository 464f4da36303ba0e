package unnamed;

/**
 * SyncTime sync-listener. Keeps the SyncTime parameter and the sync time (seconds) in step.
 */
final class SyncTimeListener extends ParameterHandler {
    private NetworkNode owner;

    SyncTimeListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void initialize() {
        owner.syncTimeProperty.value = owner.syncTime;
    }

    @Override
    public final void shutdown() {
        owner.syncTime = owner.syncTimeProperty.value;
    }
}
