/*
 * Binds the "string_id" column of the _language table to the stringId field of DtoLanguage; unlike
 * the Long id bindings of other tables, this one is a StringBinding.
 */
package unnamed;

final class LanguageStringIdColumn extends StringBinding {
    private LanguageTable table;

    LanguageStringIdColumn(LanguageTable table) {
    }

    @Override
    public final String getColumnName() {
        return "string_id";
    }

    private static String getStringId(DtoLanguage dto) {
        return dto.stringId;
    }

    private static void setStringId(DtoLanguage dto, String value) {
        dto.stringId = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        // The value is stored as given, null included.
        DtoLanguage dto = (DtoLanguage) row;
        dto.stringId = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        DtoLanguage dto = (DtoLanguage) row;
        return dto.stringId;
    }
}
