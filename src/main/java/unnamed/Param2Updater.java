/*
 * Refreshes the owning node's param2 by reading parameter 2 from that node.
 */
package unnamed;

final class Param2Updater extends ParameterHandler {

    private NetworkNode owner;

    Param2Updater(NetworkNode node) {
        super();
        owner = node;
    }

    @Override
    public final void refreshValue() {
        owner.param2.value = owner.getParam(2);
    }

}
