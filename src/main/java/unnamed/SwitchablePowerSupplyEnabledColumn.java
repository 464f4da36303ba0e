/*
 * Binds the switchable_power_supply_enabled column to the switchablePowerSupplyEnabled Boolean of
 * a UnitDto through the BaseDto-typed hooks of BooleanBinding.
 */
package unnamed;

final class SwitchablePowerSupplyEnabledColumn extends BooleanBinding {
    private UnitDeserialiser owner;

    SwitchablePowerSupplyEnabledColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "switchable_power_supply_enabled";
    }

    static private Boolean getSwitchablePowerSupplyEnabled(UnitDto current) {
        return current.switchablePowerSupplyEnabled;
    }

    static private void setSwitchablePowerSupplyEnabled(UnitDto current, Boolean value) {
        current.switchablePowerSupplyEnabled = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; a null Boolean is kept as
     * null, so unset and false stay distinct.
     */
    @Override
    protected final void setValue(BaseDto current, Boolean value) {
        ((UnitDto)current).switchablePowerSupplyEnabled = value;
    }

    @Override
    protected final Boolean getValue(BaseDto current) {
        return ((UnitDto)current).switchablePowerSupplyEnabled;
    }
}
