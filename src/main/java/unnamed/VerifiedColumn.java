/*
 * Maps the last_verified column onto the lastVerified field of a DtoNetwork as a
 * java.time.Instant, a point on the UTC timeline with no zone.
 */
package unnamed;

import java.time.Instant;

final class VerifiedColumn extends InstantBinding {

	private NetworkTable owner;

	VerifiedColumn(NetworkTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "last_verified";
	}

	private static Instant getLastVerified(DtoNetwork dto) {
		return dto.lastVerified;
	}

	private static void setLastVerified(DtoNetwork dto, Instant value) {
		dto.lastVerified = value;
	}

	/**
	 * The Instant is stored as given. Instants are immutable, so the DTO and the caller can share
	 * it.
	 */
	@Override
	protected final void setValue(BaseDto dto, Instant value) {
		setLastVerified(DtoNetwork.class.cast(dto), value);
	}

	@Override
	protected final Instant getValue(BaseDto dto) {
		return getLastVerified(DtoNetwork.class.cast(dto));
	}
}
