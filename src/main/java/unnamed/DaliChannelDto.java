/*
 * Holds one channel row: an id plus the owning device id, a reconciled flag, an oid, a short
 * address and sch name and version values. Every column is a nullable wrapper or String, set
 * either by the seven-argument constructor or by setters after the no-arg constructor. copy and
 * clone both return a fresh instance made by duplicate.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the DaliChannel table.
 */
final public class DaliChannelDto extends BaseDto {
	private DaliChannelDto(final Long id) {
		super(id);

		daliDeviceId = null;
		isReconciled = null;
		daliOid = null;
		shortAddress = null;
		schName = null;
		schVersion = null;
	}

	public DaliChannelDto() {
	}

	/**
	 * Four of the six column parameters are Long (daliDeviceId, daliOid, shortAddress,
	 * schVersion), so a call that swaps two of them still compiles; callers must follow this
	 * order.
	 */
	public DaliChannelDto(final Long id, final Long daliDeviceId, final Boolean isReconciled, final Long daliOid,
		final Long shortAddress, final String schName, final Long schVersion) {
		super(id);

		this.daliDeviceId = daliDeviceId;
		this.isReconciled = isReconciled;
		this.daliOid = daliOid;
		this.shortAddress = shortAddress;
		this.schName = schName;
		this.schVersion = schVersion;
	}

	public final Long getDaliDeviceId() {
		return daliDeviceId;
	}

	public final void setDaliDeviceId(final Long daliDeviceId) {
		this.daliDeviceId = daliDeviceId;
	}

	/**
	 * Returns the Boolean wrapper, which may be null; unboxing a null value into a boolean throws
	 * NullPointerException.
	 */
	public final Boolean getIsReconciled() {
		return isReconciled;
	}

	public final void setIsReconciled(final Boolean isReconciled) {
		this.isReconciled = isReconciled;
	}

	public final Long getDaliOid() {
		return daliOid;
	}

	public final void setDaliOid(final Long daliOid) {
		this.daliOid = daliOid;
	}

	public final Long getShortAddress() {
		return shortAddress;
	}

	public final void setShortAddress(final Long shortAddress) {
		this.shortAddress = shortAddress;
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
		// Null fields print as the text null, so an unset flag shows isReconciled=null rather than
		// false.
		return "DtoDaliChannel [id=" + getId() + ",daliDeviceId=" + daliDeviceId +
		",isReconciled=" + isReconciled + ",daliOid=" + daliOid + ",shortAddress=" + shortAddress +
		",schName=" + schName + ",schVersion=" + schVersion + "]";
	}

	/**
	 * Argument order here must match the constructor signature; a new field has to be added to the
	 * constructor, this call and toString together.
	 */
	private DaliChannelDto duplicate() {
		return new DaliChannelDto(getId(), daliDeviceId, isReconciled, daliOid, shortAddress,
			schName, schVersion);
	}

	@Override
	public final BaseDto copy() {
		return duplicate();
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	public Long daliDeviceId;
	public Boolean isReconciled;
	public Long daliOid;
	public Long shortAddress;
	public String schName;
	public Long schVersion;
}
