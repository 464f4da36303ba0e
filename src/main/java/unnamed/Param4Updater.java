/*
 * Refreshes the owning node's param4 by reading parameter 4 from that node.
 */
package unnamed;

final class Param4Updater extends ParameterHandler {

    private NetworkNode owner;

    Param4Updater(NetworkNode node) {
        super();
        owner = node;
    }

    @Override
    public final void refreshValue() {
        owner.param4.value = owner.getParam(4);
    }

}
