package unnamed;

/**
 * ResponseDelay sync-listener. Keeps the ResponseDelay parameter and the response delay (ms) in step.
 */
final class ResponseDelayListener extends ParameterHandler {
    private NetworkNode owner;

    ResponseDelayListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Copies the owner's delay into the parameter; commitValue copies it back.
        owner.responseDelayProperty.value = owner.responseDelay;
    }

    @Override
    public final void commitValue() {
        // Assigned directly, with no setter and no range check.
        owner.responseDelay = owner.responseDelayProperty.value;
    }
}
