package unnamed;

/**
 * RxQ sync-listener. Lists the commands waiting for responses.
 */
final class RxQueueListener extends ParameterHandler {
    private NetworkNode owner;

    RxQueueListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // With no sender the property reads as an empty string instead of failing.
        owner.rxQueueProperty.value = owner.sender == null ? "" : owner.sender.queueStatus("rx");
    }
}
