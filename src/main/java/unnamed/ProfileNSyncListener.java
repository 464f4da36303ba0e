package unnamed;

/**
 * Units sync-listener. Lists the unit addresses known on this network.
 */
final class ProfileNSyncListener extends ParameterHandler {
    private NetworkNode owner;

    ProfileNSyncListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Rebuilt as a string on every refresh.
        owner.unitsProperty.value = owner.getUnitListString();
    }
}
