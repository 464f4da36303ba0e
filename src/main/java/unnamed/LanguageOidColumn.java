/*
 * Binds the "oid" column of the _language table to the oid field of DtoLanguage, casting each
 * BaseDto row to reach it.
 */
package unnamed;

final class LanguageOidColumn extends StringBinding {
    private LanguageTable table;

    LanguageOidColumn(LanguageTable table) {
    }

    @Override
    public final String getColumnName() {
        return "oid";
    }

    private static String getOid(DtoLanguage dto) {
        return dto.oid;
    }

    private static void setOid(DtoLanguage dto, String value) {
        dto.oid = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        // Fails with ClassCastException for rows that are not DtoLanguage.
        DtoLanguage dto = (DtoLanguage) row;
        dto.oid = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        DtoLanguage dto = (DtoLanguage) row;
        return dto.oid;
    }
}
