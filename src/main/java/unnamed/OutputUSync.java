/*
 * Copies the unit's reportedValue into its parameter on refresh. Nothing copies the parameter back
 * into the unit.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class OutputUSync extends ExposedHandler
{
    private CBusUnit unit;
    
    public OutputUSync(final CBusUnit unit) {
        super();
        this.unit = unit;
    }
    
    @Override
    public final void refresh() {
        this.unit.reportedValueParameter.value = this.unit.reportedValue;
    }
}
