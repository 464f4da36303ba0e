/*
 * Binds the "comment" column to the comment field of NacObjectDto, so code holding only a BaseDto
 * row can read and write that field through the StringBinding overrides.
 */
package unnamed;

final class CommentColumn extends StringBinding {
    private NacObjectTable table;

    CommentColumn(NacObjectTable table) {
    }

    @Override
    public final String getColumnName() {
        return "comment";
    }

    private static String getComment(NacObjectDto dto) {
        return dto.comment;
    }

    private static void setComment(NacObjectDto dto, String value) {
        dto.comment = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        // Any row that is not a NacObjectDto makes this cast throw ClassCastException.
        NacObjectDto dto = (NacObjectDto) row;
        dto.comment = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        NacObjectDto dto = (NacObjectDto) row;
        return dto.comment;
    }
}
