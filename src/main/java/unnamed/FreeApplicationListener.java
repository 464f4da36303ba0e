package unnamed;

/**
 * FreeApplication sync-listener. Shows the next application address without an application object.
 */
final class FreeApplicationListener extends ParameterHandler {
    private NetworkNode owner;

    FreeApplicationListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        int i = 0;
        // Stops at the first empty slot. If every slot is used, the value ends as
        // MAX_APPLICATIONS, one past the last index.
        while (i < NetworkNode.MAX_APPLICATIONS && owner.applications[i] != null) {
            i++;
        }
        owner.freeApplicationProperty.value = i;
    }
}
