/*
 * Maps the String oid of a DtoGroup to the "oid" column, casting each BaseDto given to setValue or
 * getValue to DtoGroup.
 */
package unnamed;

final class GroupOidField extends StringBinding {
		private GroupBuilder owner;

		GroupOidField(GroupBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "oid";
		}

		private static String getOid(DtoGroup object) {
			return object.oid;
		}

		private static void setOid(DtoGroup object, String value) {
			object.oid = value;
		}

		/**
		 * Any other BaseDto type throws ClassCastException.
		 */
		@Override
		protected final void setValue(BaseDto object, String value) {
			((DtoGroup) object).oid = value;
		}

		@Override
		protected final String getValue(BaseDto object) {
			return ((DtoGroup) object).oid;
		}
	}
