/*
 * Holds one session row: an id plus a unit oid, a serial number, a catalog number, a last-modified
 * time and a version. The time is a java.time.Instant, a point on the UTC timeline with no zone
 * attached. Columns are set through the constructor or setters, and copy and clone both return a
 * separate instance from duplicate.
 */
package unnamed;

import java.time.Instant;

/**
 * This class represents the information stored in a row in the DaliSession table.
 */
final public class DaliSessionDto extends BaseDto {
	private DaliSessionDto(final Long id) {
		super(id);

		unitOid = null;
		serialNumber = null;
		catalogNumber = null;
		lastModified = null;
		version = null;
	}

	public DaliSessionDto() {
	}

	/**
	 * unitOid, serialNumber and catalogNumber are all String, so swapping two of them compiles and
	 * stores each value in the wrong column.
	 */
	public DaliSessionDto(final Long id, final String unitOid, final String serialNumber,
		final String catalogNumber, final Instant lastModified, final Long version) {
		super(id);

		this.unitOid = unitOid;
		this.serialNumber = serialNumber;
		this.catalogNumber = catalogNumber;
		this.lastModified = lastModified;
		this.version = version;
	}

	public final String getUnitOid() {
		return unitOid;
	}

	public final void setUnitOid(final String unitOid) {
		this.unitOid = unitOid;
	}

	public final String getSerialNumber() {
		return serialNumber;
	}

	public final void setSerialNumber(final String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public final String getCatalogNumber() {
		return catalogNumber;
	}

	public final void setCatalogNumber(final String catalogNumber) {
		this.catalogNumber = catalogNumber;
	}

	public final Instant getLastModified() {
		return lastModified;
	}

	/**
	 * Stores the Instant as given, including null; nothing here updates it when other fields
	 * change.
	 */
	public final void setLastModified(final Instant lastModified) {
		this.lastModified = lastModified;
	}

	public final Long getVersion() {
		return version;
	}

	public final void setVersion(final Long version) {
		this.version = version;
	}

	@Override
	public final String toString() {
		// lastModified prints through Instant.toString in ISO-8601 form ending in Z, or as null
		// when unset.
		return "DtoDaliSession [id=" + getId() + ",unitOid=" + unitOid + ",serialNumber=" + serialNumber +
		",catalogNumber=" + catalogNumber + ",lastModified=" + lastModified + ",version=" + version + "]";
	}

	/**
	 * Instant, String and Long are all immutable, so sharing the references still gives an
	 * independent copy.
	 */
	private DaliSessionDto duplicate() {
		return new DaliSessionDto(getId(), unitOid, serialNumber, catalogNumber, lastModified, version);
	}

	@Override
	public final BaseDto copy() {
		return duplicate();
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	public String unitOid;
	public String serialNumber;
	public String catalogNumber;
	public Instant lastModified;
	public Long version;
}
