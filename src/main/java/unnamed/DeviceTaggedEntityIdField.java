/*
 * Maps the Long taggedEntityId of a DeviceDto to the "tagged_entity_id" column, and both overrides
 * cast the given BaseDto to DeviceDto and read or write the field directly.
 */
package unnamed;

final class DeviceTaggedEntityIdField extends LongBinding {
		private DeviceBuilder owner;

		DeviceTaggedEntityIdField(DeviceBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "tagged_entity_id";
		}

		private static Long getTaggedEntityId(DeviceDto object) {
			return object.taggedEntityId;
		}

		private static void setTaggedEntityId(DeviceDto object, Long value) {
			object.taggedEntityId = value;
		}

		@Override
		protected final void setValue(BaseDto object, Long value) {
			((DeviceDto) object).taggedEntityId = value;
		}

		/**
		 * A null taggedEntityId comes back as null.
		 */
		@Override
		protected final Long getValue(BaseDto object) {
			return ((DeviceDto) object).taggedEntityId;
		}
	}
