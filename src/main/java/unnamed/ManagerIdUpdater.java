/*
 * On each refresh, writes the current IdSource.getId() number, as a decimal string, into the id
 * parameter of the manager given at construction.
 */
package unnamed;

import com.brinono.cgate.CGateManager;

public final class ManagerIdUpdater
        extends ExposedHandler
{
    private CGateManager manager;

    public ManagerIdUpdater(CGateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void refresh()
    {
        StringParameter idParameter = manager.idParameter;
        String id = Integer.toString(IdSource.getId());
        idParameter.value = id;
    }
}
