/*
 * Binds the "maintenance_email" column to the maintenanceEmail field of DtoInstallationDetail, so
 * StringBinding code can move the value between a row typed as BaseDto and that field.
 */
package unnamed;

final class MaintenanceEmailColumn extends StringBinding {
    private InstallationDetailTable table;

    MaintenanceEmailColumn(InstallationDetailTable table) {
    }

    @Override
    public final String getColumnName() {
        return "maintenance_email";
    }

    private static String getMaintenanceEmail(DtoInstallationDetail dto) {
        return dto.maintenanceEmail;
    }

    private static void setMaintenanceEmail(DtoInstallationDetail dto, String value) {
        dto.maintenanceEmail = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        // The value is stored as given with no format check; a row of another type throws
        // ClassCastException.
        DtoInstallationDetail dto = (DtoInstallationDetail) row;
        dto.maintenanceEmail = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        DtoInstallationDetail dto = (DtoInstallationDetail) row;
        return dto.maintenanceEmail;
    }
}
