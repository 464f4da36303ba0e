package unnamed;

/**
 * AutoUnravel sync-listener. The flag is read from the parameter where it is used.
 */
final class SilentState extends ParameterHandler {
    private NetworkNode owner;

    SilentState(NetworkNode ownerIn) {
        super();
        // Keeps the owning node, and nothing else is set here.
        owner = ownerIn;
    }
}
