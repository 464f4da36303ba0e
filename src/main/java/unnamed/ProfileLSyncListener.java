package unnamed;

/**
 * TargetInterfaceState sync-listener. Shows the state the interface is driven toward.
 */
final class ProfileLSyncListener extends ParameterHandler {
    private NetworkNode owner;

    ProfileLSyncListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Reads the targetState field directly.
        owner.targetInterfaceStateProperty.value = owner.targetState;
    }
}
