package unnamed;

/**
 * SyncTime sync-listener. Keeps the SyncTime parameter and the sync time (seconds) in step.
 */
final class SyncTimeListener extends ParameterHandler {
    private NetworkNode owner;

    SyncTimeListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        owner.syncTimeProperty.value = owner.syncTime;
    }

    /**
     * commitValue copies the property into syncTime and refreshValue does the reverse, so the two
     * stay equal.
     */
    @Override
    public final void commitValue() {
        owner.syncTime = owner.syncTimeProperty.value;
    }
}
