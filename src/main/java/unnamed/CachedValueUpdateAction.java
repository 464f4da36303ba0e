/*
 * Keeps the owning manager's networks setting current: refreshValue copies the manager's network
 * names into it.
 */
package unnamed;

final class CachedValueUpdateAction extends ParameterHandler {

    private NetworkManager owner;

    CachedValueUpdateAction(NetworkManager manager) {
        this.owner = manager;
    }

    @Override
    public final void refreshValue() {
        this.owner.networksSetting.value = this.owner.getNetworkNames();
    }
}
