/*
 * Binds one nullable Instant field of a DTO to an integer column holding milliseconds since the
 * Unix epoch; a null field is written as a BIGINT NULL and read back as null.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.time.Instant;

public abstract class InstantBinding<TypeDto extends BaseDto> extends ColumnBinding<TypeDto> {
    abstract Instant getValue(TypeDto dto);
    abstract void setValue(TypeDto dto, Instant instant);

    @Override
    public final boolean isNull(final TypeDto dto) {
        return getValue(dto) == null;
    }

    public static Instant readInstant(final ResultSet rs, final int index) throws SQLException {
        final Long instantMillis = rs.getLong(index);
        return rs.wasNull() ? null : Instant.ofEpochMilli(instantMillis);
    }

    @Override
    protected final void readValue(final ResultSet rs, final TypeDto dto, final int index) throws SQLException {
        final Long unixTime = rs.getLong(index);

        if(rs.wasNull()) {
            setValue(dto, null);
        }
        else {
            setValue(dto, Instant.ofEpochMilli(unixTime));
        }
    }

    @Override
    protected final void writeValue(final TypeDto dto, final PreparedStatement statement, final int index) throws SQLException {
        final Instant instant = getValue(dto);

        if(instant == null) {
            statement.setNull(index, Types.BIGINT);
        }
        else {
            // toEpochMilli drops anything below a millisecond, so an instant 1.5 seconds after the
            // epoch is stored as 1500, and one at 1500.9 ms also comes back as 1500.
            statement.setLong(index, instant.toEpochMilli());
        }
    }
}
