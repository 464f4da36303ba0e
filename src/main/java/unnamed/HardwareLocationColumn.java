/*
 * Binds the "hardware_location" column to the hardwareLocation field of DtoInstallationDetail;
 * setValue and getValue receive rows typed only as BaseDto and cast them to reach the field.
 */
package unnamed;

final class HardwareLocationColumn extends StringBinding {
    private InstallationDetailTable table;

    HardwareLocationColumn(InstallationDetailTable table) {
    }

    @Override
    public final String getColumnName() {
        return "hardware_location";
    }

    private static String getHardwareLocation(DtoInstallationDetail dto) {
        return dto.hardwareLocation;
    }

    private static void setHardwareLocation(DtoInstallationDetail dto, String value) {
        dto.hardwareLocation = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        // A row of another BaseDto subtype fails this cast with ClassCastException; a null row
        // passes the cast and then fails on the field write.
        DtoInstallationDetail dto = (DtoInstallationDetail) row;
        dto.hardwareLocation = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        DtoInstallationDetail dto = (DtoInstallationDetail) row;
        return dto.hardwareLocation;
    }
}
