package unnamed;

/**
 * LSP sync-listener. The count of lost sync packets is kept in the parameter itself.
 */
final class LspListener extends ParameterHandler {
    /**
     * Set once by the constructor and never reassigned in this class.
     */
    private NetworkNode owner;

    LspListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

}
