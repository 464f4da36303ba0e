package unnamed;

/**
 * Target State sync-listener. Copies the target state into its parameter.
 */
final class TargetStateParamListener extends ParameterHandler {
    private NetworkNode owner;

    TargetStateParamListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Runs before each read, so readers see the owner's current targetState.
        owner.targetStateProperty.value = owner.targetState;
    }
}
