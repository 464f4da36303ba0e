/*
 * Maps the String unitOid of a DaliSessionDto to the "unit_oid" column, casting each BaseDto
 * passed to setValue or getValue to DaliSessionDto.
 */
package unnamed;

final class UnitOidField extends StringBinding {
		private DaliSessionBuilder owner;

		UnitOidField(DaliSessionBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "unit_oid";
		}

		private static String getUnitOid(DaliSessionDto object) {
			return object.unitOid;
		}

		private static void setUnitOid(DaliSessionDto object, String value) {
			object.unitOid = value;
		}

		/**
		 * Throws ClassCastException for any BaseDto that is not a DaliSessionDto.
		 */
		@Override
		protected final void setValue(BaseDto object, String value) {
			((DaliSessionDto) object).unitOid = value;
		}

		@Override
		protected final String getValue(BaseDto object) {
			return ((DaliSessionDto) object).unitOid;
		}
	}
