/*
 * Maps the Long snapshotId of a DtoGroup to the "snapshot_id" column, casting each BaseDto passed
 * to setValue or getValue to DtoGroup.
 */
package unnamed;

final class SnapshotIdField extends LongBinding {
		private GroupBuilder owner;

		SnapshotIdField(GroupBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "snapshot_id";
		}

		private static Long getSnapshotId(DtoGroup object) {
			return object.snapshotId;
		}

		private static void setSnapshotId(DtoGroup object, Long value) {
			object.snapshotId = value;
		}

		/**
		 * Throws ClassCastException for a BaseDto that is not a DtoGroup.
		 */
		@Override
		protected final void setValue(BaseDto object, Long value) {
			((DtoGroup) object).snapshotId = value;
		}

		@Override
		protected final Long getValue(BaseDto object) {
			return ((DtoGroup) object).snapshotId;
		}
	}
