/*
 * Binds the serial_number column to the serialNumber String of a UnitDto through the BaseDto-typed
 * hooks of StringBinding.
 */
package unnamed;

final class SerialNumberColumn extends StringBinding {
    private UnitDeserialiser owner;

    SerialNumberColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "serial_number";
    }

    static private String getSerialNumber(UnitDto current) {
        return current.serialNumber;
    }

    static private void setSerialNumber(UnitDto current, String value) {
        current.serialNumber = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; a null serial is stored
     * unchanged.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((UnitDto)current).serialNumber = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((UnitDto)current).serialNumber;
    }
}
