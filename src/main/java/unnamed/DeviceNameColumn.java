/*
 * Binds the device_name column to the deviceName String of a UnitDto through the BaseDto-typed
 * hooks of StringBinding.
 */
package unnamed;

final class DeviceNameColumn extends StringBinding {
    private UnitDeserialiser owner;

    DeviceNameColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "device_name";
    }

    static private String getDeviceName(UnitDto current) {
        return current.deviceName;
    }

    static private void setDeviceName(UnitDto current, String value) {
        current.deviceName = value;
    }

    /**
     * Any BaseDto that is not a UnitDto fails the cast with ClassCastException; null is written as
     * is.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((UnitDto)current).deviceName = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((UnitDto)current).deviceName;
    }
}
