/*
 * Binds the "tag_value" column of the _language table to the tagValue field of DtoLanguage,
 * reading and writing it on rows given as BaseDto.
 */
package unnamed;

final class LanguageTagValueColumn extends StringBinding {
    private LanguageTable table;

    LanguageTagValueColumn(LanguageTable table) {
    }

    @Override
    public final String getColumnName() {
        return "tag_value";
    }

    private static String getTagValue(DtoLanguage dto) {
        return dto.tagValue;
    }

    private static void setTagValue(DtoLanguage dto, String value) {
        dto.tagValue = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        DtoLanguage dto = (DtoLanguage) row;
        dto.tagValue = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        // A row of another DTO type throws ClassCastException here.
        DtoLanguage dto = (DtoLanguage) row;
        return dto.tagValue;
    }
}
