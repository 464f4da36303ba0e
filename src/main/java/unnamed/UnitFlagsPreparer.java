/*
 * On refresh, copies the unit's slotNumber into its errorFlagsProp value; only refreshValue is
 * overridden.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitFlagsPreparer extends ParameterHandler {

    private CBusUnit unit;

    public UnitFlagsPreparer(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void refreshValue() {
        unit.errorFlagsProp.value = unit.slotNumber;
    }
}
