package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitStateSyncer extends ParameterHandler {

    private CBusUnit unit;

    public UnitStateSyncer(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void refreshValue() {
        // Round trip: refreshValue copies syncTime into the property, and commitValue copies any edit
        // back.
        unit.syncTimeProp.value = unit.syncInterval;
    }

    @Override
    public final void commitValue() {
        unit.syncInterval = unit.syncTimeProp.value;
    }
}
