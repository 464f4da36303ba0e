/*
 * Maps the String oid of a DisplayDto to the "oid" column, and setValue and getValue cast the
 * given BaseDto to DisplayDto.
 */
package unnamed;

final class DisplayOidField extends StringBinding {
		private DisplayBuilder owner;

		DisplayOidField(DisplayBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "oid";
		}

		private static String getOid(DisplayDto object) {
			return object.oid;
		}

		private static void setOid(DisplayDto object, String value) {
			object.oid = value;
		}

		@Override
		protected final void setValue(BaseDto object, String value) {
			((DisplayDto) object).oid = value;
		}

		/**
		 * Returns the stored reference as is, so a null oid stays null.
		 */
		@Override
		protected final String getValue(BaseDto object) {
			return ((DisplayDto) object).oid;
		}
	}
