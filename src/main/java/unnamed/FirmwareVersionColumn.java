/*
 * Binds the firmware_version column to the firmwareVersion String of a UnitDto through the
 * BaseDto-typed hooks of StringBinding.
 */
package unnamed;

final class FirmwareVersionColumn extends StringBinding {
    private UnitDeserialiser owner;

    FirmwareVersionColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "firmware_version";
    }

    static private String getFirmwareVersion(UnitDto current) {
        return current.firmwareVersion;
    }

    static private void setFirmwareVersion(UnitDto current, String value) {
        current.firmwareVersion = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; a null version is stored
     * unchanged.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((UnitDto)current).firmwareVersion = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((UnitDto)current).firmwareVersion;
    }
}
