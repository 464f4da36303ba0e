package unnamed;

/**
 * DBUnitAddressesDuplicate sync-listener. Units on the network and in the database, duplicated.
 */
final class DuplicateUnitsListener extends ParameterHandler {
    private NetworkNode owner;

    DuplicateUnitsListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Each refresh replaces the property value outright with the status-4 lookup; nothing from
        // the old value is kept.
        owner.unitsDuplicateProperty.value = owner.getUnitAddressesByStatus(4);
    }
}
