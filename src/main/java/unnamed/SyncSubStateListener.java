package unnamed;

/**
 * SyncSubState sync-listener. Shows the sync sub-state.
 */
final class SyncSubStateListener extends ParameterHandler {
    private NetworkNode owner;

    SyncSubStateListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    /**
     * Copies only from the node into the property; nothing is written back here.
     */
    @Override
    public final void refreshValue() {
        owner.syncSubStateProperty.value = owner.getSyncSubState();
    }
}
