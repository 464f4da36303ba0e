package unnamed;

/**
 * Name sync-listener. Shows the network name; a write renames the network.
 */
final class ProfileGSyncListener extends ParameterHandler {
    private NetworkNode owner;

    ProfileGSyncListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void initialize() {
        owner.nameProperty.value = owner.getNetworkName();
    }

    @Override
    public final void shutdown() {
        owner.setNetworkName(owner.nameProperty.value);
    }
}
