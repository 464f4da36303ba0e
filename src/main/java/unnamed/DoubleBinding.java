/*
 * Binds one nullable Double field of a DTO to a SQL column, with subclasses supplying access to
 * the field; a null field is written as a NULL of type DOUBLE, and a SQL NULL is read back as
 * null.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public abstract class DoubleBinding<TypeDto extends BaseDto> extends ColumnBinding<TypeDto> {
    abstract Double getValue(TypeDto dto);
    abstract void setValue(TypeDto dto, Double value);

    @Override
    public final boolean isNull(final TypeDto dto) {
        return getValue(dto) == null;
    }

    private static Double readDouble(final ResultSet rs, final int index) throws SQLException {
        final Double out = rs.getDouble(index);
        return rs.wasNull() ? null : out;
    }

    @Override
    protected final void readValue(final ResultSet rs, final TypeDto dto, final int index) throws SQLException {
        // getDouble gives 0.0 for a SQL NULL, so the wasNull check that follows is what separates
        // a stored zero from a missing value.
        final Double out = rs.getDouble(index);

        if(rs.wasNull()) {
            setValue(dto, null);
        }
        else {
            setValue(dto, out);
        }
    }

    @Override
    protected final void writeValue(final TypeDto dto, final PreparedStatement statement, final int index) throws SQLException {
        final Double value = getValue(dto);

        if(value == null) {
            statement.setNull(index, Types.DOUBLE);
        }
        else {
            statement.setDouble(index, getValue(dto));
        }
    }
}
