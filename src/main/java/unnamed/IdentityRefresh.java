package unnamed;

import com.brinono.cgate.CGateManager;

/**
 * Refreshes the identity field.
 */
public final class IdentityRefresh extends ParameterHandler {
    /* The data model being refreshed. */
    private CGateManager model;

    /**
     * Constructor specifies the data model to be refreshed.
     */
    public IdentityRefresh(CGateManager model) {
        this.model = model;
    }
    
    /**
     * Refresh the identity field.
     */
    @Override
    public final void refreshValue() {
        // The field takes VersionInfo.isPrerelease() and is re-evaluated on each refreshValue.
        model.identityField.enabled = VersionInfo.isPrerelease();
    }
}
