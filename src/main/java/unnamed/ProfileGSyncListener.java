package unnamed;

/**
 * Name sync-listener. Shows the network's interface type; a write renames the network.
 */
final class ProfileGSyncListener extends ParameterHandler {
    private NetworkNode owner;

    ProfileGSyncListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        owner.nameProperty.value = owner.getInterfaceType();
    }

    @Override
    public final void commitValue() {
        // Sends whatever the property holds to setNetworkName, including a value placed there by
        // refresh.
        owner.setNetworkName(owner.nameProperty.value);
    }
}
