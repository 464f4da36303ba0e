package unnamed;

import com.brinono.cgate.project.Project;

/**
 * A network entry that has no interface behind it (a phantom network). The tag database skips it
 * when it updates or syncs networks, and "dbcreatenet" replaces it by a real network.
 */
public abstract class NullNetwork extends NetworkNode {

    protected NullNetwork(Project prj, String nAddress) {
        super(prj, "null", "", nAddress, "");
    }
}
