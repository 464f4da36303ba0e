/*
 * Binds the firmware_checksum column to the firmwareChecksum String of a UnitDto through the
 * BaseDto-typed hooks of StringBinding.
 */
package unnamed;

final class FirmwareChecksumColumn extends StringBinding {
    private UnitDeserialiser owner;

    FirmwareChecksumColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "firmware_checksum";
    }

    static private String getFirmwareChecksum(UnitDto current) {
        return current.firmwareChecksum;
    }

    static private void setFirmwareChecksum(UnitDto current, String value) {
        current.firmwareChecksum = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; a null checksum is stored
     * unchanged.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((UnitDto)current).firmwareChecksum = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((UnitDto)current).firmwareChecksum;
    }
}
