/*
 * Parameter handler whose refresh copies the project's network names from its network manager into
 * the networks value.
 */
package unnamed;

import com.brinono.cgate.project.Project;

//***************************************************************
// ProjectStatusUpdater
//***************************************************************

public final class ProjectStatusUpdater extends ParameterHandler
{
    private Project project = null;

    public ProjectStatusUpdater (final Project p)
    {
        this.project = p;
    }

    @Override
    public final void refreshValue ()
    {
        // With no network manager, the networks value keeps whatever it held before.
        if (this.project.networkManager != null)
        {
            this.project.networks.value = this.project.networkManager.getNetworkNames ();
        }
    }
}
