/*
 * Maps the Long applicationId of a DtoGroup to the "application_id" column, and both overrides
 * cast the given BaseDto to DtoGroup and access the field directly.
 */
package unnamed;

final class GroupApplicationIdField extends LongBinding {
		private GroupBuilder owner;

		GroupApplicationIdField(GroupBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "application_id";
		}

		private static Long getApplicationId(DtoGroup object) {
			return object.applicationId;
		}

		private static void setApplicationId(DtoGroup object, Long value) {
			object.applicationId = value;
		}

		/**
		 * Throws ClassCastException for a BaseDto that is not a DtoGroup.
		 */
		@Override
		protected final void setValue(BaseDto object, Long value) {
			((DtoGroup) object).applicationId = value;
		}

		@Override
		protected final Long getValue(BaseDto object) {
			return ((DtoGroup) object).applicationId;
		}
	}
