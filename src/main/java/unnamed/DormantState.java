package unnamed;

/**
 * ShortSync sync-listener. The flag is read from the parameter where it is used.
 */
final class DormantState extends ParameterHandler {
    private NetworkNode owner;

    DormantState(NetworkNode ownerIn) {
        super();
        // The owner node is stored. This class adds no other state.
        owner = ownerIn;
    }
}
