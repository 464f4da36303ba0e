package unnamed;

import com.brinono.cgate.CGateManager;

/**
 * Refreshes the free memory field.
 */
public final class MemoryUsageRefresh extends ParameterHandler {
    /* The data model being refreshed. */
    private CGateManager model;

    /**
     * Constructor specifies the data model to be refreshed.
     */
    public MemoryUsageRefresh(CGateManager model) {
        this.model = model;
    }
    
    /**
     * Refresh the Free Memory field.
     */
    @Override
    public final void refreshValue() {
        String projpath = ProjectManager.getFirstProjectPath();
        // Integer division truncates, so 1536 bytes gives "1 kBytes". Less than 1024 bytes gives
        // 0, which is shown as "unknown"; so is a missing project folder (no path).
        Long kbytes = projpath == null ? 0L : FileUtils.usableSpace(projpath) / 1024L;
        String result = kbytes.toString();
        if (result == null || result.equals("0")) {
            result = "unknown";
        } else {
            result = result + " kBytes";
        }
        model.freeMemoryField.value = result;
    }
}
