/*
 * Maps the Long version of a DaliSessionDto to the "version" column, and both overrides cast the
 * given BaseDto to DaliSessionDto and read or write the field directly.
 */
package unnamed;

final class VersionField extends LongBinding {
		private DaliSessionBuilder owner;

		VersionField(DaliSessionBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "version";
		}

		private static Long getVersion(DaliSessionDto object) {
			return object.version;
		}

		private static void setVersion(DaliSessionDto object, Long value) {
			object.version = value;
		}

		@Override
		protected final void setValue(BaseDto object, Long value) {
			((DaliSessionDto) object).version = value;
		}

		/**
		 * A null version comes back as null, because nothing is unboxed.
		 */
		@Override
		protected final Long getValue(BaseDto object) {
			return ((DaliSessionDto) object).version;
		}
	}
