package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

/**
 * Fills the unit's PartName attribute with the part name last read from the unit.
 */
public final class PartNameHandler extends Task {
    private CBusUnit unit;

    public PartNameHandler(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void refreshValue() {
        String text = unit.partCode;
        // A null part code shows as an empty string, so the attribute is never set to null.
        unit.partNameProp.value = (text != null) ? text : "";
    }
}
