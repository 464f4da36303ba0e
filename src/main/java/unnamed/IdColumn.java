/*
 * Binds the id column to any BaseDto's id as a Long through getId and setId; BaseTable keeps one
 * per table, apart from its other columns.
 */
package unnamed;

@SuppressWarnings("HardCodedStringLiteral")
final class IdColumn<T extends BaseDto> extends LongBinding<T> {
    private BaseTable<T> owner;

    IdColumn(final BaseTable<T> owner) {

    }

    @Override public final String getColumnName() {
        return "id";
    }

    @Override protected final Long getValue(final T dto) {
        return dto.getId();
    }

    @Override protected final void setValue(final T dto, final Long val) {
        dto.setId(val);
    }
}
