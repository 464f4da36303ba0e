package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

/**
 * Fills the unit's Version attribute with the firmware version it reported.
 */
public final class VersionHandler extends Task {
    private CBusUnit unit;

    public VersionHandler(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void refreshValue() {
        String text = unit.getFirmwareVersion();
        // A null version is stored as an empty string, so firmwareVersionProp.value is never null
        // after a refresh.
        unit.firmwareVersionProp.value = (text != null) ? text : "";
    }
}
