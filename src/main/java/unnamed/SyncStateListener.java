package unnamed;

/**
 * SyncState sync-listener. Shows the sync state.
 */
final class SyncStateListener extends ParameterHandler {
    private NetworkNode owner;

    SyncStateListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void initialize() {
        owner.syncStateProperty.value = owner.getSyncState();
    }
}
