/*
 * Base for the typed bindings that copy one column between a JDBC row and a DTO field, with flags
 * for whether the binding is enabled, writable and dirty.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class ColumnBinding<TypeDto extends BaseDto> {
    protected boolean enabled = true;
    protected boolean writable = true;
    protected boolean dirty = false;

    public final void deactivate(final boolean writing) {
        enabled = false;
    }

    private void setWritable(final boolean value) {
        writable = value;
    }

    private void setDirty(final boolean dirty) {
        this.dirty = true;
    }

    public final void markDirty() {
        setDirty(true);
    }

    public abstract String getColumnName();
    public abstract boolean isNull(TypeDto dto);
    /**
     * index is the 1-based JDBC column or parameter position, passed straight to the ResultSet or
     * PreparedStatement.
     */
    protected abstract void readValue(ResultSet rs, TypeDto dto, int index) throws SQLException;
    protected abstract void writeValue(TypeDto dto, PreparedStatement statement, int index) throws SQLException;
}
