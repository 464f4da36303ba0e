/*
 * Maps the Boolean area value of a DtoGroup to the "area" column, and setValue and getValue cast
 * whatever BaseDto they receive to DtoGroup.
 */
package unnamed;

final class AreaField extends BooleanBinding {
		private GroupBuilder owner;

		AreaField(GroupBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "area";
		}

		private static Boolean getArea(DtoGroup object) {
			return object.area;
		}

		private static void setArea(DtoGroup object, Boolean value) {
			object.area = value;
		}

		/**
		 * Throws ClassCastException for a BaseDto that is not a DtoGroup.
		 */
		@Override
		protected final void setValue(BaseDto object, Boolean value) {
			((DtoGroup) object).area = value;
		}

		@Override
		protected final Boolean getValue(BaseDto object) {
			return ((DtoGroup) object).area;
		}
	}
