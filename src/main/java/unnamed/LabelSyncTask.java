/*
 * Keeps the network's label and its exposed labelParam in step. refresh copies label into the
 * parameter. validate copies the parameter back before saving, so the save includes the new label.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class LabelSyncTask
        extends ExposedHandler {
    private CBusBaseNetwork network;

    public LabelSyncTask(final CBusBaseNetwork network) {
        this.network = network;
    }

    @Override
    public final void refresh() {
    	final StringParameter label = this.network.labelParam;
        label.value = this.network.label;
    }

    @Override
    public final void validate() {
        this.network.label = this.network.labelParam.value;
        this.network.save();
    }
}
