/*
 * Maps the String serialNumber of a DaliSessionDto to the "serial_number" column, and setValue and
 * getValue cast the given BaseDto to DaliSessionDto.
 */
package unnamed;

final class SerialNumberField extends StringBinding {
		private DaliSessionBuilder owner;

		SerialNumberField(DaliSessionBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "serial_number";
		}

		private static String getSerialNumber(DaliSessionDto object) {
			return object.serialNumber;
		}

		private static void setSerialNumber(DaliSessionDto object, String value) {
			object.serialNumber = value;
		}

		/**
		 * Any BaseDto other than a DaliSessionDto throws ClassCastException here.
		 */
		@Override
		protected final void setValue(BaseDto object, String value) {
			((DaliSessionDto) object).serialNumber = value;
		}

		/**
		 * Reads the field directly, so a null serialNumber is returned as null. A BaseDto of
		 * another type fails the cast here too.
		 */
		@Override
		protected final String getValue(BaseDto object) {
			return ((DaliSessionDto) object).serialNumber;
		}
	}
