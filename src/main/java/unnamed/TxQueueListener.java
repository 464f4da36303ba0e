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
    public final void refreshValue() {
        // With no sender, the property is set to an empty string, not null.
        owner.txQueueProperty.value = owner.sender == null ? "" : owner.sender.queueStatus("tx");
    }
}
