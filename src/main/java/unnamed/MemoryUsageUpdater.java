/*
 * Sets the manager's size parameter to the default project path's size in whole kilobytes.
 */
package unnamed;

import com.brinono.cgate.CGateManager;

public final class MemoryUsageUpdater extends ExposedHandler
{
    private CGateManager manager;
    
    public MemoryUsageUpdater(final CGateManager manager) {
        super();
        this.manager = manager;
    }
    
    @Override
    public final void refresh() {
        String string = "unknown";
        final String string2;
        // Integer division rounds down, so a size under 1024 bytes gives "0" and the text stays
        // "unknown".
        if ((string2 = Long.valueOf(FileComparator.getSize(ProjectTransformer.findDefaultProjectPath()) / 1024L).toString()) != null && !string2.equals("0")) {
            string = string2 + " kBytes";
        }
        this.manager.sizeParameter.value = string;
    }
}
