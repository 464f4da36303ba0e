package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitSecondaryCopyTask extends ParameterHandler
{
    private CBusUnit unit;
    
    public UnitSecondaryCopyTask(final CBusUnit unit) {
        super();
        this.unit = unit;
    }
    
    @Override
    public final void initialize() {
        // Copies the unit's current secondary value into its secondary copy when the handler is
        // initialized.
        this.unit.secondaryApplication.value = this.unit.applications[1];
    }
}
