/*
 * Exposed handler whose refresh copies the network's project value into projectParam.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class ProjectSyncTask
        extends ExposedHandler {
    private CBusBaseNetwork network;

    public ProjectSyncTask(final CBusBaseNetwork network) {
        this.network = network;
    }

    @Override
    public final void refresh() {
    	final StringParameter project = this.network.projectParam;
        project.value = this.network.project;
    }
}
