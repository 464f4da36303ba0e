/*
 * Binds the firmware_version2 column to the firmwareVersion2 String of a UnitDto, separate from
 * the firmware_version column handled by FirmwareVersionColumn.
 */
package unnamed;

final class FirmwareVersion2Column extends StringBinding {
    private UnitDeserialiser owner;

    FirmwareVersion2Column(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "firmware_version2";
    }

    static private String getFirmwareVersion2(UnitDto current) {
        return current.firmwareVersion2;
    }

    static private void setFirmwareVersion2(UnitDto current, String value) {
        current.firmwareVersion2 = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; null is written as is.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((UnitDto)current).firmwareVersion2 = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((UnitDto)current).firmwareVersion2;
    }
}
