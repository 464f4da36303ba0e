/*
 * Holds one device row, an id plus an oid string and tagged entity and application ids, as a
 * mutable object; copy and clone both return a fresh instance through duplicate.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the Device table.
 */
final public class DeviceDto extends BaseDto {
	private DeviceDto(final Long id) {
		super(id);

		oid = null;
		taggedEntityId = null;
		applicationId = null;
	}

	public DeviceDto() {
	}

	/**
	 * taggedEntityId and applicationId are both Long, so their order is not checked by the
	 * compiler.
	 */
	public DeviceDto(final Long id, final String oid, final Long taggedEntityId, final Long applicationId) {
		super(id);

		this.oid = oid;
		this.taggedEntityId = taggedEntityId;
		this.applicationId = applicationId;
	}

	public final String getOid() {
		return oid;
	}

	public final void setOid(final String oid) {
		this.oid = oid;
	}

	public final Long getTaggedEntityId() {
		return taggedEntityId;
	}

	public final void setTaggedEntityId(final Long taggedEntityId) {
		this.taggedEntityId = taggedEntityId;
	}

	public final Long getApplicationId() {
		return applicationId;
	}

	public final void setApplicationId(final Long applicationId) {
		this.applicationId = applicationId;
	}

	/**
	 * Example: with only setOid("a1") applied, the text ends
	 * ",oid=a1,taggedEntityId=null,applicationId=null]".
	 */
	@Override
	public final String toString() {
		return "DtoDevice [id=" + getId() + ",oid=" + oid + ",taggedEntityId=" + taggedEntityId +
		",applicationId=" + applicationId + "]";
	}

	/**
	 * String and Long are immutable, so the copy can be changed without affecting this object.
	 */
	private DeviceDto duplicate() {
		return new DeviceDto(getId(), oid, taggedEntityId, applicationId);
	}

	@Override
	public final BaseDto copy() {
		return duplicate();
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	public String oid;
	public Long taggedEntityId;
	public Long applicationId;

}
