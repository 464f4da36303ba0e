/*
 * Refreshes the owning node's info value by copying in the result of getInfoValue.
 */
package unnamed;

final class InfoValueUpdater extends ParameterHandler {

    private NetworkNode owner;

    InfoValueUpdater(NetworkNode node) {
        super();
        owner = node;
    }

    @Override
    public final void refreshValue() {
        owner.infoValue.value = owner.getInfoValue();
    }

}
