/*
 * Binds one nullable Integer field of a DTO to a SQL column; subclasses provide the field access,
 * a null field is written as an INTEGER NULL, and a SQL NULL is read back as null.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public abstract class IntegerBinding<TypeDto extends BaseDto> extends ColumnBinding<TypeDto> {
    abstract Integer getValue(TypeDto dto);
    abstract void setValue(TypeDto dto, Integer value);

    @Override
    public final boolean isNull(final TypeDto dto) {
        return getValue(dto) == null;
    }

    private static Integer readInteger(final ResultSet rs, final int index) throws SQLException {
        final Integer out = rs.getInt(index);
        return rs.wasNull() ? null : out;
    }

    @Override
    protected final void readValue(final ResultSet rs, final TypeDto dto, final int index) throws SQLException {
        // getInt returns 0 for a SQL NULL; wasNull, which must follow the get, decides whether 0
        // or null lands in the field.
        final Integer out = rs.getInt(index);

        if(rs.wasNull()) {
            setValue(dto, null);
        }
        else {
            setValue(dto, out);
        }
    }

    @Override
    protected final void writeValue(final TypeDto dto, final PreparedStatement statement, final int index) throws SQLException {
        final Integer value = getValue(dto);

        if(value == null) {
            statement.setNull(index, Types.INTEGER);
        }
        else {
            statement.setInt(index, value);
        }
    }
}
