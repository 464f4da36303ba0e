/*
 * Binds the unit_name column to the unitName String of a UnitDto through the BaseDto-typed hooks
 * of StringBinding.
 */
package unnamed;

final class UnitNameColumn extends StringBinding {
    private UnitDeserialiser owner;

    UnitNameColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "unit_name";
    }

    static private String getUnitName(UnitDto current) {
        return current.unitName;
    }

    static private void setUnitName(UnitDto current, String value) {
        current.unitName = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; null is written as is.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((UnitDto)current).unitName = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((UnitDto)current).unitName;
    }
}
