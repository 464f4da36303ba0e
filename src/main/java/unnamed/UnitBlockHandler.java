package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

/**
 * Fills the unit's UnitBlock attribute with its configuration block byte (empty when the unit has no checksum).
 */
public final class UnitBlockHandler extends Task {
    private CBusUnit unit;

    public UnitBlockHandler(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void refreshValue() {
        String text = unit.getConfigHex();
        // A null config hex becomes an empty string, so the attribute is never null.
        unit.unitBlockProp.value = (text != null) ? text : "";
    }
}
