package unnamed;

/**
 * DBUnitAddressesNew sync-listener. Units on the network but not in the database.
 */
final class NewUnitsListener extends ParameterHandler {
    private NetworkNode owner;

    NewUnitsListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Status 0 gives what this property shows: units on the network but not in the database.
        owner.unitsNotInDbProperty.value = owner.getUnitAddressesByStatus(0);
    }
}
