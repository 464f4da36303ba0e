package unnamed;

/**
 * DBUnitAddressesMissing sync-listener. Units in the database but not on the network.
 */
final class MissingUnitsListener extends ParameterHandler {
    private NetworkNode owner;

    MissingUnitsListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Status 2 selects the units known to the database but absent from the network.
        owner.unitsMissingProperty.value = owner.getUnitAddressesByStatus(2);
    }
}
