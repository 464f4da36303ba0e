/*
 * Binds the burden_enabled column to the burdenEnabled Boolean of a UnitDto through the
 * BaseDto-typed getValue and setValue hooks of BooleanBinding.
 */
package unnamed;

final class BurdenEnabledColumn extends BooleanBinding {
    private UnitDeserialiser owner;

    BurdenEnabledColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "burden_enabled";
    }

    static private Boolean getBurdenEnabled(UnitDto current) {
        return current.burdenEnabled;
    }

    static private void setBurdenEnabled(UnitDto current, Boolean value) {
        current.burdenEnabled = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; a null Boolean is stored
     * as null, not false.
     */
    @Override
    protected final void setValue(BaseDto current, Boolean value) {
        ((UnitDto)current).burdenEnabled = value;
    }

    @Override
    protected final Boolean getValue(BaseDto current) {
        return ((UnitDto)current).burdenEnabled;
    }
}
