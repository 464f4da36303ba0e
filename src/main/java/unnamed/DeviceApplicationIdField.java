/*
 * Maps the Long applicationId of a DeviceDto to the "application_id" column, and setValue and
 * getValue cast the BaseDto they receive to DeviceDto.
 */
package unnamed;

final class DeviceApplicationIdField extends LongBinding {
		private DeviceBuilder owner;

		DeviceApplicationIdField(DeviceBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "application_id";
		}

		private static Long getApplicationId(DeviceDto object) {
			return object.applicationId;
		}

		private static void setApplicationId(DeviceDto object, Long value) {
			object.applicationId = value;
		}

		@Override
		protected final void setValue(BaseDto object, Long value) {
			((DeviceDto) object).applicationId = value;
		}

		/**
		 * A null applicationId is returned as null, because nothing is unboxed here.
		 */
		@Override
		protected final Long getValue(BaseDto object) {
			return ((DeviceDto) object).applicationId;
		}
	}
