package unnamed;

/**
 * FastResponse sync-listener. The flag is read from the parameter where it is used.
 */
final class StateSync extends ParameterHandler {
    private NetworkNode owner;

    StateSync(NetworkNode ownerIn) {
        super();
        // Only stores the owner; this class adds no refresh logic of its own.
        owner = ownerIn;
    }
}
