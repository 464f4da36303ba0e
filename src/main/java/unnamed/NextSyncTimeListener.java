package unnamed;

/**
 * NextSyncTime sync-listener. Shows the next scheduled sync time; a write moves it.
 */
final class NextSyncTimeListener extends ParameterHandler {
    private NetworkNode owner;

    NextSyncTimeListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        owner.nextSyncTimeProperty.value = owner.getNextSyncTime();
    }

    @Override
    public final void commitValue() {
        // A write passes the value just stored in the property to markReopen, so the next sync
        // moves to it.
        owner.markReopen(owner.nextSyncTimeProperty.value);
    }
}
