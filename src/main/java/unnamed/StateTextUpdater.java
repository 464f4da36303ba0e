/*
 * Refreshes the node's state text by joining its state name and state with "+", so "open" and 2
 * give "open+2".
 */
package unnamed;

final class StateTextUpdater extends ParameterHandler {

    private NetworkNode owner;

    StateTextUpdater(NetworkNode node) {
        super();
        owner = node;
    }

    @Override
    public final void refreshValue() {
        owner.stateText.value = owner.getStateName() + "+" + owner.getState();
    }

}
