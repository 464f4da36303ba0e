/*
 * Maps the Long tagsDltListId of a DtoGroup to the "tags_dlt_list_id" column, and both overrides
 * cast the given BaseDto to DtoGroup and access the field directly.
 */
package unnamed;

final class TagsDltListIdField extends LongBinding {
		private GroupBuilder owner;

		TagsDltListIdField(GroupBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "tags_dlt_list_id";
		}

		private static Long getTagsDltListId(DtoGroup object) {
			return object.tagsDltListId;
		}

		private static void setTagsDltListId(DtoGroup object, Long value) {
			object.tagsDltListId = value;
		}

		@Override
		protected final void setValue(BaseDto object, Long value) {
			((DtoGroup) object).tagsDltListId = value;
		}

		/**
		 * A null value in the DTO is returned as null, not unboxed.
		 */
		@Override
		protected final Long getValue(BaseDto object) {
			return ((DtoGroup) object).tagsDltListId;
		}
	}
