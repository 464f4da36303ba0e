package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

/**
 * Fills the unit's Type attribute with the type name it was created under.
 */
public final class TypeHandler extends Task {
    private CBusUnit unit;

    public TypeHandler(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void refreshValue() {
        // A null name becomes an empty string, so the attribute is never null.
        String text = unit.getUnitName();
        unit.unitType.value = (text != null) ? text : "";
    }
}
