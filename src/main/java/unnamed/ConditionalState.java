package unnamed;

/**
 * QuickDetect sync-listener. The flag is read from the parameter where it is used.
 */
final class ConditionalState extends ParameterHandler {
    private NetworkNode owner;

    /**
     * owner is set only here; nothing else in this class reads or replaces it.
     */
    ConditionalState(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }
}
