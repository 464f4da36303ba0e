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

    /**
     * Copies only from the node into the property; nothing is written back here.
     */
    @Override
    public final void refreshValue() {
        owner.syncStateProperty.value = owner.getSyncState();
    }
}
