/*
 * Maps the Long propertyId of a DtoDisplayProperties to the "property_id" column, and both
 * overrides cast the given BaseDto to DtoDisplayProperties.
 */
package unnamed;

final class PropertyIdField extends LongBinding {
		private DisplayPropertiesBuilder owner;

		PropertyIdField(DisplayPropertiesBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "property_id";
		}

		private static Long getPropertyId(DtoDisplayProperties object) {
			return object.propertyId;
		}

		private static void setPropertyId(DtoDisplayProperties object, Long value) {
			object.propertyId = value;
		}

		/**
		 * Throws ClassCastException for any BaseDto that is not a DtoDisplayProperties.
		 */
		@Override
		protected final void setValue(BaseDto object, Long value) {
			((DtoDisplayProperties) object).propertyId = value;
		}

		@Override
		protected final Long getValue(BaseDto object) {
			return ((DtoDisplayProperties) object).propertyId;
		}
	}
