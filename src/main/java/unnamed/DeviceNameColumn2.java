/*
 * Binds the device_name column to UnitsGroupDto.deviceName as a String, giving the base binding
 * its column name plus read and write access to the field.
 */
package unnamed;

@SuppressWarnings("HardCodedStringLiteral")
final class DeviceNameColumn2 extends StringBinding<UnitsGroupDto> {

    private UnitsGroupTable owner;

    DeviceNameColumn2(final UnitsGroupTable owner) {

    }

    @Override public final String getColumnName() {
        return "device_name";
    }

    @Override protected final String getValue(final UnitsGroupDto dto) {
        return dto.deviceName;
    }

    @Override protected final void setValue(final UnitsGroupDto dto, final String val) {
        dto.deviceName = val;
    }
}
