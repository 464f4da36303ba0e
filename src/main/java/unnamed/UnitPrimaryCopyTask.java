package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitPrimaryCopyTask extends ParameterHandler
{
    private CBusUnit unit;
    
    public UnitPrimaryCopyTask(final CBusUnit unit) {
        super();
        this.unit = unit;
    }
    
    @Override
    public final void refreshValue() {
        // Copies the unit's current primary value into its primary copy when the handler is
        // refreshed.
        this.unit.primaryApplication.value = this.unit.applications[0];
    }
}
