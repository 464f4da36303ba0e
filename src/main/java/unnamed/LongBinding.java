/*
 * Binds one nullable Long field of a DTO to a SQL column, writing a null field as a BIGINT NULL
 * and reading a SQL NULL back as null. The table-taking constructor ignores its argument, so both
 * constructors build the same state.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public abstract class LongBinding<TypeDto extends BaseDto> extends ColumnBinding<TypeDto> {
    protected LongBinding() {
    }

    /** Columns built for a table; the table is not kept. */
    protected LongBinding(final BaseTable<?> table) {
    }

    abstract Long getValue(TypeDto dto);
    abstract void setValue(TypeDto dto, Long value);

    @Override
    public final boolean isNull(final TypeDto dto) {
        return getValue(dto) == null;
    }

    /**
     * getLong gives 0 for a SQL NULL, so a stored 0 and a NULL are told apart only by wasNull
     * after the read.
     */
    public static Long readLong(final ResultSet rs, final int index) throws SQLException {
        final Long aLong = rs.getLong(index);
        return rs.wasNull() ? null : aLong;
    }

    @Override
    protected final void readValue(final ResultSet rs, final TypeDto dto, final int index) throws SQLException {
        final Long unixTime = rs.getLong(index);

        if(rs.wasNull()) {
            setValue(dto, null);
        }
        else {
            setValue(dto, unixTime);
        }
    }

    @Override
    protected final void writeValue(final TypeDto dto, final PreparedStatement statement, final int index) throws SQLException {
        final Long value = getValue(dto);

        if(value == null) {
            statement.setNull(index, Types.BIGINT);
        }
        else {
            statement.setLong(index, value);
        }
    }
}
