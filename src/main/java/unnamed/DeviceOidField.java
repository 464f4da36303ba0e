/*
 * Maps the String oid of a DeviceDto to the "oid" column, casting each BaseDto passed to setValue
 * or getValue to DeviceDto.
 */
package unnamed;

final class DeviceOidField extends StringBinding {
		private DeviceBuilder owner;

		DeviceOidField(DeviceBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "oid";
		}

		private static String getOid(DeviceDto object) {
			return object.oid;
		}

		private static void setOid(DeviceDto object, String value) {
			object.oid = value;
		}

		/**
		 * Any other BaseDto subtype throws ClassCastException.
		 */
		@Override
		protected final void setValue(BaseDto object, String value) {
			((DeviceDto) object).oid = value;
		}

		@Override
		protected final String getValue(BaseDto object) {
			return ((DeviceDto) object).oid;
		}
	}
