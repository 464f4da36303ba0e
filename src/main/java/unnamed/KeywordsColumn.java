/*
 * Binds the "keywords" column of the nac_object table to the keywords field of NacObjectDto
 * through the getValue and setValue overrides.
 */
package unnamed;

final class KeywordsColumn extends StringBinding {
    private NacObjectTable table;

    KeywordsColumn(NacObjectTable table) {
    }

    @Override
    public final String getColumnName() {
        return "keywords";
    }

    private static String getKeywords(NacObjectDto dto) {
        return dto.keywords;
    }

    private static void setKeywords(NacObjectDto dto, String value) {
        dto.keywords = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        NacObjectDto dto = (NacObjectDto) row;
        dto.keywords = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        // A null row throws NullPointerException on the field read after the cast.
        NacObjectDto dto = (NacObjectDto) row;
        return dto.keywords;
    }
}
