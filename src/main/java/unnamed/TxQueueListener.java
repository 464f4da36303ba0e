package unnamed;

/**
 * TxQ sync-listener. Lists the commands in the transmit queue.
 */
final class TxQueueListener extends ParameterHandler {
    private NetworkNode owner;

    TxQueueListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void initialize() {
        owner.txQueueProperty.value = owner.units2 == null ? "" : owner.units2.queueStatus("tx");
    }
}
