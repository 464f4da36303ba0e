/*
 * Maps the String catalogNumber of a DaliSessionDto to the "catalog_number" column, and both
 * overrides cast the given BaseDto to DaliSessionDto and access the field directly.
 */
package unnamed;

final class CatalogNumberField extends StringBinding {
		private DaliSessionBuilder owner;

		CatalogNumberField(DaliSessionBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "catalog_number";
		}

		private static String getCatalogNumber(DaliSessionDto object) {
			return object.catalogNumber;
		}

		private static void setCatalogNumber(DaliSessionDto object, String value) {
			object.catalogNumber = value;
		}

		/**
		 * Any BaseDto other than a DaliSessionDto throws ClassCastException here.
		 */
		@Override
		protected final void setValue(BaseDto object, String value) {
			((DaliSessionDto) object).catalogNumber = value;
		}

		/**
		 * Reads the field with no conversion, so a null catalogNumber comes back as null.
		 */
		@Override
		protected final String getValue(BaseDto object) {
			return ((DaliSessionDto) object).catalogNumber;
		}
	}
