/*
 * Parameter handler whose refresh copies the project's current context names into its
 * accessContextLocks value.
 */
package unnamed;

import com.brinono.cgate.project.Project;

//***************************************************************
// ProjectStateUpdater
//***************************************************************

public final class ProjectStateUpdater extends ParameterHandler
{
    private Project project = null;

    public ProjectStateUpdater (final Project p)
    {
        this.project = p;
    }

    @Override
    public final void refreshValue ()
    {
        // Needs the non-null project given at construction; each refresh replaces the previous
        // value.
        this.project.accessContextLocks.value = this.project.getContextNames ();
    }
}
