/*
 * Binds the snapshot_id column to the snapshotId Long of a UnitDto through the BaseDto-typed hooks
 * of LongBinding.
 */
package unnamed;

final class SnapshotIdColumn3 extends LongBinding {
    private UnitDeserialiser owner;

    SnapshotIdColumn3(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "snapshot_id";
    }

    static private Long getSnapshotId(UnitDto current) {
        return current.snapshotId;
    }

    static private void setSnapshotId(UnitDto current, Long value) {
        current.snapshotId = value;
    }

    /**
     * The boxed Long keeps a missing id as null rather than 0; a non-UnitDto argument throws
     * ClassCastException.
     */
    @Override
    protected final void setValue(BaseDto current, Long value) {
        ((UnitDto)current).snapshotId = value;
    }

    @Override
    protected final Long getValue(BaseDto current) {
        return ((UnitDto)current).snapshotId;
    }
}
