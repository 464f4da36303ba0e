package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

public final class UnitSettingsWriter extends ParameterHandler {

    private CBusUnit unit;

    public UnitSettingsWriter(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void refreshValue() {
        // Copies the unit's current address into the editable property; commitValue writes that
        // property back through setAddress.
        unit.addressProp.value = unit.address;
    }

    @Override
    public final void commitValue() throws ParameterOperationFailedException {
        unit.setAddress(unit.getUnitKey(), unit.addressProp.value);
    }
}
