/*
 * Maps the Long displayId of a DtoDisplayProperties to the "display_id" column, casting each
 * BaseDto passed to setValue or getValue to DtoDisplayProperties.
 */
package unnamed;

final class DisplayIdField extends LongBinding {
		private DisplayPropertiesBuilder owner;

		DisplayIdField(DisplayPropertiesBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "display_id";
		}

		private static Long getDisplayId(DtoDisplayProperties object) {
			return object.displayId;
		}

		private static void setDisplayId(DtoDisplayProperties object, Long value) {
			object.displayId = value;
		}

		/**
		 * Throws ClassCastException for any BaseDto that is not a DtoDisplayProperties.
		 */
		@Override
		protected final void setValue(BaseDto object, Long value) {
			((DtoDisplayProperties) object).displayId = value;
		}

		@Override
		protected final Long getValue(BaseDto object) {
			return ((DtoDisplayProperties) object).displayId;
		}
	}
