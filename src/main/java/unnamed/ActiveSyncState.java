package unnamed;

/**
 * TxEnable sync-listener. Shows whether the transmitter is enabled.
 */
final class ActiveSyncState extends ParameterHandler {
    private NetworkNode owner;

    ActiveSyncState(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // With no sender, the property reads as disabled instead of throwing.
        owner.txEnableProperty.enabled = owner.sender != null && owner.sender.isTxEnabled();
    }
}
