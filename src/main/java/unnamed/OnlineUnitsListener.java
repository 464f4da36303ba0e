package unnamed;

/**
 * DBUnitAddressesOnline sync-listener. Units on the network and in the database, not in error.
 */
final class OnlineUnitsListener extends ParameterHandler {
    private NetworkNode owner;

    OnlineUnitsListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Replaces the whole value on every refresh, using status 1 as the filter.
        owner.unitsOnlineProperty.value = owner.getUnitAddressesByStatus(1);
    }
}
