package unnamed;

/**
 * FreeUnit sync-listener. Shows the next free unit address.
 */
final class FreeUnitListener extends ParameterHandler {
    private NetworkNode owner;

    FreeUnitListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Recomputed on every refresh, so the value follows units added or removed since the last
        // one.
        owner.freeUnitProperty.value = owner.findFreeAddress();
    }
}
