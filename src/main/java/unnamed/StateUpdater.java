/*
 * Refreshes the owning node's state parameter by copying in the node's current state.
 */
package unnamed;

final class StateUpdater extends ParameterHandler {

    private NetworkNode owner;

    StateUpdater(NetworkNode node) {
        super();
        owner = node;
    }

    @Override
    public final void refreshValue() {
        owner.state.value = owner.getState();
    }

}
