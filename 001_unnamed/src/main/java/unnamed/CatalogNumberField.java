package unnamed;

/**
 * Maps the catalog_number column to DaliSessionDto.catalogNumber; the owner argument is not kept.
 */
final class CatalogNumberField extends TextColumn {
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
		 * Any DataRecord other than a DaliSessionDto throws ClassCastException here.
		 */
		@Override
		protected final void setValue(DataRecord object, String value) {
			((DaliSessionDto) object).catalogNumber = value;
		}

		@Override
		protected final String getValue(DataRecord object) {
			return ((DaliSessionDto) object).catalogNumber;
		}
	}
