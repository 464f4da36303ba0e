/*
 * Keeps a unit's storedValue and its exposed parameter in step: refresh copies the field out and
 * validate copies the parameter back.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class OutputISync extends ExposedHandler
{
    private CBusUnit unit;
    
    public OutputISync(final CBusUnit unit) {
        super();
        this.unit = unit;
    }
    
    @Override
    public final void refresh() {
        this.unit.storedValueParameter.value = this.unit.storedValue;
    }
    
    @Override
    public final void validate() {
        this.unit.storedValue = this.unit.storedValueParameter.value;
    }
}
