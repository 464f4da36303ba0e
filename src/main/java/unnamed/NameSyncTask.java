/*
 * Exposed handler whose refresh loads the network's name, from CBusBaseNetwork.getName, into
 * nameParam.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NameSyncTask
        extends ExposedHandler {
    private CBusBaseNetwork network;

    public NameSyncTask(final CBusBaseNetwork network) {
        this.network = network;
    }

    @Override
    public final void refresh() {
    	final StringParameter name = this.network.nameParam;
        name.value = CBusBaseNetwork.getName(this.network);
    }
}
