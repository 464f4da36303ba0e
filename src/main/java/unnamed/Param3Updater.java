/*
 * Refreshes the owning node's param3 by reading parameter 3 from that node.
 */
package unnamed;

final class Param3Updater extends ParameterHandler {

    private NetworkNode owner;

    Param3Updater(NetworkNode node) {
        super();
        owner = node;
    }

    @Override
    public final void refreshValue() {
        owner.param3.value = owner.getParam(3);
    }

}
