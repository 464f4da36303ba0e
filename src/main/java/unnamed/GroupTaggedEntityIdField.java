/*
 * Maps the Long taggedEntityId of a DtoGroup to the "tagged_entity_id" column, and both overrides
 * cast the given BaseDto to DtoGroup.
 */
package unnamed;

final class GroupTaggedEntityIdField extends LongBinding {
		private GroupBuilder owner;

		GroupTaggedEntityIdField(GroupBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "tagged_entity_id";
		}

		private static Long getTaggedEntityId(DtoGroup object) {
			return object.taggedEntityId;
		}

		private static void setTaggedEntityId(DtoGroup object, Long value) {
			object.taggedEntityId = value;
		}

		@Override
		protected final void setValue(BaseDto object, Long value) {
			((DtoGroup) object).taggedEntityId = value;
		}

		/**
		 * A null value in the DTO comes back as null, because nothing is unboxed.
		 */
		@Override
		protected final Long getValue(BaseDto object) {
			return ((DtoGroup) object).taggedEntityId;
		}
	}
