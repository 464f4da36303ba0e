/*
 * Maps the snapshot_id column, as a Long, onto the snapshotId field of a DtoOutput; OutputTable
 * registers it last.
 */
package unnamed;

final class SnapshotIdColumn2 extends LongBinding {

	private OutputTable owner;

	SnapshotIdColumn2(OutputTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "snapshot_id";
	}

	private static Long getSnapshotId(DtoOutput dto) {
		return dto.snapshotId;
	}

	private static void setSnapshotId(DtoOutput dto, Long value) {
		dto.snapshotId = value;
	}

	/**
	 * Once the cast succeeds, the Long is stored unchanged, null included.
	 */
	@Override
	protected final void setValue(BaseDto dto, Long value) {
		setSnapshotId(DtoOutput.class.cast(dto), value);
	}

	@Override
	protected final Long getValue(BaseDto dto) {
		return getSnapshotId(DtoOutput.class.cast(dto));
	}
}
