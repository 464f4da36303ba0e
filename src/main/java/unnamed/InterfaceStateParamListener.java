package unnamed;

/**
 * Interface State sync-listener. Copies the interface state into its parameter.
 */
final class InterfaceStateParamListener extends ParameterHandler {
    private NetworkNode owner;

    InterfaceStateParamListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    /**
     * The value is copied only when refreshValue runs, so a later change to interfaceState shows
     * in the parameter after the next refresh.
     */
    @Override
    public final void refreshValue() {
        owner.interfaceStateProperty.value = owner.interfaceState;
    }
}
