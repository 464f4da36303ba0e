/*
 * Binds one String field of a DTO to a SQL column, passing values straight through in both
 * directions.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class StringBinding<TypeDto extends BaseDto> extends ColumnBinding<TypeDto> {
    protected StringBinding() {
    }

    /** Columns built for a table; the table is not kept. */
    protected StringBinding(final BaseTable<?> table) {
    }

    abstract String getValue(TypeDto dto);
    abstract void setValue(TypeDto dto, String value);

    @Override
    public final boolean isNull(final TypeDto dto) {
        return getValue(dto) == null;
    }

    public static String readString(final ResultSet rs, final int index) throws SQLException {
        return rs.getString(index);
    }

    @Override
    protected final void readValue(final ResultSet rs, final TypeDto dto, final int index) throws SQLException {
        // getString already returns null for a SQL NULL, so no wasNull check is needed here,
        // unlike in the numeric bindings.
        setValue(dto, rs.getString(index));
    }

    @Override
    protected final void writeValue(final TypeDto dto, final PreparedStatement statement, final int index) throws SQLException {
        // A null field goes to setString as null, leaving its NULL handling to the JDBC driver
        // rather than an explicit setNull.
        statement.setString(index, getValue(dto));
    }
}
