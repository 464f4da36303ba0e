package unnamed;

/**
 * Stats sync-listener. Shows the traffic counters of this interface.
 */
final class StatsListener extends ParameterHandler {
    private NetworkNode owner;

    StatsListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Takes a fresh summary on every refresh; between refreshes the value is a snapshot.
        owner.statsProperty.value = owner.stats.summary();
    }
}
