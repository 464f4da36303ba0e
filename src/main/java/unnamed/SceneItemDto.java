/*
 * Holds one scene item row: an id plus an oid, an address, a raw level, a percent level, a ramp
 * time and the owning scene id. The level is stored in two forms side by side, a Long raw value
 * and a Double percentage, and nothing here converts one to the other. copy builds the new
 * instance directly, and clone delegates to copy.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the SceneItem table.
 */
final public class SceneItemDto extends BaseDto {
	private SceneItemDto(final Long id) {
		super(id);

		oid = null;
		address = null;
		rawLevel = null;
		percentLevel = null;
		rampTime = null;
		sceneId = null;
	}

	public SceneItemDto() {
	}

	/**
	 * rawLevel, rampTime and sceneId are all Long, and oid and address are both String, so
	 * misordered arguments still compile.
	 */
	public SceneItemDto(final Long id, final String oid, final String address,
			final Long rawLevel, final Double percentLevel, final Long rampTime, final Long sceneId) {
		super(id);

		this.oid = oid;
		this.address = address;
		this.rawLevel = rawLevel;
		this.percentLevel = percentLevel;
		this.rampTime = rampTime;
		this.sceneId = sceneId;
	}

	public final String getOid() {
		return oid;
	}

	public final void setOid(final String oid) {
		this.oid = oid;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(final String address) {
		this.address = address;
	}

	public final Long getRawLevel() {
		return rawLevel;
	}

	public final void setRawLevel(final Long rawLevel) {
		this.rawLevel = rawLevel;
	}

	public final Double getPercentLevel() {
		return percentLevel;
	}

	/**
	 * Setting the percent level leaves rawLevel unchanged; the two stay in step only if the caller
	 * sets both.
	 */
	public final void setPercentLevel(final Double percentLevel) {
		this.percentLevel = percentLevel;
	}

	public final Long getRampTime() {
		return rampTime;
	}

	public final void setRampTime(final Long rampTime) {
		this.rampTime = rampTime;
	}

	public final Long getSceneId() {
		return sceneId;
	}

	public final void setSceneId(final Long sceneId) {
		this.sceneId = sceneId;
	}

	@Override
	public final String toString() {
		return "DtoSceneItem [id=" + getId() + ",oid=" + oid + ",address=" + address + ",rawLevel=" + rawLevel +
		",percentLevel=" + percentLevel + ",rampTime=" + rampTime + ",sceneId=" + sceneId + "]";
	}

	@Override
	public final BaseDto copy() {
		// The field values are immutable wrappers or Strings, so this is an independent copy.
		return new SceneItemDto(getId(), oid, address, rawLevel, percentLevel, rampTime, sceneId);
	}

	@Override
	public final Object clone() {
		// Because copy is final, clone always returns exactly what copy returns, and super.clone()
		// is never called.
		return copy();
	}

	public String oid;
	public String address;
	public Long rawLevel;
	public Double percentLevel;
	public Long rampTime;
	public Long sceneId;
}
