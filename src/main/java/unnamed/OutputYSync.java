/*
 * Copies only the first entry of the unit's values into firstValueParameter, so values must hold
 * at least one element.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class OutputYSync extends ExposedHandler
{
    private CBusUnit unit;
    
    public OutputYSync(final CBusUnit unit) {
        super();
        this.unit = unit;
    }
    
    @Override
    public final void refresh() {
        this.unit.firstValueParameter.value = this.unit.values[0];
    }
}
