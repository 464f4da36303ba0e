/*
 * Exposed handler whose refresh loads the network's tag, from CBusBaseNetwork.getTag, into
 * tagParam.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class TagSyncTask
        extends ExposedHandler {
    private CBusBaseNetwork network;

    public TagSyncTask(final CBusBaseNetwork network) {
        this.network = network;
    }

    @Override
    public final void refresh() {
    	final StringParameter tag = this.network.tagParam;
        tag.value = CBusBaseNetwork.getTag(this.network);
    }
}
