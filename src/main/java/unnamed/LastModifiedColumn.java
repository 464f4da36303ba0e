/*
 * Binds the last_modified column to the lastModified Instant of a UnitDto through the
 * BaseDto-typed hooks of InstantBinding.
 */
package unnamed;

import java.time.Instant;

final class LastModifiedColumn extends InstantBinding {
    private UnitDeserialiser owner;

    LastModifiedColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "last_modified";
    }

    static private Instant getLastModified(UnitDto current) {
        return current.lastModified;
    }

    static private void setLastModified(UnitDto current, Instant value) {
        current.lastModified = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; a null Instant is kept as
     * null rather than replaced by a default time.
     */
    @Override
    protected final void setValue(BaseDto current, Instant value) {
        ((UnitDto)current).lastModified = value;
    }

    @Override
    protected final Instant getValue(BaseDto current) {
        return ((UnitDto)current).lastModified;
    }
}
