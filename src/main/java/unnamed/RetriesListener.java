package unnamed;

/**
 * Retries sync-listener. Keeps the Retries parameter and the retry count in step.
 */
final class RetriesListener extends ParameterHandler {
    private NetworkNode owner;

    RetriesListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        owner.retriesProperty.value = owner.retries;
    }

    @Override
    public final void commitValue() {
        owner.setRetries(owner.retriesProperty.value);
    }
}
