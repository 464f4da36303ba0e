/*
 * Refreshes the owning node's param1 by reading parameter 1 from that node.
 */
package unnamed;

final class Param1Updater extends ParameterHandler {

    private NetworkNode owner;

    Param1Updater(NetworkNode node) {
        super();
        owner = node;
    }

    @Override
    public final void refreshValue() {
        owner.param1.value = owner.getParam(1);
    }

}
