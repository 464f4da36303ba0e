/*
 * Maps the Boolean phantom flag of a DtoGroup to the "phantom" column, casting each BaseDto passed
 * in to DtoGroup.
 */
package unnamed;

final class PhantomField extends BooleanBinding {
		private GroupBuilder owner;

		PhantomField(GroupBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "phantom";
		}

		private static Boolean getPhantom(DtoGroup object) {
			return object.phantom;
		}

		private static void setPhantom(DtoGroup object, Boolean value) {
			object.phantom = value;
		}

		@Override
		protected final void setValue(BaseDto object, Boolean value) {
			((DtoGroup) object).phantom = value;
		}

		/**
		 * Returns the boxed value, so null is possible alongside true and false.
		 */
		@Override
		protected final Boolean getValue(BaseDto object) {
			return ((DtoGroup) object).phantom;
		}
	}
