package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

/**
 * Fills the unit's Version2 attribute with the version read from the unit's micro (read once, then cached).
 */
public final class Version2Handler extends Task {
    private CBusUnit unit;

    public Version2Handler(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void refreshValue() {
        String text = unit.fetchFirmwareVersion(unit.getUnitKey());
        // A null reply is stored as an empty string, so microVersion.value is never null after a
        // refresh.
        unit.microVersion.value = (text != null) ? text : "";
    }
}
