package unnamed;

import com.brinono.cgate.CGateManager;

/**
 * Refreshes the CGate state field.
 */
public final class CGateStateRefresh extends ParameterHandler {
    /* The data model being refreshed. */
    private CGateManager model;

    /**
     * Constructor specifies the data model to be refreshed.
     */
    public CGateStateRefresh(CGateManager model) {
        this.model = model;
    }
    
    /**
     * Refresh the CGate state.
     */
    @Override
    public final void refreshValue() {
        // Copies model.state at this moment. Later state changes appear only after another
        // refreshValue.
        model.stateField.value = model.state;
    }
}
