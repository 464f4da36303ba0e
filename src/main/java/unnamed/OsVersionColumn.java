/*
 * Binds the "os_version" column to the osVersion field of DtoInstallationDetail, held as a String
 * binding.
 */
package unnamed;

final class OsVersionColumn extends StringBinding {
    private InstallationDetailTable table;

    OsVersionColumn(InstallationDetailTable table) {
    }

    @Override
    public final String getColumnName() {
        return "os_version";
    }

    private static String getOsVersion(DtoInstallationDetail dto) {
        return dto.osVersion;
    }

    private static void setOsVersion(DtoInstallationDetail dto, String value) {
        dto.osVersion = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        // No parsing or format check happens, so any string, empty or null, is stored as given; a
        // row of another type throws ClassCastException.
        DtoInstallationDetail dto = (DtoInstallationDetail) row;
        dto.osVersion = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        DtoInstallationDetail dto = (DtoInstallationDetail) row;
        return dto.osVersion;
    }
}
