package unnamed;

/**
 * XState sync-listener. Shows the extended state: interface state and sync state.
 */
final class XStateListener extends ParameterHandler {
    private NetworkNode owner;

    XStateListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Three values joined with commas, in this order: interface state, sync state and sync
        // sub-state.
        owner.xStateProperty.value = owner.getInterfaceState() + "," + owner.getSyncState() + "," + owner.getSyncSubState();
    }
}
