package unnamed;

/**
 * InterfaceState sync-listener. Shows the state of the interface.
 */
final class ProfileKSyncListener extends ParameterHandler {
    private NetworkNode owner;

    ProfileKSyncListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Recomputed on every refresh.
        owner.interfaceStateProperty.value = owner.getInterfaceState();
    }
}
