package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

/**
 * Fills the unit's CatalogNumber attribute with the catalogue variant it was created as; a write
 * keeps the new number as the unit's label.
 */
public final class CatalogNumberHandler extends Task {
    private CBusUnit unit;

    public CatalogNumberHandler(CBusUnit unit) {
        this.unit = unit;
    }

    /**
     * A null label becomes an empty string, so the property never holds null after a refresh.
     */
    @Override
    public final void refreshValue() {
        String text = unit.getLabel();
        unit.catalogNumberProp.value = (text != null) ? text : "";
    }

    /**
     * Whatever the property holds becomes the label, including an empty string left by
     * refreshValue.
     */
    @Override
    public final void commitValue() {
        unit.setLabel(unit.catalogNumberProp.value);
    }
}
