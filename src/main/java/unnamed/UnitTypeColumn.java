/*
 * Binds the unit_type column to the unitType field of a UnitDto, held as a free String.
 */
package unnamed;

final class UnitTypeColumn extends StringBinding {
    private UnitDeserialiser owner;

    UnitTypeColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "unit_type";
    }

    static private String getUnitType(UnitDto current) {
        return current.unitType;
    }

    static private void setUnitType(UnitDto current, String value) {
        current.unitType = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; a null type is stored
     * unchanged.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((UnitDto)current).unitType = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((UnitDto)current).unitType;
    }
}
