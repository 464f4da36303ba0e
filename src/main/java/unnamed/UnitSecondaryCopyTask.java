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
    public final void refreshValue() {
        // Copies the unit's current secondary value into its secondary copy when the handler is
        // refreshed.
        this.unit.secondaryApplication.value = this.unit.applications[1];
    }
}
