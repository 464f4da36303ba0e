/*
 * Maps the java.time.Instant lastModified of a DaliSessionDto to the "last_modified" column.
 * setValue and getValue cast the BaseDto to DaliSessionDto and pass the Instant through unchanged.
 */
package unnamed;

import java.time.Instant;

final class LastModifiedField extends InstantBinding {
		private DaliSessionBuilder owner;

		LastModifiedField(DaliSessionBuilder owner) {
		}

		@Override
		public final String getColumnName() {
			return "last_modified";
		}

		private static Instant getLastModified(DaliSessionDto object) {
			return object.lastModified;
		}

		private static void setLastModified(DaliSessionDto object, Instant value) {
			object.lastModified = value;
		}

		/**
		 * Throws ClassCastException if given a BaseDto that is not a DaliSessionDto.
		 */
		@Override
		protected final void setValue(BaseDto object, Instant value) {
			((DaliSessionDto) object).lastModified = value;
		}

		@Override
		protected final Instant getValue(BaseDto object) {
			return ((DaliSessionDto) object).lastModified;
		}
	}
