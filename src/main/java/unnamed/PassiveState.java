package unnamed;

/**
 * AutoUpdate sync-listener. The flag is read from the parameter where it is used.
 */
final class PassiveState extends ParameterHandler {
    /**
     * Only stored; every hook keeps the ParameterHandler default.
     */
    private NetworkNode owner;

    PassiveState(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }
}
