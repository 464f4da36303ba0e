/*
 * Maps one nullable Boolean field of a DTO to a SQL column, with subclasses supplying the getter
 * and setter. Reads turn a SQL NULL into a null field, and writes turn a null field into a SQL
 * NULL typed as BOOLEAN, so the field's null state survives a round trip through the database.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public abstract class BooleanBinding<TypeDto extends BaseDto> extends ColumnBinding<TypeDto> {
    protected BooleanBinding() {
    }

    /** Columns built for a table; the table is not kept. */
    protected BooleanBinding(final BaseTable<?> table) {
    }

    abstract Boolean getValue(TypeDto dto);
    abstract void setValue(TypeDto dto, Boolean value);

    @Override
    public final boolean isNull(final TypeDto dto) {
        return getValue(dto) == null;
    }

    private static Boolean readBoolean(final ResultSet rs, final int index) throws SQLException {
        final Boolean aBoolean = rs.getBoolean(index);
        return rs.wasNull() ? null : aBoolean;
    }

    @Override
    protected final void readValue(final ResultSet rs, final TypeDto dto, final int index) throws SQLException {
        // getBoolean yields false for a SQL NULL, and wasNull reports on the last column read, so
        // it must be checked after this call to tell a stored false from a NULL.
        final Boolean b = rs.getBoolean(index);

        if(rs.wasNull()) {
            setValue(dto, null);
        }
        else {
            setValue(dto, b);
        }
    }

    @Override
    protected final void writeValue(final TypeDto dto, final PreparedStatement statement, final int index) throws SQLException {
        final Boolean value = getValue(dto);

        if(value == null) {
            statement.setNull(index, Types.BOOLEAN);
        }
        else {
            statement.setBoolean(index, value);
        }
    }
}
