/*
 * Holds one schema row: an id plus an Integer version, a file name, a hash string and the
 * migration time as an Instant. Its duplicate is public, so callers can get a copy already typed
 * as SchemaDto. copy and clone both go through duplicate.
 */
package unnamed;

import java.time.Instant;

/**
 * This class represents the information stored in a row in the Schema table.
 */
final public class SchemaDto extends BaseDto {
	private SchemaDto(final Long id) {
		super(id);

		version = null;
		filename = null;
		hash = null;
		migrated = null;
	}

	public SchemaDto() {
	}

	/**
	 * version here is Integer, not Long, so passing a Long argument will not compile.
	 */
	public SchemaDto(final Long id, final Integer version, final String filename, final String hash,
		final Instant migrated) {
		super(id);

		this.version = version;
		this.filename = filename;
		this.hash = hash;
		this.migrated = migrated;
	}

	public final Integer getVersion() {
		return version;
	}

	public final void setVersion(final Integer version) {
		this.version = version;
	}

	public final String getFilename() {
		return filename;
	}

	public final void setFilename(final String filename) {
		this.filename = filename;
	}

	public final String getHash() {
		return hash;
	}

	public final void setHash(final String hash) {
		this.hash = hash;
	}

	public final Instant getMigrated() {
		return migrated;
	}

	public final void setMigrated(final Instant migrated) {
		this.migrated = migrated;
	}

	@Override
	public final String toString() {
		// migrated prints through Instant.toString in ISO-8601 form, and an unset column prints as
		// null.
		return "DtoSchema [id=" + getId() + ",version=" + version + ",filename=" + filename +
		",hash=" + hash + ",migrated=" + migrated + "]";
	}

	/**
	 * Public and typed as SchemaDto, so callers need no cast from the BaseDto that copy returns.
	 */
	public final SchemaDto duplicate() {
		return new SchemaDto(getId(), version, filename, hash, migrated);
	}

	@Override
	public final BaseDto copy() {
		return duplicate();
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	public Integer version;
	public String filename;
	public String hash;
	public Instant migrated;
}
