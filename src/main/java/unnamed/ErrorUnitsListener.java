package unnamed;

/**
 * DBUnitAddressesError sync-listener. Units on the network and in the database, in error.
 */
final class ErrorUnitsListener extends ParameterHandler {
    private NetworkNode owner;

    ErrorUnitsListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Each refresh replaces the whole property value with the units returned for status 3.
        owner.unitsErrorProperty.value = owner.getUnitAddressesByStatus(3);
    }
}
