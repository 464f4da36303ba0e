/*
 * Holds one device row, an id plus a line id and sch name and version values, as a mutable object;
 * copy and clone both return a separate instance built by duplicate.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the DaliDevice table.
 */
final public class DaliDeviceDto extends BaseDto {
	private DaliDeviceDto(final Long id) {
		super(id);

		daliLineId = null;
		schName = null;
		schVersion = null;
	}

	public DaliDeviceDto() {
	}

	/**
	 * daliLineId and schVersion are both Long, so swapping them is not caught by the compiler.
	 */
	public DaliDeviceDto(final Long id, final Long daliLineId, final String schName,
		final Long schVersion) {
		super(id);

		this.daliLineId = daliLineId;
		this.schName = schName;
		this.schVersion = schVersion;
	}

	public final Long getDaliLineId() {
		return daliLineId;
	}

	public final void setDaliLineId(final Long daliLineId) {
		this.daliLineId = daliLineId;
	}

	public final String getSchName() {
		return schName;
	}

	public final void setSchName(final String schName) {
		this.schName = schName;
	}

	public final Long getSchVersion() {
		return schVersion;
	}

	public final void setSchVersion(final Long schVersion) {
		this.schVersion = schVersion;
	}

	@Override
	public final String toString() {
		// Example: after the no-arg constructor and setDaliLineId(4L), the text ends with
		// ",daliLineId=4,schName=null,schVersion=null]".
		return "DtoDaliDevice [id=" + getId() + ",daliLineId=" + daliLineId +
		",schName=" + schName + ",schVersion=" + schVersion + "]";
	}

	/**
	 * All fields are immutable Long or String values, so the copy can be changed through its
	 * setters without affecting this one.
	 */
	private DaliDeviceDto duplicate() {
		return new DaliDeviceDto(getId(), daliLineId, schName, schVersion);
	}

	@Override
	public final BaseDto copy() {
		return duplicate();
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	public Long daliLineId;
	public String schName;
	public Long schVersion;
}
