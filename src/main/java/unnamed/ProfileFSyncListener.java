package unnamed;

/**
 * Type sync-listener. Shows the interface type of this network.
 */
final class ProfileFSyncListener extends ParameterHandler {
    private NetworkNode owner;

    ProfileFSyncListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Copies the interfaceType field as it stands.
        owner.typeProperty.value = owner.interfaceType;
    }
}
